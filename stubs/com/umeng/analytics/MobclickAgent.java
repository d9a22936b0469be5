// Stand-in for the Umeng analytics SDK (a host service that cannot be reached here): keeps the page visits it is told of.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> visits = new ArrayList<>();

    public static void onResume(Context context) {
        visits.add("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        visits.add("pause " + context.getClass().getSimpleName());
    }

    /** The visits reported so far, oldest first, e.g. "resume MainActivity". */
    public static List<String> getVisits() {
        return visits;
    }
}
