// Stand-in for MVPArms (com.jess.arms) ThirdViewUtil: no AutoLayout here, so no view is converted.
package com.jess.arms.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class ThirdViewUtil {
    private ThirdViewUtil() {
    }

    /**
     * Always null: the caller falls back to the normal inflater.
     */
    public static View convertAutoView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}
