// Stand-in for MVPArms (com.jess.arms) AppManager: tracks the live activities and starts screens from the top one.
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.LinkedList;
import java.util.List;

public final class AppManager {
    private static AppManager sAppManager;

    private final Application mApplication;
    private final List<Activity> mActivityList = new LinkedList<>();
    private Activity mCurrentActivity;

    public AppManager(Application application) {
        this.mApplication = application;
        sAppManager = this;
    }

    /**
     * The manager of the running application (the one built last).
     */
    public static AppManager getAppManager() {
        return sAppManager;
    }

    synchronized void addActivity(Activity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    synchronized void removeActivity(Activity activity) {
        mActivityList.remove(activity);
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    synchronized void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    /**
     * The resumed activity, else the newest live one, else null.
     */
    private synchronized Activity getTopActivity() {
        if (mCurrentActivity != null) {
            return mCurrentActivity;
        }
        return mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
    }

    /**
     * Starts from the top activity; with none, from the application in a new task.
     */
    public void startActivity(Intent intent) {
        Activity top = getTopActivity();
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.startActivity(intent);
        } else {
            top.startActivity(intent);
        }
    }
}
