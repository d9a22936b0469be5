/*
 * Binds the icon, the text, the root layout and the two line views of a baby-mode row onto the
 * adapter's fields, and nulls all five on unbind.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class BabyModeAdapter_ViewBinding implements Unbinder {
  private BabyModeAdapter target;

  public BabyModeAdapter_ViewBinding(BabyModeAdapter target, View source) {
    this.target = target;

    target.ivBabyMode = Utils.findRequiredViewAsType(source, R.id.iv_baby_mode, "field 'ivBabyMode'", AppCompatImageView.class);
    target.tvBabyMode = Utils.findRequiredViewAsType(source, R.id.tv_baby_mode, "field 'tvBabyMode'", AppCompatTextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayoutCompat.class);
    // The lines are looked up as plain Views with no cast, so any view type with these ids will
    // do. Only a missing id throws.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.btLine = Utils.findRequiredView(source, R.id.bt_line, "field 'btLine'");
  }

  @Override
  public void unbind() {
    BabyModeAdapter target = this.target;
    // A binding can be cleared only once. A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBabyMode = null;
    target.tvBabyMode = null;
    target.root = null;
    target.topLine = null;
    target.btLine = null;
  }
}
