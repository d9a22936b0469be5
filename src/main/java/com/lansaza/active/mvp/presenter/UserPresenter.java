/*
 * Turns each user-level action into one backend request. Most methods put their fields in a
 * HashMap, serialize it with Gson into a UTF-8 JSON body, and subscribe to the matching mModel
 * call. The photo and log uploads build multipart bodies instead. Backend calls pass through
 * RxUtils.applySchedulers and errorDispatch with mRootView, while the four calls that send the
 * stored FitBitToken use only applySchedulers. Replies reach mRootView tagged with a request type,
 * or not at all, and any error whose onError is not overridden goes to the injected mErrorHandler.
 * The presenter keeps no request state between calls.
 */
package com.lansaza.active.mvp.presenter;

import android.app.Application;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lansaza.active.app.constant.Constants;
import com.lansaza.active.app.utils.RxUtils;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.model.entity.Balance;
import com.lansaza.active.mvp.model.entity.BustInfo;
import com.lansaza.active.mvp.model.entity.ElectrodeInfo;
import com.lansaza.active.mvp.model.entity.HeightInfo;
import com.lansaza.active.mvp.model.entity.UserAccess;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.FitBitFatResp;
import com.lansaza.active.mvp.model.response.FitBitWeightResp;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.HttpException;

/**
 * Presenter for users and their records: sub-users, units, weighings, heights, photo and log
 * uploads, feedback, the Fitbit link and logs. Results reach the view with the request type it expects:
 * 3 height uploaded, 4 / 5 log uploaded / failed, 47 photo uploaded, 46 user deleted, 38 weighing
 * deleted, 33 feedback sent, 43 / 44 Fitbit token status / token refused (HTTP 401), -1 otherwise.
 */
