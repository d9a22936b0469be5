/*
 * Looks up AddDeviceActivity's toolbar title and device list under a root view, stores them in the
 * activity's fields, and clears those fields on unbind. Both lookups are required: if an id is
 * missing or a view has the wrong type, building the binding fails with IllegalStateException.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

/**
 * Binds AddDeviceActivity's toolbar title and scan list by view id.
 */
public class AddDeviceActivity_ViewBinding implements Unbinder {
    private AddDeviceActivity target;

    public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
        // With only the activity given, the root searched is its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AddDeviceActivity_ViewBinding(AddDeviceActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.rcyAddDevice = Utils.findRequiredViewAsType(source, R.id.rcy_add_device, "field 'rcyAddDevice'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddDeviceActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.rcyAddDevice = null;
    }
}
