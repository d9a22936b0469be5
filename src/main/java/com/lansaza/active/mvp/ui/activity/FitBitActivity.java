/*
 * Turns sending to Fitbit on or off for the stored account. A click on the switch sends either a
 * bind with the parsed token data or a revoke plus an unbind. The server's answer in
 * onUserOperatingResponseSuccess then stores or clears the tokens in SPUtils, saves the account's
 * bound flag, and only then moves the switch. requestedBound, userAccess and tokenResponse carry
 * the request from the click to that answer. On start, a bound account with a stored token has
 * that token checked, and an inactive or refused token starts an unbind through the same answer
 * path.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.constant.Constants;
import com.lansaza.active.app.utils.GsonUtil;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.di.component.DaggerUserComponent;
import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.UserAccess;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.lansaza.active.mvp.presenter.UserPresenter;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

/**
 * Switch for sending weighings to Fitbit. The switch shows the account's Fitbit flag until the server
 * answers a bind or unbind. The Fitbit authorization host cannot be reached here, so the token
 * response the authorization gives comes from the setting fitbit.token_response (system property,
 * default the string resource fitbit_token_response).
 */
public class FitBitActivity extends SuperActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.fitbit_connect_tips)
    AppCompatTextView fitbitConnectTips;
    @BindView(R.id.switch_btn)
    Switch switchBtn;
    private AccountInfo accountInfo;
    private UserAccess userAccess;
    private String tokenResponse;
    /**
     * Direction of the request in flight: true after a bind is sent, false after an unbind. The
     * next answer of another type is stored as this state.
     */
    private boolean requestedBound;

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
        return R.layout.act_fitbit;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        toolbarTitle.setText(ViewUtil.getTransText("fit_bit", this, R.string.fit_bit));
        fitbitConnectTips.setText(ViewUtil.getTransText("fitbit_tips", this, R.string.fitbit_tips));
        // The account is looked up by the uid kept in SPUtils. Without one, a token-failure event
        // is posted, the switch is left unset, and every later click returns at once.
        accountInfo = GreenDaoManager.loadAccountInfo(SPUtils.getInstance().getLong("uid"));
        if (accountInfo == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }
        switchBtn.setChecked(accountInfo.isFitbitBound());
        // A bound account checks that Fitbit still takes its token.
        if (accountInfo.isFitbitBound() && !StringUtils.isTrimEmpty(SPUtils.getInstance().getString("FitBitToken"))) {
            mPresenter.getFitbitTokenStatus();
        }
    }

    @OnClick(R.id.switch_btn)
    public void onViewClicked(View view) {
        if (accountInfo == null) {
            return;
        }
        // The switch has already toggled; it goes back to the stored state until the server answers.
        switchBtn.setChecked(accountInfo.isFitbitBound());
        // A bound account is unbound: the token is revoked and the unbind is sent without reading
        // any token data.
        if (accountInfo.isFitbitBound()) {
            requestedBound = false;
            mPresenter.fitbitTokenRevoke();
            mPresenter.unbindFit();
            return;
        }
        tokenResponse = System.getProperty("fitbit.token_response", getString(R.string.fitbit_token_response));
        // If the response does not parse, or parses without an access token, a failure toast is
        // shown and nothing is sent, so requestedBound keeps its previous value.
        userAccess = GsonUtil.jsonToFitBean(tokenResponse);
        if (userAccess == null || StringUtils.isTrimEmpty(userAccess.getAccess_token())) {
            ToastUtils.showShort(ViewUtil.getTransText("fit_bit_bind_fail", this, R.string.fit_bit_bind_fail));
            return;
        }
        requestedBound = true;
        mPresenter.bindFitbit(userAccess);
    }

    /**
     * 43: Fitbit's answer on the stored token; 44: Fitbit refused it. A token Fitbit no longer takes
     * unbinds the account so it can be bound again. Any other type answers the bind or unbind sent
     * from the switch, which always asks for the opposite of the stored flag.
     */
    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse response, int type) {
        // An active token needs no action, and the stored bind stays as it is.
        if (type == Constants.GetFitbitTokenStatusSuccess && response.isActive()) {
            return;
        }
        // An inactive or refused token is handled as an unbind request, so its answer clears the
        // stored tokens.
        if (type == Constants.GetFitbitTokenStatusSuccess || type == Constants.GetFitbitTokenStatus401) {
            requestedBound = false;
            mPresenter.unbindFit();
            return;
        }
        // The switch's new state comes from the request that was sent, not from the response body.
        boolean bound = requestedBound;
        if (bound) {
            SPUtils.getInstance().put("FitBitToken", userAccess.getAccess_token());
            SPUtils.getInstance().put("FitBitRefreshToken", userAccess.getRefresh_token());
            SPUtils.getInstance().put("fitbitUid", userAccess.getUser_id());
            SPUtils.getInstance().put("FitBitInfo", tokenResponse);
            // Expiry is stored as an absolute time in milliseconds: expires_in 28800 seconds,
            // stored at time t, gives t + 28,800,000.
            SPUtils.getInstance().put("FitbitExpTime", System.currentTimeMillis() + userAccess.getExpires_in() * 1000L);
            ToastUtils.showShort(ViewUtil.getTransText("fit_bit_bind_success", this, R.string.fit_bit_bind_success));
        } else {
            // Unbinding overwrites each stored value with an empty string or 0 rather than
            // removing the key. An empty FitBitToken also skips the token check in initData on the
            // next start.
            SPUtils.getInstance().put("FitBitToken", "");
            SPUtils.getInstance().put("FitBitRefreshToken", "");
            SPUtils.getInstance().put("fitbitUid", "");
            SPUtils.getInstance().put("FitBitInfo", "");
            SPUtils.getInstance().put("FitbitExpTime", 0L);
            ToastUtils.showShort(ViewUtil.getTransText("fit_bit_unbind_success", this, R.string.fit_bit_unbind_success));
        }
        // The flag is saved to the database before the switch moves, so after each answer the
        // switch and the stored flag agree.
        accountInfo.setFitbitBound(bound);
        GreenDaoManager.saveOrUpdateAccount(accountInfo);
        switchBtn.setChecked(bound);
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
     * Loading is shown and hidden through SuperActivity's own indicator, and presenter messages
     * appear as short toasts.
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
