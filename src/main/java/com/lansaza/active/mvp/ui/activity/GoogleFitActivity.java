/*
 * Lets the user turn on or off this app's Google Fit write access for weight and body-fat data. It
 * uses Google Sign-In permission checks. On open, the switch shows off if the stored
 * GoogleBindType is 2, and otherwise shows whether the last signed-in account already holds the
 * permissions. Turning the switch on either records the binding at once or asks for consent, with
 * the answer arriving in onActivityResult. Turning it off revokes access. The preference
 * GoogleBindType is set to 1 on bind and 2 on unbind.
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
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

public class GoogleFitActivity extends SuperActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.google_connect_tips)
    AppCompatTextView google_connect_tips;
    @BindView(R.id.switch_btn)
    Switch switchBtn;

    /**
     * Request code handed to the consent request.
     */
    static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 533;
    /**
     * Write-only access to two data types. The same options object is used to check, request and
     * revoke, so all three refer to the same permissions.
     */
    private FitnessOptions fitnessOptions =
            FitnessOptions.builder()
                    .addDataType(DataType.TYPE_WEIGHT,FitnessOptions.ACCESS_WRITE)
                    .addDataType(DataType.TYPE_BODY_FAT_PERCENTAGE,FitnessOptions.ACCESS_WRITE)
                    .build();
    /**
     * If no account is stored, initData posts a REFRESH_TOKEN_FAIL event and returns before the
     * switch is set.
     */
    private AccountInfo accountInfo;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_google_fit;
    }

    /**
     * Nothing is injected for this screen.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        toolbarTitle.setText(ViewUtil.getTransText("google_fit",this, R.string.google_fit));
        google_connect_tips.setText(ViewUtil.getTransText("google_fit_tips",this, R.string.google_fit_tips));
        Log.i(TAG, "initData");
        accountInfo =  AccountHelper.loadAccount();
        if(accountInfo == null){
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }
        GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(this);
        boolean permissions = GoogleSignIn.hasPermissions(googleAccount, fitnessOptions);
        // bind type 2: the user unbound Google Fit explicitly
        if(SPUtils.getInstance().getInt("GoogleBindType")==2){
            switchBtn.setChecked(false);
        }else{
            switchBtn.setChecked(permissions);
        }

    }

    private void buildFitnessClient() {

        // getAccountForExtension supplies an account for these options even when none is signed
        // in. The consent result comes back through onActivityResult.
        GoogleSignIn.requestPermissions(
                this,
                GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                GoogleSignIn.getAccountForExtension(this, fitnessOptions),
                fitnessOptions);
    }

    @OnClick({R.id.switch_btn,R.id.tv3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The Switch has already toggled itself when the click handler runs, so isChecked is
            // the state the user just chose.
            case R.id.switch_btn:
                if(switchBtn.isChecked()){
                    GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(this);
                    boolean permissions = GoogleSignIn.hasPermissions(googleAccount, fitnessOptions);
                    // When the permissions are already granted, the consent screen is skipped.
                    if(permissions){
                        bindSuccess();
                        return;
                    }
                    buildFitnessClient();
                }else{
                    // The revoke is asynchronous, but the switch, the stored flag and the toast
                    // are updated at once. The success callback writes 2 again, and a failure is
                    // only logged.
                    disablePermission(this);
                    switchBtn.setChecked(false);
                    SPUtils.getInstance().put("GoogleBindType",2);
                    ToastUtils.showShort(ViewUtil.getTransText("fit_bit_unbind_success",this, R.string.fit_bit_unbind_success));
                }
                break;
            case R.id.tv3:

                break;

        }
    }

    public void disablePermission(Activity activity) {
        // Builds a sign-in client carrying the fitness options as an extension, so revokeAccess
        // applies to that access.
        GoogleSignIn.getClient(activity, new GoogleSignInOptions.Builder().addExtension(fitnessOptions).build())
                .revokeAccess()
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.e(TAG,"disablePermission onSuccess()");
                                SPUtils.getInstance().put("GoogleBindType",2);
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.e(TAG,"disablePermission onFailure()");
                            }
                        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is examined. RESULT_OK binds the account. Any other result, such as a
        // cancelled consent, shows the failure toast and turns the switch back off.
        if (resultCode == RESULT_OK) {
            bindSuccess();
        } else {
            ToastUtils.showShort(ViewUtil.getTransText("fit_bit_bind_fail",this, R.string.fit_bit_bind_fail));
            switchBtn.setChecked(false);
        }
    }

    /**
     * Shared by the granted-already path and the consent result. It sets the switch on, stores 1
     * and shows the success toast.
     */
    private void bindSuccess() {
        switchBtn.setChecked(true);
        SPUtils.getInstance().put("GoogleBindType",1);
        ToastUtils.showShort(ViewUtil.getTransText("fit_bit_bind_success",this, R.string.fit_bit_bind_success));
    }

}
