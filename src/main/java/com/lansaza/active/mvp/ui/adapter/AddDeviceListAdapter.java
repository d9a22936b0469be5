/*
 * Renders scanned devices as rows showing the name, the MAC, a logo chosen by device type and a
 * signal icon chosen from the RSSI. Each convert rebinds the adapter's view fields to the current
 * row before setting them.
 */
package com.lansaza.active.mvp.ui.adapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.mvp.model.entity.DeviceInfo;

import java.util.List;

public class AddDeviceListAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {
    @BindView(R.id.device_name)
    AppCompatTextView deviceName;
    @BindView(R.id.device_mac)
    AppCompatTextView deviceMac;
    @BindView(R.id.wifi_status)
    AppCompatImageView wifiStatus;
    @BindView(R.id.my_device_logo)
    AppCompatImageView logo;

    public AddDeviceListAdapter(List<DeviceInfo> dataList) {
        super(R.layout.item_add_device_list, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfo item) {
        ButterKnife.bind(this, helper.itemView);
        deviceName.setText(item.getName());

        deviceMac.setText(item.getMac());

        // Logs each bound row's MAC and device type at error level on every redraw.
        LogUtils.e(item.getMac() + "--->" + item.getDevice_type());
        // Only type 4 gets the ruler icon. Every other type, including unknown ones, shows the
        // default logo.
        if(item.getDevice_type() == 4){
            logo.setImageResource(R.drawable.icon_ruler);
        } else {
            logo.setImageResource(R.drawable.icon_my_device_activity);
        }
        // Checked from strongest to weakest, and each bound is inclusive: -40 and above gives four
        // bars, -60 to -41 three, -70 to -61 two, and lower values one. For example, -65 fails the
        // -60 test, passes the -70 test and shows two bars.
        int rssi = item.getRssi();
        if (rssi >= -40) {
            wifiStatus.setImageResource(R.drawable.wifi_bar_4);
        } else if (rssi >= -60) {
            wifiStatus.setImageResource(R.drawable.wifi_bar_3);
        } else if (rssi >= -70) {
            wifiStatus.setImageResource(R.drawable.wifi_bar_2);
        } else {
            wifiStatus.setImageResource(R.drawable.wifi_bar_1);
        }
    }
}
