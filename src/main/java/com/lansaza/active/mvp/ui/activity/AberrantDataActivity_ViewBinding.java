/*
 * Binds AberrantDataActivity's view fields by id from a root view and sends clicks on back,
 * rightTv and leftTv to onViewClicked. unbind clears those fields and listeners and may run only
 * once. The one-argument constructor uses the window's decor view as the root, so the layout must
 * already be set when binding.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class AberrantDataActivity_ViewBinding implements Unbinder {
  private AberrantDataActivity target;

  private View backClickView;

  private View rightTvClickView;

  private View leftTvClickView;

  public AberrantDataActivity_ViewBinding(AberrantDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AberrantDataActivity_ViewBinding(final AberrantDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so every bound id must exist in the layout; the
    // view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", AppCompatImageView.class);
    backClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables
    // clicking after the previous one, so quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", AppCompatTextView.class);
    rightTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftTv, "field 'leftTv' and method 'onViewClicked'");
    target.leftTv = Utils.castView(view, R.id.leftTv, "field 'leftTv'", AppCompatTextView.class);
    leftTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayoutCompat.class);
    target.rcy = Utils.findRequiredViewAsType(source, R.id.rcy, "field 'rcy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AberrantDataActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rightTv = null;
    target.leftTv = null;
    target.ll = null;
    target.rcy = null;

    // Removing the listeners stops the views from holding a path back to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    rightTvClickView.setOnClickListener(null);
    rightTvClickView = null;
    leftTvClickView.setOnClickListener(null);
    leftTvClickView = null;
  }
}
