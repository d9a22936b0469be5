/*
 * Binds MyDeviceActivity's toolbar image, device list and title fields to views looked up by id,
 * and sends debounced taps on the toolbar image to onViewClicked; unbind reverses this and may run
 * only once.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class MyDeviceActivity_ViewBinding implements Unbinder {
  private MyDeviceActivity target;

  private View toolBarImgView;

  @UiThread
  public MyDeviceActivity_ViewBinding(MyDeviceActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDeviceActivity_ViewBinding(final MyDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a layout change fails at
    // bind time.
    view = Utils.findRequiredView(source, R.id.tool_bar_img, "field 'toolBarImg' and method 'onViewClicked'");
    target.toolBarImg = Utils.castView(view, R.id.tool_bar_img, "field 'toolBarImg'", ImageView.class);
    toolBarImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rcyMyDevice = Utils.findRequiredViewAsType(source, R.id.rcy_my_device, "field 'rcyMyDevice'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeviceActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarImg = null;
    target.rcyMyDevice = null;
    target.toolbarTitle = null;

    toolBarImgView.setOnClickListener(null);
    toolBarImgView = null;
  }
}
