package com.lansaza.active;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.jess.arms.base.BaseApplication;
import com.lansaza.active.app.ActivityLifecycleCallbacksImpl;
import com.lansaza.active.common.WLLocale;
import com.lansaza.active.common.WLUserDefaults;

/**
 * The app object: the framework builds the AppComponent in super.onCreate(); then the helpers that read the
 * application context are started. The scale SDK (RequestPermissionActivity.initSdk) and xlog
 * (MainActivity.initXlog) are started by the screens once the permissions allow it.
 */
public class MainApplication extends BaseApplication {
    private static Context context;
    /** Whether the scale SDK finished its init (MainActivity.onDMInit). */
    private boolean initSucces;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Utils.init(this);
        WLUserDefaults.shared().initWithAppContext(this);
        WLLocale.initWithContext(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl());
    }

    public static Context getContext() {
        return context;
    }

    public boolean isInitSucces() {
        return initSucces;
    }

    public void setInitSucces(boolean initSucces) {
        this.initSucces = initSucces;
    }
}
