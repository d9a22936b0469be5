/*
 * Lets the user enter a height in feet and inches on two wheels, converts it to centimetres,
 * stores it on the user and uploads it. initData loads the account and user, fills the feet wheel
 * with 1 to 8 and the inch wheel with 0 to 11, and preselects the stored height. If the account or
 * user is missing, it posts a REFRESH_TOKEN_FAIL event and stops early. onViewClicked saves on
 * confirm, or moves a wheel by three steps on an arrow. When the presenter reports success, op 3
 * stores the height record and sends a profile update; any other op closes the screen.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.MD5Util;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcUtil;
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
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class AddHeightByInchActivity extends SuperActivity<UserPresenter> implements UserContract.View {


    @BindView(R.id.wheel_right)
    WheelView rightWheel;
    @BindView(R.id.wheel_left)
    WheelView leftWheel;
    private List<String> leftData;
    private List<String> rightData;


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.btn_confirm_height)
    AppCompatButton btnSaveHeightInch;
    /**
     * Built on confirm and read again in the success callback, both to save it locally and to send
     * its height in the profile update.
     */
    private HeightInfo heightInfo;
    private AccountInfo accountInfo;
    /**
     * Stays null when loading fails, and onViewClicked then ignores every click.
     */
    private User mUser;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.act_add_height_inch;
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
        Log.i(TAG, "initData");
        toolbarTitle.setText(ViewUtil.getTransText("confirm_add", this, R.string.manual_recording));
        btnSaveHeightInch.setText(ViewUtil.getTransText("confirm_add", this, R.string.confirm_add));
        int leftPos;
        accountInfo = AccountHelper.loadAccount();
        // The assignment inside the condition only runs when accountInfo is not null, because of
        // short-circuit evaluation.
        if (accountInfo == null || (mUser = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid())) == null) {
            // Returning here leaves the wheels without adapters, so the mUser null check in
            // onViewClicked is what keeps clicks from reaching them.
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }
        initLeftWheel();
        initRightWheel();


        int oringinHeight = mUser.getHeight();
        // The inch value is used directly as a wheel index, which works because item i of the inch
        // wheel shows the number i.
        int inch = CalcUtil.cmToInch(oringinHeight);
        int ft = CalcUtil.cmToFt(oringinHeight);
        // the left wheel starts at 1 foot, so its index is one less than the feet value
        leftPos = Math.abs(ft - 1);
        // For 0 feet, Math.abs(0 - 1) gives 1, which would select "2". This resets it to index 0,
        // which shows "1".
        if (ft == 0) {
            leftPos = 0;
        }
        leftWheel.setCurrentItem(leftPos);
        rightWheel.setCurrentItem(inch);
    }

    private void initRightWheel() {
        rightData = new ArrayList<>();
        // Twelve items, "0" to "11", so each position equals its inch value.
        for (int i = 0; i < 12; i++) {
            rightData.add(String.valueOf(i));
        }
        rightWheel.setTextSize(20.0f);
        rightWheel.setDividerType(WheelView.DividerType.WRAP);
        rightWheel.setLabel("inch");
        rightWheel.setTextColorCenter(Color.parseColor("#009ADE"));
        rightWheel.setDividerColor(Color.WHITE);

        // The adapter reads rightData live, so the list must be filled before setAdapter runs, as
        // it is above.
        rightWheel.setLineSpacingMultiplier(2.8f);
        rightWheel.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return rightData.size();
            }

            @Override
            public String getItem(int index) {
                return rightData.get(index);
            }

            @Override
            public int indexOf(String o) {
                return 0;
            }
        });

    }

    private void initLeftWheel() {
        leftData = new ArrayList<>();
        // Eight items, "1" to "8", so the index is one less than the feet value; for example,
        // index 4 shows 5 feet.
        for (int i = 1; i < 9; i++) {
            leftData.add(String.valueOf(i));
        }
        leftWheel.setTextSize(20.0f);
        leftWheel.setDividerType(WheelView.DividerType.WRAP);
        leftWheel.setLabel("feet");

        leftWheel.setTextColorCenter(Color.parseColor("#009ADE"));
        leftWheel.setDividerColor(Color.WHITE);
        leftWheel.setLineSpacingMultiplier(2.8f);
        leftWheel.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return leftData.size();
            }

            @Override
            public String getItem(int index) {
                return leftData.get(index);
            }

            @Override
            public int indexOf(String o) {
                return 0;
            }
        });


    }

    /**
     * Receives the confirm button and all four arrows, through the debounced listeners attached by
     * the view binding.
     */
    @OnClick({R.id.btn_confirm_height, R.id.left_iv_down, R.id.left_iv_up, R.id.iv_up, R.id.iv_down})
    public void onViewClicked(View view) {
        if (mUser == null) {
            return;
        }

        // Read before the switch so that each arrow case starts from the current position.
        int curPositionRight = rightWheel.getCurrentItem();
        int curPostionLeft = leftWheel.getCurrentItem();

        switch (view.getId()) {
            case R.id.btn_confirm_height:


                int tempLeftPos = leftWheel.getCurrentItem();
                int tempRightPos = rightWheel.getCurrentItem();
                // A position of -1 means no selection. It falls back to index 5, which is "6"
                // feet, and index 4, which is "4" inches, giving 6 ft 4 in.
                if (tempLeftPos == -1) {
                    tempLeftPos = 5;
                }
                if (tempRightPos == -1) {
                    tempRightPos = 4;
                }

                String leftHeightStr = leftData.get(tempLeftPos);
                String rightHeightStr = rightData.get(tempRightPos);


                // The displayed labels are parsed back to integers, so the centimetre value comes
                // from exactly what the user sees.
                int cmOfFtLeft = CalcUtil.getHeightCmTofeet(Integer.parseInt(leftHeightStr), Integer.parseInt(rightHeightStr));


                this.heightInfo = new HeightInfo();
                heightInfo.setUid(accountInfo.getUid());
                heightInfo.setSuid(accountInfo.getActive_suid());
                heightInfo.setDevice_id("123");
                heightInfo.setHeight_cm(cmOfFtLeft);
                heightInfo.setHeight_inch(0);
                // Height is also stored as centimetres times 100; for example, 175 cm becomes
                // 17500. The inch field is set to 0.
                heightInfo.setHeight(cmOfFtLeft * 100L);
                // Dividing by 1000 gives the time in seconds.
                heightInfo.setMeasured_time(System.currentTimeMillis() / 1000);
                TimeFormatUtil.AddMonthKeyForHeight(heightInfo);
                // A fresh random UUID, hashed with MD5, gives each record its own data id.
                heightInfo.setData_id(MD5Util.getMD5String(UUID.randomUUID().toString()));

                Log.i(TAG, "添加身高");


                // The user's height is saved locally before the upload, so the stored height
                // changes whatever the upload's result.
                mUser.setHeight((int) heightInfo.getHeight_cm());
                GreenDaoManager.saveOrUpdateUser(mUser);
                // The upload's outcome arrives in onUserOperatingResponseSuccess, which reads the
                // heightInfo just built.
                mPresenter.uploadHeightData(SPUtils.getInstance().getString("token"), heightInfo);


                break;
            case R.id.left_iv_up:


                // Up moves three items toward the start and stops at 0; for example, index 1 gives
                // -2, which becomes 0.
                curPostionLeft = curPostionLeft - 3;

                if (curPostionLeft < 0) {
                    curPostionLeft = 0;
                }

                leftWheel.setCurrentItem(curPostionLeft);


                break;
            case R.id.left_iv_down:

                // Down moves three items toward the end and stops at the last index, 7; for
                // example, 6 gives 9, which becomes 7.
                curPostionLeft = curPostionLeft + 3;
                if (curPostionLeft > leftData.size() - 1) {
                    curPostionLeft = leftData.size() - 1;
                }

                leftWheel.setCurrentItem(curPostionLeft);
                break;
            case R.id.iv_up:

                // Same step on the inch wheel, clamped at 0; for example, 2 gives -1, which
                // becomes 0.
                curPositionRight = curPositionRight - 3;

                if (curPositionRight < 0) {
                    curPositionRight = 0;
                }
                rightWheel.setCurrentItem(curPositionRight);


                break;
            case R.id.iv_down:
                // Clamped at the last inch index, 11; for example, 10 gives 13, which becomes 11.
                curPositionRight = curPositionRight + 3;
                if (curPositionRight > rightData.size() - 1) {
                    curPositionRight = rightData.size() - 1;
                }

                rightWheel.setCurrentItem(curPositionRight);
                break;


        }

    }

    @Override
    protected void onDestroy() {
        MoveViewJob.getInstance(null, 0.0f, 0.0f, null, null);
        super.onDestroy();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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
        return this;
    }


    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse response, int op) {


        // For op 3, the height record is saved, and the full profile is resent with the new height
        // and every other field copied unchanged from mUser.
        if (op == 3) {
            GreenDaoManager.saveOrUpdateHeightData(heightInfo);
            mPresenter.modifysub(mUser.getSuid(),

                    mUser.getNickname(),
                    mUser.getSex(),
                    mUser.getBirthday(),
                    (int) heightInfo.getHeight_cm(),
                    mUser.getTarget_weight(),
                    mUser.getPeople_type(),
                    mUser.getPhoto()
            );


        } else {
            // Any other op, including the response to the profile update, closes the screen.
            AddHeightByInchActivity.this.finish();
        }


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
