/*
 * Attaches the icon and name views of one row to MeasueBoundariesListAdapter's fields, requiring
 * each id with its expected type; unbind clears them once and throws on a repeated call.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class MeasueBoundariesListAdapter_ViewBinding implements Unbinder {
  private MeasueBoundariesListAdapter target;

  public MeasueBoundariesListAdapter_ViewBinding(MeasueBoundariesListAdapter target,
      View source) {
    this.target = target;

    target.measure_icon = Utils.findRequiredViewAsType(source, R.id.measure_icon, "field 'measure_icon'", AppCompatImageView.class);
    target.measure_name = Utils.findRequiredViewAsType(source, R.id.measure_name, "field 'measure_name'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MeasueBoundariesListAdapter target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.measure_icon = null;
    target.measure_name = null;
  }
}
