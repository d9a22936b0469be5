/*
 * Wires the shared toolbar's back view when each activity first starts, and stores a done marker
 * in the activity's own intent; the marker is removed on destroy, and the other lifecycle hooks do
 * nothing.
 */
package com.lansaza.active.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.lansaza.active.R;
import com.lansaza.active.app.constant.AppConstant;

/**
 * The shared toolbar: once per activity, its back button goes back unless the screen bound a click on it itself.
 */
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityStarted(Activity activity) {
        // onActivityStarted runs on every return to the foreground, so this marker keeps the
        // wiring to one pass.
        if (activity.getIntent().getBooleanExtra(AppConstant.IS_INIT_TOOLBAR, false)) {
            return;
        }
        // The marker is set before the lookup, so a screen without a back view is also marked and
        // not searched again.
        activity.getIntent().putExtra(AppConstant.IS_INIT_TOOLBAR, true);
        View back = activity.findViewById(R.id.back);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(v -> activity.onBackPressed());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The marker lives in this activity's intent, so it is removed as the activity ends.
        activity.getIntent().removeExtra(AppConstant.IS_INIT_TOOLBAR);
    }
}
