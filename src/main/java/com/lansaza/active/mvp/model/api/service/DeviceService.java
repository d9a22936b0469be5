/*
 * Declares Retrofit endpoints for device binding, remote configuration, user settings, token
 * refresh, file download and weight upload. Each returns an RxJava Observable, and each POST sends
 * a RequestBody built by its caller, so the caller fixes the JSON shape and content type. Relative
 * paths resolve against the Retrofit base URL.
 */
package com.lansaza.active.mvp.model.api.service;

import com.lansaza.active.app.base.BaseResponse;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.DeviceOperatingResponse;
import com.lansaza.active.mvp.model.response.RefrshTokenResp;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Device, configuration and token calls of the backend; the Instagram token exchange answers bare.
 */
public interface DeviceService {
    /**
     * The payload is typed DeviceOperatingResponse inside the BaseResponse envelope, and
     * getConfigs below shares that payload type.
     */
    @POST("app/device/getDeviceList")
    Observable<BaseResponse<DeviceOperatingResponse>> getDeviceList(@Body RequestBody body);

    @POST("app/device/delbind")
    Observable<BaseResponse<DeviceOperatingResponse>> delbind(@Body RequestBody body);

    @POST("app/config/getConfigs")
    Observable<BaseResponse<DeviceOperatingResponse>> getConfigs(@Body RequestBody body);

    @POST("app/device/bindDevice")
    Observable<BaseResponse<DeviceOperatingResponse>> bindDevice(@Body RequestBody body);

    @POST("app/device/modifyname")
    Observable<BaseResponse<DeviceOperatingResponse>> modifyname(@Body RequestBody body);

    @POST("app/user/getsetting")
    Observable<BaseResponse<UserOperatingResponse>> getsetting(@Body RequestBody body);

    /**
     * Typed without the BaseResponse wrapper, so the converter maps the body straight onto
     * DeviceOperatingResponse. Any handling written for the envelope does not apply to this call.
     */
    @POST("instagram/exchangeInstagramToken")
    Observable<DeviceOperatingResponse> exchangeInstagramToken(@Body RequestBody body);

    @POST("app/login/refreshtoken")
    Observable<BaseResponse<RefrshTokenResp>> refreshtoken(@Body RequestBody body);

    @Streaming
    @GET
    Observable<ResponseBody> downLoadFile(@Url String fileUrl);

    /**
     * Posts to the same path, and yields the same type, as uploadweightdata in UserService.
     */
    @POST("app/user/uploadweightdata")
    Observable<BaseResponse<WeightInfo>> uploadweightdata(@Body RequestBody body);
}
