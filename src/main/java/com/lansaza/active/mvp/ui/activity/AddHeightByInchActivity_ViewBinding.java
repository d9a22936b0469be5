/*
 * Finds both wheels, the title and the confirm button in a root view and stores them in the
 * activity's fields. It also attaches debounced listeners to five click targets: confirm, the two
 * left arrows and the two right arrows, all forwarding to onViewClicked. Each clicked view is kept
 * in a field here so that unbind can detach its listener. Unbind then clears the activity's fields
 * and throws if it is called again.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.lansaza.active.R;

public class AddHeightByInchActivity_ViewBinding implements Unbinder {
    private AddHeightByInchActivity target;

    private View view7f090083;
    private View view7f0901a4;
    private View view7f0901a3;
    private View view7f09018c;
    private View view7f090181;

    /**
     * Uses the window's decor view as the root, so the content view must already be set.
     */
    public AddHeightByInchActivity_ViewBinding(AddHeightByInchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddHeightByInchActivity_ViewBinding(final AddHeightByInchActivity target, View source) {
        this.target = target;

        View view;
        target.rightWheel = Utils.findRequiredViewAsType(source, R.id.wheel_right, "field 'rightWheel'", WheelView.class);
        target.leftWheel = Utils.findRequiredViewAsType(source, R.id.wheel_left, "field 'leftWheel'", WheelView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // Fetched as a plain View because it is both a field and a click target, then cast to
        // AppCompatButton.
        view = Utils.findRequiredView(source, R.id.btn_confirm_height, "field 'btnSaveHeightInch' and method 'onViewClicked'");
        target.btnSaveHeightInch = Utils.castView(view, R.id.btn_confirm_height, "field 'btnSaveHeightInch'", AppCompatButton.class);
        view7f090083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The left arrows have no field in the activity, only the click method, so their views are
        // held in this class alone.
        view = Utils.findRequiredView(source, R.id.left_iv_up, "method 'onViewClicked'");
        view7f0901a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_iv_down, "method 'onViewClicked'");
        view7f0901a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two arrows drive the inch wheel in the activity's handler.
        view = Utils.findRequiredView(source, R.id.iv_up, "method 'onViewClicked'");
        view7f09018c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_down, "method 'onViewClicked'");
        view7f090181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddHeightByInchActivity target = this.target;
        // Setting target to null makes any later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rightWheel = null;
        target.leftWheel = null;
        target.toolbarTitle = null;
        target.btnSaveHeightInch = null;

        // Listeners are removed before the references are dropped, so the views no longer reach
        // the activity.
        view7f090083.setOnClickListener(null);
        view7f090083 = null;
        view7f0901a4.setOnClickListener(null);
        view7f0901a4 = null;
        view7f0901a3.setOnClickListener(null);
        view7f0901a3 = null;
        view7f09018c.setOnClickListener(null);
        view7f09018c = null;
        view7f090181.setOnClickListener(null);
        view7f090181 = null;
    }

}
