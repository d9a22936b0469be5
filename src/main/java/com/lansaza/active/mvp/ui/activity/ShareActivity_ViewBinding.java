/*
 * Links each @BindView field of ShareActivity to its view by id when constructed, and sets all of
 * them back to null in unbind. The activity's fields are usable only between these two points.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private ShareActivity target;

  /**
   * Searches the activity's window decor view, so the content view must already be set when this
   * is called.
   */
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Butter Knife's findRequiredViewAsType throws IllegalStateException, using the quoted field
   * description, when an id is missing or its view has another type.
   */
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    target.rcyShareOrCompare = Utils.findRequiredViewAsType(source, R.id.rcy_share_or_compare, "field 'rcyShareOrCompare'", RecyclerView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", ConstraintLayout.class);
    target.mid = Utils.findRequiredViewAsType(source, R.id.mid, "field 'mid'", ConstraintLayout.class);
    target.bt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'bt'", ConstraintLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AppCompatImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", AppCompatTextView.class);
    target.compareArrow = Utils.findRequiredViewAsType(source, R.id.compare_arrow, "field 'compareArrow'", AppCompatImageView.class);
    target.compareLeftTime = Utils.findRequiredViewAsType(source, R.id.compare_left_time, "field 'compareLeftTime'", AppCompatTextView.class);
    target.compareRightTime = Utils.findRequiredViewAsType(source, R.id.compare_right_time, "field 'compareRightTime'", AppCompatTextView.class);
    // The field name and the id differ here; the text shown in this view is set by ShareActivity
    // through timeCompareResult.
    target.timeCompareResult = Utils.findRequiredViewAsType(source, R.id.comparison_data_weight_value, "field 'timeCompareResult'", AppCompatTextView.class);
    target.comparisonDataBmiValue = Utils.findRequiredViewAsType(source, R.id.comparison_data_bmi_value, "field 'comparisonDataBmiValue'", AppCompatTextView.class);
    target.comparisonDataFtValue = Utils.findRequiredViewAsType(source, R.id.comparison_data_ft_value, "field 'comparisonDataFtValue'", AppCompatTextView.class);
    target.comparisonDataWeightTitle = Utils.findRequiredViewAsType(source, R.id.comparison_data_weight_title, "field 'comparisonDataWeightTitle'", AppCompatTextView.class);
    target.weightCompareStatus = Utils.findRequiredViewAsType(source, R.id.weight_compare_status, "field 'weightCompareStatus'", AppCompatImageView.class);
    target.comparisonDataBmiTitle = Utils.findRequiredViewAsType(source, R.id.comparison_data_bmi_title, "field 'comparisonDataBmiTitle'", LinearLayout.class);
    target.ivBfrCompareStatus = Utils.findRequiredViewAsType(source, R.id.iv_bfr_compare_status, "field 'ivBfrCompareStatus'", AppCompatImageView.class);
    target.tvBfrCompareStatus = Utils.findRequiredViewAsType(source, R.id.tv_bfr_compare_status, "field 'tvBfrCompareStatus'", AppCompatTextView.class);
    target.comparisonDataFtTitle = Utils.findRequiredViewAsType(source, R.id.comparison_data_ft_title, "field 'comparisonDataFtTitle'", LinearLayout.class);
    target.shareText1 = Utils.findRequiredViewAsType(source, R.id.share_text1, "field 'shareText1'", AppCompatTextView.class);
    target.shareText2 = Utils.findRequiredViewAsType(source, R.id.share_text2, "field 'shareText2'", AppCompatTextView.class);
    target.shareText3 = Utils.findRequiredViewAsType(source, R.id.share_text3, "field 'shareText3'", AppCompatTextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means any later ShareActivity code touching these fields sees
    // null.
    target.rcyShareOrCompare = null;
    target.top = null;
    target.mid = null;
    target.bt = null;
    target.ivAvatar = null;
    target.userName = null;
    target.compareArrow = null;
    target.compareLeftTime = null;
    target.compareRightTime = null;
    target.timeCompareResult = null;
    target.comparisonDataBmiValue = null;
    target.comparisonDataFtValue = null;
    target.comparisonDataWeightTitle = null;
    target.weightCompareStatus = null;
    target.comparisonDataBmiTitle = null;
    target.ivBfrCompareStatus = null;
    target.tvBfrCompareStatus = null;
    target.comparisonDataFtTitle = null;
    target.shareText1 = null;
    target.shareText2 = null;
    target.shareText3 = null;
    target.tvWeight = null;
  }
}
