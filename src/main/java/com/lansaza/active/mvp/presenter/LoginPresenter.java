/*
 * Sends the app's account requests to a model layer and turns each successful reply into local
 * state and a view callback. The covered flows are register, e-mail login, third-party login,
 * verification codes, password and account reset, e-mail change, account deletion, logout and
 * measurement sync. Every method serialises a small map to a JSON body and passes it through the
 * same two RxUtils transformers bound to the view. Its ErrorHandleSubscriber then either writes
 * tokens and ids to SPUtils and entities to GreenDaoManager, or shows a translated toast. Results
 * reach the view through onDataSuccess or onResetPswSuccess with an int request code (-1, 11, 12,
 * 13 or AppConstant.REQUEST_SYNCFROMSERVER). SPUtils is the shared state between calls: logout
 * looks up devices by the "uid" that register, login or thirdLogin stored earlier.
 */
package com.lansaza.active.mvp.presenter;

import android.app.Application;

import cn.icomon.icdevicemanager.model.device.ICDevice;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lansaza.active.R;
import com.lansaza.active.app.base.ApiException;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.GsonUtil;
import com.lansaza.active.app.utils.RxUtils;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.devicemgr.WLDeviceMgr;
import com.lansaza.active.mvp.contract.LoginContract;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.Balance;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.model.entity.BustInfo;
import com.lansaza.active.mvp.model.entity.DeviceInfo;
import com.lansaza.active.mvp.model.entity.HeightInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.UserSetting;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.VerifyCodeResponse;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tencent.mars.xlog.Log;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * Scoped to the activity component, so the presenter lives as long as the activity's injection
 * graph; the model and view passed to the constructor become the inherited mModel and mRootView
 * used by every request below.
 */
