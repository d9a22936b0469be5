package com.lansaza.active.app;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.lansaza.active.R;

/**
 * The framework's options, named in the manifest. The backend's base URL is the string resource api_base_url,
 * overridden by the system property active.api.url. Every request carries the stored token in the header "token".
 */
public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        builder.baseurl(System.getProperty("active.api.url", context.getString(R.string.api_base_url)))
                .responseErrorListener(new ResponseErrorListenerImpl())
                .okhttpConfiguration((appContext, okhttpBuilder) -> okhttpBuilder.addInterceptor(chain ->
                        chain.proceed(chain.request().newBuilder()
                                .header("token", SPUtils.getInstance().getString("token"))
                                .build())));
    }
}
