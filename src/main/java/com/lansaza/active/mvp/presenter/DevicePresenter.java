/*
 * Sends device and session requests to the server through the injected model and turns each reply
 * into stored state, view callbacks, or both. Every request builds a HashMap, serializes it with
 * Gson into a JSON RequestBody, and runs it through RxUtils.applySchedulers. All but the Instagram
 * exchange also pass through RxUtils.errorDispatch before an ErrorHandleSubscriber that gives
 * failures to mErrorHandler. Replies that carry state, such as a bound device, translations, the
 * Fitbit token or the session tokens, are written to GreenDao or SPUtils before any view callback,
 * so code reacting to the callback reads the new values. onDestroy nulls the injected fields.
 */
package com.lansaza.active.mvp.presenter;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.GsonUtil;
import com.lansaza.active.app.utils.RxUtils;
import com.lansaza.active.common.WLLocale;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.contract.DeviceContract;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.model.entity.DeviceInfo;
import com.lansaza.active.mvp.model.entity.UserAccess;
import com.lansaza.active.mvp.model.entity.UserSetting;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.DeviceOperatingResponse;
import com.lansaza.active.mvp.model.response.RefrshTokenResp;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for devices and the app's session: binding, unbinding and renaming scales, the server
 * texts, the Fitbit token kept in the settings, token refresh, the Instagram token exchange and
 * the upload of unsynced weighings. Request types: 14 renamed, 15 unbound, 56 Instagram token,
 * -1 otherwise.
 */
