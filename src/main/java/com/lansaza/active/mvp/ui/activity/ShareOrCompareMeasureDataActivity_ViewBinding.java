/*
 * Connects the six @BindView fields of ShareOrCompareMeasureDataActivity to views found by id, and
 * sets them back to null on unbind. The one-argument constructor uses the window's decor view as
 * the root. The two-argument constructor looks up every id under the given source view.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class ShareOrCompareMeasureDataActivity_ViewBinding implements Unbinder {
  private ShareOrCompareMeasureDataActivity target;

  public ShareOrCompareMeasureDataActivity_ViewBinding(ShareOrCompareMeasureDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareOrCompareMeasureDataActivity_ViewBinding(ShareOrCompareMeasureDataActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing from the layout or has another view
    // type, so the layout must contain all six views.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcyShareOrCompare = Utils.findRequiredViewAsType(source, R.id.rcy_share_or_compare, "field 'rcyShareOrCompare'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.share_content_view, "field 'shareView'", ConstraintLayout.class);
    target.toolBarImg = Utils.findRequiredViewAsType(source, R.id.tool_bar_img, "field 'toolBarImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareOrCompareMeasureDataActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of clearing them
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.toolbar = null;
    target.rcyShareOrCompare = null;
    target.toolbarTitle = null;
    target.shareView = null;
    target.toolBarImg = null;
  }
}
