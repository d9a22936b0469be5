/*
 * Wires a HistoryRecordListAdapter's fields to the views of one row: name, time, value, the text
 * comparing with the previous value, a comparison icon, and a LineChart. Construction looks up
 * each view by id, checks its type and assigns it; unbind sets all of them to null and may be
 * called only once.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lansaza.active.R;

public class HistoryRecordListAdapter_ViewBinding implements Unbinder {
  private HistoryRecordListAdapter target;

  public HistoryRecordListAdapter_ViewBinding(HistoryRecordListAdapter target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw. The ids for the icon and the chart
    // do not match their field names: iv_data_compare_result and line_chart.
    target.historyItemName = Utils.findRequiredViewAsType(source, R.id.history_item_name, "field 'historyItemName'", AppCompatTextView.class);
    target.historyItemTime = Utils.findRequiredViewAsType(source, R.id.history_item_time, "field 'historyItemTime'", AppCompatTextView.class);
    target.historyItemValue = Utils.findRequiredViewAsType(source, R.id.history_item_value, "field 'historyItemValue'", AppCompatTextView.class);
    target.historyItemValueCompareLast = Utils.findRequiredViewAsType(source, R.id.history_item_value_compare_last, "field 'historyItemValueCompareLast'", AppCompatTextView.class);
    target.ivCompareResult = Utils.findRequiredViewAsType(source, R.id.iv_data_compare_result, "field 'ivCompareResult'", AppCompatImageView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    HistoryRecordListAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, and its null value is what makes a repeated unbind throw.
    this.target = null;

    target.historyItemName = null;
    target.historyItemTime = null;
    target.historyItemValue = null;
    target.historyItemValueCompareLast = null;
    target.ivCompareResult = null;
    target.mLineChart = null;
  }
}
