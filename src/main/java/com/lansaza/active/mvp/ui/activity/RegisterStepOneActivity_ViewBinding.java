/*
 * Connects RegisterStepOneActivity's fields to the views in its layout. Clicks on seven views go
 * to the activity's single onViewClicked(View) method, which branches on the tapped view's id. One
 * of those views, login_facebook, gets only a listener and no field. The constructor keeps each
 * clickable view in a private field so that unbind can detach its listener. unbind then clears
 * every activity field and all the kept views.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.lansaza.active.R;

public class RegisterStepOneActivity_ViewBinding implements Unbinder {
  private RegisterStepOneActivity target;

  /**
   * Each of the following View fields is kept only so unbind can remove the click listener set on
   * that view.
   */
  private View toolRightTvView;

  private View btnRegisterNextView;

  private View loginThirdPartyFbView;

  private View loginThirdPartyGoogleView;

  private View tvLoginAccountView;

  private View ivCkbView;

  private View loginFacebookView;

  @UiThread
  public RegisterStepOneActivity_ViewBinding(RegisterStepOneActivity target) {
    // Uses the decor view as the search root, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStepOneActivity_ViewBinding(final RegisterStepOneActivity target, View source) {
    this.target = target;

    View view;
    // Throws, with a message naming the field and the method, if the layout lacks this id;
    // otherwise the view is cast, stored, and given a listener.
    view = Utils.findRequiredView(source, R.id.tool_right_tv, "field 'mToolRightTv' and method 'onViewClicked'");
    target.mToolRightTv = Utils.castView(view, R.id.tool_right_tv, "field 'mToolRightTv'", TextView.class);
    toolRightTvView = view;
    // The listener passes the clicked view to onViewClicked, which switches on its id. Debouncing
    // drops a second tap made before the first one's re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtRegisterEmail = Utils.findRequiredViewAsType(source, R.id.edt_register_email, "field 'mEdtRegisterEmail'", EditText.class);
    // No cast is needed because emailLine and colorLine are declared as plain View.
    target.emailLine = Utils.findRequiredView(source, R.id.line_login_email, "field 'emailLine'");
    target.colorLine = Utils.findRequiredView(source, R.id.color_line_login_email, "field 'colorLine'");
    target.mEdtRegisterPsw = Utils.findRequiredViewAsType(source, R.id.edt_register_psw, "field 'mEdtRegisterPsw'", TextInputEditText.class);
    target.mEdtRegisterPswAgain = Utils.findRequiredViewAsType(source, R.id.edt_register_psw_again, "field 'mEdtRegisterPswAgain'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_next, "field 'mBtnRegisterNext' and method 'onViewClicked'");
    target.mBtnRegisterNext = Utils.castView(view, R.id.btn_register_next, "field 'mBtnRegisterNext'", AppCompatButton.class);
    btnRegisterNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_third_party_fb, "field 'mLoginThirdPartyFb' and method 'onViewClicked'");
    target.mLoginThirdPartyFb = Utils.castView(view, R.id.login_third_party_fb, "field 'mLoginThirdPartyFb'", AppCompatImageView.class);
    loginThirdPartyFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_third_party_google, "field 'mLoginThirdPartyGoogle' and method 'onViewClicked'");
    target.mLoginThirdPartyGoogle = Utils.castView(view, R.id.login_third_party_google, "field 'mLoginThirdPartyGoogle'", AppCompatImageView.class);
    loginThirdPartyGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.EmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_register_by_email, "field 'EmailTitle'", AppCompatTextView.class);
    target.EmailTips = Utils.findRequiredViewAsType(source, R.id.tips_register_by_email, "field 'EmailTips'", AppCompatTextView.class);
    target.pswTv = Utils.findRequiredViewAsType(source, R.id.tv_register_psw, "field 'pswTv'", AppCompatTextView.class);
    target.pswReg = Utils.findRequiredViewAsType(source, R.id.tips_register_psw, "field 'pswReg'", AppCompatTextView.class);
    target.pswAgain = Utils.findRequiredViewAsType(source, R.id.tv_register_psw_again, "field 'pswAgain'", AppCompatTextView.class);
    target.pswAgainReg = Utils.findRequiredViewAsType(source, R.id.tips_register_psw_again, "field 'pswAgainReg'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_account, "field 'hasAcToLogin' and method 'onViewClicked'");
    target.hasAcToLogin = Utils.castView(view, R.id.tv_login_account, "field 'hasAcToLogin'", AppCompatTextView.class);
    tvLoginAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ckb, "field 'ivCkb' and method 'onViewClicked'");
    target.ivCkb = Utils.castView(view, R.id.iv_ckb, "field 'ivCkb'", AppCompatImageView.class);
    ivCkbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ckbPrivacyAgreement = Utils.findRequiredViewAsType(source, R.id.ckb_privacy_agreement, "field 'ckbPrivacyAgreement'", TextView.class);
    // login_facebook has only a method binding, so its view goes into loginFacebookView and into
    // no activity field.
    view = Utils.findRequiredView(source, R.id.login_facebook, "method 'onViewClicked'");
    loginFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterStepOneActivity target = this.target;
    // A second call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means that later uses of them in the activity, such as the colorLine
    // check in the focus listener, see null.
    target.mToolRightTv = null;
    target.mEdtRegisterEmail = null;
    target.emailLine = null;
    target.colorLine = null;
    target.mEdtRegisterPsw = null;
    target.mEdtRegisterPswAgain = null;
    target.mBtnRegisterNext = null;
    target.mLoginThirdPartyFb = null;
    target.mLoginThirdPartyGoogle = null;
    target.toolbarTitle = null;
    target.EmailTitle = null;
    target.EmailTips = null;
    target.pswTv = null;
    target.pswReg = null;
    target.pswAgain = null;
    target.pswAgainReg = null;
    target.hasAcToLogin = null;
    target.ivCkb = null;
    target.ckbPrivacyAgreement = null;

    // Every listener set in the constructor is removed here, so none of the clickable views keeps
    // the activity reachable through its listener.
    toolRightTvView.setOnClickListener(null);
    toolRightTvView = null;
    btnRegisterNextView.setOnClickListener(null);
    btnRegisterNextView = null;
    loginThirdPartyFbView.setOnClickListener(null);
    loginThirdPartyFbView = null;
    loginThirdPartyGoogleView.setOnClickListener(null);
    loginThirdPartyGoogleView = null;
    tvLoginAccountView.setOnClickListener(null);
    tvLoginAccountView = null;
    ivCkbView.setOnClickListener(null);
    ivCkbView = null;
    loginFacebookView.setOnClickListener(null);
    loginFacebookView = null;
  }
}
