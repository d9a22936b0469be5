// Stand-in for MVPArms (com.jess.arms) IModel: the data side of MVP.
package com.jess.arms.mvp;

public interface IModel {
    void onDestroy();
}
