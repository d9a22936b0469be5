/*
 * Shows the rulers bound to one user as a list and opens the connect screen for the one tapped.
 * initData reads the uid extra and loads BindInfo rows through GreenDaoManager. If that list is
 * non-null, it attaches a divider, a RulerConnectListAdapter over the same list and a click
 * listener. A tap sends the item's MAC as "macAddress" to RulerConnetActivity and closes this
 * screen.
 */
package com.lansaza.active.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.ui.adapter.RulerConnectListAdapter;
import com.lansaza.active.widget.RecycleViewDivider;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class BoundariseConnectListActivity extends SuperActivity {

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tool_right_tv)
    TextView toolRightTv;

    @BindView(R.id.tool_bar_img)
    ImageView toolBarImg;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rcy)
    RecyclerView rcy;

    /**
     * Backs both the adapter and the click lookup by position; it is set once in initData.
     */
    private List<BindInfo> bindInfos;

    private RulerConnectListAdapter mAdapter;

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
        // A missing uid extra falls back to 0, which goes to loadRulers as is.
        bindInfos = GreenDaoManager.loadRulers(getIntent().getLongExtra("uid",0));
        rcy.setLayoutManager(new LinearLayoutManager(this));
        // On a null result no divider, adapter or click handler is attached, so the list shows no
        // rows.
        if (bindInfos!=null) {
            // The gap between rows is 10 dp converted to pixels, painted in the gray_f7f7 colour.
            RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), getResources().getColor(R.color.gray_f7f7));
            rcy.addItemDecoration(recycleViewDivider);
            mAdapter = new RulerConnectListAdapter(bindInfos);
            rcy.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(BoundariseConnectListActivity.this, RulerConnetActivity.class);
                intent.putExtra("macAddress", bindInfos.get(position).getMac());
                startActivity(intent);
                // Finishing here means backing out of the connect screen does not return to this
                // list.
                finish();
            });
        }
    }

}
