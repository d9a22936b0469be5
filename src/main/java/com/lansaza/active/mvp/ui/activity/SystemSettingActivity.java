/*
 * Shows the system settings screen. Every label is translated through ViewUtil.getTransText, and
 * each entry opens its own activity through onViewClicked. Logout goes through a confirmation
 * dialog that calls LoginPresenter.logout with the stored token. The presenter then reports
 * success through onDataSuccess, which clears the stored session, the Fitbit values and the local
 * tables, and sends the user to LauncherScrollActivity. The email entry shows a bind label and
 * target when the stored "email" is blank and a modify label and target otherwise. onStart checks
 * this again, so the label updates after the user returns from either flow. setupActivityComponent
 * injects mPresenter through Dagger, using a LoginModule built with this view.
 */
package com.lansaza.active.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.contract.LoginContract;
import com.lansaza.active.mvp.di.component.DaggerLoginComponent;
import com.lansaza.active.mvp.di.module.LoginModule;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.VerifyCodeResponse;
import com.lansaza.active.mvp.presenter.LoginPresenter;
import com.lansaza.active.mvp.ui.activity.account.AccountBindEmailActivity;
import com.lansaza.active.mvp.ui.activity.account.AccountDelActivity;
import com.lansaza.active.mvp.ui.activity.account.AccountModifyEmailStep1Activity;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

