/*
 * Lists bound girth devices with their remark name, MAC and a connection-status label. convert
 * rebinds the adapter's fields to the row, then picks the label from the communication type.
 */
package com.lansaza.active.mvp.ui.adapter;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.mvp.model.entity.BindInfo;

import java.util.List;

public class GirthListAdapter extends BaseQuickAdapter<BindInfo, BaseViewHolder> {
    @BindView(R.id.my_device_name)
    AppCompatTextView myDeviceName;
    @BindView(R.id.my_device_mac)
    AppCompatTextView myDeviceMac;
    @BindView(R.id.connect_status)
    AppCompatTextView connectStatus;

    public GirthListAdapter(List<BindInfo> dataList) {
        super(R.layout.item_girth_list, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindInfo item) {
        ButterKnife.bind(this, helper.itemView);
        myDeviceName.setText(item.getRemark_name());
        myDeviceMac.setText(item.getMac());
        // Type 1 shows the connected label and type 2 the connection-failed label. Any other
        // value, including 0, shows the not-connected label.
        if(item.getCommunicationType() == 1){
            connectStatus.setText("已连接");
        } else if(item.getCommunicationType() == 2) {
            connectStatus.setText("连接失败");
        } else {
            connectStatus.setText("未连接");
        }

    }
}
