package com.lansaza.active.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.utils.ArmsUtils;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.contract.DeviceContract;
import com.lansaza.active.mvp.contract.LoginContract;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.di.module.DeviceModule;
import com.lansaza.active.mvp.di.module.LoginModule;
import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.model.DeviceModel;
import com.lansaza.active.mvp.model.LoginModel;
import com.lansaza.active.mvp.model.UserModel;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.DeviceOperatingResponse;
import com.lansaza.active.mvp.model.response.RefrshTokenResp;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.lansaza.active.mvp.model.response.VerifyCodeResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ActiveServer;

/**
 * The presenters as the screens' Dagger components build them (module, model, injected AppComponent
 * objects), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendPresenterTest {
    private final View view = new View();
    private final List<Integer> events = new ArrayList<>();
    private AppComponent app;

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
    public void setUp() throws Exception {
        ActiveServer.reset();
        Field instance = GreenDaoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        SPUtils.getInstance().clear();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getEventCode());
    }

    @Test
    public void registeredAccountLogsInWithItsTokenAndIsStored() {
        LoginPresenter login = loginPresenter();
        login.register("ann@example.com", "hash");
        await("data-1");
        login.login("ann@example.com", "hash");
        RegisterOrLoginResponse response = (RegisterOrLoginResponse) await("data-1");
        long uid = SPUtils.getInstance().getLong("uid");
        assertTrue(uid > 0);
        assertEquals(response.getAccount().getUid(), uid);
        assertEquals(response.getToken(), SPUtils.getInstance().getString("token"));
        assertEquals("ann@example.com", GreenDaoManager.loadAccountInfo(uid).getEmail());
    }

    @Test
    public void wrongPasswordReachesTheErrorListener() {
        LoginPresenter login = loginPresenter();
        login.register("ann@example.com", "hash");
        await("data-1");
        login.login("ann@example.com", "other");
        awaitTrue(() -> events.contains(992));
        assertTrue(view.got.isEmpty());
    }

    @Test
    public void addedSubUserComesBackWithTheAccount() {
        long uid = signUp();
        userPresenter().addsub(SPUtils.getInstance().getString("token"), "Bo", 1, "1990-01-01", 180, 75f, 0, "");
        UserOperatingResponse added = (UserOperatingResponse) await("user-1");
        assertTrue(added.getUsers().getSuid() > 0);
        loginPresenter().login("ann@example.com", "hash");
        await("data-1");
        List<User> users = GreenDaoManager.loadAccountUserList(uid);
        assertEquals(1, users.size());
        assertEquals("Bo", users.get(0).getNickname());
        assertEquals(added.getUsers().getSuid(), users.get(0).getSuid());
    }

    @Test
    public void uploadedWeighingSyncsBack() {
        signUp();
        WeightInfo weighing = new WeightInfo();
        weighing.setData_id("w1");
        weighing.setWeight_kg(70.5);
        weighing.setMeasured_time(1700000000L);
        userPresenter().uploadweightdata(weighing, null);
        assertEquals("w1", ((WeightInfo) await("weight-1")).getData_id());
        loginPresenter().syncFromServer(1600000000L, 1800000000L);
        await("data16");
        assertEquals(70.5, GreenDaoManager.loadWeightByDataId("w1").getWeight_kg(), 1e-9);
    }

    @Test
    public void boundDeviceIsStored() {
        signUp();
        devicePresenter().binddevice(SPUtils.getInstance().getString("token"), "Scale", "AA:BB:CC:DD:EE:FF", 1, 2);
        DeviceOperatingResponse bound = (DeviceOperatingResponse) await("op-1");
        List<BindInfo> devices = GreenDaoManager.loadAccountBindDevices(SPUtils.getInstance().getLong("uid"));
        assertEquals(1, devices.size());
        assertEquals("AA:BB:CC:DD:EE:FF", devices.get(0).getMac());
        assertEquals(bound.getDevices().getDevice_id(), devices.get(0).getDevice_id());
        assertEquals(2, devices.get(0).getType());
    }

    @Test
    public void refreshedTokenPairIsStored() {
        signUp();
        String token = SPUtils.getInstance().getString("token");
        devicePresenter().refreshtoken(token, SPUtils.getInstance().getString("refresh_token"));
        RefrshTokenResp fresh = (RefrshTokenResp) await("token-1");
        assertNotEquals(token, fresh.getToken());
        assertEquals(fresh.getToken(), SPUtils.getInstance().getString("token"));
        assertEquals(fresh.getRefresh_token(), SPUtils.getInstance().getString("refresh_token"));
    }

    private long signUp() {
        loginPresenter().register("ann@example.com", "hash");
        await("data-1");
        view.got.clear();
        return SPUtils.getInstance().getLong("uid");
    }

    private LoginPresenter loginPresenter() {
        LoginModule module = new LoginModule(view);
        LoginPresenter presenter = new LoginPresenter(module.provideLoginModel(new LoginModel(app.repositoryManager())), module.provideLoginView());
        LoginPresenter_MembersInjector.create(app::rxErrorHandler, app::appManager, app::imageLoader, app::application).injectMembers(presenter);
        return presenter;
    }

    private UserPresenter userPresenter() {
        UserModule module = new UserModule(view);
        UserPresenter presenter = new UserPresenter(module.provideUserModel(new UserModel(app.repositoryManager())), module.provideUserView());
        UserPresenter_MembersInjector.create(app::rxErrorHandler, app::appManager, app::imageLoader, app::application).injectMembers(presenter);
        return presenter;
    }

    private DevicePresenter devicePresenter() {
        DeviceModule module = new DeviceModule(view);
        DevicePresenter presenter = new DevicePresenter(module.provideDeviceModel(new DeviceModel(app.repositoryManager())), module.provideDeviceView());
        DevicePresenter_MembersInjector.create(app::rxErrorHandler, app::appManager, app::imageLoader, app::application).injectMembers(presenter);
        return presenter;
    }

    /** Runs the main looper until the view got the callback named key (kind + request type), and takes it. */
    private Object await(String key) {
        awaitTrue(() -> view.got.containsKey(key));
        return view.got.remove(key);
    }

    private void awaitTrue(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A screen of each contract: records every callback by kind and request type. */
    static class View implements LoginContract.View, UserContract.View, DeviceContract.View, ActivityLifecycleable {
        final Map<String, Object> got = new HashMap<>();
        private final Subject<ActivityEvent> lifecycle = BehaviorSubject.create();

        @Override
        public void onDataSuccess(RegisterOrLoginResponse response, int requestType) {
            got.put("data" + requestType, response);
        }

        @Override
        public void onResetPswSuccess(VerifyCodeResponse response, int requestType) {
            got.put("reset" + requestType, response);
        }

        @Override
        public void onUserOperatingResponseSuccess(UserOperatingResponse response, int type) {
            got.put("user" + type, response);
        }

        @Override
        public void onUploadWeightSuccess(WeightInfo info, int requestType) {
            got.put("weight" + requestType, info);
        }

        @Override
        public void onOperationSuccess(DeviceOperatingResponse response, int requestType) {
            got.put("op" + requestType, response);
        }

        @Override
        public void refreshTokenSuccess(RefrshTokenResp response, int requestType) {
            got.put("token" + requestType, response);
        }

        @Override
        public void getUnknowDataList(RegisterOrLoginResponse response) {
            got.put("aberrant", response);
        }

        @Override
        public void uploadPhotoFailure() {
            got.put("photoFailure", null);
        }

        @Override
        public Activity getActivity() {
            return null;
        }

        @Override
        public void showMessage(String message) {
        }

        @Override
        public Subject<ActivityEvent> provideLifecycleSubject() {
            return lifecycle;
        }
    }
}
