// Stand-in for MVPArms (com.jess.arms) IFragment: what the framework asks of a fragment (component setup, EventBus, view, data).
package com.jess.arms.base.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.di.component.AppComponent;

public interface IFragment {
    /**
     * Called by the framework right after the fragment's onCreate, before its view is made.
     */
    void setupFragmentComponent(AppComponent appComponent);

    boolean useEventBus();

    View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void initData(Bundle savedInstanceState);

    void setData(Object data);
}
