/*
 * Connects GoogleFitActivity's title, tips text and switch to their fields, and routes clicks on
 * the switch and on tv3 to onViewClicked through debouncing listeners. The clickable views are
 * kept so unbind can detach their listeners. After clearing the fields, unbind marks itself done,
 * and a second call throws.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class GoogleFitActivity_ViewBinding implements Unbinder {
  private GoogleFitActivity target;

  /**
   * The switch and the tv3 view are held only so unbind can remove their listeners.
   */
  private View view2131297034;

  private View view2131297112;

  @UiThread
  public GoogleFitActivity_ViewBinding(GoogleFitActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleFitActivity_ViewBinding(final GoogleFitActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.google_connect_tips = Utils.findRequiredViewAsType(source, R.id.google_connect_tips, "field 'google_connect_tips'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onViewClicked'");
    // The switch is both a field and a click source, so one lookup feeds both.
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", Switch.class);
    view2131297034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv3 is bound only for clicks. It has no field, so unbind only detaches its listener.
    view = Utils.findRequiredView(source, R.id.tv3, "method 'onViewClicked'");
    view2131297112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleFitActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.google_connect_tips = null;
    target.switchBtn = null;

    view2131297034.setOnClickListener(null);
    view2131297034 = null;
    view2131297112.setOnClickListener(null);
    view2131297112 = null;
  }
}
