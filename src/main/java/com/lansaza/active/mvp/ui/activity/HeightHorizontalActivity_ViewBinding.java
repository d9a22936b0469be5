/*
 * Looks up HeightHorizontalActivity's chart, root layout, tab bar and title text inside a source
 * view and stores them in the activity's fields. Clicks on the contraction view go to
 * onViewClicked, which finishes the activity. Only the clicked view is kept here, because unbind
 * needs it to remove the listener. unbind clears the target reference first, so calling it a
 * second time throws IllegalStateException.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.lansaza.active.R;

public class HeightHorizontalActivity_ViewBinding implements Unbinder {
  private HeightHorizontalActivity target;

  private View view2131755176;

  public HeightHorizontalActivity_ViewBinding(HeightHorizontalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeightHorizontalActivity_ViewBinding(final HeightHorizontalActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.teb = Utils.findRequiredViewAsType(source, R.id.teb, "field 'teb'", TabLayout.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    // The description string names only the method, because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.contraction, "method 'onViewClicked'");
    view2131755176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeightHorizontalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineChart = null;
    target.root = null;
    target.teb = null;
    target.itemName = null;

    view2131755176.setOnClickListener(null);
    view2131755176 = null;
  }
}
