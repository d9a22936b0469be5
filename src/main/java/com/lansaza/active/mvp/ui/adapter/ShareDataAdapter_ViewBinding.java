/*
 * Binds the three row text views of ShareDataAdapter by id when ButterKnife.bind is called, and
 * nulls them again on unbind.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class ShareDataAdapter_ViewBinding implements Unbinder {
  private ShareDataAdapter target;

  public ShareDataAdapter_ViewBinding(ShareDataAdapter target, View source) {
    this.target = target;

    // A required lookup: a missing id or a view of another type fails here, at bind time.
    target.itemTvLeft = Utils.findRequiredViewAsType(source, R.id.item_tv_left, "field 'itemTvLeft'", AppCompatTextView.class);
    target.itemTvMid = Utils.findRequiredViewAsType(source, R.id.item_tv_mid, "field 'itemTvMid'", AppCompatTextView.class);
    target.itemTvRight = Utils.findRequiredViewAsType(source, R.id.item_tv_right, "field 'itemTvRight'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ShareDataAdapter target = this.target;
    // Target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvLeft = null;
    target.itemTvMid = null;
    target.itemTvRight = null;
  }
}
