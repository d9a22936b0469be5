/*
 * Lists rulers that can be connected, writing each BindInfo's remark name and MAC address into the
 * row as stored.
 */
package com.lansaza.active.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.mvp.model.entity.BindInfo;

import java.util.List;

public class RulerConnectListAdapter extends BaseQuickAdapter<BindInfo, BaseViewHolder> {

    public RulerConnectListAdapter(List<BindInfo> data) {
        super(R.layout.item_ruler_connect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindInfo item) {
        helper.setText(R.id.ruler_name, item.getRemark_name());
        helper.setText(R.id.ruler_mac, item.getMac());

    }
}
