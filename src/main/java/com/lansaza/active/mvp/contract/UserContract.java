/*
 * Defines the user-data contract: a Model whose methods return RxJava Observables, and a View that
 * receives the results. Most Model methods send an OkHttp RequestBody and wrap their payload in
 * BaseResponse. getUsers instead takes paging arguments and emits a plain List. uploadMultiFile
 * and uploadLog take multipart input. getFitbitTokenStatus, fitbitTokenRevoke, logWeight and
 * fitbitUpFatlog return unwrapped types. Every View result callback pairs its payload with an int
 * type except getUnknowDataList, whose RegisterOrLoginResponse parameter matches only
 * getAberrantData's payload.
 */
package com.lansaza.active.mvp.contract;

import android.app.Activity;

import com.lansaza.active.app.base.BaseResponse;
import com.lansaza.active.mvp.model.entity.HeightInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.FitBitFatResp;
import com.lansaza.active.mvp.model.response.FitBitWeightResp;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Grouping this feature's View and Model lets implementations refer to both through one contract.
 */
public interface UserContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        //获取异常数据列表回调
        void getUnknowDataList(RegisterOrLoginResponse registerOrLoginResponse);
        //上传体重数据结果回调
        void onUploadWeightSuccess(WeightInfo userInfo,int requestType);

        /**
         * Lets code that holds only this View reach an Activity instance.
         */
        Activity getActivity();

        /**
         * Takes no argument, so the view learns only that the photo upload failed, not why.
         */
        void uploadPhotoFailure();

        /**
         * Many Model methods return UserOperatingResponse, so type is what tells the view which
         * operation completed.
         */
        void   onUserOperatingResponseSuccess(UserOperatingResponse baseResponse , int type);


    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,定义Model需要实现的方法
    interface Model extends IModel {
        //分页测试接口获取数据
        Observable<List<User>> getUsers(int lastIdQueried, boolean update);
        //更新BfaType
        Observable<BaseResponse<UserOperatingResponse>> updateBfaType(RequestBody body);
        //设置单位
        Observable<BaseResponse<UserOperatingResponse>> setUnit(RequestBody body);
        //修改子用户
        Observable<BaseResponse<UserOperatingResponse>> modifysub(RequestBody body);
        //解绑Fitbit
        Observable<BaseResponse<UserOperatingResponse>> unbindFit(RequestBody body);
        //绑定Fitbit
        Observable<BaseResponse<UserOperatingResponse>> bindFitbit(RequestBody body);

        Observable<BaseResponse<UserOperatingResponse>> updateWeightData(RequestBody body);
        //添加用户
        Observable<BaseResponse<UserOperatingResponse>> addsub(RequestBody body);
        //删除用户
        Observable<BaseResponse<UserOperatingResponse>> delsub(RequestBody body);
        //查询异常数据
        Observable<BaseResponse<RegisterOrLoginResponse>> getAberrantData(RequestBody body);
        //删除体重数据
        Observable<BaseResponse<UserOperatingResponse>> delWeightData(RequestBody body);
        //批量删除体重数据
        Observable<BaseResponse<UserOperatingResponse>> delWeightDatas(RequestBody body);
        //上传文件
        Observable<BaseResponse<UserOperatingResponse>> uploadMultiFile(MultipartBody body);
        //上传日志
        Observable<BaseResponse<UserOperatingResponse>> uploadLog(MultipartBody.Part file);
        //反馈
        Observable<BaseResponse<UserOperatingResponse>> feedback(RequestBody body);
        //激活用户
        Observable<BaseResponse<UserOperatingResponse>> activeuser(RequestBody body);
        //查询Fitbit Token状态
        Observable<UserOperatingResponse> getFitbitTokenStatus(RequestBody body);
        //撤销Fitbit Token
        Observable<UserOperatingResponse> fitbitTokenRevoke(RequestBody body);
        //fitbit上传体重数据
        Observable<FitBitWeightResp> logWeight(RequestBody body);
        //fitbit上传BMI体脂数据
        Observable<FitBitFatResp> fitbitUpFatlog(RequestBody body);
        //上传尺子数据
        Observable<BaseResponse<UserOperatingResponse>> uploadRulersData(RequestBody body);
        //整合上传体重数据
        Observable<BaseResponse<WeightInfo>> uploadweightdata(RequestBody body);
        /**
         * Unlike uploadRulersData, which wraps UserOperatingResponse, this wraps a HeightInfo
         * payload.
         */
        Observable<BaseResponse<HeightInfo>> uploadHeightData(RequestBody body);
        /**
         * Its UserOperatingResponse payload is the type that onUserOperatingResponseSuccess
         * accepts.
         */
        Observable<BaseResponse<UserOperatingResponse>> deleteRulersData(RequestBody body);
    }
}
