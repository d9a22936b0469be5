/*
 * Gives the device presenter its server calls: each method asks the repository manager for the
 * Retrofit DeviceService and forwards the request to it unchanged. Nothing is held between calls,
 * and each Observable is the service's own, so no request runs until it is subscribed. Most calls
 * wrap their payload in BaseResponse, but some return other shapes, as noted on those methods.
 */
package com.lansaza.active.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.lansaza.active.app.base.BaseResponse;
import com.lansaza.active.mvp.contract.DeviceContract;
import com.lansaza.active.mvp.model.api.service.DeviceService;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.DeviceOperatingResponse;
import com.lansaza.active.mvp.model.response.RefrshTokenResp;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * DeviceContract's calls, each through the Retrofit DeviceService.
 */
@ActivityScope
public class DeviceModel extends BaseModel implements DeviceContract.Model {
    /**
     * Injected with the app's repository manager, which BaseModel keeps as mRepositoryManager for
     * the calls below.
     */
    @Inject
    public DeviceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<DeviceOperatingResponse>> getDeviceList(RequestBody body) {
        // The service is looked up again on every call, so this model keeps no state of its own.
        return mRepositoryManager.obtainRetrofitService(DeviceService.class).getDeviceList(body);
    }

    @Override
    public Observable<BaseResponse<DeviceOperatingResponse>> delbind(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(DeviceService.class).delbind(body);
    }

    @Override
    public Observable<BaseResponse<DeviceOperatingResponse>> getConfigs(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(DeviceService.class).getConfigs(body);
    }

    @Override
    public Observable<BaseResponse<DeviceOperatingResponse>> bindDevice(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(DeviceService.class).bindDevice(body);
    }

    @Override
    public Observable<BaseResponse<DeviceOperatingResponse>> modifyname(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(DeviceService.class).modifyname(body);
    }

    @Override
    public Observable<BaseResponse<UserOperatingResponse>> getsetting(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(DeviceService.class).getsetting(body);
    }

    /**
     * Unlike most calls here, the result is not wrapped in BaseResponse, so callers read
     * DeviceOperatingResponse fields directly.
     */
    @Override
    public Observable<DeviceOperatingResponse> exchangeInstagramToken(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(DeviceService.class).exchangeInstagramToken(body);
    }

    @Override
    public Observable<BaseResponse<RefrshTokenResp>> refreshtoken(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(DeviceService.class).refreshtoken(body);
    }

    /**
     * Takes a file URL rather than a RequestBody and returns the raw OkHttp ResponseBody; the
     * subscriber reads the bytes and, as OkHttp requires, closes the body.
     */
    @Override
    public Observable<ResponseBody> downLoadFile(String fileUrl) {
        return mRepositoryManager.obtainRetrofitService(DeviceService.class).downLoadFile(fileUrl);
    }

    /**
     * Same WeightInfo result type as UserModel.uploadweightdata, but this one is sent through
     * DeviceService.
     */
    @Override
    public Observable<BaseResponse<WeightInfo>> uploadweightdata(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(DeviceService.class).uploadweightdata(body);
    }
}
