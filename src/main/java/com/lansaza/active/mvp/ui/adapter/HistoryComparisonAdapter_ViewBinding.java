/*
 * Connects a HistoryComparisonAdapter to one row's views. The constructor finds each view by id
 * inside the given source view, checks it against the expected type and stores it in the adapter's
 * matching field; unbind releases them again. Each bind overwrites the same adapter fields, so
 * they only ever track the most recently bound row. The instance holds its target until unbind,
 * and unbind may run only once.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;
import com.lansaza.active.widget.swipe.SwipeMenuLayout;

public class HistoryComparisonAdapter_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is what marks the bindings as cleared.
   */
  private HistoryComparisonAdapter target;

  public HistoryComparisonAdapter_ViewBinding(HistoryComparisonAdapter target, View source) {
    this.target = target;

    // Every lookup is required: if the row layout lacks the id, or holds a view of another type,
    // the call throws, and the quoted field name appears in the message.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeMenuLayout.class);
    target.comparisonDataTime = Utils.findRequiredViewAsType(source, R.id.comparison_data_time, "field 'comparisonDataTime'", AppCompatTextView.class);
    target.comparisonDataWeightValue = Utils.findRequiredViewAsType(source, R.id.comparison_data_weight_value, "field 'comparisonDataWeightValue'", AppCompatTextView.class);
    target.comparisonDataBmiValue = Utils.findRequiredViewAsType(source, R.id.comparison_data_bmi_value, "field 'comparisonDataBmiValue'", AppCompatTextView.class);
    target.comparisonDataFtValue = Utils.findRequiredViewAsType(source, R.id.comparison_data_ft_value, "field 'comparisonDataFtValue'", AppCompatTextView.class);
    target.iv_ball = Utils.findRequiredViewAsType(source, R.id.iv_ball, "field 'iv_ball'", AppCompatImageView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", AppCompatButton.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.wtTitle = Utils.findRequiredViewAsType(source, R.id.comparison_data_weight_title, "field 'wtTitle'", AppCompatTextView.class);
    target.bmiTitle = Utils.findRequiredViewAsType(source, R.id.comparison_data_bmi_title, "field 'bmiTitle'", AppCompatTextView.class);
    target.bfrTitle = Utils.findRequiredViewAsType(source, R.id.comparison_data_ft_title, "field 'bfrTitle'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    HistoryComparisonAdapter target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this instance drops its reference to the adapter.
    this.target = null;

    target.swipe = null;
    target.comparisonDataTime = null;
    target.comparisonDataWeightValue = null;
    target.comparisonDataBmiValue = null;
    target.comparisonDataFtValue = null;
    target.iv_ball = null;
    target.btnDelete = null;
    target.root = null;
    target.wtTitle = null;
    target.bmiTitle = null;
    target.bfrTitle = null;
  }
}
