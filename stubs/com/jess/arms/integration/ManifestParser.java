// Stand-in for MVPArms (com.jess.arms) ManifestParser: finds the ConfigModule classes named in the manifest meta-data.
package com.jess.arms.integration;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ManifestParser {
    private static final String MODULE_VALUE = "ConfigModule";

    private final Context context;

    public ManifestParser(Context context) {
        this.context = context;
    }

    /**
     * Every meta-data entry whose value is "ConfigModule" names a class implementing ConfigModule.
     */
    public List<ConfigModule> parse() {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    if (MODULE_VALUE.equals(metaData.getString(key))) {
                        // A listed class that is not a ConfigModule fails here with
                        // ClassCastException, while MVPArms throws a RuntimeException naming the
                        // object found.
                        modules.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new RuntimeException("Unable to load ConfigModule from the manifest", e);
        }
        return modules;
    }
}
