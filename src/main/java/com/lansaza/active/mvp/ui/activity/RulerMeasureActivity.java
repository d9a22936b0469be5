/*
 * Builds eight MeasueBoundariesInfo rows in a fixed order and shows them through
 * ManualRecordListAdapter. On confirm it copies each row's result into the matching BustInfo field
 * by index. mData is the state shared between initData and onViewClicked. It stays null when no
 * account is loaded, and onViewClicked then does nothing. The BustInfo is written to BustInfoDao
 * before uploadRulersData is called, so the local row exists whatever the upload returns. Only the
 * success callback opens RulerHistoryActivity and closes this screen.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.MD5Util;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.di.component.DaggerUserComponent;
import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.BustInfo;
import com.lansaza.active.mvp.model.entity.MeasueBoundariesInfo;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.lansaza.active.mvp.presenter.UserPresenter;
import com.lansaza.active.mvp.ui.adapter.ManualRecordListAdapter;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * One ruler per girth (neck, shoulder, chest, arm, waist, hip, thigh, leg) in the account's ruler unit; the results
 * are hundredths of a cm. Confirm stores them as a BustInfo and uploads it; once uploaded the history opens.
 */
public class RulerMeasureActivity extends SuperActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rcy_girth)
    RecyclerView rcyGirth;
    @BindView(R.id.btn_confirm_girth)
    AppCompatButton btnConfirmGirth;
    /**
     * Rows follow the keys order. onViewClicked reads indexes 0 to 7, so the order there and here
     * must stay the same.
     */
    private List<MeasueBoundariesInfo> mData;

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
        return R.layout.act_ruler_measure;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        Log.i(TAG, "initData");
        toolbarTitle.setText(ViewUtil.getTransText("measure_boundaries", this, R.string.measure_boundaries));
        btnConfirmGirth.setText(ViewUtil.getTransText("confirm_add", this, R.string.confirm_add));
        AccountInfo accountInfo = AccountHelper.loadAccount();
        // With no account, REFRESH_TOKEN_FAIL is posted and mData stays null, which makes confirm
        // do nothing.
        if (accountInfo == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }
        // keys and names are parallel arrays: index i gives the translation key and the string
        // resource passed together to getTransText for row i.
        String[] keys = {"neck", "shoulder", "chest", "arm", "waist", "hip", "thigh", "leg"};
        int[] names = {R.string.neck, R.string.shoulder, R.string.chest, R.string.arm, R.string.waist, R.string.hip, R.string.thigh, R.string.leg};
        mData = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            mData.add(new MeasueBoundariesInfo(ViewUtil.getTransText(keys[i], this, names[i]), R.drawable.icon_ruler));
        }
        rcyGirth.setLayoutManager(new LinearLayoutManager(this));
        // The ruler unit is read once, from the account loaded above.
        rcyGirth.setAdapter(new ManualRecordListAdapter(mData, accountInfo.getRuler_unit()));
    }

    @OnClick(R.id.btn_confirm_girth)
    public void onViewClicked() {
        if (mData == null) {
            return;
        }
        BustInfo bustInfo = new BustInfo();
        // A random UUID run through MD5Util.getMD5String becomes data_id. RulerHistoryActivity
        // later uses this key to delete the row.
        bustInfo.setData_id(MD5Util.getMD5String(UUID.randomUUID().toString()));
        // Index to field: 0 neck, 1 shoulder, 2 chest to bust, 3 arm to upper arm, 4 waist, 5 hip,
        // 6 thigh, 7 leg to calf.
        bustInfo.setNeckgirth(mData.get(0).getResult());
        bustInfo.setShoudler(mData.get(1).getResult());
        bustInfo.setBust(mData.get(2).getResult());
        bustInfo.setUpperarmgirth(mData.get(3).getResult());
        bustInfo.setWaistline(mData.get(4).getResult());
        bustInfo.setHipline(mData.get(5).getResult());
        bustInfo.setThighgirth(mData.get(6).getResult());
        bustInfo.setCalfgirth(mData.get(7).getResult());
        // The decimals ManualRecordListAdapter shows: one in cm, two in inches.
        bustInfo.setPrecision_cm(1);
        bustInfo.setPrecision_in(2);
        // Stored in seconds, not milliseconds: 12345678 ms becomes 12345 by integer division.
        bustInfo.setMeasured_time(System.currentTimeMillis() / 1000);
        // insertOrReplace overwrites a row with the same key. Each press makes a fresh data_id, so
        // each confirm adds a row.
        GreenDaoManager.getInstance().getDaoSession().getBustInfoDao().insertOrReplace(bustInfo);
        mPresenter.uploadRulersData(bustInfo);
    }

    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse response, int type) {
        ToastUtils.showShort(ViewUtil.getTransText("save_success", this, R.string.save_success));
        // The history opens before this screen finishes, so the new record is the next thing
        // shown.
        ActivityUtils.startActivity(RulerHistoryActivity.class);
        finish();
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
