/*
 * Connects AccountBindEmailActivity's annotated fields to views in its layout and wires the submit
 * button to onViewClicked. The one-argument constructor searches the window's decor view and
 * delegates to the two-argument one, which does the lookups. Each lookup fails at once if the id
 * is missing or the view has the wrong type. unbind reverses all of this: it clears the target,
 * nulls every field and detaches the click listener, and a second call throws.
 */
package com.lansaza.active.mvp.ui.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;
import com.lansaza.active.widget.ClearEdittext;

public class AccountBindEmailActivity_ViewBinding implements Unbinder {
    private AccountBindEmailActivity target;

    /**
     * Kept so that unbind can remove the listener from the same submit button view.
     */
    private View view7f09022f;

    @UiThread
    public AccountBindEmailActivity_ViewBinding(AccountBindEmailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountBindEmailActivity_ViewBinding(final AccountBindEmailActivity target, View source) {
        this.target = target;

        View view;
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolRightTv = Utils.findRequiredViewAsType(source, R.id.tool_right_tv, "field 'toolRightTv'", TextView.class);
        target.toolBarImg = Utils.findRequiredViewAsType(source, R.id.tool_bar_img, "field 'toolBarImg'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etAccountModifyEmail = Utils.findRequiredViewAsType(source, R.id.et_account_modify_email, "field 'etAccountModifyEmail'", ClearEdittext.class);
        // Looked up once as a plain View, so the same reference serves as the field (after the
        // cast) and as the holder of the click listener.
        view = Utils.findRequiredView(source, R.id.modify_psw_submit, "field 'modifyPswSubmit' and method 'onViewClicked'");
        target.modifyPswSubmit = Utils.castView(view, R.id.modify_psw_submit, "field 'modifyPswSubmit'", AppCompatButton.class);
        view7f09022f = view;
        // The debouncing listener drops a click that arrives right after another, so a quick
        // double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.etAccountModifyEmailPsw = Utils.findRequiredViewAsType(source, R.id.et_account_modify_email_psw, "field 'etAccountModifyEmailPsw'", ClearEdittext.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountBindEmailActivity target = this.target;
        // Guards against a second unbind. The target is cleared just below, so any later call hits
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.toolbarTitle = null;
        target.toolRightTv = null;
        target.toolBarImg = null;
        target.toolbar = null;
        target.etAccountModifyEmail = null;
        target.modifyPswSubmit = null;
        target.etAccountModifyEmailPsw = null;

        view7f09022f.setOnClickListener(null);
        view7f09022f = null;
    }
}
