/*
 * Serves the login presenter's account calls, such as verification codes, registration, login and
 * third-party login, email changes, password reset, account deletion, sync and logout. Each method
 * obtains LoginService from the repository manager and returns its Observable unchanged, so no
 * request goes out until a subscriber arrives. The model holds no state, so calls may be made in
 * any order.
 */
package com.lansaza.active.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.lansaza.active.app.base.BaseResponse;
import com.lansaza.active.mvp.contract.LoginContract;
import com.lansaza.active.mvp.model.api.service.LoginService;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.VerifyCodeResponse;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * LoginContract's calls, each through the Retrofit LoginService.
 */
@ActivityScope
public class LoginModel extends BaseModel implements LoginContract.Model {
    /**
     * The repository manager passed in here is stored by BaseModel and used by every method below.
     */
    @Inject
    public LoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Every call forwards its RequestBody as-is; the body's contents are built by the caller, and
     * this model neither checks nor changes them.
     */
    @Override
    public Observable<BaseResponse<RegisterOrLoginResponse>> getverifycode(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).getverifycode(body);
    }

    @Override
    public Observable<BaseResponse<RegisterOrLoginResponse>> register(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).register(body);
    }

    @Override
    public Observable<BaseResponse<RegisterOrLoginResponse>> modifyemail(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).modifyemail(body);
    }

    @Override
    public Observable<BaseResponse<RegisterOrLoginResponse>> delAccount(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).delAccount(body);
    }

    @Override
    public Observable<BaseResponse<RegisterOrLoginResponse>> resetaccount(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).resetaccount(body);
    }

    /**
     * Returns VerifyCodeResponse in the envelope, where most calls here return
     * RegisterOrLoginResponse; verifycode below does the same.
     */
    @Override
    public Observable<BaseResponse<VerifyCodeResponse>> resetPsw(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).resetPsw(body);
    }

    @Override
    public Observable<BaseResponse<VerifyCodeResponse>> verifycode(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).verifycode(body);
    }

    /**
     * Passes on whatever error the service Observable emits, such as a network failure; handling
     * is left to the subscriber.
     */
    @Override
    public Observable<BaseResponse<RegisterOrLoginResponse>> login(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).login(body);
    }

    @Override
    public Observable<BaseResponse<RegisterOrLoginResponse>> thirdLogin(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).thirdLogin(body);
    }

    @Override
    public Observable<BaseResponse<RegisterOrLoginResponse>> syncFromServer(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).syncFromServer(body);
    }

    @Override
    public Observable<BaseResponse<RegisterOrLoginResponse>> logout(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).logout(body);
    }
}
