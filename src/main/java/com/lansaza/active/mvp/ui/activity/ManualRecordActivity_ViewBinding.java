/*
 * Looks up ManualRecordActivity's views under a root view. The titles, weight texts, standard bar,
 * status labels, two wheels and the ruler go into the activity's fields, while the confirm button
 * and the back view get a debouncing listener that calls onViewClicked. Every lookup is required,
 * so a layout that lacks one of these ids, or holds a view of another type under it, fails when
 * the binding is built. unbind nulls the fields and then detaches both listeners.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.lansaza.active.R;
import com.lansaza.active.widget.CustomSeekBar;
import com.lansaza.active.widget.RulerView;

public class ManualRecordActivity_ViewBinding implements Unbinder {
  private ManualRecordActivity target;

  /**
   * These views are held by the binding so unbind can detach their listeners. backView is held
   * only here, since the activity has no field for it.
   */
  private View confirmView;

  private View backView;

  public ManualRecordActivity_ViewBinding(ManualRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the listeners capture it.
   */
  public ManualRecordActivity_ViewBinding(final ManualRecordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.lastWeight = Utils.findRequiredViewAsType(source, R.id.last_weight, "field 'lastWeight'", AppCompatTextView.class);
    target.targetResult = Utils.findRequiredViewAsType(source, R.id.target_result, "field 'targetResult'", AppCompatTextView.class);
    target.tips_kg = Utils.findRequiredViewAsType(source, R.id.tips_kg, "field 'tips_kg'", AppCompatTextView.class);
    target.tips_st = Utils.findRequiredViewAsType(source, R.id.tips_st, "field 'tips_st'", AppCompatTextView.class);
    // The confirm button is found as a plain View for the listener, then cast to AppCompatButton
    // for the field.
    view = Utils.findRequiredView(source, R.id.btn_confirm_target_weight, "field 'btnConfirmTargetWeight' and method 'onViewClicked'");
    target.btnConfirmTargetWeight = Utils.castView(view, R.id.btn_confirm_target_weight, "field 'btnConfirmTargetWeight'", AppCompatButton.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llWeightStandard = Utils.findRequiredViewAsType(source, R.id.ll_weight_standard, "field 'llWeightStandard'", LinearLayout.class);
    target.weightLeft = Utils.findRequiredViewAsType(source, R.id.weight_left, "field 'weightLeft'", AppCompatTextView.class);
    target.weightMid = Utils.findRequiredViewAsType(source, R.id.weight_mid, "field 'weightMid'", AppCompatTextView.class);
    target.weightRight = Utils.findRequiredViewAsType(source, R.id.weight_right, "field 'weightRight'", AppCompatTextView.class);
    target.barStandard = Utils.findRequiredViewAsType(source, R.id.bar_standard, "field 'barStandard'", CustomSeekBar.class);
    target.llWeightStatus = Utils.findRequiredViewAsType(source, R.id.ll_weight_status, "field 'llWeightStatus'", LinearLayout.class);
    // The four status ids are bound as AppCompatTextView, while ll_weight_status itself is a
    // LinearLayout.
    target.llWeightStatusThin = Utils.findRequiredViewAsType(source, R.id.ll_weight_status_thin, "field 'llWeightStatusThin'", AppCompatTextView.class);
    target.llWeightStatusStandard = Utils.findRequiredViewAsType(source, R.id.ll_weight_status_standard, "field 'llWeightStatusStandard'", AppCompatTextView.class);
    target.llWeightStatusOverweight = Utils.findRequiredViewAsType(source, R.id.ll_weight_status_overweight, "field 'llWeightStatusOverweight'", AppCompatTextView.class);
    target.llWeightStatusObesity = Utils.findRequiredViewAsType(source, R.id.ll_weight_status_obesity, "field 'llWeightStatusObesity'", AppCompatTextView.class);
    target.wheelLeft = Utils.findRequiredViewAsType(source, R.id.wheel_left, "field 'wheelLeft'", WheelView.class);
    target.wheelRight = Utils.findRequiredViewAsType(source, R.id.wheel_right, "field 'wheelRight'", WheelView.class);
    target.rulerView = Utils.findRequiredViewAsType(source, R.id.rulerView, "field 'rulerView'", RulerView.class);
    // Back is bound only for its click, so the activity receives it solely as the clicked view
    // passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManualRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of clearing twice.
    this.target = null;

    target.toolbarTitle = null;
    target.lastWeight = null;
    target.targetResult = null;
    target.tips_kg = null;
    target.tips_st = null;
    target.btnConfirmTargetWeight = null;
    target.llWeightStandard = null;
    target.weightLeft = null;
    target.weightMid = null;
    target.weightRight = null;
    target.barStandard = null;
    target.llWeightStatus = null;
    target.llWeightStatusThin = null;
    target.llWeightStatusStandard = null;
    target.llWeightStatusOverweight = null;
    target.llWeightStatusObesity = null;
    target.wheelLeft = null;
    target.wheelRight = null;
    target.rulerView = null;

    // The listeners are detached after the fields are cleared, using the binding's own references.
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
