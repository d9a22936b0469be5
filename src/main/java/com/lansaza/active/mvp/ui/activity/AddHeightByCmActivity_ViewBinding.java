/*
 * Finds the activity's wheel, title and confirm button in a root view, stores them in its fields
 * and attaches debounced click listeners. The listeners sit on the confirm button and the up and
 * down arrows, and every one forwards to the activity's single onViewClicked method. The three
 * view fields keep the clicked views so that unbind can detach their listeners. Unbind clears
 * everything and can succeed only once.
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

public class AddHeightByCmActivity_ViewBinding implements Unbinder {
    private AddHeightByCmActivity target;

    private View view7f090083;
    private View view7f09018c;
    private View view7f090181;

    /**
     * Searches from the window's decor view, so this must run after the activity has set its
     * content view.
     */
    public AddHeightByCmActivity_ViewBinding(AddHeightByCmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddHeightByCmActivity_ViewBinding(final AddHeightByCmActivity target, View source) {
        this.target = target;

        View view;
        // If the id is absent or has the wrong type, ButterKnife's lookup throws, and the message
        // names the field.
        target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheel_right, "field 'wheelView'", WheelView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // The confirm button is both a bound field and a click target, so it is fetched as a plain
        // View first and then cast.
        view = Utils.findRequiredView(source, R.id.btn_confirm_height, "field 'btnSaveHeightCm' and method 'onViewClicked'");
        target.btnSaveHeightCm = Utils.castView(view, R.id.btn_confirm_height, "field 'btnSaveHeightCm'", AppCompatButton.class);
        view7f090083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        AddHeightByCmActivity target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wheelView = null;
        target.toolbarTitle = null;
        target.btnSaveHeightCm = null;

        // Each listener is removed before its reference is dropped, so the views stop calling back
        // into the released activity.
        view7f090083.setOnClickListener(null);
        view7f090083 = null;
        view7f09018c.setOnClickListener(null);
        view7f09018c = null;
        view7f090181.setOnClickListener(null);
        view7f090181 = null;
    }

}
