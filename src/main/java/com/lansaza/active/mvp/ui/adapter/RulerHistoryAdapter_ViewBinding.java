/*
 * Connects the view fields of RulerHistoryAdapter to one row's views. The constructor finds each
 * required id in the source view, casts it to the declared widget type and stores it on the
 * adapter, and unbind clears the same fields. ButterKnife.bind in RulerHistoryAdapter.convert
 * creates an instance for each bound row, so the adapter's fields end up pointing at the most
 * recently bound row.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class RulerHistoryAdapter_ViewBinding implements Unbinder {
  private RulerHistoryAdapter target;

  public RulerHistoryAdapter_ViewBinding(RulerHistoryAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or the view has
    // another type. The row layout must therefore contain all thirteen ids with matching widget
    // types.
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.ruler_unit, "field 'tvUnit'", AppCompatTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", AppCompatTextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", AppCompatImageView.class);
    target.whr = Utils.findRequiredViewAsType(source, R.id.whr, "field 'whr'", AppCompatTextView.class);
    target.tvNeck = Utils.findRequiredViewAsType(source, R.id.tv_neck, "field 'tvNeck'", AppCompatTextView.class);
    target.tvShoulder = Utils.findRequiredViewAsType(source, R.id.tv_shoulder, "field 'tvShoulder'", AppCompatTextView.class);
    target.tvChest = Utils.findRequiredViewAsType(source, R.id.tv_chest, "field 'tvChest'", AppCompatTextView.class);
    target.tvArm = Utils.findRequiredViewAsType(source, R.id.tv_arm, "field 'tvArm'", AppCompatTextView.class);
    target.tvWaist = Utils.findRequiredViewAsType(source, R.id.tv_waist, "field 'tvWaist'", AppCompatTextView.class);
    target.tvHip = Utils.findRequiredViewAsType(source, R.id.tv_hip, "field 'tvHip'", AppCompatTextView.class);
    target.tvThigh = Utils.findRequiredViewAsType(source, R.id.tv_thigh, "field 'tvThigh'", AppCompatTextView.class);
    target.tvLeg = Utils.findRequiredViewAsType(source, R.id.tv_leg, "field 'tvLeg'", AppCompatTextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and then nulling the field makes a second unbind throw instead
    // of clearing the adapter's fields again.
    RulerHistoryAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnit = null;
    target.time = null;
    target.body = null;
    target.whr = null;
    target.tvNeck = null;
    target.tvShoulder = null;
    target.tvChest = null;
    target.tvArm = null;
    target.tvWaist = null;
    target.tvHip = null;
    target.tvThigh = null;
    target.tvLeg = null;
    target.btnDelete = null;
  }
}
