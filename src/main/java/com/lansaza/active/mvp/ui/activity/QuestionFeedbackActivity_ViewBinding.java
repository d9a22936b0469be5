/*
 * Wires QuestionFeedbackActivity's views. The constructor finds each required view in a source
 * view and casts it into the activity's field. For each of the five question rows it also attaches
 * a debouncing click listener that forwards the clicked view to onViewClicked. Each row's view is
 * kept in a field of its own so that unbind can later detach its listener. unbind clears the
 * activity's fields and those listeners, and it can run only once because it nulls target first
 * and throws on a second call.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class QuestionFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound-or-not flag: it is non-null from construction until unbind.
   */
  private QuestionFeedbackActivity target;

  /**
   * The five view fields exist only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View view7f090382;

  private View view7f090381;

  private View view7f090384;

  private View view7f09038e;

  private View view7f090383;

  public QuestionFeedbackActivity_ViewBinding(QuestionFeedbackActivity target) {
    // The window's decor view is the lookup root here, so the activity's content must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionFeedbackActivity_ViewBinding(final QuestionFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing or the view has
    // the wrong type, naming both the field and the click method that depend on that view.
    view = Utils.findRequiredView(source, R.id.tv_question_email_code, "field 'mTvQuestionEmailCode' and method 'onViewClicked'");
    target.mTvQuestionEmailCode = Utils.castView(view, R.id.tv_question_email_code, "field 'mTvQuestionEmailCode'", AppCompatTextView.class);
    view7f090382 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so rapid repeated taps don't each call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_bluetooth, "field 'mTvQuestionBluetooth' and method 'onViewClicked'");
    target.mTvQuestionBluetooth = Utils.castView(view, R.id.tv_question_bluetooth, "field 'mTvQuestionBluetooth'", AppCompatTextView.class);
    view7f090381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_usage, "field 'mTvQuestionUsage' and method 'onViewClicked'");
    target.mTvQuestionUsage = Utils.castView(view, R.id.tv_question_usage, "field 'mTvQuestionUsage'", AppCompatTextView.class);
    view7f090384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_suggestion, "field 'mTvUserSuggestion' and method 'onViewClicked'");
    target.mTvUserSuggestion = Utils.castView(view, R.id.tv_user_suggestion, "field 'mTvUserSuggestion'", AppCompatTextView.class);
    view7f09038e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_other, "field 'mTvQuestionOther' and method 'onViewClicked'");
    target.mTvQuestionOther = Utils.castView(view, R.id.tv_question_other, "field 'mTvQuestionOther'", AppCompatTextView.class);
    view7f090383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar title has no click handler, so only the activity field is set and no view is
    // kept for unbind.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionFeedbackActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views that are going away with its
    // layout.
    target.mTvQuestionEmailCode = null;
    target.mTvQuestionBluetooth = null;
    target.mTvQuestionUsage = null;
    target.mTvUserSuggestion = null;
    target.mTvQuestionOther = null;
    target.toolbarTitle = null;

    // Each anonymous listener captured target, so removing it from its view breaks that reference
    // as well.
    view7f090382.setOnClickListener(null);
    view7f090382 = null;
    view7f090381.setOnClickListener(null);
    view7f090381 = null;
    view7f090384.setOnClickListener(null);
    view7f090384 = null;
    view7f09038e.setOnClickListener(null);
    view7f09038e = null;
    view7f090383.setOnClickListener(null);
    view7f090383 = null;
  }
}
