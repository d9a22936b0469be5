/*
 * Resolves RulerHistoryActivity's two views from the decor view or from a given root. No click
 * listeners are bound, so unbind only clears the two fields.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

/**
 * Binds RulerHistoryActivity's toolbar title and history list by view id.
 */
public class RulerHistoryActivity_ViewBinding implements Unbinder {
    private RulerHistoryActivity target;

    public RulerHistoryActivity_ViewBinding(RulerHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RulerHistoryActivity_ViewBinding(RulerHistoryActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.rcyRulerHistory = Utils.findRequiredViewAsType(source, R.id.rcy_ruler_history, "field 'rcyRulerHistory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RulerHistoryActivity target = this.target;
        // A null target means unbind already ran, and a repeat call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.rcyRulerHistory = null;
    }
}
