/*
 * Binds the toolbar parts, weight text, weight tips and the list of KeepBabyMeasureModeActivity to
 * the activity's fields, with no click handling. unbind nulls those same fields and, like the
 * other bindings, may run only once.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;
import com.lansaza.active.widget.NoScrollRecycleView;

public class KeepBabyMeasureModeActivity_ViewBinding implements Unbinder {
  private KeepBabyMeasureModeActivity target;

  @UiThread
  public KeepBabyMeasureModeActivity_ViewBinding(KeepBabyMeasureModeActivity target) {
    // Uses the decor view as the lookup root, so all eight ids must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeepBabyMeasureModeActivity_ViewBinding(KeepBabyMeasureModeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has a different class, so a layout change must
    // keep these ids and types.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolRightTv = Utils.findRequiredViewAsType(source, R.id.tool_right_tv, "field 'toolRightTv'", TextView.class);
    target.toolBarImg = Utils.findRequiredViewAsType(source, R.id.tool_bar_img, "field 'toolBarImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", AppCompatTextView.class);
    target.weightTips = Utils.findRequiredViewAsType(source, R.id.weight_tips, "field 'weightTips'", AppCompatTextView.class);
    // rcy must be a NoScrollRecycleView, not a plain RecyclerView, or the cast check fails.
    target.rcy = Utils.findRequiredViewAsType(source, R.id.rcy, "field 'rcy'", NoScrollRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeepBabyMeasureModeActivity target = this.target;
    // Throws if bindings were already cleared, because target is nulled on the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached, so clearing the fields is all unbind has to undo.
    target.back = null;
    target.toolbarTitle = null;
    target.toolRightTv = null;
    target.toolBarImg = null;
    target.toolbar = null;
    target.tvWeight = null;
    target.weightTips = null;
    target.rcy = null;
  }
}
