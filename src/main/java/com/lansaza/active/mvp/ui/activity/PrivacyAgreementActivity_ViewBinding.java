/*
 * Binds PrivacyAgreementActivity's toolbar, web container, consent checkbox, next button and title
 * fields to views found by id, and sends debounced taps on the checkbox and the button to the same
 * onViewClicked method, which tells them apart by view id. unbind nulls the fields, detaches both
 * listeners and throws if called again.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class PrivacyAgreementActivity_ViewBinding implements Unbinder {
  private PrivacyAgreementActivity target;

  private View ckbPrivacyAgreementView;

  private View btnPrivacyAgreementNextView;

  @UiThread
  public PrivacyAgreementActivity_ViewBinding(PrivacyAgreementActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyAgreementActivity_ViewBinding(final PrivacyAgreementActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebPrivacyAgreement = Utils.findRequiredViewAsType(source, R.id.web_privacy_agreement, "field 'mWebPrivacyAgreement'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.ckb_privacy_agreement, "field 'mCkbPrivacyAgreement' and method 'onViewClicked'");
    target.mCkbPrivacyAgreement = Utils.castView(view, R.id.ckb_privacy_agreement, "field 'mCkbPrivacyAgreement'", AppCompatCheckBox.class);
    // Kept so unbind can detach this listener; the button's view is kept the same way.
    ckbPrivacyAgreementView = view;
    // DebouncingOnClickListener ignores a further tap arriving before the first is handled, and
    // passes the tapped view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy_agreement_next, "field 'mBtnPrivacyAgreementNext' and method 'onViewClicked'");
    target.mBtnPrivacyAgreementNext = Utils.castView(view, R.id.btn_privacy_agreement_next, "field 'mBtnPrivacyAgreementNext'", AppCompatButton.class);
    btnPrivacyAgreementNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyAgreementActivity target = this.target;
    // target is nulled on the first unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebPrivacyAgreement = null;
    target.mCkbPrivacyAgreement = null;
    target.mBtnPrivacyAgreementNext = null;
    target.toolbarTitle = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    ckbPrivacyAgreementView.setOnClickListener(null);
    ckbPrivacyAgreementView = null;
    btnPrivacyAgreementNextView.setOnClickListener(null);
    btnPrivacyAgreementNextView = null;
  }
}
