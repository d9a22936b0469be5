/*
 * Turns an error raised during a request into a short toast, and for some server error codes also
 * broadcasts a MessageEvent on EventBus. handleResponseError stores the context in app_context,
 * then sorts the throwable by type. ApiException codes go through convertStatusCode and then
 * getMsgByCode, and network failures map to the unable-to-connect text. Parse errors are only
 * logged, while an SSL handshake failure saves a flag and posts an event. The helpers read
 * app_context, so they rely on handleResponseError having set it first, and a toast appears only
 * when the chosen text is non-empty.
 */
package com.lansaza.active.app;

import android.content.Context;
import android.net.ParseException;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.lansaza.active.R;
import com.lansaza.active.app.base.ApiException;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.ViewUtil;
import com.tencent.mars.xlog.Log;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.HttpException;

import timber.log.Timber;

public class ResponseErrorListenerImpl implements ResponseErrorListener {

    /**
     * Context from the latest handleResponseError call; the private helpers read it to look up
     * their texts, so it must be set before they run.
     */
    Context app_context;
    @Override
    public void handleResponseError(Context context, Throwable t) {
        app_context = context;
        Timber.tag("Catch-Error").w(t.getMessage());

        // Stays empty for parse errors, SSL failures, unlisted throwable types and some codes in
        // getMsgByCode, which suppresses the toast at the end.
        String msgTxt = "";
        if (t instanceof  ApiException) {
            // Application-level errors carry a numeric code that convertStatusCode resolves,
            // possibly posting an EventBus event on the way.
            msgTxt = convertStatusCode((ApiException) t);
        } else if (t instanceof SocketTimeoutException) {
            // A timeout, an HttpException and an unknown host all get the same unable-to-connect
            // text; only the log line differs.
            msgTxt = ViewUtil.getTransText("key_unable_connect_server",app_context, R.string.key_unable_connect_server);
            Log.v("handleResponseError","SocketTimeoutException");
        } else if (t instanceof HttpException) {
            Log.v("handleResponseError","HttpException");
            msgTxt = ViewUtil.getTransText("key_unable_connect_server",app_context, R.string.key_unable_connect_server);
        } else if (t instanceof UnknownHostException) {
            msgTxt = ViewUtil.getTransText("key_unable_connect_server",app_context, R.string.key_unable_connect_server);
            Log.v("handleResponseError","UnknownHostException");
        } else if (t instanceof JsonParseException
                || t instanceof ParseException
                || t instanceof JSONException
                || t instanceof JsonIOException) {
            // Parse failures from Gson, org.json or android.net are logged only; msgTxt stays
            // empty, so no toast appears.
            Log.v("handleResponseError","ParseException");

        } else if(t instanceof SSLHandshakeException){
            // A handshake failure stores the SSLError flag in SPUtils and posts EventSetSsLFailed
            // with value -1, but shows no toast.
            Timber.e("SSLHandshakeException" );
            //https证书异常
            SPUtils.getInstance().put("SSLError",true);
            EventBus.getDefault().post(new MessageEvent(AppConstant.EventSetSsLFailed,-1));
        }

        if(!StringUtils.isEmpty(msgTxt))
            ToastUtils.showShort(msgTxt);
    }

