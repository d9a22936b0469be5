/*
 * Attaches MeasureFragment to its layout. For each view it looks up the id, casts the view to the
 * expected widget type and writes it into one of the fragment's fields, then sets debounced click
 * listeners on six views that all call onViewClicked. The fields span text views, image views,
 * layout containers, one plain View and one LineChart. unbind runs once after the constructor: it
 * nulls every field the constructor set and removes all six listeners, and a second call throws.
 */
package com.lansaza.active.mvp.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lansaza.active.R;
import com.lansaza.active.widget.CircleImageView;

public class MeasureFragment_ViewBinding implements Unbinder {
  private MeasureFragment target;

  /**
   * These six holders exist only so unbind can remove the listeners; babyChartAddHeightView is the
   * one whose view has no field on the fragment.
   */
  private View mainAvatarView;

  private View showPopView;

  private View view3View;

  private View view4View;

  private View aberrantDataView;

  private View babyChartAddHeightView;

  /**
   * Every lookup is required: a missing id or a view of another type throws IllegalStateException
   * with the quoted field text, so any layout inflated for MeasureFragment must contain all of
   * these ids, even for sections it hides. A throw part-way leaves the fields bound before it
   * still set on the fragment.
   */
  public MeasureFragment_ViewBinding(final MeasureFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is looked up once as a plain
    // View, then cast for the field and kept for the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.main_avatar, "field 'mMainAvatar' and method 'onViewClicked'");
    target.mMainAvatar = Utils.castView(view, R.id.main_avatar, "field 'mMainAvatar'", CircleImageView.class);
    mainAvatarView = view;
    // Debouncing filters rapid repeat clicks, so a double tap does not run onViewClicked twice;
    // the listener captures the final target parameter, not this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call this one method with the clicked view, so onViewClicked must
        // branch on that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.mMainUserName = Utils.findRequiredViewAsType(source, R.id.main_user_name, "field 'mMainUserName'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.show_pop, "field 'mShowPop' and method 'onViewClicked'");
    target.mShowPop = Utils.castView(view, R.id.show_pop, "field 'mShowPop'", AppCompatImageView.class);
    showPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMainClock = Utils.findRequiredViewAsType(source, R.id.main_clock, "field 'mMainClock'", AppCompatImageView.class);
    // mainCenterWeightResult reads weight_measure_result, while mBottomWeightResult below reads
    // measure_weight_result; the two ids differ only in word order, so check which one a change
    // touches.
    target.mainCenterWeightResult = Utils.findRequiredViewAsType(source, R.id.weight_measure_result, "field 'mainCenterWeightResult'", AppCompatTextView.class);
    target.mTipsMeasuring = Utils.findRequiredViewAsType(source, R.id.tips_measuring, "field 'mTipsMeasuring'", AppCompatTextView.class);
    target.mMainTargetWeight = Utils.findRequiredViewAsType(source, R.id.main_target_weight, "field 'mMainTargetWeight'", AppCompatTextView.class);
    target.whiteBall = Utils.findRequiredViewAsType(source, R.id.white_ball, "field 'whiteBall'", AppCompatImageView.class);
    // The three root ids end in weight, bmi and bfr, while the value and status texts below use
    // weight, bmi and fp.
    target.btWeightRoot = Utils.findRequiredViewAsType(source, R.id.root_bt_view_weight, "field 'btWeightRoot'", ConstraintLayout.class);
    target.btBmiRoot = Utils.findRequiredViewAsType(source, R.id.root_bt_view_bmi, "field 'btBmiRoot'", ConstraintLayout.class);
    target.btBfrRoot = Utils.findRequiredViewAsType(source, R.id.root_bt_view_bfr, "field 'btBfrRoot'", ConstraintLayout.class);
    target.mBottomWeightResult = Utils.findRequiredViewAsType(source, R.id.measure_weight_result, "field 'mBottomWeightResult'", AppCompatTextView.class);
    target.mMeasureWeightBmi = Utils.findRequiredViewAsType(source, R.id.measure_weight_bmi, "field 'mMeasureWeightBmi'", AppCompatTextView.class);
    target.mMeasureWeightFp = Utils.findRequiredViewAsType(source, R.id.measure_weight_fp, "field 'mMeasureWeightFp'", AppCompatTextView.class);
    target.mMeasureWeightResultStatus = Utils.findRequiredViewAsType(source, R.id.measure_weight_result_status, "field 'mMeasureWeightResultStatus'", AppCompatTextView.class);
    target.mMeasureWeightBmiStatus = Utils.findRequiredViewAsType(source, R.id.measure_weight_bmi_status, "field 'mMeasureWeightBmiStatus'", AppCompatTextView.class);
    target.mMeasureWeightFpStatus = Utils.findRequiredViewAsType(source, R.id.measure_weight_fp_status, "field 'mMeasureWeightFpStatus'", AppCompatTextView.class);
    // view1, view2 and view5 are bound as fields only, while view3 and view4 also get click
    // listeners; view5 is a LinearLayoutCompat, unlike the four ConstraintLayouts.
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", ConstraintLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.view3, "field 'view3' and method 'onViewClicked'");
    target.view3 = Utils.castView(view, R.id.view3, "field 'view3'", ConstraintLayout.class);
    view3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view4, "field 'view4' and method 'onViewClicked'");
    target.view4 = Utils.castView(view, R.id.view4, "field 'view4'", ConstraintLayout.class);
    view4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view5 = Utils.findRequiredViewAsType(source, R.id.view5, "field 'view5'", LinearLayoutCompat.class);
    target.measureCurrentTime = Utils.findRequiredViewAsType(source, R.id.measure_current_time, "field 'measureCurrentTime'", AppCompatTextView.class);
    // Left, mid and right triples: each position has a value text, a name image and a name text,
    // and lastTimeLeft exists only for the left position.
    target.weightValueLeft = Utils.findRequiredViewAsType(source, R.id.weight_value_left, "field 'weightValueLeft'", AppCompatTextView.class);
    target.weightValueMid = Utils.findRequiredViewAsType(source, R.id.weight_value_mid, "field 'weightValueMid'", AppCompatTextView.class);
    target.weightValueRight = Utils.findRequiredViewAsType(source, R.id.weight_value_right, "field 'weightValueRight'", AppCompatTextView.class);
    target.ivWeightNameLeft = Utils.findRequiredViewAsType(source, R.id.iv_weight_name_left, "field 'ivWeightNameLeft'", AppCompatImageView.class);
    target.ivWeightNameMid = Utils.findRequiredViewAsType(source, R.id.iv_weight_name_mid, "field 'ivWeightNameMid'", AppCompatImageView.class);
    target.ivWeightNameRight = Utils.findRequiredViewAsType(source, R.id.iv_weight_name_right, "field 'ivWeightNameRight'", AppCompatImageView.class);
    target.lastTimeLeft = Utils.findRequiredViewAsType(source, R.id.last_time_left, "field 'lastTimeLeft'", AppCompatTextView.class);
    target.weightNameLeft = Utils.findRequiredViewAsType(source, R.id.weight_name_left, "field 'weightNameLeft'", AppCompatTextView.class);
    target.weightNameMid = Utils.findRequiredViewAsType(source, R.id.weight_name_mid, "field 'weightNameMid'", AppCompatTextView.class);
    target.weightNameRight = Utils.findRequiredViewAsType(source, R.id.weight_name_right, "field 'weightNameRight'", AppCompatTextView.class);
    target.more_data = Utils.findRequiredViewAsType(source, R.id.more_data, "field 'more_data'", AppCompatTextView.class);
    target.bt_view_weight = Utils.findRequiredViewAsType(source, R.id.bt_view_weight, "field 'bt_view_weight'", AppCompatTextView.class);
    target.bt_view_bmi = Utils.findRequiredViewAsType(source, R.id.bt_view_bmi, "field 'bt_view_bmi'", AppCompatTextView.class);
    target.bfr_name = Utils.findRequiredViewAsType(source, R.id.bfr_name, "field 'bfr_name'", AppCompatTextView.class);
    // Two parallel heart groups follow. The plain ids and the ones ending in _index each get their
    // own root, icon, status and value fields, and heartMeasuringBg belongs only to the first
    // group.
    target.heartRoot = Utils.findRequiredViewAsType(source, R.id.root_bt_view_heart, "field 'heartRoot'", ConstraintLayout.class);
    target.heartIcon = Utils.findRequiredViewAsType(source, R.id.main_heart_icon, "field 'heartIcon'", AppCompatImageView.class);
    target.heartStatus = Utils.findRequiredViewAsType(source, R.id.measure_heart_result_status, "field 'heartStatus'", AppCompatTextView.class);
    target.mainHeartValue = Utils.findRequiredViewAsType(source, R.id.measure_heart_result, "field 'mainHeartValue'", AppCompatTextView.class);
    target.heartMeasuringBg = Utils.findRequiredViewAsType(source, R.id.heartMeasuringBg, "field 'heartMeasuringBg'", AppCompatImageView.class);
    target.heartRootIndex = Utils.findRequiredViewAsType(source, R.id.root_bt_view_heart_index, "field 'heartRootIndex'", ConstraintLayout.class);
    target.heartIconIndex = Utils.findRequiredViewAsType(source, R.id.main_heart_icon_index, "field 'heartIconIndex'", AppCompatImageView.class);
    target.heartStatusIndex = Utils.findRequiredViewAsType(source, R.id.measure_heart_result_status_index, "field 'heartStatusIndex'", AppCompatTextView.class);
    target.heartValueIndex = Utils.findRequiredViewAsType(source, R.id.measure_heart_result_index, "field 'heartValueIndex'", AppCompatTextView.class);
    target.marqueeTv = Utils.findRequiredViewAsType(source, R.id.marqueeTv, "field 'marqueeTv'", AppCompatTextView.class);
    // Field names do not follow the ids here: the chart field takes baby_height_chart, and
    // heightUnit below takes baby_chart_tv.
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.baby_height_chart, "field 'mLineChart'", LineChart.class);
    target.leftWeightPercent = Utils.findRequiredViewAsType(source, R.id.left_weight_percent, "field 'leftWeightPercent'", AppCompatTextView.class);
    target.rightWeightPercent = Utils.findRequiredViewAsType(source, R.id.right_weight_percent, "field 'rightWeightPercent'", AppCompatTextView.class);
    target.leftWeight = Utils.findRequiredViewAsType(source, R.id.left_weight, "field 'leftWeight'", AppCompatTextView.class);
    target.rightWeight = Utils.findRequiredViewAsType(source, R.id.right_weight, "field 'rightWeight'", AppCompatTextView.class);
    target.rootBalance = Utils.findRequiredViewAsType(source, R.id.root_balance, "field 'rootBalance'", ConstraintLayout.class);
    target.heightUnit = Utils.findRequiredViewAsType(source, R.id.baby_chart_tv, "field 'heightUnit'", AppCompatTextView.class);
    // Uses findRequiredView without a cast, so the fragment field takes a plain View and any
    // widget type in the layout passes the lookup.
    target.center_view = Utils.findRequiredView(source, R.id.center_view, "field 'center_view'");
    view = Utils.findRequiredView(source, R.id.aberrantData, "field 'aberrantData' and method 'onViewClicked'");
    target.aberrantData = Utils.castView(view, R.id.aberrantData, "field 'aberrantData'", AppCompatImageView.class);
    aberrantDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // baby_chart_add_height is bound only for its click; no fragment field holds it, so
    // babyChartAddHeightView is the only reference kept.
    view = Utils.findRequiredView(source, R.id.baby_chart_add_height, "method 'onViewClicked'");
    babyChartAddHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeasureFragment target = this.target;
    // this.target doubles as the bound flag: a null means unbind already ran, and clearing it
    // first makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the fragment from holding its view hierarchy after unbind;
    // fragment code that reads these fields afterwards gets null.
    target.mMainAvatar = null;
    target.mMainUserName = null;
    target.mShowPop = null;
    target.mMainClock = null;
    target.mainCenterWeightResult = null;
    target.mTipsMeasuring = null;
    target.mMainTargetWeight = null;
    target.whiteBall = null;
    target.btWeightRoot = null;
    target.btBmiRoot = null;
    target.btBfrRoot = null;
    target.mBottomWeightResult = null;
    target.mMeasureWeightBmi = null;
    target.mMeasureWeightFp = null;
    target.mMeasureWeightResultStatus = null;
    target.mMeasureWeightBmiStatus = null;
    target.mMeasureWeightFpStatus = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.measureCurrentTime = null;
    target.weightValueLeft = null;
    target.weightValueMid = null;
    target.weightValueRight = null;
    target.ivWeightNameLeft = null;
    target.ivWeightNameMid = null;
    target.ivWeightNameRight = null;
    target.lastTimeLeft = null;
    target.weightNameLeft = null;
    target.weightNameMid = null;
    target.weightNameRight = null;
    target.more_data = null;
    target.bt_view_weight = null;
    target.bt_view_bmi = null;
    target.bfr_name = null;
    target.heartRoot = null;
    target.heartIcon = null;
    target.heartStatus = null;
    target.mainHeartValue = null;
    target.heartMeasuringBg = null;
    target.heartRootIndex = null;
    target.heartIconIndex = null;
    target.heartStatusIndex = null;
    target.heartValueIndex = null;
    target.marqueeTv = null;
    target.mLineChart = null;
    target.leftWeightPercent = null;
    target.rightWeightPercent = null;
    target.leftWeight = null;
    target.rightWeight = null;
    target.rootBalance = null;
    target.heightUnit = null;
    target.center_view = null;
    target.aberrantData = null;

    // The anonymous listeners hold the fragment, so each listener is removed from its view before
    // its holder is dropped; nulling the holder first would lose the only reference needed to
    // detach it.
    mainAvatarView.setOnClickListener(null);
    mainAvatarView = null;
    showPopView.setOnClickListener(null);
    showPopView = null;
    view3View.setOnClickListener(null);
    view3View = null;
    view4View.setOnClickListener(null);
    view4View = null;
    aberrantDataView.setOnClickListener(null);
    aberrantDataView = null;
    babyChartAddHeightView.setOnClickListener(null);
    babyChartAddHeightView = null;
  }
}
