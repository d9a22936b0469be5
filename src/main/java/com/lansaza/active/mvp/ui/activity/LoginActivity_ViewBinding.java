/*
 * Wires LoginActivity's views and clicks. The constructor looks up each required view in the
 * source hierarchy, assigns it to the matching activity field, and attaches a
 * DebouncingOnClickListener forwarding to onViewClicked for the seven clickable ids. The clickable
 * views are also kept here so unbind can detach their listeners. unbind nulls every bound field
 * and listener and works only once; a second call throws IllegalStateException.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * References kept only for unbind. The three login_* views have no field on the activity, so
   * these refs are the only place they are held.
   */
  private View toolRightViewRef;
  private View registerNextViewRef;
  private View ivCkbViewRef;
  private View forgetViewRef;
  private View loginFacebookView;
  private View loginInstagramView;
  private View loginTwitterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tool_right_tv, "field 'mToolRightTv' and method 'onViewClicked'");
    target.mToolRightTv = Utils.castView(view, R.id.tool_right_tv, "field 'mToolRightTv'", TextView.class);
    toolRightViewRef = view;
    // The debouncing listener drops taps that come in quick succession before forwarding to the
    // shared onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling use findRequiredViewAsType, which does the lookup and the cast
    // in one step.
    target.mEdtRegisterEmail = Utils.findRequiredViewAsType(source, R.id.edt_register_email, "field 'mEdtRegisterEmail'", EditText.class);
    target.emailLine = Utils.findRequiredView(source, R.id.line_login_email, "field 'emailLine'");
    target.colorLine = Utils.findRequiredView(source, R.id.color_line_login_email, "field 'colorLine'");
    target.mEdtRegisterPsw = Utils.findRequiredViewAsType(source, R.id.edt_register_psw, "field 'mEdtRegisterPsw'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_next, "field 'mBtnRegisterNext' and method 'onViewClicked'");
    target.mBtnRegisterNext = Utils.castView(view, R.id.btn_register_next, "field 'mBtnRegisterNext'", AppCompatButton.class);
    registerNextViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ckb, "field 'ivCkb' and method 'onViewClicked'");
    target.ivCkb = Utils.castView(view, R.id.iv_ckb, "field 'ivCkb'", AppCompatImageView.class);
    ivCkbViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ckbPrivacyAgreement = Utils.findRequiredViewAsType(source, R.id.ckb_privacy_agreement, "field 'ckbPrivacyAgreement'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_register_by_email, "field 'mTvTitle'", AppCompatTextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.registrTitle = Utils.findRequiredViewAsType(source, R.id.tips_register_by_email, "field 'registrTitle'", AppCompatTextView.class);
    target.psdTitle = Utils.findRequiredViewAsType(source, R.id.tv_register_psw, "field 'psdTitle'", AppCompatTextView.class);
    target.psdRsgText = Utils.findRequiredViewAsType(source, R.id.tips_register_psw, "field 'psdRsgText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_account, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_login_account, "field 'tvForget'", AppCompatTextView.class);
    forgetViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLogin3Part = Utils.findRequiredViewAsType(source, R.id.tips_login_third_party, "field 'tvLogin3Part'", AppCompatTextView.class);
    // These ids bind only a method, so the found view is kept in a ref and no activity field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.login_facebook, "method 'onViewClicked'");
    loginFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_instagram, "method 'onViewClicked'");
    loginInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_twitter, "method 'onViewClicked'");
    loginTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail fast instead of touching
    // views that were already released.
    if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolRightTv = null;
    target.mEdtRegisterEmail = null;
    target.emailLine = null;
    target.colorLine = null;
    target.mEdtRegisterPsw = null;
    target.mBtnRegisterNext = null;
    target.ivCkb = null;
    target.ckbPrivacyAgreement = null;
    target.mTvTitle = null;
    target.toolbarTitle = null;
    target.registrTitle = null;
    target.psdTitle = null;
    target.psdRsgText = null;
    target.tvForget = null;
    target.tvLogin3Part = null;

    // Detaching the listeners matters because each anonymous listener captures the activity; the
    // views would otherwise keep it reachable.
    toolRightViewRef.setOnClickListener(null);
    toolRightViewRef = null;
    registerNextViewRef.setOnClickListener(null);
    registerNextViewRef = null;
    ivCkbViewRef.setOnClickListener(null);
    ivCkbViewRef = null;
    forgetViewRef.setOnClickListener(null);
    forgetViewRef = null;
    loginFacebookView.setOnClickListener(null);
    loginFacebookView = null;
    loginInstagramView.setOnClickListener(null);
    loginInstagramView = null;
    loginTwitterView.setOnClickListener(null);
    loginTwitterView = null;
  }
}
