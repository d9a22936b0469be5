/*
 * Lists the rulers stored for the uid kept in SPUtils, marks one as connected, and lets a tap move
 * the mark before RulerMeasureActivity opens. initData loads bindInfos from GreenDaoManager and
 * gives that same list to GirthListAdapter. connect edits the shared BindInfo objects in place and
 * then refreshes the adapter. No presenter is injected here: setupActivityComponent is empty.
 */
package com.lansaza.active.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.ui.adapter.GirthListAdapter;
import com.lansaza.active.widget.RecycleViewDivider;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * The bound tape rulers with their connection state. The tape named by the "macAddress" extra (else the first) is
 * the connected one; tapping a tape connects it and opens the measuring screen, the toolbar's right text opens the
 * history.
 */
public class RulerConnetActivity extends SuperActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tool_right_tv)
    TextView toolRightTv;
    @BindView(R.id.rcy)
    RecyclerView rcy;

    /**
     * This is the same list object the adapter shows, and connect changes its entries in place.
     */
    private List<BindInfo> bindInfos;
    private GirthListAdapter mAdapter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.ruler_connent_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        Log.i(TAG, "initData");
        toolbarTitle.setText(ViewUtil.getTransText("measure_boundaries", this, R.string.measure_boundaries));
        toolRightTv.setVisibility(View.VISIBLE);
        toolRightTv.setText(ViewUtil.getTransText("history_record", this, R.string.history_record));
        bindInfos = GreenDaoManager.loadRulers(SPUtils.getInstance().getLong("uid"));
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), getResources().getColor(R.color.gray_f7f7)));
        mAdapter = new GirthListAdapter(bindInfos);
        rcy.setAdapter(mAdapter);
        // position indexes bindInfos directly, because the adapter was built on that list. The
        // tapped row is marked before the measuring screen starts.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            connect(bindInfos.get(position).getMac());
            ActivityUtils.startActivity(RulerMeasureActivity.class);
        });
        String mac = getIntent().getStringExtra("macAddress");
        // Picks the mac to mark. If the extra is given, that value is used. With no extra and no
        // rulers the value is null, which matches no row. Otherwise the first ruler's mac is used.
        // Example: no extra with rulers A and B marks A.
        connect(mac != null || bindInfos.isEmpty() ? mac : bindInfos.get(0).getMac());
    }

    /**
     * GirthListAdapter shows communication type 1 as connected, so only the chosen tape gets it here (the rows are
     * not saved).
     */
    private void connect(String mac) {
        // Every row is rewritten, so the previously marked row drops back to 0. The match ignores
        // case, so "aa:bb" and "AA:BB" count as the same tape.
        for (BindInfo info : bindInfos) {
            info.setCommunicationType(info.getMac().equalsIgnoreCase(mac) ? 1 : 0);
        }
        // One full refresh covers every row changed above.
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tool_right_tv)
    public void onViewClicked() {
        // Opens the history screen and expects no result back.
        ActivityUtils.startActivity(RulerHistoryActivity.class);
    }
}
