/*
 * Declares Retrofit POST endpoints for user settings, sub-users, weight, height and ruler records,
 * file and log uploads, feedback, activation and Fitbit linking. Most calls return an Observable
 * of a BaseResponse envelope. The four fitbit/ calls are typed to their payload directly, so
 * envelope handling must not be applied to them. Two upload styles are used: one takes a whole
 * prebuilt MultipartBody, the other lets Retrofit assemble a multipart request from a single part.
 */
package com.lansaza.active.mvp.model.api.service;

import com.lansaza.active.app.base.BaseResponse;
import com.lansaza.active.mvp.model.entity.HeightInfo;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.FitBitFatResp;
import com.lansaza.active.mvp.model.response.FitBitWeightResp;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * User, record, upload and feedback calls of the backend, and the Fitbit calls, which answer bare
 * (no envelope).
 */
public interface UserService {
    @POST("app/user/updateBfaType")
    Observable<BaseResponse<UserOperatingResponse>> updateBfaType(@Body RequestBody body);

    @POST("app/user/setUnit")
    Observable<BaseResponse<UserOperatingResponse>> setUnit(@Body RequestBody body);

    @POST("app/user/modifysub")
    Observable<BaseResponse<UserOperatingResponse>> modifysub(@Body RequestBody body);

    @POST("app/user/unbindFit")
    Observable<BaseResponse<UserOperatingResponse>> unbindFit(@Body RequestBody body);

    @POST("app/user/bindFitbit")
    Observable<BaseResponse<UserOperatingResponse>> bindFitbit(@Body RequestBody body);

    @POST("app/user/updateWeightData")
    Observable<BaseResponse<UserOperatingResponse>> updateWeightData(@Body RequestBody body);

    @POST("app/user/addsub")
    Observable<BaseResponse<UserOperatingResponse>> addsub(@Body RequestBody body);

    @POST("app/user/delsub")
    Observable<BaseResponse<UserOperatingResponse>> delsub(@Body RequestBody body);

    /**
     * Unlike its neighbours, the payload here is RegisterOrLoginResponse, the type the login calls
     * use.
     */
    @POST("app/user/getAberrantData")
    Observable<BaseResponse<RegisterOrLoginResponse>> getAberrantData(@Body RequestBody body);

    @POST("app/user/delWeightData")
    Observable<BaseResponse<UserOperatingResponse>> delWeightData(@Body RequestBody body);

    @POST("app/user/delWeightDatas")
    Observable<BaseResponse<UserOperatingResponse>> delWeightDatas(@Body RequestBody body);

    @POST("app/user/uploadMultiFile")
    Observable<BaseResponse<UserOperatingResponse>> uploadMultiFile(@Body MultipartBody body);

    @Multipart
    @POST("app/user/uploadLog")
    Observable<BaseResponse<UserOperatingResponse>> uploadLog(@Part MultipartBody.Part file);

    @POST("app/user/feedback")
    Observable<BaseResponse<UserOperatingResponse>> feedback(@Body RequestBody body);

    @POST("app/user/activeuser")
    Observable<BaseResponse<UserOperatingResponse>> activeuser(@Body RequestBody body);

    /**
     * This and the following three fitbit/ calls have no BaseResponse wrapper. The first two reuse
     * UserOperatingResponse directly, and logWeight and fitbitUpFatlog have their own response
     * types.
     */
    @POST("fitbit/getFitbitTokenStatus")
    Observable<UserOperatingResponse> getFitbitTokenStatus(@Body RequestBody body);

    @POST("fitbit/fitbitTokenRevoke")
    Observable<UserOperatingResponse> fitbitTokenRevoke(@Body RequestBody body);

    @POST("fitbit/logWeight")
    Observable<FitBitWeightResp> logWeight(@Body RequestBody body);

    @POST("fitbit/fitbitUpFatlog")
    Observable<FitBitFatResp> fitbitUpFatlog(@Body RequestBody body);

    @POST("app/user/uploadRulersData")
    Observable<BaseResponse<UserOperatingResponse>> uploadRulersData(@Body RequestBody body);

    /**
     * Same path and type as uploadweightdata in DeviceService, so either interface reaches the
     * same endpoint.
     */
    @POST("app/user/uploadweightdata")
    Observable<BaseResponse<WeightInfo>> uploadweightdata(@Body RequestBody body);

    /**
     * The only call whose payload is HeightInfo.
     */
    @POST("app/user/uploadHeightData")
    Observable<BaseResponse<HeightInfo>> uploadHeightData(@Body RequestBody body);

    @POST("app/user/deleteRulersData")
    Observable<BaseResponse<UserOperatingResponse>> deleteRulersData(@Body RequestBody body);
}
