/*
 * Binds the activity's @BindView fields by looking each id up under a source view.
 * findRequiredViewAsType fails when an id is missing or has the wrong type, and the messages name
 * the field. The back and confirm views also get debounced click listeners that forward to
 * onViewClicked. Those two views are kept so unbind can detach their listeners after nulling every
 * bound field, and a second unbind throws IllegalStateException.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.lansaza.active.R;
import com.lansaza.active.widget.CustomSeekBar;
import com.lansaza.active.widget.RulerView;

public class TargetWeightSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private TargetWeightSettingActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View backView;

  private View btnConfirmTargetWeightView;

  public TargetWeightSettingActivity_ViewBinding(TargetWeightSettingActivity target) {
    // The window's decor view is the default source, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public TargetWeightSettingActivity_ViewBinding(final TargetWeightSettingActivity target,
      View source) {
    this.target = target;

    // Reused for the back and confirm views, which each need both a field cast and a listener.
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lastWeight = Utils.findRequiredViewAsType(source, R.id.last_weight, "field 'lastWeight'", AppCompatTextView.class);
    target.weightLeft = Utils.findRequiredViewAsType(source, R.id.weight_left, "field 'weightLeft'", AppCompatTextView.class);
    target.weightMid = Utils.findRequiredViewAsType(source, R.id.weight_mid, "field 'weightMid'", AppCompatTextView.class);
    target.weightRight = Utils.findRequiredViewAsType(source, R.id.weight_right, "field 'weightRight'", AppCompatTextView.class);
    target.barStandard = Utils.findRequiredViewAsType(source, R.id.bar_standard, "field 'barStandard'", CustomSeekBar.class);
    target.rulerView = Utils.findRequiredViewAsType(source, R.id.rulerView, "field 'rulerView'", RulerView.class);
    // Looked up untyped first so the same view can be stored, cast into the field and given a
    // listener; the message names both the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops clicks that follow one another before its reset runs on the
    // main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_target_weight, "field 'btnConfirmTargetWeight' and method 'onViewClicked'");
    target.btnConfirmTargetWeight = Utils.castView(view, R.id.btn_confirm_target_weight, "field 'btnConfirmTargetWeight'", AppCompatButton.class);
    btnConfirmTargetWeightView = view;
    // Same debouncing applies to confirm, keeping a quick double tap from calling updateUserTarget
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups are independent, so their order does not matter.
    target.targetResult = Utils.findRequiredViewAsType(source, R.id.target_result, "field 'targetResult'", AppCompatTextView.class);
    target.llWeightStandard = Utils.findRequiredViewAsType(source, R.id.ll_weight_standard, "field 'llWeightStandard'", LinearLayout.class);
    target.llWeightStatusStandard = Utils.findRequiredViewAsType(source, R.id.ll_weight_status_standard, "field 'llWeightStatusStandard'", AppCompatTextView.class);
    target.llWeightStatusOverweight = Utils.findRequiredViewAsType(source, R.id.ll_weight_status_overweight, "field 'llWeightStatusOverweight'", AppCompatTextView.class);
    target.llWeightStatusObesity = Utils.findRequiredViewAsType(source, R.id.ll_weight_status_obesity, "field 'llWeightStatusObesity'", AppCompatTextView.class);
    target.llWeightStatus = Utils.findRequiredViewAsType(source, R.id.ll_weight_status, "field 'llWeightStatus'", LinearLayout.class);
    target.wheelLeft = Utils.findRequiredViewAsType(source, R.id.wheel_left, "field 'wheelLeft'", WheelView.class);
    target.wheelRight = Utils.findRequiredViewAsType(source, R.id.wheel_right, "field 'wheelRight'", WheelView.class);
    target.thin = Utils.findRequiredViewAsType(source, R.id.ll_weight_status_thin, "field 'thin'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TargetWeightSettingActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.lastWeight = null;
    target.weightLeft = null;
    target.weightMid = null;
    target.weightRight = null;
    target.barStandard = null;
    target.rulerView = null;
    target.back = null;
    target.btnConfirmTargetWeight = null;
    target.targetResult = null;
    target.llWeightStandard = null;
    target.llWeightStatusStandard = null;
    target.llWeightStatusOverweight = null;
    target.llWeightStatusObesity = null;
    target.llWeightStatus = null;
    target.wheelLeft = null;
    target.wheelRight = null;
    target.thin = null;

    // Removing the listeners stops the views from calling onViewClicked on an unbound activity
    // whose fields are now null.
    backView.setOnClickListener(null);
    backView = null;
    btnConfirmTargetWeightView.setOnClickListener(null);
    btnConfirmTargetWeightView = null;
  }
}
