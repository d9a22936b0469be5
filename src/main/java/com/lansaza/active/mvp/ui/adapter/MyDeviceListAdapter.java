/*
 * Shows bound devices in a list. It picks a ruler icon for type 4 and a general device icon
 * otherwise, and prefers the user-set remark name over the device name.
 */
package com.lansaza.active.mvp.ui.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.mvp.model.entity.BindInfo;

import java.util.List;

public class MyDeviceListAdapter extends BaseQuickAdapter<BindInfo, BaseViewHolder> {

    public MyDeviceListAdapter(List<BindInfo> data) {
        super(R.layout.item_my_device_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindInfo item) {
        // Registering these child ids sends taps on the rename and delete controls to the
        // adapter's item-child click listener rather than the row click.
        helper.addOnClickListener(R.id.edit_device_name);
        helper.addOnClickListener(R.id.btnDelete);
        if (item.getType() == 4) {
            helper.setImageResource(R.id.my_device_logo, R.drawable.icon_ruler);
        } else {
            helper.setImageResource(R.id.my_device_logo, R.drawable.icon_my_device_activity);
        }
        // StringUtils.isEmpty treats null and "" alike, so a missing remark falls back to the
        // device's own name.
        if (StringUtils.isEmpty(item.getRemark_name())) {
            helper.setText(R.id.my_device_name, item.getName());
        } else {
            helper.setText(R.id.my_device_name, item.getRemark_name());
        }
        helper.setText(R.id.btnDelete, ViewUtil.getTransText("delete", helper.itemView.getContext(),R.string.delete));
        helper.setText(R.id.my_device_mac, item.getMac());
    }
}
