/*
 * Welcome screen with register, try-it and login entries, each opening its own activity. The
 * entries' texts come from ViewUtil.getTransText, once in initData and again on onRestart, so a
 * language changed on another screen shows on return. initData also registers for EventBus events
 * and asks the injected DevicePresenter for configs. An EventSetSsLFailed event schedules a
 * relaunch of this screen one second later through AlarmManager, then exits the process. The
 * DeviceContract.View callbacks do nothing here, and Back must be pressed twice within 2000 ms to
 * quit.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.mvp.contract.DeviceContract;
import com.lansaza.active.mvp.di.component.DaggerDeviceComponent;
import com.lansaza.active.mvp.di.module.DeviceModule;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.DeviceOperatingResponse;
import com.lansaza.active.mvp.model.response.RefrshTokenResp;
import com.lansaza.active.mvp.presenter.DevicePresenter;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class LauncherScrollActivity extends SuperActivity<DevicePresenter> implements DeviceContract.View
{
    @BindView(R.id.btn_register)
    AppCompatButton mBtnRegister;//注册你的账号

    @BindView(R.id.btn_login_in)
    AppCompatTextView mBtnLoginIn;//登录入口

    @BindView(R.id.btn_take_experience)
    AppCompatTextView mBtnTakeExperience;


    private AppCompatImageView mView1, mView2, mView3;

    private List<View> vList;

    private ImageView[] pointImgViews;


    @Override
    public int initView(@Nullable Bundle savedInstanceState)
    {
        return R.layout.act_launcher_scroll;
    }

    /**
     * All three buttons share this handler, which picks the target activity by the clicked view's
     * id.
     */
    @OnClick({R.id.btn_register, R.id.btn_take_experience, R.id.btn_login_in})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_register:
                //注册账号,分步骤
                ActivityUtils.startActivity(this, RegisterStepOneActivity.class);
                break;
            case R.id.btn_take_experience:
                ActivityUtils.startActivity(this, FillInfoForTestActivity.class);
                break;
            case R.id.btn_login_in:
                ActivityUtils.startActivity(this, LoginActivity.class);
                break;

        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent)
    {
        // The injection here is what gives initData a presenter to call getConfigs on.
        DaggerDeviceComponent.builder()
                .appComponent(appComponent)
                .deviceModule(new DeviceModule(this))
                .build().inject(this);
    }

    @Override
    public void showMessage(@NonNull String message)
    {

    }

    @Override
    protected void onRestart()
    {
        super.onRestart();

        // Skips the refresh when the views are not bound.
        if (mBtnRegister != null)
        {
            mBtnRegister.setText(ViewUtil.getTransText("register", this, R.string.register));
            mBtnTakeExperience.setText(ViewUtil.getTransText("experience", this, R.string.experience));
            mBtnLoginIn.setText(ViewUtil.getTransText("login", this, R.string.login));
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState)
    {
        Log.i(TAG,"initData");
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        Timber.e("----initData");

        mBtnRegister.setText(ViewUtil.getTransText("register", this, R.string.register));
        mBtnTakeExperience.setText(ViewUtil.getTransText("experience", this, R.string.experience));
        mBtnLoginIn.setText(ViewUtil.getTransText("login", this, R.string.login));
        //获取配置文件
        mPresenter.getConfigs(this);
    }

    @Override
    public void onOperationSuccess(DeviceOperatingResponse response,int status)
    {

    }

    @Override
    public void onUploadWeightSuccess(WeightInfo weightInfo,int status)
    {

    }

    @Override
    public void refreshTokenSuccess(RefrshTokenResp refrshTokenResp,int status)
    {

    }

    /**
     * Runs on the main thread and, not being sticky, only sees events posted after registration in
     * initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void receiveMsgEvent(MessageEvent messageEvent)
    {
        if (messageEvent.getEventCode() == AppConstant.EventSetSsLFailed)
        {
            Intent intent = new Intent(this, LauncherScrollActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_IMMUTABLE is passed only from API 23, where it exists; older versions get no
            // flags.
            PendingIntent restartIntent = PendingIntent.getActivity(this, 123456, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            // An RTC alarm uses wall-clock time and does not wake a sleeping device; it fires 1000
            // ms from now.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
            // The alarm is held by AlarmManager, so it still fires after this process exits.
            System.exit(0);//退出程序
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Time of the last Back press that did not quit; it starts at 0, so the first press always
     * shows the toast.
     */
    private long mExitTime;

    @Override
    public void onBackPressedSupport()
    {
        // For example, a press at t shows the toast; a press at t+1500 gives 1500 ≤ 2000 and
        // quits; a press at t+2500 shows the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000)
        {
            ToastUtils.showShort(ViewUtil.getTransText("warn_click_again_log_out", this, R.string.warn_click_again_log_out));
        }
        else
        {
            ActivityUtils.finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        // Set after each press that did not quit, so the 2000 ms window counts from the latest
        // press.
        mExitTime = System.currentTimeMillis();
    }
}
