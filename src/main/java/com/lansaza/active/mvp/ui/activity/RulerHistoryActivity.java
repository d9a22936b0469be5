/*
 * Shows stored BustInfo rows and deletes one through the injected UserPresenter. initData needs
 * both an account from AccountHelper and that account's active user from GreenDaoManager. If
 * either is missing, it posts REFRESH_TOKEN_FAIL on EventBus and returns before the list is set
 * up. A delete click records the row in currentPosition and sends its data_id to the presenter.
 * onUserOperatingResponseSuccess then removes that row by the same key, first from BustInfoDao and
 * then from the adapter. showLoading and hideLoading drive the base activity's loading state.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.dao.BustInfoDao;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.di.component.DaggerUserComponent;
import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.BustInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.lansaza.active.mvp.presenter.UserPresenter;
import com.lansaza.active.mvp.ui.adapter.RulerHistoryAdapter;
import com.lansaza.active.widget.RecycleViewDivider;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The account's tape measurements, newest first, in its ruler unit beside the active user's figure. A row's delete
 * button removes it on the server, then locally.
 */
public class RulerHistoryActivity extends SuperActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rcy_ruler_history)
    RecyclerView rcyRulerHistory;
    private RulerHistoryAdapter mAdapter;
    /**
     * Holds the position of the latest delete click. The success callback removes whichever row
     * this points to when it arrives.
     */
    private int currentPosition;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerUserComponent.builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.act_ruler_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        Log.i(TAG, "initData");
        toolbarTitle.setText(ViewUtil.getTransText("history_record", this, R.string.history_record));
        AccountInfo accountInfo = AccountHelper.loadAccount();
        User user;
        // user is assigned inside the condition. Short-circuit evaluation skips loadUser when
        // accountInfo is null.
        if (accountInfo == null || (user = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid())) == null) {
            // The event carries -1L as given. Returning here leaves mAdapter unset and the list
            // empty.
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }
        // Reads the BustInfoDao table ordered by Measured_time, largest first.
        List<BustInfo> list = GreenDaoManager.getInstance().getDaoSession().getBustInfoDao().queryBuilder()
                .orderDesc(BustInfoDao.Properties.Measured_time).list();
        rcyRulerHistory.setLayoutManager(new LinearLayoutManager(this));
        rcyRulerHistory.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), getResources().getColor(R.color.gray_f7f7)));
        // The ruler unit and sex are read once, when the adapter is built.
        mAdapter = new RulerHistoryAdapter(list, accountInfo.getRuler_unit(), user.getSex());
        rcyRulerHistory.setAdapter(mAdapter);
        // Fires for child views inside a row. The server delete is requested first, and the local
        // delete waits for success.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            currentPosition = position;
            mPresenter.deleteRulersData(mAdapter.getItem(position).getData_id());
        });
    }

    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse response, int type) {
        ToastUtils.showShort(ViewUtil.getTransText("delete_succeseful", this, R.string.delete_succeseful));
        // The item is read before remove, because remove shifts later rows up and currentPosition
        // would then name the next row.
        GreenDaoManager.getInstance().getDaoSession().getBustInfoDao().deleteByKey(mAdapter.getItem(currentPosition).getData_id());
        mAdapter.remove(currentPosition);
    }

    @Override
    public void showLoading() {
        setLoading();
    }

    @Override
    public void hideLoading() {
        setLoadingComplete();
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void launchActivity(Intent intent) {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public Activity getActivity() {
        // Gives the presenter side this activity as its context.
        return this;
    }

    @Override
    public void onUploadWeightSuccess(WeightInfo weightInfo, int code) {
    }

    @Override
    public void getUnknowDataList(RegisterOrLoginResponse response) {
    }

    @Override
    public void uploadPhotoFailure() {
    }
}
