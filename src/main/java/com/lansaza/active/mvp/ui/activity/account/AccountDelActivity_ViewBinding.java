/*
 * Binds AccountDelActivity's four annotated fields to views in its layout and routes clicks on the
 * delete button to onViewClicked through a debouncing listener. Each lookup fails at once if the
 * id is missing or the view has the wrong type. unbind nulls the fields, removes the click
 * listener and throws if called a second time.
 */
package com.lansaza.active.mvp.ui.activity.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class AccountDelActivity_ViewBinding implements Unbinder {
    private AccountDelActivity target;

    /**
     * Holds the delete button so that unbind can remove its listener.
     */
    private View view7f090086;

    @UiThread
    public AccountDelActivity_ViewBinding(AccountDelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountDelActivity_ViewBinding(final AccountDelActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_del_acc, "field 'btnDelAcc' and method 'onViewClicked'");
        target.btnDelAcc = Utils.castView(view, R.id.btn_del_acc, "field 'btnDelAcc'", AppCompatButton.class);
        view7f090086 = view;
        // Debouncing drops a rapid second tap, so onViewClicked runs once for a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.del_tips1 = Utils.findRequiredViewAsType(source, R.id.del_tips1, "field 'del_tips1'", AppCompatTextView.class);
        target.del_tips2 = Utils.findRequiredViewAsType(source, R.id.del_tips2, "field 'del_tips2'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountDelActivity target = this.target;
        // Second unbind throws, because the target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.btnDelAcc = null;
        target.del_tips1 = null;
        target.del_tips2 = null;

        view7f090086.setOnClickListener(null);
        view7f090086 = null;
    }
}
