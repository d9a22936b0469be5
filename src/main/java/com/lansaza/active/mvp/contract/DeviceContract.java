/*
 * Defines the device contract: a Model whose methods send a request and return an RxJava
 * Observable, and a View that receives the results. Every Model method except downLoadFile takes
 * an OkHttp RequestBody. Every one except exchangeInstagramToken and downLoadFile wraps its
 * payload in BaseResponse. Each View callback takes the payload plus an int requestType, which is
 * what lets one callback serve several requests that return the same type.
 */
package com.lansaza.active.mvp.contract;

import com.lansaza.active.app.base.BaseResponse;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.DeviceOperatingResponse;
import com.lansaza.active.mvp.model.response.RefrshTokenResp;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Url;

public interface DeviceContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        //操作设备的结果
        void onOperationSuccess(DeviceOperatingResponse deviceOperatingResponse,int requestType);

        /**
         * Its parameter has the same type as the payload that refreshtoken wraps in BaseResponse.
         */
        void refreshTokenSuccess(RefrshTokenResp refrshTokenResp,int requestType);
        /**
         * Receives a WeightInfo, the payload type that uploadweightdata wraps.
         */
        void onUploadWeightSuccess(WeightInfo refrshTokenResp,int requestType);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,定义Model需要实现的方法
    interface Model extends IModel {
        //获取设备列表
        Observable<BaseResponse<DeviceOperatingResponse>> getDeviceList(RequestBody body);
        //解除绑定
        Observable<BaseResponse<DeviceOperatingResponse>> delbind(RequestBody body);
        //获取配置信息
        Observable<BaseResponse<DeviceOperatingResponse>> getConfigs(RequestBody body);
        //绑定设备
        Observable<BaseResponse<DeviceOperatingResponse>> bindDevice(RequestBody body);
        //修改设备名
        Observable<BaseResponse<DeviceOperatingResponse>> modifyname(RequestBody body);
        //获取用户配置信息
        Observable<BaseResponse<UserOperatingResponse>> getsetting(RequestBody body);
        //获取Token
        Observable<DeviceOperatingResponse> exchangeInstagramToken(RequestBody body);

        //刷新token
        Observable<BaseResponse<RefrshTokenResp>> refreshtoken(RequestBody body);
        Observable<ResponseBody> downLoadFile(@Url String fileUrl);

        //整合上传体重数据
        Observable<BaseResponse<WeightInfo>> uploadweightdata(RequestBody body);
    }
}
