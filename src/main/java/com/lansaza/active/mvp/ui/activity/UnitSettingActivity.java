/*
 * Shows the account's weight and length units as radio buttons and stores a tapped button as the
 * new unit. initData loads the account for the uid kept in SPUtils and checks the buttons that
 * match its stored codes. onViewClicked changes one code on that shared accountInfo, saves it to
 * the local database, pushes it with the active user's profile to WLDeviceMgr, and then asks
 * UserPresenter to send all three units to the server. The presenter reports back through the
 * UserContract.View callbacks, and only the success, loading and message ones do anything here.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.devicemgr.WLDeviceMgr;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.di.component.DaggerUserComponent;
import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.lansaza.active.mvp.presenter.UserPresenter;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

/**
 * The account's units: weight 0 kg, 2 lb, 3 st:lb and length 0 cm, 1 inch. A choice is saved in the
 * account at once, given to the scale with the active user's profile and sent to the server.
 */
public class UnitSettingActivity extends SuperActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_weight_unit)
    AppCompatTextView tvWeightUnit;
    @BindView(R.id.tv_ruler_unit)
    AppCompatTextView tvRulerUnit;
    @BindView(R.id.rb_unit_kg)
    RadioButton rbUnitKg;
    @BindView(R.id.rb_unit_lb)
    RadioButton rbUnitLb;
    @BindView(R.id.rb_unit_st)
    RadioButton rbUnitSt;
    @BindView(R.id.rb_unit_cm)
    RadioButton rbUnitCm;
    @BindView(R.id.rb_unit_inch)
    RadioButton rbUnitInch;
    /**
     * Loaded once in initData and changed in place by each click. A null value means no account
     * was found, and every click is then ignored.
     */
    private AccountInfo accountInfo;

    /**
     * Builds the Dagger user component with this view in UserModule and injects mPresenter, which
     * onViewClicked needs for the server call.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerUserComponent
                .builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_unit_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        toolbarTitle.setText(ViewUtil.getTransText("setting_unit", this, R.string.setting_unit));
        tvWeightUnit.setText(ViewUtil.getTransText("weight_unit_key", this, R.string.weight_unit_key));
        tvRulerUnit.setText(ViewUtil.getTransText("ruler_unit_key", this, R.string.ruler_unit_key));
        // Looks up the account by the uid stored in SPUtils.
        accountInfo = GreenDaoManager.loadAccountInfo(SPUtils.getInstance().getLong("uid"));
        if (accountInfo == null) {
            // With no account, the REFRESH_TOKEN_FAIL event is posted, no button is checked and
            // accountInfo stays null, so later clicks return at once.
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }
        // Each button is checked only when the stored code equals its value. A code outside these,
        // such as weight unit 1, leaves every button in that group unchecked.
        rbUnitKg.setChecked(accountInfo.getWeight_unit() == 0);
        rbUnitLb.setChecked(accountInfo.getWeight_unit() == 2);
        rbUnitSt.setChecked(accountInfo.getWeight_unit() == 3);
        rbUnitCm.setChecked(accountInfo.getRuler_unit() == 0);
        rbUnitInch.setChecked(accountInfo.getRuler_unit() == 1);
    }

    /**
     * One handler serves all five buttons. A tap changes only the weight code or only the length
     * code, and the other codes are sent as stored.
     */
    @OnClick({R.id.rb_unit_kg, R.id.rb_unit_lb, R.id.rb_unit_st, R.id.rb_unit_cm, R.id.rb_unit_inch})
    public void onViewClicked(View view) {
        if (accountInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.rb_unit_kg:
                accountInfo.setWeight_unit(0);
                break;
            case R.id.rb_unit_lb:
                accountInfo.setWeight_unit(2);
                break;
            case R.id.rb_unit_st:
                accountInfo.setWeight_unit(3);
                break;
            case R.id.rb_unit_cm:
                accountInfo.setRuler_unit(0);
                break;
            case R.id.rb_unit_inch:
                accountInfo.setRuler_unit(1);
                break;
        }
        // The change is saved locally before the server call, so it is kept on the phone even if
        // the request fails; nothing here undoes it.
        GreenDaoManager.saveOrUpdateAccount(accountInfo);
        // The scale's user is the account's active sub-user. If that user is not in the database,
        // the device is not told and only the server is updated.
        User user = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid());
        if (user != null) {
            WLDeviceMgr.shared().updateUserInfo(user, accountInfo);
        }
        // The kitchen unit is not shown on this screen and is passed through unchanged.
        mPresenter.setUnit(accountInfo.getWeight_unit(), accountInfo.getRuler_unit(), accountInfo.getKitchen_unit());
    }

    /**
     * Called by the presenter after the request succeeds; type is ignored.
     */
    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse response, int type) {
        ToastUtils.showShort(ViewUtil.getTransText("save_success", this, R.string.save_success));
    }

    @Override
    public void getUnknowDataList(RegisterOrLoginResponse response) {

    }

    @Override
    public void onUploadWeightSuccess(WeightInfo weightInfo, int type) {

    }

    @Override
    public void uploadPhotoFailure() {

    }

    /**
     * The presenter's loading callbacks map onto SuperActivity's loading indicator.
     */
    @Override
    public void showLoading() {
        setLoading();
    }

    @Override
    public void hideLoading() {
        setLoadingComplete();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Left empty, so navigation asked for by the presenter does nothing on this screen.
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