@ActivityScope
public class UserPresenter extends BasePresenter<UserContract.Model, UserContract.View> {
    /**
     * Handed to every ErrorHandleSubscriber below. UserPresenter_MembersInjector sets it after
     * construction and onDestroy clears it, so requests belong between those two points.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public UserPresenter(UserContract.Model model, UserContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Adds a sub-user under the account named by token. The body carries userMap's seven profile
     * fields plus "token", and success reaches the view with request type -1.
     */
    public void addsub(String token, String nickname, int sex, String birthday, int height, float targetWeight, int peopleType, String photo) {
        HashMap<String, Object> map = userMap(nickname, sex, birthday, height, targetWeight, peopleType, photo);
        map.put("token", token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.addsub(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(operatingSubscriber(-1));
    }

    /**
     * Sends the same seven fields as addsub, but picks the sub-user by "suid" instead of sending a
     * token. Success also reports -1.
     */
    public void modifysub(long suid, String nickname, int sex, String birthday, int height, float targetWeight, int peopleType, String photo) {
        HashMap<String, Object> map = userMap(nickname, sex, birthday, height, targetWeight, peopleType, photo);
        map.put("suid", suid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.modifysub(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(operatingSubscriber(-1));
    }

    /**
     * Success is reported with Constants.UserDeleteSuccess rather than -1, so the view can tell a
     * delete apart from an add or a modify.
     */
    public void delsub(String token, long suid) {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("token", token);
        map.put("suid", suid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.delsub(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(operatingSubscriber(Constants.UserDeleteSuccess));
    }

    /**
     * The three unit choices go out unchanged in one body, and no token or suid is added to it.
     */
    public void setUnit(int weightUnit, int rulerUnit, int kitchenUnit) {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("weight_unit", weightUnit);
        map.put("ruler_unit", rulerUnit);
        map.put("kitchen_unit", kitchenUnit);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.setUnit(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(operatingSubscriber(-1));
    }

    /**
     * Sends one weighing with its balance record, if any; the view then marks its record synced.
     */
    public void uploadweightdata(WeightInfo weightInfo, Balance balance) {
        // "weight" holds the whole WeightInfo, which Gson serializes field by field. A null
        // balance leaves the "balance" key out entirely.
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("weight", weightInfo);
        if (balance != null) {
            map.put("balance", balance);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.uploadweightdata(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<WeightInfo>(mErrorHandler) {
                    @Override
                    public void onNext(WeightInfo info) {
                        // The server's returned WeightInfo is passed on, not the weightInfo
                        // argument.
                        mRootView.onUploadWeightSuccess(info, -1);
                    }
                });
    }

    /**
     * Claims an unassigned weighing (now carrying the user's suid) with its balance and impedance
     * records; success reaches the view as an uploaded weighing.
     */
    public void updateWeightData(WeightInfo weightInfo, Balance balance, ElectrodeInfo electrodeInfo) {
        // Builds the uploadweightdata body plus an optional "impedance" entry. Each of balance and
        // electrodeInfo is left out when null.
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("weight", weightInfo);
        if (balance != null) {
            map.put("balance", balance);
        }
        if (electrodeInfo != null) {
            map.put("impedance", electrodeInfo);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.updateWeightData(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserOperatingResponse>(mErrorHandler) {
                    @Override
                    public void onNext(UserOperatingResponse response) {
                        // The reply is not used. The caller's own weightInfo is handed back, so
                        // the view sees the suid it set before the call.
                        mRootView.onUploadWeightSuccess(weightInfo, -1);
                    }
                });
    }

    /**
     * Deletes one weighing by data_id, with the owner's suid and measured_time alongside. Success
     * shares Constants.DelWtSuccess with delWeightDatas, so the view handles single and batch
     * deletes alike.
     */
    public void delWeightData(long suid, String dataId, long measuredTime) {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("suid", suid);
        map.put("data_id", dataId);
        map.put("measured_time", measuredTime);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.delWeightData(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(operatingSubscriber(Constants.DelWtSuccess));
    }

    /**
     * Ids are collected in list order and duplicates are kept. An empty list still sends
     * {"data_ids":[]}, while a null list throws before any request is made.
     */
    public void delWeightDatas(List<WeightInfo> weightInfoList) {
        List<String> dataIds = new ArrayList<>();
        for (WeightInfo info : weightInfoList) {
            dataIds.add(info.getData_id());
        }
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("data_ids", dataIds);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.delWeightDatas(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(operatingSubscriber(Constants.DelWtSuccess));
    }

    /**
     * The account's unassigned weighings (suid 0) with their linked records.
     */
    public void getAberrantData() {
        // The body is an empty JSON object, {}. The whole reply goes to getUnknowDataList.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(new HashMap<>(16)));
        mModel.getAberrantData(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<RegisterOrLoginResponse>(mErrorHandler) {
                    @Override
                    public void onNext(RegisterOrLoginResponse response) {
                        mRootView.getUnknowDataList(response);
                    }
                });
    }

    /**
     * The returned HeightInfo is dropped, and the view only gets a null response with request type
     * 3.
     */
    public void uploadHeightData(String token, HeightInfo heightInfo) {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("token", token);
        map.put("height", heightInfo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.uploadHeightData(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<HeightInfo>(mErrorHandler) {
                    @Override
                    public void onNext(HeightInfo info) {
                        mRootView.onUserOperatingResponseSuccess(null, 3);
                    }
                });
    }

    /**
     * One BustInfo is sent under the key "ruler". Success reports -1, the same type as the other
     * plain operations.
     */
    public void uploadRulersData(BustInfo bustInfo) {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("ruler", bustInfo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.uploadRulersData(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(operatingSubscriber(-1));
    }

    /**
     * Deletes a ruler record by data_id alone, with no suid or token in the body. Success also
     * reports -1.
     */
    public void deleteRulersData(String dataId) {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("data_id", dataId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.deleteRulersData(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(operatingSubscriber(-1));
    }

    /**
     * Uploads a picture; the reply gives its server path and echoes localPath so the view can tell
     * which picture it was. A failure only tells the view that the upload failed.
     */
    public void uploadPhoto2(String localPath) {
        // The file is not read here. OkHttp streams it while the request is written, so a missing
        // or unreadable file shows up as an upload error.
        File file = new File(localPath);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("localPath", localPath)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        mModel.uploadMultiFile(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserOperatingResponse>(mErrorHandler) {
                    @Override
                    public void onNext(UserOperatingResponse response) {
                        mRootView.onUserOperatingResponseSuccess(response, Constants.UploadPhoto2Success);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first, so mErrorHandler still handles the error
                        // before the view is told separately.
                        super.onError(t);
                        mRootView.uploadPhotoFailure();
                    }
                });
    }

    /**
     * Uploads the zipped log; on failure the view is told with 5 so it sends the feedback without
     * the log.
     */
    public void uploadLog(File file) {
        // The form part is named "file" and sent as application/zip under the file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/zip"), file));
        mModel.uploadLog(part)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserOperatingResponse>(mErrorHandler) {
                    @Override
                    public void onNext(UserOperatingResponse response) {
                        mRootView.onUserOperatingResponseSuccess(response, Constants.KoUploadLogSuccess);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // No super call is made here, so mErrorHandler never sees a failed log
                        // upload. The view gets a null response and type 5 instead.
                        mRootView.onUserOperatingResponseSuccess(null, 5);
                    }
                });
    }

    /**
     * pictures is a JSON array (as a string) of uploaded picture paths, logPath the uploaded log's
     * path or "".
     */
    public void feedback(long uid, int type, int flag, String content, String pictures, String logPath, String country, String contact) {
        // All eight keys are always put. Because pictures is a String, Gson writes it as a quoted
        // string value: "[\"a.jpg\"]" goes out as "pictures":"[\"a.jpg\"]", not as a nested array.
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("uid", uid);
        map.put("type", type);
        map.put("flag", flag);
        map.put("content", content);
        map.put("pictures", pictures);
        map.put("log_path", logPath);
        map.put("country", country);
        map.put("contact", contact);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.feedback(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(operatingSubscriber(Constants.FeedbackSuccess));
    }

    /**
     * Logs a weighing at Fitbit with the stored Fitbit token (date yyyy-MM-dd, time HH:mm:ss); the
     * app's own token is not sent there.
     */
    public void logWeight(double weight, double fat, String date, String time, String token) {
        HashMap<String, Object> map = new HashMap<>(16);
        // The Fitbit token is read from the FitBitToken preference when this method is called, so
        // it must be stored before then.
        map.put("access_token", SPUtils.getInstance().getString("FitBitToken"));
        map.put("weight", weight);
        map.put("fat", fat);
        map.put("date", date);
        map.put("time", time);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        // With no errorDispatch step and an empty onNext, success is silent and failures reach
        // only mErrorHandler.
        mModel.logWeight(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FitBitWeightResp>(mErrorHandler) {
                    @Override
                    public void onNext(FitBitWeightResp response) {
                    }
                });
    }

    /**
     * Sends the same shape as logWeight without the weight, through fitbitUpFatlog. Success is
     * likewise silent.
     */
    public void logFitbitFat(double fat, String date, String time) {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("access_token", SPUtils.getInstance().getString("FitBitToken"));
        map.put("fat", fat);
        map.put("date", date);
        map.put("time", time);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.fitbitUpFatlog(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FitBitFatResp>(mErrorHandler) {
                    @Override
                    public void onNext(FitBitFatResp response) {
                    }
                });
    }

    /**
     * Links the account to Fitbit with the token the authorization gave (kept by the backend as the
     * account's FitbitSetting).
     */
    public void bindFitbit(UserAccess access) {
        // Copies the four fields of the authorization result as they are, under snake_case keys.
        // Nothing is written to the FitBitToken preference here.
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("access_token", access.getAccess_token());
        map.put("refresh_token", access.getRefresh_token());
        map.put("user_id", access.getUser_id());
        map.put("expires_in", access.getExpires_in());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.bindFitbit(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(operatingSubscriber(-1));
    }

    /**
     * Sends an empty JSON body. Success reports -1, the same as bindFitbit, so the view must know
     * which of the two it started.
     */
    public void unbindFit() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(new HashMap<>(16)));
        mModel.unbindFit(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(operatingSubscriber(-1));
    }

    /**
     * Asks Fitbit whether the stored Fitbit token is still active (43); a refused token (HTTP 401)
     * reaches the view as 44.
     */
    public void getFitbitTokenStatus() {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("access_token", SPUtils.getInstance().getString("FitBitToken"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.getFitbitTokenStatus(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserOperatingResponse>(mErrorHandler) {
                    @Override
                    public void onNext(UserOperatingResponse response) {
                        mRootView.onUserOperatingResponseSuccess(response, Constants.GetFitbitTokenStatusSuccess);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The status code is checked before super is called, so a 401 never
                        // reaches mErrorHandler. Every other error, including other HTTP codes,
                        // does reach it.
                        if (t instanceof HttpException && ((HttpException) t).code() == 401) {
                            mRootView.onUserOperatingResponseSuccess(null, Constants.GetFitbitTokenStatus401);
                        } else {
                            super.onError(t);
                        }
                    }
                });
    }

    /**
     * Revokes the stored Fitbit token at Fitbit; no callback.
     */
    public void fitbitTokenRevoke() {
        HashMap<String, Object> map = new HashMap<>(16);
        // The FitBitToken preference is read here but is not cleared.
        map.put("access_token", SPUtils.getInstance().getString("FitBitToken"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        mModel.fitbitTokenRevoke(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserOperatingResponse>(mErrorHandler) {
                    @Override
                    public void onNext(UserOperatingResponse response) {
                    }
                });
    }

    /**
     * Holds the seven profile fields shared by addsub and modifysub under their snake_case keys.
     * Callers add token or suid to the returned map before serializing it.
     */
    private HashMap<String, Object> userMap(String nickname, int sex, String birthday, int height, float targetWeight, int peopleType, String photo) {
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("nickname", nickname);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("height", height);
        map.put("target_weight", targetWeight);
        map.put("people_type", peopleType);
        map.put("photo", photo);
        return map;
    }

    /**
     * Each call builds a new subscriber that captures requestType and forwards the reply with it.
     * Only onNext is overridden, so errors follow mErrorHandler.
     */
    private ErrorHandleSubscriber<UserOperatingResponse> operatingSubscriber(int requestType) {
        return new ErrorHandleSubscriber<UserOperatingResponse>(mErrorHandler) {
            @Override
            public void onNext(UserOperatingResponse response) {
                mRootView.onUserOperatingResponseSuccess(response, requestType);
            }
        };
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first. Then the injected references are dropped, so the destroyed
        // presenter holds none of them.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
