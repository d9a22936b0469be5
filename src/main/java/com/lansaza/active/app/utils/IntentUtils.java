/*
 * Opens two fixed web pages, the FAQ and the privacy agreement, in BaseWebViewActivity. Each
 * intent carries the page address in the "type" extra and a translated title in "title", and is
 * started through ActivityUtils.
 */
package com.lansaza.active.app.utils;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.lansaza.active.R;
import com.lansaza.active.mvp.ui.activity.BaseWebViewActivity;

public class IntentUtils {

    public static void toFaq(Context context){
        // context is used to build the intent and look up the title; the start itself goes through
        // ActivityUtils rather than through this context.
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("type", "https://online.example:/app/faq");
        intent.putExtra("title", ViewUtil.getTransText("FAQ", context, R.string.FAQ));
        ActivityUtils.startActivity(intent);
    }


    public static void toPrivacy(Context context){
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("type", "https://online.example:/app/privacy");
        intent.putExtra("title", ViewUtil.getTransText("privacy_agreement",context,R.string.privacy_agreement));
        ActivityUtils.startActivity(intent);
    }

}
