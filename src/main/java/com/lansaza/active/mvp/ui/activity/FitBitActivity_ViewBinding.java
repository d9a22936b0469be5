/*
 * Looks up three required views under the root and stores them in the activity's fields. Only the
 * switch gets a listener, and the binding keeps its own reference to it because unbind nulls the
 * activity's field before detaching that listener.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

/**
 * Wires FitBitActivity's views into its fields and sends switch clicks to onViewClicked(View). unbind
 * undoes this once.
 */
public class FitBitActivity_ViewBinding implements Unbinder {
  private FitBitActivity target;

  /**
   * Held so unbind can still reach the switch after target.switchBtn has been nulled.
   */
  private View switchBtnView;

  public FitBitActivity_ViewBinding(FitBitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FitBitActivity_ViewBinding(final FitBitActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.fitbitConnectTips = Utils.findRequiredViewAsType(source, R.id.fitbit_connect_tips, "field 'fitbitConnectTips'", AppCompatTextView.class);
    // A missing id, or a view under it that is not a Switch, throws IllegalStateException here.
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onViewClicked'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", Switch.class);
    switchBtnView = view;
    // The debouncing listener ignores a click while an earlier debounced click is still pending on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FitBitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.fitbitConnectTips = null;
    target.switchBtn = null;

    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
  }
}
