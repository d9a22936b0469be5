/*
 * Finds each of FillUserInfoActivity's views under a root view and stores it in the matching field
 * of the activity. Seven of them (the avatar, both sex icons, height, birthday, target weight and
 * the next button) also get a debouncing click listener that passes the clicked view on. The
 * binding keeps its own reference to each clickable view, because unbind nulls the activity's
 * fields first and still has to detach those listeners afterwards. After unbind the binding holds
 * nothing, and a second unbind throws.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;
import com.lansaza.active.widget.CircleImageView;
import com.lansaza.active.widget.ClearEdittext;

/**
 * Wires FillUserInfoActivity's views into its fields and sends the avatar, sex, height, birthday,
 * target weight and next clicks to onViewClicked(View), which switches on the view id. unbind undoes this once.
 */
public class FillUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private FillUserInfoActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners after the activity's fields
   * have been cleared.
   */
  private View mIvUserAvatarView;

  private View mIvMaleView;

  private View mIvFemaleView;

  private View mEdtDataHeightView;

  private View mEdtDataBirthdayView;

  private View mBtnPrivacyAgreementNextView;

  private View mEdtTargetWeightView;

  public FillUserInfoActivity_ViewBinding(FillUserInfoActivity target) {
    // The window's decor view is the root, so every id must be inside the activity's own window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it; each listener calls the activity,
   * not this binding.
   */
  public FillUserInfoActivity_ViewBinding(final FillUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent or the view has
    // another type. The quoted description names the field, and for clickable views the method, in
    // that message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // Clickable views are first found as plain Views so the same object can take the listener,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'mIvUserAvatar' and method 'onViewClicked'");
    target.mIvUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'mIvUserAvatar'", CircleImageView.class);
    mIvUserAvatarView = view;
    // DebouncingOnClickListener drops clicks on any debounced view until the main thread has run
    // the re-enable it posts after a click, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_male, "field 'mIvMale' and method 'onViewClicked'");
    target.mIvMale = Utils.castView(view, R.id.iv_male, "field 'mIvMale'", AppCompatImageView.class);
    mIvMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'mTvMale'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_female, "field 'mIvFemale' and method 'onViewClicked'");
    target.mIvFemale = Utils.castView(view, R.id.iv_female, "field 'mIvFemale'", AppCompatImageView.class);
    mIvFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'mTvFemale'", AppCompatTextView.class);
    target.mEdtRegisterEmail = Utils.findRequiredViewAsType(source, R.id.edt_register_email, "field 'mEdtRegisterEmail'", ClearEdittext.class);
    view = Utils.findRequiredView(source, R.id.edt_data_height, "field 'mEdtDataHeight' and method 'onViewClicked'");
    target.mEdtDataHeight = Utils.castView(view, R.id.edt_data_height, "field 'mEdtDataHeight'", AppCompatTextView.class);
    mEdtDataHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_data_birthday, "field 'mEdtDataBirthday' and method 'onViewClicked'");
    target.mEdtDataBirthday = Utils.castView(view, R.id.edt_data_birthday, "field 'mEdtDataBirthday'", AppCompatTextView.class);
    mEdtDataBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy_agreement_next, "field 'mBtnPrivacyAgreementNext' and method 'onViewClicked'");
    target.mBtnPrivacyAgreementNext = Utils.castView(view, R.id.btn_privacy_agreement_next, "field 'mBtnPrivacyAgreementNext'", AppCompatButton.class);
    mBtnPrivacyAgreementNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_target_weight, "field 'mEdtTargetWeight' and method 'onViewClicked'");
    target.mEdtTargetWeight = Utils.castView(view, R.id.edt_target_weight, "field 'mEdtTargetWeight'", AppCompatTextView.class);
    mEdtTargetWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch and the title texts below are only bound; no listener is attached to them here.
    target.mScSwitchCompat = Utils.findRequiredViewAsType(source, R.id.sc_switch_compat, "field 'mScSwitchCompat'", SwitchCompat.class);
    target.tvSecret = Utils.findRequiredViewAsType(source, R.id.tips_keep_secret, "field 'tvSecret'", AppCompatTextView.class);
    target.tvAthleteTitle = Utils.findRequiredViewAsType(source, R.id.tv_athlete_mode, "field 'tvAthleteTitle'", AppCompatTextView.class);
    target.tvTargetTitle = Utils.findRequiredViewAsType(source, R.id.tv_target_weight, "field 'tvTargetTitle'", AppCompatTextView.class);
    target.tvNickTitle = Utils.findRequiredViewAsType(source, R.id.tv_register_by_email, "field 'tvNickTitle'", AppCompatTextView.class);
    target.tvBirthdayTitle = Utils.findRequiredViewAsType(source, R.id.tv_data_birthday, "field 'tvBirthdayTitle'", AppCompatTextView.class);
    target.tvHeightTitle = Utils.findRequiredViewAsType(source, R.id.tv_data_height, "field 'tvHeightTitle'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FillUserInfoActivity target = this.target;
    // A second call finds target null and throws rather than touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mToolbarTitle = null;
    target.mIvUserAvatar = null;
    target.mIvMale = null;
    target.mTvMale = null;
    target.mIvFemale = null;
    target.mTvFemale = null;
    target.mEdtRegisterEmail = null;
    target.mEdtDataHeight = null;
    target.mEdtDataBirthday = null;
    target.mBtnPrivacyAgreementNext = null;
    target.mEdtTargetWeight = null;
    target.mScSwitchCompat = null;
    target.tvSecret = null;
    target.tvAthleteTitle = null;
    target.tvTargetTitle = null;
    target.tvNickTitle = null;
    target.tvBirthdayTitle = null;
    target.tvHeightTitle = null;

    // Listeners are removed from the views themselves so those views stop holding listeners that
    // reference the activity.
    mIvUserAvatarView.setOnClickListener(null);
    mIvUserAvatarView = null;
    mIvMaleView.setOnClickListener(null);
    mIvMaleView = null;
    mIvFemaleView.setOnClickListener(null);
    mIvFemaleView = null;
    mEdtDataHeightView.setOnClickListener(null);
    mEdtDataHeightView = null;
    mEdtDataBirthdayView.setOnClickListener(null);
    mEdtDataBirthdayView = null;
    mBtnPrivacyAgreementNextView.setOnClickListener(null);
    mBtnPrivacyAgreementNextView = null;
    mEdtTargetWeightView.setOnClickListener(null);
    mEdtTargetWeightView = null;
  }
}