@ActivityScope
public class DevicePresenter extends BasePresenter<DeviceContract.Model, DeviceContract.View> {
    /**
     * Every subscriber below is created with this handler. It is set by
     * DevicePresenter_MembersInjector after the constructor runs and cleared in onDestroy, so
     * requests belong between those two points.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Only the model and view come through the constructor; the four fields above are filled
     * afterwards by member injection.
     */
    @Inject
    public DevicePresenter(DeviceContract.Model model, DeviceContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The bound device is stored before the view hears of it, so screens that reload the bound
     * list (event 64) find it.
     */
    public void binddevice(String token, String name, String mac, int communicationType, int deviceType) {
        // The map keys become the JSON keys of the body; 16 is only the map's starting capacity.
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("token", token);
        map.put("name", name);
        map.put("mac", mac);
        map.put("communication_type", communicationType);
        map.put("device_type", deviceType);
        // Gson turns the map into a JSON object, sent with a UTF-8 JSON content type; every
        // request in this class builds its body the same way.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.bindDevice(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<DeviceOperatingResponse>(mErrorHandler) {
                    @Override
                    public void onNext(DeviceOperatingResponse response) {
                        DeviceInfo deviceInfo = response.getDevices();
                        // A reply without a device stores nothing, but the view is still told of
                        // success with type -1.
                        if (deviceInfo != null) {
                            BindInfo bindInfo = new BindInfo();
                            bindInfo.setDevice_id(deviceInfo.getDevice_id());
                            bindInfo.setMac(deviceInfo.getMac());
                            bindInfo.setName(deviceInfo.getName());
                            // The remark name starts as the device's own name; modifyname changes
                            // it later on the server.
                            bindInfo.setRemark_name(deviceInfo.getName());
                            bindInfo.setType(deviceInfo.getDevice_type());
                            bindInfo.setCommunicationType(deviceInfo.getCommunication_type());
                            GreenDaoManager.saveOrUpdateBindDevice(bindInfo);
                        }
                        mRootView.onOperationSuccess(response, -1);
                    }
                });
    }

    public void delbind(String token, String deviceId) {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("token", token);
        map.put("device_id", deviceId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        // Unlike binddevice, this reply stores nothing locally; the view gets
        // REQUEST_REMOVE_DEVICE and changes no GreenDao record from here.
        mModel.delbind(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(operationSubscriber(AppConstant.REQUEST_REMOVE_DEVICE));
    }

    public void modifyname(String token, String remarkName, String deviceId) {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("token", token);
        map.put("remark_name", remarkName);
        map.put("device_id", deviceId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.modifyname(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(operationSubscriber(AppConstant.REQUEST_MODITY_DEVICE_NAME));
    }

    /**
     * Fetches the server texts for the app's language and keeps them in "Translation", where
     * GreenDaoManager.getLanguageValue reads them.
     */
    public void getConfigs(Context context) {
        HashMap<String, Object> map = new HashMap<>(16);
        // The current app language picks which texts the server returns.
        map.put("language", WLLocale.getCurLangString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.getConfigs(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<DeviceOperatingResponse>(mErrorHandler) {
                    @Override
                    public void onNext(DeviceOperatingResponse response) {
                        if (response.getName_maps() != null) {
                            // The cached translation map is cleared before the new JSON is stored,
                            // so the next lookup reads the fresh texts; a reply without name_maps
                            // leaves both the cache and "Translation" untouched.
                            GreenDaoManager.resetTransMap();
                            SPUtils.getInstance().put("Translation", GsonUtil.strMapToJson(response.getName_maps()));
                        }
                        mRootView.onOperationSuccess(response, -1);
                    }
                });
    }

    /**
     * Reads the account's FitbitSetting and keeps its token (FitBitToken, FitBitRefreshToken,
     * fitbitUid, FitbitExpTime in ms) for the Fitbit logs.
     */
    public void getsetting() {
        // The body is the empty JSON object {}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(new HashMap<>(16)));
        mModel.getsetting(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserOperatingResponse>(mErrorHandler) {
                    @Override
                    public void onNext(UserOperatingResponse response) {
                        List<UserSetting> userSettings = response.getUsers_setting();
                        // With no settings list nothing is stored and the view is not called;
                        // getsetting never calls the view in any case.
                        if (userSettings == null) {
                            return;
                        }
                        for (UserSetting setting : userSettings) {
                            // Class names are matched without regard to case, so "fitbitsetting"
                            // also matches.
                            if (setting.getCls_name().equalsIgnoreCase("FitbitSetting")) {
                                UserAccess access = GsonUtil.jsonToFitBean(setting.getContent());
                                if (access != null && access.getAccess_token() != null) {
                                    SPUtils.getInstance().put("FitBitToken", access.getAccess_token());
                                    SPUtils.getInstance().put("FitBitRefreshToken", access.getRefresh_token());
                                    SPUtils.getInstance().put("fitbitUid", access.getUser_id());
                                    // expires_in is taken as seconds and turned into an absolute
                                    // time in ms: with expires_in 28800 the stored value is now
                                    // plus 28,800,000, eight hours ahead.
                                    SPUtils.getInstance().put("FitbitExpTime", System.currentTimeMillis() + access.getExpires_in() * 1000L);
                                }
                                // The loop ends at the first FitbitSetting even when its token was
                                // missing, so a later entry with that class name is never read.
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Stores the new token pair; a refused refresh token reaches the error listener (10001, logout).
     */
    public void refreshtoken(String token, String refreshToken) {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("token", token);
        map.put("refresh_token", refreshToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.refreshtoken(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<RefrshTokenResp>(mErrorHandler) {
                    @Override
                    public void onNext(RefrshTokenResp response) {
                        // Both tokens are saved before refreshTokenSuccess, so the view and later
                        // requests read the new pair from SPUtils.
                        SPUtils.getInstance().put("token", response.getToken());
                        SPUtils.getInstance().put("refresh_token", response.getRefresh_token());
                        mRootView.refreshTokenSuccess(response, -1);
                    }
                });
    }

    /**
     * Trades the code of Instagram's authorize page for the Instagram user id and token (bare reply).
     */
    public void exchangeInstagramToken(String code) {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("code", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        // This request skips RxUtils.errorDispatch, so its failures go only to mErrorHandler;
        // success reaches the view as type 56.
        mModel.exchangeInstagramToken(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(operationSubscriber(56));
    }

    /**
     * Sends the unsynced weighings at once; the view then marks the list it sent as synced.
     */
    public void uploadweightList(String token, List<WeightInfo> weightInfoList) {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("token", token);
        // Gson writes each WeightInfo by field name; choose is transient and null fields are left
        // out.
        map.put("weight_list", weightInfoList);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.uploadweightdata(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<WeightInfo>(mErrorHandler) {
                    @Override
                    public void onNext(WeightInfo info) {
                        // The reply is read as a single WeightInfo, not a list.
                        mRootView.onUploadWeightSuccess(info, -1);
                    }
                });
    }

    /**
     * Shared by requests whose only effect is telling the view; requestType lets one
     * onOperationSuccess tell which operation finished.
     */
    private ErrorHandleSubscriber<DeviceOperatingResponse> operationSubscriber(int requestType) {
        return new ErrorHandleSubscriber<DeviceOperatingResponse>(mErrorHandler) {
            @Override
            public void onNext(DeviceOperatingResponse response) {
                mRootView.onOperationSuccess(response, requestType);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then these references are dropped so the presenter holds
        // nothing once its activity is gone.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
