/*
 * Finds each view the activity's fields need inside a root view and assigns it to the target;
 * unbind clears the fields again. The one-argument constructor uses the window's decor view as
 * that root, so it must run after the content view is set.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class BoundariseConnectListActivity_ViewBinding implements Unbinder {
    private BoundariseConnectListActivity target;

    public BoundariseConnectListActivity_ViewBinding(BoundariseConnectListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BoundariseConnectListActivity_ViewBinding(BoundariseConnectListActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, so a
        // layout lacking any of these six ids fails at bind time.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolRightTv = Utils.findRequiredViewAsType(source, R.id.tool_right_tv, "field 'toolRightTv'", TextView.class);
        target.toolBarImg = Utils.findRequiredViewAsType(source, R.id.tool_bar_img, "field 'toolBarImg'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rcy = Utils.findRequiredViewAsType(source, R.id.rcy, "field 'rcy'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BoundariseConnectListActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of writing nulls
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.toolbarTitle = null;
        target.toolRightTv = null;
        target.toolBarImg = null;
        target.toolbar = null;
        target.rcy = null;
    }
}
