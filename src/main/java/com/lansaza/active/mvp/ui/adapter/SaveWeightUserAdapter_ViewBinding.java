/*
 * Connects SaveWeightUserAdapter to one row's views and later releases them. The constructor looks
 * up the four views by id in the source view and stores each in the matching adapter field. unbind
 * drops the target and sets those fields back to null.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;
import com.lansaza.active.widget.CircleImageView;

public class SaveWeightUserAdapter_ViewBinding implements Unbinder {
    private SaveWeightUserAdapter target;

    @UiThread
    public SaveWeightUserAdapter_ViewBinding(SaveWeightUserAdapter target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view is not of the
        // requested class.
        target.mMyDeviceLogo = Utils.findRequiredViewAsType(source, R.id.my_device_logo, "field 'mMyDeviceLogo'", CircleImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", AppCompatTextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", AppCompatTextView.class);
        target.mWeight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'mWeight'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveWeightUserAdapter target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyDeviceLogo = null;
        target.mName = null;
        target.mTime = null;
        target.mWeight = null;
    }
}
