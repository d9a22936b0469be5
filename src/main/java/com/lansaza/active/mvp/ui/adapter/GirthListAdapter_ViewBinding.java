/*
 * Binds the name, MAC and status text views of a girth-device row onto the adapter's fields, and
 * nulls them on unbind.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class GirthListAdapter_ViewBinding implements Unbinder {
  private GirthListAdapter target;

  public GirthListAdapter_ViewBinding(GirthListAdapter target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks the id or the view is not an
    // AppCompatTextView.
    target.myDeviceName = Utils.findRequiredViewAsType(source, R.id.my_device_name, "field 'myDeviceName'", AppCompatTextView.class);
    target.myDeviceMac = Utils.findRequiredViewAsType(source, R.id.my_device_mac, "field 'myDeviceMac'", AppCompatTextView.class);
    target.connectStatus = Utils.findRequiredViewAsType(source, R.id.connect_status, "field 'connectStatus'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    GirthListAdapter target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myDeviceName = null;
    target.myDeviceMac = null;
    target.connectStatus = null;
  }
}
