/*
 * Connects TestActivity's annotated view fields to the views of a layout and routes clicks on
 * close, top_root and main_bottom_root to its onViewClicked. unbind reverses this by nulling the
 * fields and removing the three listeners.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

/**
 * Keeps the target and the three clickable views so unbind can detach their listeners; a null
 * target marks the bindings as already cleared.
 */
public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View closeView;
  private View topRootView;
  private View mainBottomRootView;

  public TestActivity_ViewBinding(TestActivity target) {
    // Binds against the window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", AppCompatImageView.class);
    closeView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on close
    // calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainClock = Utils.findRequiredViewAsType(source, R.id.main_clock, "field 'mainClock'", AppCompatImageView.class);
    target.whiteBall = Utils.findRequiredViewAsType(source, R.id.white_ball, "field 'whiteBall'", AppCompatImageView.class);
    target.layoutClock = Utils.findRequiredViewAsType(source, R.id.layout_clock, "field 'layoutClock'", RelativeLayout.class);
    target.weightMeasureResult = Utils.findRequiredViewAsType(source, R.id.weight_measure_result, "field 'weightMeasureResult'", AppCompatTextView.class);
    target.tipsMeasuring = Utils.findRequiredViewAsType(source, R.id.tips_measuring, "field 'tipsMeasuring'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.top_root, "field 'topRoot' and method 'onViewClicked'");
    target.topRoot = Utils.castView(view, R.id.top_root, "field 'topRoot'", ConstraintLayout.class);
    topRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.measureWeightResult = Utils.findRequiredViewAsType(source, R.id.measure_weight_result, "field 'measureWeightResult'", AppCompatTextView.class);
    target.measureWeightBmi = Utils.findRequiredViewAsType(source, R.id.measure_weight_bmi, "field 'measureWeightBmi'", AppCompatTextView.class);
    target.measureWeightFp = Utils.findRequiredViewAsType(source, R.id.measure_weight_fp, "field 'measureWeightFp'", AppCompatTextView.class);
    target.measureWeightResultStatus = Utils.findRequiredViewAsType(source, R.id.measure_weight_result_status, "field 'measureWeightResultStatus'", AppCompatTextView.class);
    target.measureWeightBmiStatus = Utils.findRequiredViewAsType(source, R.id.measure_weight_bmi_status, "field 'measureWeightBmiStatus'", AppCompatTextView.class);
    target.measureWeightFpStatus = Utils.findRequiredViewAsType(source, R.id.measure_weight_fp_status, "field 'measureWeightFpStatus'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.main_bottom_root, "field 'mainBottomRoot' and method 'onViewClicked'");
    target.mainBottomRoot = Utils.castView(view, R.id.main_bottom_root, "field 'mainBottomRoot'", ConstraintLayout.class);
    mainBottomRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.testWeight = Utils.findRequiredViewAsType(source, R.id.test_weight, "field 'testWeight'", AppCompatTextView.class);
    target.testBmi = Utils.findRequiredViewAsType(source, R.id.test_bmi, "field 'testBmi'", AppCompatTextView.class);
    target.testBfr = Utils.findRequiredViewAsType(source, R.id.test_bfr, "field 'testBfr'", AppCompatTextView.class);
    // center_view is declared as a plain View, so it is looked up without a type cast.
    target.center_view = Utils.findRequiredView(source, R.id.center_view, "field 'center_view'");
    target.marqueeTv = Utils.findRequiredViewAsType(source, R.id.marqueeTv, "field 'marqueeTv'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second call throws because target is nulled before the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.mainClock = null;
    target.whiteBall = null;
    target.layoutClock = null;
    target.weightMeasureResult = null;
    target.tipsMeasuring = null;
    target.topRoot = null;
    target.measureWeightResult = null;
    target.measureWeightBmi = null;
    target.measureWeightFp = null;
    target.measureWeightResultStatus = null;
    target.measureWeightBmiStatus = null;
    target.measureWeightFpStatus = null;
    target.mainBottomRoot = null;
    target.testWeight = null;
    target.testBmi = null;
    target.testBfr = null;
    target.center_view = null;
    target.marqueeTv = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    topRootView.setOnClickListener(null);
    topRootView = null;
    mainBottomRootView.setOnClickListener(null);
    mainBottomRootView = null;
  }
}
