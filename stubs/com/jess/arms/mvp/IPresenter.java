// Stand-in for MVPArms (com.jess.arms) IPresenter: what a view calls on its presenter.
package com.jess.arms.mvp;

public interface IPresenter {
    void onDestroy();
}
