// Stand-in for MVPArms (com.jess.arms) IActivity: what the framework asks of an activity (component setup, EventBus, layout, data).
package com.jess.arms.base.delegate;

import android.os.Bundle;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.cache.Cache;

public interface IActivity {
    Cache<String, Object> provideCache();

    /**
     * Called by the framework while the activity's super.onCreate runs, before initView/initData.
     */
    void setupActivityComponent(AppComponent appComponent);

    /**
     * True: the framework registers the activity with EventBus (if it has @Subscribe methods) and unregisters it on destroy.
     */
    boolean useEventBus();

    /**
     * True: the framework also wires the IFragments of this activity.
     */
    boolean useFragment();

    int initView(Bundle savedInstanceState);

    void initData(Bundle savedInstanceState);
}
