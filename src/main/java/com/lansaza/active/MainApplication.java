package com.lansaza.active;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.jess.arms.base.BaseApplication;
import com.lansaza.active.app.ActivityLifecycleCallbacksImpl;
import com.lansaza.active.common.WLLocale;
import com.lansaza.active.common.WLUserDefaults;
import com.umeng.commonsdk.UMConfigure;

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
        // Usage analytics for SuperActivity's MobclickAgent calls; the key is the setting umeng_app_key.
        UMConfigure.preInit(this, getString(R.string.umeng_app_key), "active");
        UMConfigure.init(this, getString(R.string.umeng_app_key), "active", UMConfigure.DEVICE_TYPE_PHONE, "");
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
