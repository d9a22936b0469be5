/*
 * Connects ForgetPswActivity's layout views to its fields and routes clicks on three of them to
 * onViewClicked. Each view is looked up by id in the given root, or in the window's decor view
 * when only the activity is passed. Each one is cast to its field's type and assigned. The three
 * clickable views are also kept in fields so that unbind can detach their listeners, and unbind
 * can run only once.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.lansaza.active.R;

public class ForgetPswActivity_ViewBinding implements Unbinder {
  private ForgetPswActivity target;

  /**
   * This field and the two below hold the clickable views: get-code, submit and can't-get-code.
   * They are kept only so unbind can remove their listeners.
   */
  private View view2131297138;

  private View view2131296815;

  private View view2131297125;

  @UiThread
  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    // Searches the whole window, which needs setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException that names the field if the id is
    // absent, and fails the same way if the view has a different type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mEdtForgetPswEmail = Utils.findRequiredViewAsType(source, R.id.edt_forget_psw_email, "field 'mEdtForgetPswEmail'", TextInputEditText.class);
    target.mEdtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_verification_code, "field 'mEdtVerificationCode'", TextInputEditText.class);
    // One lookup serves both the field and the click binding. castView then checks the type before
    // the view is stored.
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode' and method 'onViewClicked'");
    target.mTvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode'", AppCompatButton.class);
    view2131297138 = view;
    // ButterKnife's debouncing listener drops a click that follows another one too closely, then
    // forwards the click to the activity's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_psw_submit, "field 'mModifyPswSubmit' and method 'onViewClicked'");
    target.mModifyPswSubmit = Utils.castView(view, R.id.modify_psw_submit, "field 'mModifyPswSubmit'", AppCompatButton.class);
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cant_get_code, "field 'cantGetVerCode' and method 'onViewClicked'");
    target.cantGetVerCode = Utils.castView(view, R.id.tv_cant_get_code, "field 'cantGetVerCode'", AppCompatTextView.class);
    view2131297125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolRightTv = Utils.findRequiredViewAsType(source, R.id.tool_right_tv, "field 'toolRightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPswActivity target = this.target;
    // Clearing target makes a second unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mEdtForgetPswEmail = null;
    target.mEdtVerificationCode = null;
    target.mTvGetVerificationCode = null;
    target.mModifyPswSubmit = null;
    target.cantGetVerCode = null;
    target.toolRightTv = null;

    // Removing the listeners drops their references to the activity before the view references are
    // cleared.
    view2131297138.setOnClickListener(null);
    view2131297138 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
  }
}
