/*
 * Fills each @BindView field of the share activity with the view that has the matching id, and
 * clears them again. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches a given root. unbind sets the activity reference and every bound field
 * to null, and it can only run once.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class ShareMeasureDetailScreenShotActivity_ViewBinding implements Unbinder {
  private ShareMeasureDetailScreenShotActivity target;

  public ShareMeasureDetailScreenShotActivity_ViewBinding(ShareMeasureDetailScreenShotActivity target) {
    // Uses the whole window as the search root, so the layout must already be set, otherwise the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and type-checked, so a missing id or a view of another class fails
   * here, naming the field in the message.
   */
  public ShareMeasureDetailScreenShotActivity_ViewBinding(ShareMeasureDetailScreenShotActivity target,
      View source) {
    this.target = target;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AppCompatImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", AppCompatTextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", ConstraintLayout.class);
    target.rcyShareOrCompare = Utils.findRequiredViewAsType(source, R.id.rcy_share_or_compare, "field 'rcyShareOrCompare'", RecyclerView.class);
    target.shareText1 = Utils.findRequiredViewAsType(source, R.id.share_text1, "field 'shareText1'", AppCompatTextView.class);
    target.shareText2 = Utils.findRequiredViewAsType(source, R.id.share_text2, "field 'shareText2'", AppCompatTextView.class);
    target.shareText3 = Utils.findRequiredViewAsType(source, R.id.share_text3, "field 'shareText3'", AppCompatTextView.class);
    target.bt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'bt'", ConstraintLayout.class);
    target.mid = Utils.findRequiredViewAsType(source, R.id.mid, "field 'mid'", ConstraintLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", AppCompatTextView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ShareMeasureDetailScreenShotActivity target = this.target;
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree after teardown; the
    // activity must not touch these views afterwards.
    target.ivAvatar = null;
    target.userName = null;
    target.top = null;
    target.rcyShareOrCompare = null;
    target.shareText1 = null;
    target.shareText2 = null;
    target.shareText3 = null;
    target.bt = null;
    target.mid = null;
    target.tv_time = null;
    target.view = null;
  }
}
