/*
 * Fills an AddDeviceListAdapter's device name, MAC, Wi-Fi status and logo fields from a given root
 * view, and unbind sets them to null once. It sets no listeners. The root must be passed in,
 * because there is no single-argument constructor.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class AddDeviceListAdapter_ViewBinding implements Unbinder {
    private AddDeviceListAdapter target;

    public AddDeviceListAdapter_ViewBinding(AddDeviceListAdapter target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the item layout lacks the id or
        // holds a view of another type.
        target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", AppCompatTextView.class);
        target.deviceMac = Utils.findRequiredViewAsType(source, R.id.device_mac, "field 'deviceMac'", AppCompatTextView.class);
        target.wifiStatus = Utils.findRequiredViewAsType(source, R.id.wifi_status, "field 'wifiStatus'", AppCompatImageView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.my_device_logo, "field 'logo'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        AddDeviceListAdapter target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceName = null;
        target.deviceMac = null;
        target.wifiStatus = null;
        target.logo = null;
    }
}
