/*
 * Lets the user pick a height in centimetres on a wheel and records it in three steps. The confirm
 * click saves the height into the locally stored user and uploads a new height record. The
 * server's answer to that upload (op 3) stores the record locally and sends the profile with the
 * new height, and the answer to that second request closes the screen. The account and user set in
 * initData and the record built on confirm carry the state between these calls. Without a stored
 * account and user, the wheel is never set up and clicks do nothing.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.MD5Util;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.di.component.DaggerUserComponent;
import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.HeightInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.lansaza.active.mvp.presenter.UserPresenter;
import com.jess.arms.di.component.AppComponent;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Manual height entry in centimetres on one wheel (cmOptions2Items, 30 to 250). The height is saved to the local
 * user, uploaded as a height record and then as the user's new height.
 */
public class AddHeightByCmActivity extends SuperActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.wheel_right)
    WheelView wheelView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.btn_confirm_height)
    AppCompatButton btnSaveHeightCm;

    /**
     * Holds the record built by the last confirm; the op 3 answer stores this same object locally.
     */
    private HeightInfo heightInfo;
    private AccountInfo accountInfo;
    private User mUser;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.act_add_height_cm;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerUserComponent.builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        toolbarTitle.setText(ViewUtil.getTransText("manual_recording", this, R.string.manual_recording));
        btnSaveHeightCm.setText(ViewUtil.getTransText("confirm_add", this, R.string.confirm_add));
        accountInfo = AccountHelper.loadAccount();
        // mUser is assigned inside the condition. If no account or no local user is found, a
        // token-failure event is posted and setup stops, which leaves mUser null so onViewClicked
        // returns at once.
        if (accountInfo == null || (mUser = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid())) == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }
        wheelView.setTextSize(20.0f);
        wheelView.setDividerType(WheelView.DividerType.WRAP);
        wheelView.setLabel("cm");
        wheelView.setTextColorCenter(Color.parseColor("#009ADE"));
        wheelView.setDividerColor(Color.WHITE);
        wheelView.setLineSpacingMultiplier(2.8f);
        wheelView.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return cmOptions2Items.size();
            }

            @Override
            public String getItem(int index) {
                return cmOptions2Items.get(index);
            }

            @Override
            public int indexOf(String o) {
                return cmOptions2Items.indexOf(o);
            }
        });
        // the first item is 30 cm
        wheelView.setCurrentItem(Math.max(0, Math.min(mUser.getHeight() - 30, cmOptions2Items.size() - 1)));
    }

    /**
     * Confirm saves the chosen height; the arrows move the wheel by one centimetre.
     */
    @OnClick({R.id.btn_confirm_height, R.id.iv_up, R.id.iv_down})
    public void onViewClicked(View view) {
        if (mUser == null) {
            return;
        }
        int current = wheelView.getCurrentItem();
        switch (view.getId()) {
            case R.id.btn_confirm_height:
                // The chosen item is parsed back to whole centimetres; an item that is not a plain
                // number would throw NumberFormatException.
                int cm = Integer.parseInt(cmOptions2Items.get(current));
                heightInfo = new HeightInfo();
                heightInfo.setUid(accountInfo.getUid());
                heightInfo.setSuid(accountInfo.getActive_suid());
                heightInfo.setDevice_id("123");
                heightInfo.setHeight_cm(cm);
                heightInfo.setHeight_inch(0);
                // Height is kept in hundredths of a centimetre with inches left at 0, so 175 cm is
                // stored as 17500.
                heightInfo.setHeight(cm * 100L);
                // Measured time is in seconds since the epoch, not milliseconds.
                heightInfo.setMeasured_time(System.currentTimeMillis() / 1000);
                TimeFormatUtil.AddMonthKeyForHeight(heightInfo);
                // Each record gets a new id, built from the MD5 string of a random UUID.
                heightInfo.setData_id(MD5Util.getMD5String(UUID.randomUUID().toString()));
                // The local user takes the new height before the upload is sent.
                mUser.setHeight(cm);
                GreenDaoManager.saveOrUpdateUser(mUser);
                mPresenter.uploadHeightData(SPUtils.getInstance().getString("token"), heightInfo);
                break;
            case R.id.iv_up:
                // Up selects the previous item and down the next, each clamped at the ends of the
                // list; pressing up at index 0 stays at 0.
                wheelView.setCurrentItem(Math.max(0, current - 1));
                break;
            case R.id.iv_down:
                wheelView.setCurrentItem(Math.min(cmOptions2Items.size() - 1, current + 1));
                break;
            default:
                break;
        }
    }

    /**
     * 3: the height record is stored, then the user's profile is sent with the new height; its answer closes.
     */
    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse response, int op) {
        if (op == 3) {
            GreenDaoManager.saveOrUpdateHeightData(heightInfo);
            // The profile keeps every other stored value of the user and only takes the height,
            // cut to whole centimetres, from the record.
            mPresenter.modifysub(mUser.getSuid(), mUser.getNickname(), mUser.getSex(), mUser.getBirthday(),
                    (int) heightInfo.getHeight_cm(), mUser.getTarget_weight(), mUser.getPeople_type(), mUser.getPhoto());
        } else {
            finish();
        }
    }

    /**
     * The weight, unknown-data, photo and message callbacks are left empty, so presenter messages
     * are not shown on this screen.
     */
    @Override
    public void onUploadWeightSuccess(WeightInfo weightInfo, int code) {
    }

    @Override
    public void getUnknowDataList(RegisterOrLoginResponse response) {
    }

    @Override
    public void uploadPhotoFailure() {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
