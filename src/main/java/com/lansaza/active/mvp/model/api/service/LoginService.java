/*
 * Declares the Retrofit POST endpoints for the account lifecycle: verification codes,
 * registration, direct and third-party login, email change, password reset, account reset or
 * deletion, server sync and logout. Each takes a RequestBody built by its caller and returns an
 * Observable of a BaseResponse envelope. Nine of the eleven calls share RegisterOrLoginResponse as
 * their payload, so changing that class affects all of them.
 */
package com.lansaza.active.mvp.model.api.service;

import com.lansaza.active.app.base.BaseResponse;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.VerifyCodeResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Account calls of the backend; each posts the JSON body the presenter builds. Paths are relative
 * to the base URL.
 */
public interface LoginService {
    @POST("app/login/getverifycode")
    Observable<BaseResponse<RegisterOrLoginResponse>> getverifycode(@Body RequestBody body);

    @POST("app/login/register")
    Observable<BaseResponse<RegisterOrLoginResponse>> register(@Body RequestBody body);

    @POST("app/login/modifyemail")
    Observable<BaseResponse<RegisterOrLoginResponse>> modifyemail(@Body RequestBody body);

    @POST("app/login/delAccount")
    Observable<BaseResponse<RegisterOrLoginResponse>> delAccount(@Body RequestBody body);

    @POST("app/login/resetaccount")
    Observable<BaseResponse<RegisterOrLoginResponse>> resetaccount(@Body RequestBody body);

    /**
     * resetPsw and verifycode are the only two calls here whose payload is VerifyCodeResponse
     * rather than RegisterOrLoginResponse.
     */
    @POST("app/login/resetPsw")
    Observable<BaseResponse<VerifyCodeResponse>> resetPsw(@Body RequestBody body);

    @POST("app/login/verifycode")
    Observable<BaseResponse<VerifyCodeResponse>> verifycode(@Body RequestBody body);

    @POST("app/login/login")
    Observable<BaseResponse<RegisterOrLoginResponse>> login(@Body RequestBody body);

    @POST("app/login/thirdLogin")
    Observable<BaseResponse<RegisterOrLoginResponse>> thirdLogin(@Body RequestBody body);

    @POST("app/login/syncFromServer")
    Observable<BaseResponse<RegisterOrLoginResponse>> syncFromServer(@Body RequestBody body);

    @POST("app/login/logout")
    Observable<BaseResponse<RegisterOrLoginResponse>> logout(@Body RequestBody body);
}
