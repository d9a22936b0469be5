package com.lansaza.active.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.utils.ArmsUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.ApiException;
import com.lansaza.active.app.base.BaseResponse;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.utils.RxUtils;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;

import io.reactivex.Observable;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ActiveServer;

/**
 * The server's error codes as the app shows them (ResponseErrorListenerImpl), and a request through the app's
 * Retrofit set-up (base URL setting, token header, RxUtils.errorDispatch, the RxErrorHandler).
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseErrorTest {

    interface LoginCalls {
        @POST("app/login/register")
        Observable<BaseResponse<RegisterOrLoginResponse>> register(@Body RequestBody body);

        @POST("app/login/logout")
        Observable<BaseResponse<RegisterOrLoginResponse>> logout(@Body RequestBody body);
    }

    private final List<Integer> events = new ArrayList<>();
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("active.api.url", "http://localhost:" + ActiveServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        ActiveServer.stop();
        System.clearProperty("active.api.url");
    }

    @Before
    public void listen() {
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        events.add(event.getEventCode());
    }

    /** The text of the toast the listener shows for a server code (utilcode's toast view), or null. */
    private String toastAfter(int code) {
        ShadowToast.reset();
        new ResponseErrorListenerImpl().handleResponseError(app, new ApiException(code, "msg"));
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void serverCodesGiveTheirEventsAndMessages() {
        assertEquals(app.getString(R.string.acount_not_exist), toastAfter(11000));
        assertEquals(app.getString(R.string.email_registered), toastAfter(11004));
        assertEquals(app.getString(R.string.wrong_password), toastAfter(11022));
        // During a register or login request the screen shows its own dialog: no toast, once.
        SPUtils.getInstance().put("RegisterOrLoginRequest", true);
        assertNull(toastAfter(11022));
        assertFalse(SPUtils.getInstance().getBoolean("RegisterOrLoginRequest"));
        assertNull(toastAfter(10000));
        assertNull(toastAfter(10001));
        assertEquals(app.getString(R.string.key_unable_connect_server), toastAfter(404));
        assertEquals(Arrays.asList(994, 991, 992, 992, 61, 63), events);
    }

    @Test
    public void requestsCarryTheStoredTokenAndErrorsReachTheListener() {
        LoginCalls calls = ArmsUtils.obtainAppComponentFromContext(app).repositoryManager().obtainRetrofitService(LoginCalls.class);
        String token = calls.register(json("{\"email\":\"a@b.example\",\"password\":\"x\"}"))
                .compose(RxUtils.errorDispatch(null)).blockingFirst().getToken();

        List<RegisterOrLoginResponse> answers = new ArrayList<>();
        ErrorHandleSubscriber<RegisterOrLoginResponse> subscriber = new ErrorHandleSubscriber<RegisterOrLoginResponse>(
                ArmsUtils.obtainAppComponentFromContext(app).rxErrorHandler()) {
            @Override
            public void onNext(RegisterOrLoginResponse data) {
                answers.add(data);
            }
        };
        calls.logout(json("{}")).compose(RxUtils.errorDispatch(null)).subscribe(subscriber);
        assertEquals(Arrays.asList(63), events);

        SPUtils.getInstance().put("token", token);
        calls.logout(json("{}")).compose(RxUtils.errorDispatch(null)).subscribe(subscriber);
        assertEquals(1, answers.size());
        assertEquals(Arrays.asList(63), events);
    }

    private static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
    }
}
