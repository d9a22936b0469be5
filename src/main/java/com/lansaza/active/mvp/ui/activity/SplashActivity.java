/*
 * Chooses the first real screen and opens it after one second. A stored uid above 0 whose account
 * has at least one local user leads to MainActivity. Any other case leads to
 * LauncherScrollActivity. The timer's Disposable is kept in mDisposable and disposed in onDestroy,
 * so leaving the splash early cancels the delayed navigation.
 */
package com.lansaza.active.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.RxUtils;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.User;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SplashActivity extends SuperActivity {
    private Disposable mDisposable;
    private Intent mIntent;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_splash;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Timber.e("initData");
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes at once
        // and schedules no navigation.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        Log.i(TAG,"initData");
        long uid= SPUtils.getInstance().getLong("uid");
        mIntent = new Intent();
        if (uid>0){
            List<User> users = GreenDaoManager.loadAccountUserList(uid);
            // A null or empty user list is treated the same as having no uid.
            if (users != null && users.size()>0){
                mIntent.setClass(this,MainActivity.class);
            }else {
                mIntent.setClass(this,LauncherScrollActivity.class);
            }
        }else {
            mIntent.setClass(this,LauncherScrollActivity.class);
        }
        // The single timer value fires after 1000 ms. Then the target is started and the splash
        // finishes, so Back does not return to it.
        mDisposable = Flowable.timer(1000, TimeUnit.MILLISECONDS)
                //当上游的流速大于下游所能处理的最大流速时
                .onBackpressureLatest()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(aLong -> {
                    startActivity(mIntent);
                    finish();
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDisposable is still null when initData returned early, hence the check.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
