/*
 * Connects the step-three layout to AccountFindBackStep3Activity. The constructor fills the four
 * view fields and puts debounced listeners on the weight field and the submit button. Both
 * listeners call onViewClicked(View), which switches on the view id. unbind clears the fields and
 * listeners, and it throws if called twice.
 */
package com.lansaza.active.mvp.ui.activity.account;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

/**
 * Binds the step-three views and routes the weight field and submit clicks to onViewClicked(View),
 * which switches on the view id. unbind undoes this once.
 */
public class AccountFindBackStep3Activity_ViewBinding implements Unbinder {
  private AccountFindBackStep3Activity target;

  /**
   * Kept so unbind can remove the listeners after the activity's fields are set to null.
   */
  private View tvFindAccountWeightView;

  private View modifyPswSubmitView;

  /**
   * Roots the lookup at the window's decor view, so the content view must already be set.
   */
  public AccountFindBackStep3Activity_ViewBinding(AccountFindBackStep3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountFindBackStep3Activity_ViewBinding(final AccountFindBackStep3Activity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The weight field is a text view that acts as a button: its click opens the picker instead of
    // taking typed input.
    view = Utils.findRequiredView(source, R.id.et_find_account_weight, "field 'tvFindAccountWeight' and method 'onViewClicked'");
    target.tvFindAccountWeight = Utils.castView(view, R.id.et_find_account_weight, "field 'tvFindAccountWeight'", AppCompatTextView.class);
    tvFindAccountWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_psw_submit, "field 'modifyPswSubmit' and method 'onViewClicked'");
    target.modifyPswSubmit = Utils.castView(view, R.id.modify_psw_submit, "field 'modifyPswSubmit'", AppCompatButton.class);
    modifyPswSubmitView = view;
    // Debouncing keeps a fast double tap from sending the step-three request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountFindBackStep3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvFindAccountWeight = null;
    target.modifyPswSubmit = null;

    tvFindAccountWeightView.setOnClickListener(null);
    tvFindAccountWeightView = null;
    modifyPswSubmitView.setOnClickListener(null);
    modifyPswSubmitView = null;
  }
}
