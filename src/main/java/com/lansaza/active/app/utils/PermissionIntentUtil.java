/*
 * Builds an intent that opens a permission screen for this app. It picks a vendor-specific
 * settings activity by device brand and falls back to the standard app details page for any other
 * brand.
 */
package com.lansaza.active.app.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

//获取应用详情页面intent（如果找不到要跳转的界面，也可以先把用户引导到系统设置页面）
    public class PermissionIntentUtil {


        public static Intent buildIntent(){
            // The brand is lower-cased so the case labels match however the device reports it.
            String brand = Build.BRAND.toLowerCase();
            Intent intent = new Intent();
            switch (brand) {
                // Four brands get their own component or action; two of them also pass the package
                // name as an extra.
                case "xiaomi":
                    intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", "com.lansaza.active");

                    break;
                case "vivo":
                    intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.PurviewTabActivity"));
                    break;

                case "oppo":
                    intent.setClassName("com.coloros.safecenter",
                            "com.coloros.safecenter.permission.PermissionManagerActivity");
                    break;
                case "meizu":
                    intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
                    intent.putExtra("packageName", "com.lansaza.active");
                    break;

                // Any other brand gets the standard APPLICATION_DETAILS_SETTINGS action with a
                // package: URI for com.lansaza.active.
                default:
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + "com.lansaza.active"));
                    break;
            }
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK allows the intent to be started from a context that is not an Activity.
            // Nothing here checks that the chosen screen exists on the device.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }
