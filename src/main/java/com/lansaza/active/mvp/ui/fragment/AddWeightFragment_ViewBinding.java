/*
 * Connects the fragment's annotated fields to views in an inflated layout and later releases them.
 * The constructor looks up each id in the source view, casts it to the field's type and assigns
 * it. It also wires the confirm button's click to onViewClicked through a debouncing listener.
 * unbind clears all the fields and the click listener once; calling it a second time throws.
 */
package com.lansaza.active.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.lansaza.active.R;
import com.lansaza.active.widget.CustomSeekBar;
import com.lansaza.active.widget.RulerView;

public class AddWeightFragment_ViewBinding implements Unbinder {
  private AddWeightFragment target;

  /**
   * Keeps the confirm button so unbind can remove its click listener after the fields are nulled.
   */
  private View view7f090084;

  public AddWeightFragment_ViewBinding(final AddWeightFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and method that need this view; it is used in the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_confirm_target_weight, "field 'btnConfirmTargetWeight' and method 'onViewClicked'");
    target.btnConfirmTargetWeight = Utils.castView(view, R.id.btn_confirm_target_weight, "field 'btnConfirmTargetWeight'", AppCompatButton.class);
    view7f090084 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each remaining field is found and cast in one step; a missing id or the wrong view type
    // stops binding with an exception.
    target.lastWeight = Utils.findRequiredViewAsType(source, R.id.last_weight, "field 'lastWeight'", AppCompatTextView.class);
    target.weightLeft = Utils.findRequiredViewAsType(source, R.id.weight_left, "field 'weightLeft'", AppCompatTextView.class);
    target.weightMid = Utils.findRequiredViewAsType(source, R.id.weight_mid, "field 'weightMid'", AppCompatTextView.class);
    target.weightRight = Utils.findRequiredViewAsType(source, R.id.weight_right, "field 'weightRight'", AppCompatTextView.class);
    target.llWeightStandard = Utils.findRequiredViewAsType(source, R.id.ll_weight_standard, "field 'llWeightStandard'", LinearLayout.class);
    target.barStandard = Utils.findRequiredViewAsType(source, R.id.bar_standard, "field 'barStandard'", CustomSeekBar.class);
    target.llWeightStatusThin = Utils.findRequiredViewAsType(source, R.id.ll_weight_status_thin, "field 'llWeightStatusThin'", AppCompatTextView.class);
    target.llWeightStatusStandard = Utils.findRequiredViewAsType(source, R.id.ll_weight_status_standard, "field 'llWeightStatusStandard'", AppCompatTextView.class);
    target.llWeightStatusOverweight = Utils.findRequiredViewAsType(source, R.id.ll_weight_status_overweight, "field 'llWeightStatusOverweight'", AppCompatTextView.class);
    target.llWeightStatusObesity = Utils.findRequiredViewAsType(source, R.id.ll_weight_status_obesity, "field 'llWeightStatusObesity'", AppCompatTextView.class);
    target.llWeightStatus = Utils.findRequiredViewAsType(source, R.id.ll_weight_status, "field 'llWeightStatus'", LinearLayout.class);
    target.rulerView = Utils.findRequiredViewAsType(source, R.id.rulerView, "field 'rulerView'", RulerView.class);
    target.targetResult = Utils.findRequiredViewAsType(source, R.id.target_result, "field 'targetResult'", AppCompatTextView.class);
    target.wheelLeft = Utils.findRequiredViewAsType(source, R.id.wheel_left, "field 'wheelLeft'", WheelView.class);
    target.wheelRight = Utils.findRequiredViewAsType(source, R.id.wheel_right, "field 'wheelRight'", WheelView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the member first means a second unbind hits the
    // exception instead of clearing again.
    AddWeightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirmTargetWeight = null;
    target.lastWeight = null;
    target.weightLeft = null;
    target.weightMid = null;
    target.weightRight = null;
    target.llWeightStandard = null;
    target.barStandard = null;
    target.llWeightStatusThin = null;
    target.llWeightStatusStandard = null;
    target.llWeightStatusOverweight = null;
    target.llWeightStatusObesity = null;
    target.llWeightStatus = null;
    target.rulerView = null;
    target.targetResult = null;
    target.wheelLeft = null;
    target.wheelRight = null;

    // Uses the saved button reference, because target.btnConfirmTargetWeight was already nulled
    // above.
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
  }
}
