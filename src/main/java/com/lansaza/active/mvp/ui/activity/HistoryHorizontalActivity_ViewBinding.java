/*
 * Binds the landscape history screen's title, divider, line chart, root layout, tab bar and scroll
 * hint to fields of a HistoryHorizontalActivity. The contraction view is bound only for clicks,
 * which go to the activity's onViewClicked. unbind clears the fields and that one listener and may
 * be called only once.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.lansaza.active.R;

public class HistoryHorizontalActivity_ViewBinding implements Unbinder {
  private HistoryHorizontalActivity target;

  /**
   * Only the contraction view gets a listener, so it is the only view kept here for unbind.
   */
  private View viewContraction;

  @UiThread
  public HistoryHorizontalActivity_ViewBinding(HistoryHorizontalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryHorizontalActivity_ViewBinding(final HistoryHorizontalActivity target, View source) {
    this.target = target;

    View view;
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.teb = Utils.findRequiredViewAsType(source, R.id.teb, "field 'teb'", TabLayout.class);
    target.scroll_tips = Utils.findRequiredViewAsType(source, R.id.scroll_tips, "field 'scroll_tips'", AppCompatTextView.class);
    // contraction has no field in the activity; the view is looked up solely to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.contraction, "method 'onViewClicked'");
    viewContraction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryHorizontalActivity target = this.target;
    // Throws on a repeated unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.line = null;
    target.mLineChart = null;
    target.root = null;
    target.teb = null;
    target.scroll_tips = null;

    // Detaching the listener drops the chain from the view to the listener to the activity.
    viewContraction.setOnClickListener(null);
    viewContraction = null;
  }
}
