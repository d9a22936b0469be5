/*
 * Connects the step-four layout to AccountFindBackStep4Activity. Four view fields are filled, and
 * the submit button gets a debounced listener that calls the no-argument onViewClicked(). Only
 * that button is kept for unbind, which clears the fields and the listener once and throws on a
 * second call.
 */
package com.lansaza.active.mvp.ui.activity.account;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

/**
 * Binds the step-four views and sends submit clicks to onViewClicked. unbind undoes this once.
 */
public class AccountFindBackStep4Activity_ViewBinding implements Unbinder {
  private AccountFindBackStep4Activity target;

  /**
   * The only view with a listener, since the edit texts need none, so it is the only one kept for
   * unbind.
   */
  private View modifyPswSubmitView;

  public AccountFindBackStep4Activity_ViewBinding(AccountFindBackStep4Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountFindBackStep4Activity_ViewBinding(final AccountFindBackStep4Activity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.edtPsw = Utils.findRequiredViewAsType(source, R.id.edt_psw, "field 'edtPsw'", AppCompatEditText.class);
    target.edtPswConfirm = Utils.findRequiredViewAsType(source, R.id.edt_psw_confirm, "field 'edtPswConfirm'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.modify_psw_submit, "field 'modifyPswSubmit' and method 'onViewClicked'");
    target.modifyPswSubmit = Utils.castView(view, R.id.modify_psw_submit, "field 'modifyPswSubmit'", AppCompatButton.class);
    modifyPswSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AccountFindBackStep4Activity target = this.target;
    // A second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.edtPsw = null;
    target.edtPswConfirm = null;
    target.modifyPswSubmit = null;

    modifyPswSubmitView.setOnClickListener(null);
    modifyPswSubmitView = null;
  }
}
