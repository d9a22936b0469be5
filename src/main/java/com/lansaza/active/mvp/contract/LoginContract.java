/*
 * Defines the account contract: Model methods that each send an OkHttp RequestBody and emit a
 * BaseResponse-wrapped payload as an RxJava Observable, and a View with two result callbacks. Only
 * resetPsw and verifycode carry VerifyCodeResponse, which matches onResetPswSuccess. The other
 * nine calls carry RegisterOrLoginResponse, which matches onDataSuccess. Because so many requests
 * share that payload type, the int requestType is the only way the view can tell which call
 * finished.
 */
package com.lansaza.active.mvp.contract;

import com.lansaza.active.app.base.BaseResponse;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.VerifyCodeResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * Nesting View and Model in one interface keeps both sides of this feature under one name, as in
 * LoginContract.View.
 */
public interface LoginContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        //登录之后获取到的返回数据
        void onDataSuccess(RegisterOrLoginResponse registerOrLoginResponse,int requestType);
        //重置密码或验证验证码之后的返回数据
        void onResetPswSuccess(VerifyCodeResponse verifyCodeResponse,int requestType);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,定义Model需要实现的方法
    interface Model extends IModel {
       //获取验证码
        Observable<BaseResponse<RegisterOrLoginResponse>> getverifycode(RequestBody body);
        //注册
        Observable<BaseResponse<RegisterOrLoginResponse>> register(RequestBody body);
        //修改邮箱
        Observable<BaseResponse<RegisterOrLoginResponse>> modifyemail(RequestBody body);
        //删除账户
        Observable<BaseResponse<RegisterOrLoginResponse>> delAccount(RequestBody body);
       //找回账户，重新绑定旧账户
        Observable<BaseResponse<RegisterOrLoginResponse>> resetaccount(RequestBody body);
        //重置密码
        Observable<BaseResponse<VerifyCodeResponse>> resetPsw(RequestBody body);
        //验证验证码
        Observable<BaseResponse<VerifyCodeResponse>> verifycode(RequestBody body);
        //登录
        Observable<BaseResponse<RegisterOrLoginResponse>> login(RequestBody body);
        //第三方登录
        Observable<BaseResponse<RegisterOrLoginResponse>> thirdLogin(RequestBody body);
        //同步服务器
        Observable<BaseResponse<RegisterOrLoginResponse>> syncFromServer(RequestBody body);
        //登出
        Observable<BaseResponse<RegisterOrLoginResponse>> logout(RequestBody body);
    }
}
