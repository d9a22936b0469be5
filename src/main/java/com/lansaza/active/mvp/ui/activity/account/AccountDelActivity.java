/*
 * Screen for deleting the current account after the user re-enters the login password in a
 * confirmation dialog. initData fills in the localised texts and styles the delete button. A click
 * opens a MaterialDialog that is built once and reused, and its confirm action sends a double-MD5
 * hash of the typed password to the injected LoginPresenter. On success, onDataSuccess wipes the
 * stored session values and local database tables, closes MainActivity and starts
 * LauncherScrollActivity. The dialog is dismissed in onDestroy.
 */
package com.lansaza.active.mvp.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.MD5Util;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.contract.LoginContract;
import com.lansaza.active.mvp.di.component.DaggerLoginComponent;
import com.lansaza.active.mvp.di.module.LoginModule;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.VerifyCodeResponse;
import com.lansaza.active.mvp.presenter.LoginPresenter;
import com.lansaza.active.mvp.ui.activity.LauncherScrollActivity;
import com.lansaza.active.mvp.ui.activity.MainActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tencent.mars.xlog.Log;

public class AccountDelActivity extends SuperActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.btn_del_acc)
    AppCompatButton btnDelAcc;
    @BindView(R.id.del_tips1)
    AppCompatTextView del_tips1;
    @BindView(R.id.del_tips2)
    AppCompatTextView del_tips2;
    /**
     * Created on the first click and kept for later clicks. It stays null until then, which is why
     * onDestroy checks for null.
     */
    private MaterialDialog dialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_acc_del;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        toolbarTitle.setText(ViewUtil.getTransText("delete_account", AccountDelActivity.this, R.string.delete_account));
        del_tips1.setText(ViewUtil.getTransText("account_delete_warn", AccountDelActivity.this, R.string.account_delete_warn));
        del_tips2.setText(ViewUtil.getTransText("account_delete_explain", AccountDelActivity.this, R.string.account_delete_explain));
        btnDelAcc.setText(ViewUtil.getTransText("delete_account", AccountDelActivity.this, R.string.delete_account));
        int color = ContextCompat.getColor(AccountDelActivity.this, R.color.colorPrimary);
        btnDelAcc.setBackgroundDrawable(ViewUtil.getShape(color, SizeUtils.dp2px(25)));
        StatuBarUtil.setStatuBarColor(AccountDelActivity.this, R.color.white);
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
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onResetPswSuccess(VerifyCodeResponse response, int verifyCodeType) {

    }

    /**
     * Cleanup after deletion. The string keys are set to empty, isLogin to false and the ids to 0
     * rather than removed, so later reads get those values. Device, binding and account rows are
     * then deleted from the GreenDAO database.
     */
    @Override
    public void onDataSuccess(RegisterOrLoginResponse response, int accountType) {
        SPUtils.getInstance().put("token", "");
        SPUtils.getInstance().put("refresh_token", "");
        SPUtils.getInstance().put("isLogin", false);
        SPUtils.getInstance().put("sortUserMap", "");
        SPUtils.getInstance().put("app_uuid", "");
        SPUtils.getInstance().put("uid", 0L);
        SPUtils.getInstance().put("main_id", 0L);
        SPUtils.getInstance().put("email", "");
        GreenDaoManager.delBindAll();
        GreenDaoManager.delAllDevices();
        GreenDaoManager.getInstance().getDaoSession().getAccountInfoDao().deleteAll();
        // MainActivity is finished along with this activity, so going back from the launcher
        // screen cannot return to it.
        ActivityUtils.finishActivity(MainActivity.class);
        ActivityUtils.startActivity(LauncherScrollActivity.class);
        finish();
    }

    @OnClick(R.id.btn_del_acc)
    public void onViewClicked() {
        // Lazy build: the first click creates and shows the dialog, and later clicks just show it
        // again with the same listeners.
        if (dialog == null) {
            // The input may not be empty (allowEmptyInput is false), inputRange bounds it to 3–20
            // characters, and it is shown as a password field.
            dialog = new MaterialDialog.Builder(this)
                    .title(ViewUtil.getTransText("delete_account", AccountDelActivity.this, R.string.delete_account) + "?")
                    .positiveText(ViewUtil.getTransText("confirm", AccountDelActivity.this, R.string.confirm))
                    .onPositive((materialDialog, dialogAction) -> {
                        // The password is taken untrimmed here, unlike on the bind screen. It is
                        // hashed the same way: append hx, MD5, then MD5 of that hex string.
                        String psw = materialDialog.getInputEditText().getText().toString();
                        mPresenter.delAccount(MD5Util.getMD5String(MD5Util.getMD5String(psw + "hx")));
                        // Clears the field after sending, so the reused dialog opens empty next
                        // time.
                        materialDialog.getInputEditText().setText("");
                    })
                    .negativeText(ViewUtil.getTransText("cancel", AccountDelActivity.this, R.string.cancel))
                    .input(ViewUtil.getTransText("login_psw", AccountDelActivity.this, R.string.login_psw), "", false, (dialog12, input) -> {
                    })
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    .inputRange(3, 20, -3355444)
                    .show();
        } else {
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before super.onDestroy, so its window is not left attached to a
        // destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
