/*
 * Resolves RulerConnetActivity's views from the decor view or from a given root. Missing or
 * mistyped ids throw during construction. The right text view is also kept in viewToolRightTv, so
 * unbind can remove its debounced click listener after the activity field is cleared.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

/**
 * Binds RulerConnetActivity's toolbar title, right text (click opens the history) and tape list.
 */
public class RulerConnetActivity_ViewBinding implements Unbinder {
    private RulerConnetActivity target;

    private View viewToolRightTv;

    public RulerConnetActivity_ViewBinding(RulerConnetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RulerConnetActivity_ViewBinding(final RulerConnetActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // The right text is both a field and the click source, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.tool_right_tv, "field 'toolRightTv' and method 'onViewClicked'");
        target.toolRightTv = Utils.castView(view, R.id.tool_right_tv, "field 'toolRightTv'", TextView.class);
        viewToolRightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The list takes no clicks here, so it needs no kept reference.
        target.rcy = Utils.findRequiredViewAsType(source, R.id.rcy, "field 'rcy'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RulerConnetActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolRightTv = null;
        target.rcy = null;

        viewToolRightTv.setOnClickListener(null);
        viewToolRightTv = null;
    }
}
