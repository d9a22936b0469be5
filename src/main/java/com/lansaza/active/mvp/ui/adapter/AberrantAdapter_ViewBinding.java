/*
 * Looks up the five row views of an AberrantAdapter item by id and stores them on the adapter's
 * fields, then clears them again on unbind. Each new binding replaces the fields with the views of
 * the current row.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class AberrantAdapter_ViewBinding implements Unbinder {
  private AberrantAdapter target;

  public AberrantAdapter_ViewBinding(AberrantAdapter target, View source) {
    this.target = target;

    // A lookup throws an exception naming the field if the row layout lacks the id or holds a
    // different view type.
    target.aberrantDataTime = Utils.findRequiredViewAsType(source, R.id.aberrant_data_time, "field 'aberrantDataTime'", AppCompatTextView.class);
    target.aberrantWeight = Utils.findRequiredViewAsType(source, R.id.aberrant_weight, "field 'aberrantWeight'", AppCompatTextView.class);
    target.btnDataAberrant = Utils.findRequiredViewAsType(source, R.id.btn_data_aberrant, "field 'btnDataAberrant'", AppCompatButton.class);
    target.ckb = Utils.findRequiredViewAsType(source, R.id.ckb, "field 'ckb'", AppCompatCheckBox.class);
    target.ring = Utils.findRequiredViewAsType(source, R.id.abb_ring, "field 'ring'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    AberrantAdapter target = this.target;
    // A binding can be cleared only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aberrantDataTime = null;
    target.aberrantWeight = null;
    target.btnDataAberrant = null;
    target.ckb = null;
    target.ring = null;
  }
}