@ActivityScope
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {
    /**
     * Handed to every ErrorHandleSubscriber, which routes errors to the shared handler whenever an
     * onError override calls super or is absent.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    /**
     * Used only as the context for ViewUtil.getTransText when building toast texts in the error
     * callbacks.
     */
    @Inject
    Application mApplication;

    @Inject
    public LoginPresenter(LoginContract.Model model, LoginContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Registers a new e-mail account and stores its session, but unlike login it leaves existing
     * local tables in place and does not set "isLogin" or "has_log".
     */
    public void register(String email, String password) {
        // Marks a register or login request as in flight; only onNext sets it back to false, so
        // after a failed request the flag stays true.
        SPUtils.getInstance().put("RegisterOrLoginRequest", true);
        Gson gson = new Gson();
        // The capacity of 16 only sizes the map; Gson turns it into a flat object with the keys
        // "email" and "password".
        HashMap<String, String> map = new HashMap<>(16);
        map.put("email", email);
        map.put("password", password);
        String registerStr = gson.toJson(map);
        // The JSON string becomes the request body with a UTF-8 JSON content type, using OkHttp
        // 3's create(MediaType, String) form.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), registerStr);
        Log.i("call--> register ->", body.toString());
        // The schedulers transformer runs before the error-dispatch transformer, and both are
        // bound to the view; every request in this presenter uses the same pair in the same order.
        mModel.register(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<RegisterOrLoginResponse>(mErrorHandler) {
                    @Override
                    public void onNext(RegisterOrLoginResponse value) {
                        SPUtils.getInstance().put("RegisterOrLoginRequest", false);
                        // The server's name map is stored as one JSON string under "configMap"
                        // only when present, so a reply without it keeps the previously saved
                        // value.
                        HashMap<String, String> mMaps = value.getName_maps();
                        if (mMaps != null) {
                            String configMap = GsonUtil.strMapToJson(mMaps);
                            SPUtils.getInstance().put("configMap", configMap);
                        }
                        SPUtils.getInstance().put("token", value.getToken());

                        SPUtils.getInstance().put("refresh_token", value.getRefresh_token());
                        // The account is read without a null check here, so this path relies on
                        // the register reply always carrying an account.
                        SPUtils.getInstance().put("uid", value.getAccount().getUid());
                        SPUtils.getInstance().put("email", value.getAccount().getEmail());
                        // The account row is written through GreenDaoManager only after the
                        // preference keys are set.
                        GreenDaoManager.saveOrUpdateAccount(value.getAccount());
                        // The code -1 is shared by the success paths of register, login,
                        // thirdLogin, resetaccount, modifyemail and delAccount, and by
                        // verifycode's onResetPswSuccess.
                        mRootView.onDataSuccess(value, -1);
                    }
                });
    }

    /**
     * Logs in with e-mail and password, replaces all local account data with what the server
     * returns, then sorts the account's users.
     */
    public void login(String email, String password) {
        SPUtils.getInstance().put("RegisterOrLoginRequest", true);
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>(16);
        map.put("email", email);
        map.put("password", password);
        String loginStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), loginStr);
        Log.i("call--> login ->", body.toString());
        mModel.login(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<RegisterOrLoginResponse>(mErrorHandler) {
                    @Override
                    public void onNext(RegisterOrLoginResponse response) {
                        SPUtils.getInstance().put("RegisterOrLoginRequest", false);
                        // Every local table is emptied before anything from the reply is saved, so
                        // rows from a previously signed-in account cannot mix with the new one;
                        // moving these deletes below the saves would wipe the fresh data.
                        GreenDaoManager.delAllAvg();
                        GreenDaoManager.getInstance().getDaoSession().getBalanceDao().deleteAll();
                        GreenDaoManager.delAllDevices();
                        GreenDaoManager.delAllUser();
                        GreenDaoManager.delBindAll();
                        GreenDaoManager.getInstance().getDaoSession().getWeightInfoDao().deleteAll();
                        GreenDaoManager.getInstance().getDaoSession().getAccountInfoDao().deleteAll();
                        GreenDaoManager.getInstance().getDaoSession().getHeightInfoDao().deleteAll();
                        GreenDaoManager.getInstance().getDaoSession().getBustInfoDao().deleteAll();
                        HashMap<String, String> mMaps = response.getName_maps();
                        if (mMaps != null) {
                            String configMap = GsonUtil.strMapToJson(mMaps);
                            SPUtils.getInstance().put("configMap", configMap);
                        }
                        SPUtils.getInstance().put("token", response.getToken());

                        // The stored user order is reset to an empty string here; it is rebuilt
                        // only by the sortAndSaveUserNo call at the end of this method.
                        SPUtils.getInstance().put("sortUserMap", "");
                        SPUtils.getInstance().put("refresh_token", response.getRefresh_token());
                        // "isLogin" and "has_log" are set only by login and thirdLogin, never by
                        // register.
                        SPUtils.getInstance().put("isLogin", true);
                        SPUtils.getInstance().put("uid", response.getAccount().getUid());
                        SPUtils.getInstance().put("email", response.getAccount().getEmail());
                        SPUtils.getInstance().put("has_log", true);

                        AccountInfo accountInfo = response.getAccount();
                        // The first setting whose cls_name equals "FitbitSetting" in any letter
                        // case decides the flag: content containing both "1" and "enable" gives
                        // true, anything else false. For example, content {"enable":1} gives true
                        // and {"enable":0} gives false. Without such a setting the flag is left as
                        // the server sent it.
                        List<UserSetting> userSettings = response.getUsers_setting();
                        if (userSettings != null) {
                            if (userSettings.size() > 0) {
                                for (int i = 0; i < userSettings.size(); i++) {
                                    if (userSettings.get(i).getCls_name().equalsIgnoreCase("FitbitSetting")) {
                                        if (userSettings.get(i).getContent().contains("1") && userSettings.get(i).getContent().contains("enable")) {
                                            accountInfo.setFitbitBound(true);
                                        } else {
                                            accountInfo.setFitbitBound(false);
                                        }
                                        // Stopping at the first match means any later
                                        // FitbitSetting entry is ignored.
                                        break;
                                    }
                                }
                            }
                        }
                        // Saved after the Fitbit flag is set, so the stored row carries it.
                        GreenDaoManager.saveOrUpdateAccount(accountInfo);
                        List<DeviceInfo> deviceList = response.getDevices();
                        // Indexes devices by device_id so bindings below can find their device; if
                        // two devices share an id, the later one wins.
                        HashMap<String, DeviceInfo> pmlDeviceMap = new HashMap<>(16);
                        if (deviceList != null) {
                            if (deviceList.size() > 0) {
                                // A non-empty list replaces the default map with one sized to the
                                // list; with no devices the empty default stays, and every lookup
                                // below returns null.
                                pmlDeviceMap = new HashMap<>(deviceList.size());
                                for (DeviceInfo info : deviceList) {
                                    pmlDeviceMap.put(info.getDevice_id(), info);
                                }
                            }

                        }

                        // A binding is stored only if it is not deleted (is_deleted 0) and its
                        // device_id matches a device in the reply. Before saving, the binding
                        // takes that device's MAC, communication type and device type, so a
                        // binding whose device is missing from the reply is dropped.
                        List<BindInfo> bindDeviceList = response.getBind_device();
                        if (bindDeviceList != null) {
                            if (bindDeviceList.size() > 0) {
                                for (int i = 0, len = bindDeviceList.size(); i < len; i++) {
                                    if (bindDeviceList.get(i).getIs_deleted() == 0) {
                                        DeviceInfo deviceInfo = pmlDeviceMap.get(bindDeviceList.get(i).getDevice_id());
                                        if (deviceInfo != null) {
                                            bindDeviceList.get(i).setMac(deviceInfo.getMac());
                                            bindDeviceList.get(i).setCommunicationType(deviceInfo.getCommunication_type());
                                            bindDeviceList.get(i).setType(deviceInfo.getDevice_type());
                                            //获取数据完成后,存储绑定设备信息
                                            GreenDaoManager.saveOrUpdateBindDevice(bindDeviceList.get(i));
                                        }

                                    }
                                }
                            }
                        }

                        if (response.getUsers() != null) {
                            if (response.getUsers().size() > 0) {
                                // Only users with is_deleted 0 are stored; deleted ones are
                                // skipped rather than removed, which is enough here because the
                                // user table was emptied above.
                                for (User user : response.getUsers()) {
                                    if (user.getIs_deleted() == 0) {
                                        GreenDaoManager.saveOrUpdateUser(user);
                                    }
                                }
                            }
                        }

                        // Runs only after every user has been saved, using the uid of the account
                        // just stored.
                        AccountHelper.sortAndSaveUserNo(accountInfo.getUid());
                        mRootView.onDataSuccess(response, -1);
                    }
                });

    }

    /**
     * Requests a verification code for the e-mail; success reports code 11, the same code that
     * logout success uses.
     */
    public void getverifycode(String email) {
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>(16);
        map.put("email", email);
        String loginStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), loginStr);
        Log.i("call--> getverifycode ->", body.toString());
        mModel.getverifycode(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<RegisterOrLoginResponse>(mErrorHandler) {
                    @Override
                    public void onNext(RegisterOrLoginResponse response) {
                        // The whole reply, including any verify token it holds, goes to the view,
                        // which must pass that token to verifycode.
                        mRootView.onDataSuccess(response, 11);
                    }
                });
    }

    /**
     * Checks a verification code against its token and reports the reply through onResetPswSuccess
     * with code -1.
     */
    public void verifycode(String verify_token, int code) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("verify_token", verify_token);
        // The code is stored as an Integer, so Gson writes it as a JSON number; for example 123456
        // becomes "code":123456 rather than a quoted string.
        map.put("code", code);
        String verifyCodeStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), verifyCodeStr);
        Log.i(TAG, "call--> verifycode ->", body.toString());
        mModel.verifycode(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<VerifyCodeResponse>(mErrorHandler) {
                    @Override
                    public void onNext(VerifyCodeResponse response) {
                        Log.i(TAG, "call--> verifycode success");
                        // The code -1 here and 12 in resetPsw let the view tell a verified code
                        // from a completed reset on the same callback.
                        mRootView.onResetPswSuccess(response, -1);
                    }
                });
    }

    /**
     * Builds one of two bodies. Type 1 is a change with the old password:
     * {"type":1,"old_password":…,"password":…}. Any other type is a token reset,
     * {"verify_token":…,"password":…}, and sends no type field.
     */
    public void resetPsw(String reset_token, String password, int type, String oldPassword) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>(16);
        if (type == 1) {
            map.put("type", 1);
            map.put("old_password", oldPassword);
        } else {
            // The reset_token argument is sent under the key "verify_token".
            map.put("verify_token", reset_token);
        }
        map.put("password", password);
        String verifyCodeStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), verifyCodeStr);
        Log.i(TAG, "call--> resetPsw ->", body.toString());
        mModel.resetPsw(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<VerifyCodeResponse>(mErrorHandler) {
                    @Override
                    public void onNext(VerifyCodeResponse response) {
                        Log.i(TAG, "call--> resetPsw ->success");
                        // Success reports code 12 through the same callback that verifycode uses
                        // with -1.
                        mRootView.onResetPswSuccess(response, 12);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The shared handler runs first, then three network failures each add the
                        // same "unable to connect to server" toast; any other error gets only the
                        // shared handling.
                        super.onError(t);
                        if (t instanceof SocketTimeoutException) {
                            String connect_sever_err_str = ViewUtil.getTransText("key_unable_connect_server", mApplication, R.string.key_unable_connect_server);
                            Log.v("loginEx", "SocketTimeoutException");
                            ToastUtils.showShort(connect_sever_err_str);
                        } else if (t instanceof HttpException) {
                            String connect_sever_err_str = ViewUtil.getTransText("key_unable_connect_server", mApplication, R.string.key_unable_connect_server);
                            Log.v("loginEx", "HttpException");
                            ToastUtils.showShort(connect_sever_err_str);
                        } else if (t instanceof UnknownHostException) {
                            String connect_sever_err_str = ViewUtil.getTransText("key_unable_connect_server", mApplication, R.string.key_unable_connect_server);
                            Log.v("loginEx", "UnknownHostException");
                            ToastUtils.showShort(connect_sever_err_str);
                        }
                    }
                });
    }

    /**
     * Tells the server to end the session for the token, then detaches the account's bound devices
     * from the device manager and clears the stored uid.
     */
    public void logout(String token) {
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>(16);
        map.put("token", token);
        String logoutStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), logoutStr);
        Log.i(TAG, "call--> logout ->", body.toString());
        mModel.logout(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<RegisterOrLoginResponse>(mErrorHandler) {
                    @Override
                    public void onNext(RegisterOrLoginResponse response) {
                        Log.i(TAG, "call--> logout ->success");
                        // Reads the uid saved at login, so this must run before "uid" is reset
                        // below; each bound device is rebuilt as an ICDevice holding only its MAC
                        // address.
                        List<BindInfo> devicesList = GreenDaoManager.loadAccountBindDevices(SPUtils.getInstance().getLong("uid"));
                        ArrayList<ICDevice> deviceList = new ArrayList<>();
                        if (devicesList != null) {
                            for (BindInfo info : devicesList) {
                                ICDevice device = new ICDevice();
                                device.setMacAddr(info.getMac());
                                deviceList.add(device);
                            }
                            // Called whenever the binding list is non-null, including when it is
                            // empty.
                            WLDeviceMgr.shared().removeDevices(deviceList);
                        }
                        // Resetting "uid" to 0 comes after the device lookup; doing it first would
                        // look up the bindings of uid 0 instead.
                        SPUtils.getInstance().put("uid", 0L);
                        mRootView.onDataSuccess(response, 11);
                    }

                    // Skips the shared handler and reports code 13 with a null response, so the
                    // view's onDataSuccess must accept null when the code is 13.
                    @Override
                    public void onError(Throwable t) {
                        mRootView.onDataSuccess(null, 13);
                    }
                });
    }

    /**
     * Fetches measurements between the two times and upserts every non-deleted weight, height,
     * ruler and balance record locally, then reports REQUEST_SYNCFROMSERVER.
     */
    public void syncFromServer(long startTime, long endTime) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>(16);
        // Both times are boxed Longs, so they are sent as JSON numbers.
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        String syncStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), syncStr);
        Log.i(TAG, "call--> syncFromServer ->", body.toString());
        mModel.syncFromServer(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<RegisterOrLoginResponse>(mErrorHandler) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                    }

                    @Override
                    public void onNext(RegisterOrLoginResponse response) {
                        List<WeightInfo> weightInfoList = response.getWeight_list();
                        List<HeightInfo> heightInfoList = response.getHeight_list();
                        List<BustInfo> bustInfoList = response.getRulers_list();
                        List<Balance> balanceList = response.getBalance_list();
                        response.getGravity_list();
                        response.getImpedance_list();

                        // Each list is handled the same way: null or empty lists are skipped, rows
                        // with is_deleted 0 are collected, and insertOrReplaceInTx writes them in
                        // one transaction, replacing rows with the same key. Rows the server marks
                        // deleted are only left out, so copies already stored locally stay.
                        if (weightInfoList != null) {
                            if (weightInfoList.size() > 0) {
                                List<WeightInfo> saveWeightList = new ArrayList<>();
                                for (WeightInfo info : weightInfoList) {
                                    // Every weight row is stamped with the uid of the account in
                                    // the reply, which the reply must therefore contain when
                                    // weights are present.
                                    info.setUid(response.getAccount().getUid());
                                    //服务器存储是否删除标识, 1(1:删除)0(0:未删除)
                                    if (info.getIs_deleted() == 0) {
                                        // The average key is added only to rows that will be
                                        // saved.
                                        TimeFormatUtil.AddAvgKey(info);
                                        saveWeightList.add(info);
                                    }
                                }
                                // If every row was deleted, an empty list is passed and nothing is
                                // written.
                                GreenDaoManager.getInstance().getDaoSession().getWeightInfoDao().insertOrReplaceInTx(saveWeightList);
                            }
                        }

                        if (heightInfoList != null) {
                            if (heightInfoList.size() > 0) {
                                List<HeightInfo> saveHeightList = new ArrayList<>();
                                for (int i = 0; i < heightInfoList.size(); i++) {
                                    // Heights also need a positive measured_time; for example, a
                                    // row with measured_time 0 is dropped even when it is not
                                    // deleted.
                                    if (heightInfoList.get(i).getIs_deleted() == 0
                                            && heightInfoList.get(i).getMeasured_time() > 0) {
                                        // The month key is added before the row joins the save
                                        // list.
                                        TimeFormatUtil.AddMonthKeyForHeight(heightInfoList.get(i));
                                        saveHeightList.add(heightInfoList.get(i));
                                    }
                                }
                                GreenDaoManager.getInstance().getDaoSession().getHeightInfoDao().insertOrReplaceInTx(saveHeightList);
                            }
                        }


                        // The ruler records come from "rulers_list" and are saved as BustInfo rows
                        // with no uid or key added.
                        if (bustInfoList != null) {
                            if (bustInfoList.size() > 0) {
                                List<BustInfo> saveBustList = new ArrayList<>();
                                for (int i = 0; i < bustInfoList.size(); i++) {
                                    if (bustInfoList.get(i).getIs_deleted() == 0) {
                                        saveBustList.add(bustInfoList.get(i));
                                    }
                                }
                                GreenDaoManager.getInstance().getDaoSession().getBustInfoDao().insertOrReplaceInTx(saveBustList);
                            }
                        }

                        // Balance rows are filtered on is_deleted alone and saved as they arrive.
                        if (balanceList != null) {
                            if (balanceList.size() > 0) {
                                List<Balance> saveList = new ArrayList<>();
                                for (int i = 0; i < balanceList.size(); i++) {
                                    if (balanceList.get(i).getIs_deleted() == 0) {
                                        saveList.add(balanceList.get(i));
                                    }
                                }
                                GreenDaoManager.getInstance().getDaoSession().getBalanceDao().insertOrReplaceInTx(saveList);
                            }
                        }

                        // Reached only after all four lists are written, so the view can read the
                        // fresh data from the database.
                        mRootView.onDataSuccess(response, AppConstant.REQUEST_SYNCFROMSERVER);
                    }

                });
    }

    /**
     * Logs in through a third-party platform. It differs from login in several steps: it does not
     * empty local tables, does not clear "RegisterOrLoginRequest" or "sortUserMap", does not call
     * sortAndSaveUserNo, and checks the account for null.
     */
    public void thirdLogin(String openId, String accessToken, int platform) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("openId", openId);
        map.put("accessToken", accessToken);
        // The platform is a boxed Integer and is written as a JSON number.
        map.put("platform", platform);
        String registerStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), registerStr);
        Log.i("call--> thirdLogin ->", body.toString());
        mModel.thirdLogin(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<RegisterOrLoginResponse>(mErrorHandler) {
                    @Override
                    public void onNext(RegisterOrLoginResponse response) {
                        HashMap<String, String> mMaps = response.getName_maps();
                        if (mMaps != null) {
                            String configMap = GsonUtil.strMapToJson(mMaps);
                            SPUtils.getInstance().put("configMap", configMap);
                        }
                        SPUtils.getInstance().put("token", response.getToken());
                        SPUtils.getInstance().put("refresh_token", response.getRefresh_token());
                        SPUtils.getInstance().put("isLogin", true);
                        // Without an account in the reply, "uid" and "email" keep their previous
                        // values while the token and login flags are still overwritten.
                        if (response.getAccount() != null) {
                            SPUtils.getInstance().put("uid", response.getAccount().getUid());
                            SPUtils.getInstance().put("email", response.getAccount().getEmail());
                        }
                        SPUtils.getInstance().put("has_log", true);
                        AccountInfo accountInfo = response.getAccount();
                        List<UserSetting> userSettings = response.getUsers_setting();
                        // The same Fitbit rule as in login, applied only when an account is
                        // present; the first matching setting decides.
                        if (userSettings != null && accountInfo != null) {
                            for (int i = 0; i < userSettings.size(); i++) {
                                if (userSettings.get(i).getCls_name().equalsIgnoreCase("FitbitSetting")) {
                                    if (userSettings.get(i).getContent().contains("1") && userSettings.get(i).getContent().contains("enable")) {
                                        accountInfo.setFitbitBound(true);
                                    } else {
                                        accountInfo.setFitbitBound(false);
                                    }
                                    break;
                                }
                            }
                        }
                        if (accountInfo != null) {
                            GreenDaoManager.saveOrUpdateAccount(accountInfo);
                        }

                        List<DeviceInfo> deviceList = response.getDevices();
                        // Bindings are matched to devices exactly as in login; unmatched or
                        // deleted bindings are not saved.
                        HashMap<String, DeviceInfo> pmlDeviceMap = new HashMap<>(16);
                        if (deviceList != null) {
                            if (deviceList.size() > 0) {
                                pmlDeviceMap = new HashMap<>(deviceList.size());
                                for (DeviceInfo info : deviceList) {
                                    pmlDeviceMap.put(info.getDevice_id(), info);
                                }
                            }

                        }

                        List<BindInfo> bindDeviceList = response.getBind_device();
                        if (bindDeviceList != null) {
                            if (bindDeviceList.size() > 0) {
                                for (int i = 0, len = bindDeviceList.size(); i < len; i++) {
                                    if (bindDeviceList.get(i).getIs_deleted() == 0) {
                                        DeviceInfo deviceInfo = pmlDeviceMap.get(bindDeviceList.get(i).getDevice_id());
                                        if (deviceInfo != null) {
                                            bindDeviceList.get(i).setMac(deviceInfo.getMac());
                                            bindDeviceList.get(i).setCommunicationType(deviceInfo.getCommunication_type());
                                            bindDeviceList.get(i).setType(deviceInfo.getDevice_type());
                                            //获取数据完成后,存储绑定设备信息
                                            GreenDaoManager.saveOrUpdateBindDevice(bindDeviceList.get(i));
                                        }

                                    }
                                }
                            }
                        }

                        if (response.getUsers() != null) {
                            if (response.getUsers().size() > 0) {
                                for (User user : response.getUsers()) {
                                    // Users are upserted on top of whatever is already stored,
                                    // since no table was cleared first.
                                    if (user.getIs_deleted() == 0) {
                                        GreenDaoManager.saveOrUpdateUser(user);
                                    }
                                }
                            }
                        }
                        mRootView.onDataSuccess(response, -1);
                    }
                });
    }

    /**
     * Each step sends different fields. Steps 1–3 send the e-mail plus, in turn, the nickname
     * (step 1), the height, birthday and sex (step 2), or the weight (step 3). Step 4 sends
     * reset_token and password without the e-mail. Any other step sends "{}". The user is read
     * only in steps 1 and 2, so it may be null for the others.
     */
    public void resetaccount(int step, String email, User user, double weight, String reset_token, String password) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>(16);
        if (step == 1 || step == 2 || step == 3) {
            map.put("email", email);
        }
        if (step == 1) {
            map.put("nickname", user.getNickname());
        }
        if (step == 2) {
            map.put("height", user.getHeight());
            map.put("birthday", user.getBirthday());
            map.put("sex", user.getSex());
        }

        if (step == 3) {
            // The weight is a boxed Double and is written as a JSON number.
            map.put("weight", weight);
        }

        if (step == 4) {
            map.put("reset_token", reset_token);
            map.put("password", password);
        }


        String verifyCodeStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), verifyCodeStr);
        Log.i("call--> resetaccount ->", body.toString());
        mModel.resetaccount(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<RegisterOrLoginResponse>(mErrorHandler) {
                    @Override
                    public void onNext(RegisterOrLoginResponse response) {
                        mRootView.onDataSuccess(response, -1);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // No super call, so the shared handler is skipped. Steps 1–3 show the
                        // account-info error text, step 4 shows the server-unreachable text, and
                        // other steps show nothing.
                        if (step == 1 || step == 2 || step == 3) {
                            ToastUtils.showShort(ViewUtil.getTransText("acoutn_info_error_key", mApplication, R.string.acoutn_info_error_key));
                        } else if (step == 4) {
                            ToastUtils.showShort(ViewUtil.getTransText("key_unable_connect_server", mApplication, R.string.key_unable_connect_server));
                        }

                    }
                });
    }

    /**
     * Changes or binds the account e-mail with password confirmation; the flag chooses only the
     * failure text shown for unrecognised API errors.
     */
    public void modifyemail(String email, String password, boolean isBindEmailAndMobile) {
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>(16);
        // A null, empty or whitespace-only e-mail is left out of the body, so only the password is
        // sent.
        if (!StringUtils.isTrimEmpty(email)) {
            map.put("email", email);
        }
        map.put("password", password);
        String loginStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), loginStr);
        Log.i("call--> modifyemail ->", body.toString());
        mModel.modifyemail(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<RegisterOrLoginResponse>(mErrorHandler) {
                    @Override
                    public void onNext(RegisterOrLoginResponse response) {
                        mRootView.onDataSuccess(response, -1);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only ApiException is handled, without calling super, so any other error
                        // shows nothing. Code 11004 shows the "email_registered" text and 11022
                        // the "wrong_password" text. Code 1000 posts a TOKEN_UNABLE MessageEvent
                        // with -1L instead of a toast, and any other code shows "bind_failed" or
                        // "modify_failed" depending on isBindEmailAndMobile.
                        if (t instanceof ApiException) {
                            ApiException apiException = (ApiException) t;
                            if (apiException.code == 11004) {
                                ToastUtils.showShort(ViewUtil.getTransText("email_registered", mApplication, R.string.email_registered));
                            } else if (apiException.code == 11022) {
                                ToastUtils.showShort(ViewUtil.getTransText("wrong_password", mApplication, R.string.wrong_password));
                            } else if (apiException.code == 1000) {
                                EventBus.getDefault().post(new MessageEvent(AppConstant.TOKEN_UNABLE, -1L));
                            } else {
                                if (isBindEmailAndMobile) {
                                    ToastUtils.showShort(ViewUtil.getTransText("bind_failed", mApplication, R.string.bind_failed));
                                } else {
                                    ToastUtils.showShort(ViewUtil.getTransText("modify_failed", mApplication, R.string.modify_failed));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server to delete the account after password confirmation; the success path only
     * notifies the view and clears no local data.
     */
    public void delAccount(String password) {
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>(16);
        map.put("password", password);
        String loginStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), loginStr);
        Log.i("call--> delAccount ->", body.toString());
        mModel.delAccount(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .compose(RxUtils.errorDispatch(mRootView))
                .subscribe(new ErrorHandleSubscriber<RegisterOrLoginResponse>(mErrorHandler) {
                    @Override
                    public void onNext(RegisterOrLoginResponse response) {
                        mRootView.onDataSuccess(response, -1);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The shared handler runs first, then every error, network or API, shows
                        // the same "deleted_failed" text.
                        super.onError(t);
                        ToastUtils.showShort(ViewUtil.getTransText("deleted_failed", mApplication, R.string.deleted_failed));
                    }
                });

    }

    /**
     * After the base class teardown, the injected references are dropped so the presenter keeps
     * none of them after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