    /**
     * Maps an ApiException code to display text, posting an EventBus event first for some codes.
     * Codes 10000 and 10001 only post their event and return an empty string, so
     * handleResponseError shows nothing for them.
     */
    private String getMsgByCode(int errCode) {
        String msg = "";
        switch (errCode) {


            /*
             * Login and Register
             * */
            case 11000:
                // For 11000, 11004 and 11022 the event is always posted, but the text is returned
                // only when RegisterOrLoginRequest is false. When the flag is true, it is reset
                // and the empty result means no toast. For example, code 11022 with the flag true
                // posts WrongPsw, sets the flag to false and returns an empty string. The flag is
                // consumed this way, so the next such error does show its text.
                EventBus.getDefault().post(new MessageEvent(AppConstant.AccountNotExist, -1));
                if (!SPUtils.getInstance().getBoolean("RegisterOrLoginRequest")) {
                    msg = ViewUtil.getTransText("acount_not_exist",app_context, R.string.acount_not_exist);
                } else {
                    SPUtils.getInstance().put("RegisterOrLoginRequest", false);
                }
                break;
            case 11004:
                EventBus.getDefault().post(new MessageEvent(AppConstant.AccountIsRegister, -1));
                if (!SPUtils.getInstance().getBoolean("RegisterOrLoginRequest")) {
                    msg = ViewUtil.getTransText("email_registered",app_context, R.string.email_registered);
                } else {
                    SPUtils.getInstance().put("RegisterOrLoginRequest", false);
                }
                break;
            case 11001:
                msg = ViewUtil.getTransText("register_failed",app_context, R.string.register_failed);
                break;
            case 11022:
                EventBus.getDefault().post(new MessageEvent(AppConstant.WrongPsw, -1));
                if (!SPUtils.getInstance().getBoolean("RegisterOrLoginRequest")) {
                    msg = ViewUtil.getTransText("wrong_password",app_context, R.string.wrong_password);
                } else {
                    SPUtils.getInstance().put("RegisterOrLoginRequest", false);
                }
                break;
            case 11008:
                msg = ViewUtil.getTransText("login_failed",app_context, R.string.login_failed);
                break;
            case 11013:
                msg = ViewUtil.getTransText("feedback_failed",app_context, R.string.feedback_failed);
                break;
            case 11011:
                msg = ViewUtil.getTransText("send_verification_code_failed",app_context, R.string.send_verification_code_failed);
                break;
            case 11010:
                 msg = ViewUtil.getTransText("get_verification_code_failed",app_context, R.string.get_verification_code_failed);
                break;
            case 11016:
                msg = ViewUtil.getTransText("save_failed",app_context, R.string.save_failed);
                break;
            case 10002:
                msg = ViewUtil.getTransText("verification_code_error",app_context, R.string.verification_code_error);
                break;
            case 11007:
                msg = ViewUtil.getTransText("active_user_failed",app_context, R.string.active_user_failed);
                break;
            case 11014:
                msg = ViewUtil.getTransText("modify_failed",app_context, R.string.modify_failed);
                break;
            case 11005:
                msg = ViewUtil.getTransText("update_failed",app_context, R.string.update_failed);
                break;
            /*
             * Bind and unbind
             * */
            case 11002:
                msg = ViewUtil.getTransText("add_failed",app_context, R.string.add_failed);
                break;
            case 11003:
                msg = ViewUtil.getTransText("remove_failed",app_context, R.string.remove_failed);
                break;
            case 13000:
                msg = ViewUtil.getTransText("setting_failed",app_context, R.string.setting_failed);
                break;
            case 11012:
                msg = ViewUtil.getTransText("reset_pwd_failed",app_context, R.string.reset_pwd_failed);
                break;
            case 11015:
            // 11015 and 12001 fall through to the same text.
            case 12001:
                msg = ViewUtil.getTransText("deleted_failed",app_context, R.string.deleted_failed);
                break;
            case 14000:
                msg = ViewUtil.getTransText("device_exist_bind",app_context, R.string.device_exist_bind);
                break;
            case 10000:
                EventBus.getDefault().post(new MessageEvent(AppConstant.TOKEN_UNABLE, -1));
                break;

            case 10001:
                EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1));
                break;

            // Any code not listed yields the unable-to-connect text rather than an empty string,
            // so an unknown code still produces a toast.
            default:
                msg = ViewUtil.getTransText("key_unable_connect_server",app_context, R.string.key_unable_connect_server);
        }
        return msg;
    }

    /**
     * Codes 500, 404, 403 and 307 are caught before the switch and all give the unable-to-connect
     * text, with a log line naming the code. Every other code goes to getMsgByCode, so these four
     * never trigger its events.
     */
    private String convertStatusCode(ApiException e) {
        String msg;
        if (e.code == 500) {
            msg = ViewUtil.getTransText("key_unable_connect_server",app_context, R.string.key_unable_connect_server);
            Log.v("convertStatusCode","Server Exception 500");
        } else if (e.code == 404) {
            Log.v("convertStatusCode","Server Exception 404");
            msg = ViewUtil.getTransText("key_unable_connect_server",app_context, R.string.key_unable_connect_server);

        } else if (e.code == 403) {
            msg = ViewUtil.getTransText("key_unable_connect_server",app_context, R.string.key_unable_connect_server);
            Log.v("convertStatusCode","Server Exception 403");
        } else if (e.code == 307) {
            msg = ViewUtil.getTransText("key_unable_connect_server",app_context, R.string.key_unable_connect_server);
            Log.v("convertStatusCode","Server Exception 307");
        } else {
            msg = getMsgByCode(e.code);
        }
        return msg;
    }

}
