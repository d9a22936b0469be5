// Stand-in for MVPArms (com.jess.arms) activity lifecycle wiring: component setup, EventBus, AppManager, RxLifecycle events, fragment wiring.
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.jess.arms.base.delegate.IActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final AppComponent appComponent;
    private final FragmentLifecycle fragmentLifecycle;

    public ActivityLifecycle(AppComponent appComponent) {
        this.appComponent = appComponent;
        this.fragmentLifecycle = new FragmentLifecycle(appComponent);
    }

    /**
     * Runs inside Activity.onCreate, so before the rest of the activity's own onCreate (initView, initData).
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        appComponent.appManager().addActivity(activity);
        if (activity instanceof IActivity) {
            IActivity iActivity = (IActivity) activity;
            iActivity.setupActivityComponent(appComponent);
            if (iActivity.useEventBus()) {
                register(activity);
            }
            // Registers only this fragment wiring, unlike MVPArms, which also registers the
            // fragment lifecycles a ConfigModule supplies.
            if (iActivity.useFragment() && activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(fragmentLifecycle, true);
            }
        }
        emit(activity, ActivityEvent.CREATE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        emit(activity, ActivityEvent.START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        appComponent.appManager().setCurrentActivity(activity);
        emit(activity, ActivityEvent.RESUME);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        emit(activity, ActivityEvent.PAUSE);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the stopped activity as current, unlike MVPArms, which clears it here when it is
        // the current one; here it is cleared only on destroy.
        emit(activity, ActivityEvent.STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        appComponent.appManager().removeActivity(activity);
        if (activity instanceof IActivity && ((IActivity) activity).useEventBus()) {
            unregister(activity);
        }
        emit(activity, ActivityEvent.DESTROY);
    }

    private static void emit(Activity activity, ActivityEvent event) {
        if (activity instanceof ActivityLifecycleable) {
            ((ActivityLifecycleable) activity).provideLifecycleSubject().onNext(event);
        }
    }

    /**
     * EventBus refuses subscribers without @Subscribe methods, so only those that have one are registered.
     */
    static void register(Object subscriber) {
        if (hasSubscribeMethod(subscriber.getClass()) && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    private static boolean hasSubscribeMethod(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
