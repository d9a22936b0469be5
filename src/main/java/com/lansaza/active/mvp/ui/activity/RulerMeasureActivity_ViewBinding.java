/*
 * Resolves RulerMeasureActivity's toolbar title, girth list and confirm button from the decor view
 * or from a given root. Confirm clicks reach onViewClicked through a debouncing listener, so a
 * rapid double tap triggers one save. viewBtnConfirmGirth keeps the button so unbind can detach
 * its listener after the activity field is cleared.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

/**
 * Binds RulerMeasureActivity's toolbar title, girth list and confirm button (click saves).
 */
public class RulerMeasureActivity_ViewBinding implements Unbinder {
    private RulerMeasureActivity target;

    private View viewBtnConfirmGirth;

    public RulerMeasureActivity_ViewBinding(RulerMeasureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RulerMeasureActivity_ViewBinding(final RulerMeasureActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.rcyGirth = Utils.findRequiredViewAsType(source, R.id.rcy_girth, "field 'rcyGirth'", RecyclerView.class);
        // The button is both a field and a click source, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.btn_confirm_girth, "field 'btnConfirmGirth' and method 'onViewClicked'");
        target.btnConfirmGirth = Utils.castView(view, R.id.btn_confirm_girth, "field 'btnConfirmGirth'", AppCompatButton.class);
        viewBtnConfirmGirth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RulerMeasureActivity target = this.target;
        // A null target means unbind already ran, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.rcyGirth = null;
        target.btnConfirmGirth = null;

        // The kept view is used here because the activity's field was nulled just above.
        viewBtnConfirmGirth.setOnClickListener(null);
        viewBtnConfirmGirth = null;
    }
}
