/*
 * Connects ShareAndCompareDataAdapter to one row's views and releases them again. The constructor
 * finds five views by id in the source view and stores each in the matching adapter field. unbind
 * clears the target and sets all five fields to null, and it may run only once per binding.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class ShareAndCompareDataAdapter_ViewBinding implements Unbinder {
    private ShareAndCompareDataAdapter target;

    @UiThread
    public ShareAndCompareDataAdapter_ViewBinding(ShareAndCompareDataAdapter target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing from the source view or the
        // view has another class.
        target.mShareCompareLeftValue = Utils.findRequiredViewAsType(source, R.id.share_compare_left_value, "field 'mShareCompareLeftValue'", AppCompatTextView.class);
        target.mShareCompareName = Utils.findRequiredViewAsType(source, R.id.share_compare_name, "field 'mShareCompareName'", AppCompatTextView.class);
        target.mShareCompareResult = Utils.findRequiredViewAsType(source, R.id.share_compare_result, "field 'mShareCompareResult'", AppCompatTextView.class);
        // The status view is the only image view; the other four are text views.
        target.mShareCompareResultStatus = Utils.findRequiredViewAsType(source, R.id.share_compare_result_status, "field 'mShareCompareResultStatus'", AppCompatImageView.class);
        target.mShareCompareRightValue = Utils.findRequiredViewAsType(source, R.id.share_compare_right_value, "field 'mShareCompareRightValue'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareAndCompareDataAdapter target = this.target;
        // Throws on a second call because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the adapter's references to this row's views be released.
        target.mShareCompareLeftValue = null;
        target.mShareCompareName = null;
        target.mShareCompareResult = null;
        target.mShareCompareResultStatus = null;
        target.mShareCompareRightValue = null;
    }
}
