// Stand-in for MVPArms (com.jess.arms) ConfigModule: the app's configuration class, named in the manifest meta-data.
package com.jess.arms.integration;

import android.content.Context;

import com.jess.arms.di.module.GlobalConfigModule;

public interface ConfigModule {
    void applyOptions(Context context, GlobalConfigModule.Builder builder);
}