public class SystemSettingActivity extends SuperActivity<LoginPresenter> implements LoginContract.View{
    @BindView(R.id.feedback)
    AppCompatTextView feedback;
    @BindView(R.id.fit_bit)
    AppCompatTextView fitBit;
    @BindView(R.id.google_fit)
    AppCompatTextView googleFit;
    @BindView(R.id.language)
    AppCompatTextView language;
    @BindView(R.id.log_out)
    AppCompatButton logoutBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.setting_modify_email)
    AppCompatTextView settingModifyEmail;
    @BindView(R.id.setting_modify_psw)
    AppCompatTextView settingModifyPsw;
    @BindView(R.id.setting_about_us)
    AppCompatTextView settingAboutUs;
    @BindView(R.id.setting_delete_acc)
    AppCompatTextView settingDeleteAcc;
    @BindView(R.id.setting_target_weight)
    AppCompatTextView settingTargetWeight;
    @BindView(R.id.setting_unit)
    AppCompatTextView settingUnit;
    @BindView(R.id.setting_my_advice)
    AppCompatTextView settingMyAdvice;
    @BindView(R.id.setting_privacy_agreement)
    AppCompatTextView privacy_agreement;

    /**
     * The dialog is built on the first logout click and reused after that. onDestroy dismisses it
     * and clears the reference.
     */
    private MaterialDialog mDialog;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_system_setting;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injection fills mPresenter. The logout callback still checks it for null before use.
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Log.i(TAG,"initData");
        StatuBarUtil.setStatuBarColor(this,R.color.white);
        toolbarTitle.setText(ViewUtil.getTransText("system_setting",this,R.string.system_setting));
        // The unit entry is hidden when the stored language is "ko". It is still given its label
        // below, but the label is never seen.
        if ("ko".equals(SPUtils.getInstance().getString("language"))){
            settingUnit.setVisibility(View.GONE);
        }
        settingTargetWeight.setText(ViewUtil.getTransText("setting_target_weight",this,R.string.setting_target_weight));
        settingUnit.setText(ViewUtil.getTransText("setting_unit",this,R.string.setting_unit));
        settingMyAdvice.setText(ViewUtil.getTransText("title_my_device",this,R.string.title_my_device));
        googleFit.setText(ViewUtil.getTransText("google_fit",this,R.string.google_fit));
        fitBit.setText(ViewUtil.getTransText("fit_bit",this,R.string.fit_bit));
        language.setText(ViewUtil.getTransText("language",this,R.string.language));
        feedback.setText(ViewUtil.getTransText("feedback",this,R.string.feedback));
        settingModifyPsw.setText(ViewUtil.getTransText("change_password",this,R.string.change_password));
        settingAboutUs.setText(ViewUtil.getTransText("setting_about_us",this,R.string.setting_about_us));
        logoutBtn.setText(ViewUtil.getTransText("log_out",this,R.string.log_out));
        privacy_agreement.setText(ViewUtil.getTransText("privacy_agreement", this, R.string.privacy_agreement));
        settingDeleteAcc.setText(ViewUtil.getTransText("delete_account", this, R.string.delete_account));
        // isTrimEmpty treats null, empty and whitespace-only values as no email, so those cases
        // get the bind label.
        if (StringUtils.isTrimEmpty(SPUtils.getInstance().getString("email"))){
            settingModifyEmail.setText(ViewUtil.getTransText("bind_email_key",this,R.string.bind_email_key));
        } else {
            settingModifyEmail.setText(ViewUtil.getTransText("modify_email_key",this,R.string.modify_email_key));
        }
    }

    @OnClick({R.id.feedback, R.id.fit_bit, R.id.setting_delete_acc, R.id.google_fit, R.id.log_out, R.id.language, R.id.setting_modify_email, R.id.setting_modify_psw, R.id.setting_about_us, R.id.setting_target_weight, R.id.setting_unit, R.id.setting_my_advice, R.id.setting_privacy_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                ActivityUtils.startActivity(QuestionSubmitActivity.class);
                break;
            case R.id.google_fit:
                ActivityUtils.startActivity(GoogleFitActivity.class);
                break;
            case R.id.fit_bit:
                ActivityUtils.startActivity(FitBitActivity.class);
                break;
            case R.id.language:
                ActivityUtils.startActivity(LanguageSettingActivity.class);
                break;
            case R.id.log_out:
                // The first click builds the dialog and shows it; later clicks show the same
                // instance.
                if (mDialog == null) {
                    mDialog = new MaterialDialog.Builder(SystemSettingActivity.this)
                            .title(ViewUtil.getTransText("warn_logout", SystemSettingActivity.this, R.string.warn_logout))
                            .titleGravity(GravityEnum.CENTER)
                            .negativeText(ViewUtil.getTransText("cancel",SystemSettingActivity.this,R.string.cancel))
                            .onNegative((dialog, which) -> {
                                mDialog.dismiss();
                            })
                            .positiveText(ViewUtil.getTransText("confirm",SystemSettingActivity.this,R.string.confirm))
                            .onPositive((dialog, which) -> {
                                // The logout result arrives in onDataSuccess, and its type
                                // argument is not read.
                                if (mPresenter != null){
                                    Log.i(TAG,"logout");
                                    mPresenter.logout(SPUtils.getInstance().getString("token"));
                                }
                            })
                            .show();
                }else {
                    mDialog.show();
                }
                break;
            case R.id.setting_modify_email:
                // The same blank-email test as the label decides between the bind flow and step 1
                // of the modify flow, so the label and the target always agree.
                if (StringUtils.isTrimEmpty(SPUtils.getInstance().getString("email"))){
                    ActivityUtils.startActivity(AccountBindEmailActivity.class);
                }else {
                    ActivityUtils.startActivity(AccountModifyEmailStep1Activity.class);
                }
                break;
            case R.id.setting_modify_psw:
                ActivityUtils.startActivity(ModifyPswActivity.class);
                break;
            case R.id.setting_about_us:
                ActivityUtils.startActivity(AboutUsActivity.class);
                break;
            case R.id.setting_delete_acc:
                ActivityUtils.startActivity(AccountDelActivity.class);
                break;
            case R.id.setting_privacy_agreement:
                // BaseWebViewActivity receives the page address under the "type" extra and the
                // title under "title".
                Intent intentPrivacy = new Intent(SystemSettingActivity.this, BaseWebViewActivity.class);
                intentPrivacy.putExtra("type", "https://online.example:/app/privacy");
                intentPrivacy.putExtra("title", ViewUtil.getTransText("privacy_agreement", SystemSettingActivity.this, R.string.privacy_agreement));
                ActivityUtils.startActivity(intentPrivacy);
                break;
            case R.id.setting_target_weight:
                ActivityUtils.startActivity(TargetWeightSettingActivity.class);
                break;
            case R.id.setting_unit:
                ActivityUtils.startActivity(UnitSettingActivity.class);
                break;
            case R.id.setting_my_advice:
                ActivityUtils.startActivity(MyDeviceActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void killMyself() {

    }


    @Override
    protected void onStart() {
        super.onStart();
        // This repeats the check from initData so that an email bound or changed in another screen
        // updates the label on return.
        if (StringUtils.isTrimEmpty(SPUtils.getInstance().getString("email"))){
            settingModifyEmail.setText(ViewUtil.getTransText("bind_email_key",this,R.string.bind_email_key));
        } else {
            settingModifyEmail.setText(ViewUtil.getTransText("modify_email_key",this,R.string.modify_email_key));
        }
    }

    @Override
    public void onDataSuccess(RegisterOrLoginResponse response, int type) {
        Log.i(TAG,"logout success");
        // Setting uid to 0 makes SplashActivity's uid check fail, so the next launch goes to
        // LauncherScrollActivity. The token, refresh token and Fitbit values are blanked, and the
        // Fitbit expiry is set to 0.
        SPUtils.getInstance().put("FitBitToken", "");
        SPUtils.getInstance().put("FitBitRefreshToken", "");
        SPUtils.getInstance().put("fitbitUid", "");
        SPUtils.getInstance().put("FitBitInfo", "");
        SPUtils.getInstance().put("FitbitExpTime", 0L);
        SPUtils.getInstance().put("uid", 0L);
        SPUtils.getInstance().put("token", "");
        SPUtils.getInstance().put("refresh_token", "");
        SPUtils.getInstance().put("isLogin", false);
        SPUtils.getInstance().put("sortUserMap","");
        SPUtils.getInstance().put("HideBindEmailDialog",false);

        // Bindings, devices, users and all weight and bust records are deleted, so the next
        // account starts with no local data.
        GreenDaoManager.delBindAll();
        GreenDaoManager.delAllDevices();
        GreenDaoManager.delAllUser();
        GreenDaoManager.getInstance().getDaoSession().getWeightInfoDao().deleteAll();
        GreenDaoManager.getInstance().getDaoSession().getBustInfoDao().deleteAll();
        // MainActivity is finished so that Back cannot return to the signed-in screens. The
        // launcher starts next, and this screen then finishes.
        ActivityUtils.finishActivity(MainActivity.class);
        ActivityUtils.startActivity(LauncherScrollActivity.class);
        finish();
    }

    @Override
    public void showLoading() {
        // The loading indicator is handled by the SuperActivity helpers that these contract
        // methods call.
        setLoading();

    }

    @Override
    public void hideLoading() {
        setLoadingComplete();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and its reference dropped before the activity is destroyed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog=null;
        super.onDestroy();
    }

    @Override
    public void onResetPswSuccess(VerifyCodeResponse response, int type) {

    }
}
