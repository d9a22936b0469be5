/*
 * Binds the comparison screen's calendar, list, navigation arrows, choice controls and data
 * buttons to fields of a HistoryComparisonActivity, and routes every clickable one to that
 * activity's single onViewClicked method. The constructor looks each view up by id in the source
 * tree, stores it in the activity and keeps a private reference to each clicked view. unbind
 * reverses this: it clears the activity's fields, removes the click listeners and drops the
 * target. Calling unbind a second time throws, so the pair must be used once per bind.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class HistoryComparisonActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which doubles as the "already cleared" marker.
   */
  private HistoryComparisonActivity target;

  /**
   * Each view* field keeps the raw view that received a click listener, so unbind can detach
   * exactly those listeners even after the activity's own fields are nulled.
   */
  private View viewBack;

  private View viewComparisonDataOne;

  private View viewPrevious;

  private View viewComparisonDataTips;

  private View viewComparisonDataTwo;

  private View viewCalendarNext;

  private View viewChoose;

  private View viewChooseIv;

  @UiThread
  public HistoryComparisonActivity_ViewBinding(HistoryComparisonActivity target) {
    // Uses the window's decor view as the search root, so every id must be present somewhere in
    // the activity's inflated window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryComparisonActivity_ViewBinding(final HistoryComparisonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only names the field in that error message.
    target.CalendarView = Utils.findRequiredViewAsType(source, R.id.CalendarView, "field 'CalendarView'", MaterialCalendarView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", AppCompatImageView.class);
    viewBack = view;
    // The debouncing listener filters repeated clicks in quick succession, and all eight clickable
    // views share onViewClicked, so the activity must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose, "field 'choose' and method 'onViewClicked'");
    target.choose = Utils.castView(view, R.id.choose, "field 'choose'", AppCompatTextView.class);
    viewChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_iv, "field 'chooseIv' and method 'onViewClicked'");
    target.chooseIv = Utils.castView(view, R.id.choose_iv, "field 'chooseIv'", AppCompatImageView.class);
    viewChooseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.calendarDate = Utils.findRequiredViewAsType(source, R.id.calendar_date, "field 'calendarDate'", AppCompatTextView.class);
    target.rcyComparison = Utils.findRequiredViewAsType(source, R.id.rcy_comparison, "field 'rcyComparison'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.calendar_next, "field 'calendarNext' and method 'onViewClicked'");
    target.calendarNext = Utils.castView(view, R.id.calendar_next, "field 'calendarNext'", AppCompatImageView.class);
    viewCalendarNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comparison_data_one, "field 'comparisonDataOne' and method 'onViewClicked'");
    target.comparisonDataOne = Utils.castView(view, R.id.comparison_data_one, "field 'comparisonDataOne'", AppCompatButton.class);
    viewComparisonDataOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comparison_data_tips, "field 'comparisonDataTips' and method 'onViewClicked'");
    target.comparisonDataTips = Utils.castView(view, R.id.comparison_data_tips, "field 'comparisonDataTips'", AppCompatImageView.class);
    viewComparisonDataTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comparison_data_two, "field 'comparisonDataTwo' and method 'onViewClicked'");
    target.comparisonDataTwo = Utils.castView(view, R.id.comparison_data_two, "field 'comparisonDataTwo'", AppCompatButton.class);
    viewComparisonDataTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // bar is bound as a plain View with no cast and no click handling.
    target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
    // The field is named previous but is found under the calendar_previous id, so renaming either
    // side must keep this pairing.
    view = Utils.findRequiredView(source, R.id.calendar_previous, "field 'previous' and method 'onViewClicked'");
    target.previous = Utils.castView(view, R.id.calendar_previous, "field 'previous'", AppCompatImageView.class);
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryComparisonActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets views released by the window be collected and makes later
    // use of a field fail fast.
    target.CalendarView = null;
    target.back = null;
    target.choose = null;
    target.chooseIv = null;
    target.calendarDate = null;
    target.rcyComparison = null;
    target.calendarNext = null;
    target.comparisonDataOne = null;
    target.comparisonDataTips = null;
    target.comparisonDataTwo = null;
    target.bar = null;
    target.previous = null;

    // Removing the listeners breaks the link from each view back to the anonymous listener, which
    // holds the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewChoose.setOnClickListener(null);
    viewChoose = null;
    viewChooseIv.setOnClickListener(null);
    viewChooseIv = null;
    viewCalendarNext.setOnClickListener(null);
    viewCalendarNext = null;
    viewComparisonDataOne.setOnClickListener(null);
    viewComparisonDataOne = null;
    viewComparisonDataTips.setOnClickListener(null);
    viewComparisonDataTips = null;
    viewComparisonDataTwo.setOnClickListener(null);
    viewComparisonDataTwo = null;
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
  }
}
