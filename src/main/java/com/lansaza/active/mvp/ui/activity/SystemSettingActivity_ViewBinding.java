/*
 * Binds fifteen of SystemSettingActivity's views from the decor view or from a given root:
 * thirteen clickable rows and buttons, plus the toolbar and its title. Each clickable view is
 * found with findRequiredView, cast to its field type, kept in its own private View field, and
 * given a debounced listener. That listener passes the clicked view to the single
 * onViewClicked(View). unbind first clears all fifteen activity fields, then detaches and drops
 * each of the thirteen kept views.
 */
package com.lansaza.active.mvp.ui.activity;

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
 * Wires SystemSettingActivity's rows into its fields and sends each row's click to onViewClicked(View),
 * which switches on the view id. unbind undoes this once.
 */
public class SystemSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so it also serves as the bound flag.
   */
  private SystemSettingActivity target;

  /**
   * Each clickable view has one kept reference like this, thirteen in all. They let unbind remove
   * listeners after the activity's fields are nulled.
   */
  private View feedbackView;

  private View fitBitView;

  private View googleFitView;

  private View languageView;

  private View logoutBtnView;

  private View settingModifyEmailView;

  private View settingModifyPswView;

  private View settingAboutUsView;

  private View settingDeleteAccView;

  private View settingTargetWeightView;

  private View settingUnitView;

  private View settingMyAdviceView;

  private View privacy_agreementView;

  public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemSettingActivity_ViewBinding(final SystemSettingActivity target, View source) {
    this.target = target;

    View view;
    // Every row shares onViewClicked, so the handler tells them apart by p0. The quoted message
    // names both field and method in the missing-view error.
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onViewClicked'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", AppCompatTextView.class);
    feedbackView = view;
    // Debounced, so a quick double tap on a row gives one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fit_bit, "field 'fitBit' and method 'onViewClicked'");
    target.fitBit = Utils.castView(view, R.id.fit_bit, "field 'fitBit'", AppCompatTextView.class);
    fitBitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.google_fit, "field 'googleFit' and method 'onViewClicked'");
    target.googleFit = Utils.castView(view, R.id.google_fit, "field 'googleFit'", AppCompatTextView.class);
    googleFitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.language, "field 'language' and method 'onViewClicked'");
    target.language = Utils.castView(view, R.id.language, "field 'language'", AppCompatTextView.class);
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id log_out maps to the field logoutBtn. It is the only view cast to AppCompatButton; the
    // other clickable views are AppCompatTextView.
    view = Utils.findRequiredView(source, R.id.log_out, "field 'logoutBtn' and method 'onViewClicked'");
    target.logoutBtn = Utils.castView(view, R.id.log_out, "field 'logoutBtn'", AppCompatButton.class);
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar and its title take no clicks, so they are found directly and get no kept View.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The remaining blocks repeat the same pattern: find, cast into the field, keep the view, set
    // the debounced listener.
    view = Utils.findRequiredView(source, R.id.setting_modify_email, "field 'settingModifyEmail' and method 'onViewClicked'");
    target.settingModifyEmail = Utils.castView(view, R.id.setting_modify_email, "field 'settingModifyEmail'", AppCompatTextView.class);
    settingModifyEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_modify_psw, "field 'settingModifyPsw' and method 'onViewClicked'");
    target.settingModifyPsw = Utils.castView(view, R.id.setting_modify_psw, "field 'settingModifyPsw'", AppCompatTextView.class);
    settingModifyPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about_us, "field 'settingAboutUs' and method 'onViewClicked'");
    target.settingAboutUs = Utils.castView(view, R.id.setting_about_us, "field 'settingAboutUs'", AppCompatTextView.class);
    settingAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_delete_acc, "field 'settingDeleteAcc' and method 'onViewClicked'");
    target.settingDeleteAcc = Utils.castView(view, R.id.setting_delete_acc, "field 'settingDeleteAcc'", AppCompatTextView.class);
    settingDeleteAccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_target_weight, "field 'settingTargetWeight' and method 'onViewClicked'");
    target.settingTargetWeight = Utils.castView(view, R.id.setting_target_weight, "field 'settingTargetWeight'", AppCompatTextView.class);
    settingTargetWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_unit, "field 'settingUnit' and method 'onViewClicked'");
    target.settingUnit = Utils.castView(view, R.id.setting_unit, "field 'settingUnit'", AppCompatTextView.class);
    settingUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_my_advice, "field 'settingMyAdvice' and method 'onViewClicked'");
    target.settingMyAdvice = Utils.castView(view, R.id.setting_my_advice, "field 'settingMyAdvice'", AppCompatTextView.class);
    settingMyAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id setting_privacy_agreement maps to the field privacy_agreement. The kept View's name
    // follows the field, not the id.
    view = Utils.findRequiredView(source, R.id.setting_privacy_agreement, "field 'privacy_agreement' and method 'onViewClicked'");
    target.privacy_agreement = Utils.castView(view, R.id.setting_privacy_agreement, "field 'privacy_agreement'", AppCompatTextView.class);
    privacy_agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SystemSettingActivity target = this.target;
    // A second unbind throws here before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first. Listeners are then removed through the kept views,
    // because the activity fields are null by that point.
    target.feedback = null;
    target.fitBit = null;
    target.googleFit = null;
    target.language = null;
    target.logoutBtn = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.settingModifyEmail = null;
    target.settingModifyPsw = null;
    target.settingAboutUs = null;
    target.settingDeleteAcc = null;
    target.settingTargetWeight = null;
    target.settingUnit = null;
    target.settingMyAdvice = null;
    target.privacy_agreement = null;

    // Removing each listener drops the anonymous listener that holds the activity, and the kept
    // reference is dropped after it.
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    fitBitView.setOnClickListener(null);
    fitBitView = null;
    googleFitView.setOnClickListener(null);
    googleFitView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
    settingModifyEmailView.setOnClickListener(null);
    settingModifyEmailView = null;
    settingModifyPswView.setOnClickListener(null);
    settingModifyPswView = null;
    settingAboutUsView.setOnClickListener(null);
    settingAboutUsView = null;
    settingDeleteAccView.setOnClickListener(null);
    settingDeleteAccView = null;
    settingTargetWeightView.setOnClickListener(null);
    settingTargetWeightView = null;
    settingUnitView.setOnClickListener(null);
    settingUnitView = null;
    settingMyAdviceView.setOnClickListener(null);
    settingMyAdviceView = null;
    // This is the last of the thirteen. A new clickable row needs a kept field, a constructor
    // block and a matching pair of lines here.
    privacy_agreementView.setOnClickListener(null);
    privacy_agreementView = null;
  }
}
