/*
 * Connects ChartFragment to its layout. The constructor looks up four views by id, writes three of
 * them into the fragment's fields and puts debounced click listeners on two buttons that both call
 * onViewClicked. unbind undoes this by clearing the fields and the listeners, and it can run only
 * once per binding.
 */
package com.lansaza.active.mvp.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lansaza.active.R;

public class ChartFragment_ViewBinding implements Unbinder {
  private ChartFragment target;

  private View btnCheckView;

  private View girthView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws, so the layout must
   * hold all four ids.
   */
  public ChartFragment_ViewBinding(final ChartFragment target, View source) {
    this.target = target;

    target.historyRecord = Utils.findRequiredViewAsType(source, R.id.rcy_history_record, "field 'historyRecord'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_check_history_record, "field 'btnCheck' and method 'onViewClicked'");
    target.btnCheck = Utils.castView(view, R.id.btn_check_history_record, "field 'btnCheck'", AppCompatButton.class);
    btnCheckView = view;
    // Both buttons route to the same onViewClicked, which receives the clicked view and must tell
    // the buttons apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.teb = Utils.findRequiredViewAsType(source, R.id.teb, "field 'teb'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_girth, "method 'onViewClicked'");
    girthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChartFragment target = this.target;
    // A null target means unbind already ran; clearing it before anything else makes a second call
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyRecord = null;
    target.btnCheck = null;
    target.teb = null;

    // The listeners capture the fragment, so leaving them set would keep the fragment reachable
    // from these views.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    girthView.setOnClickListener(null);
    girthView = null;
  }
}
