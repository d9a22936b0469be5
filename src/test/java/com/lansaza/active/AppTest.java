package com.lansaza.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.contrarywind.view.WheelView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.devicemgr.WLDeviceMgr;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.ui.activity.MainActivity;
import com.lansaza.active.mvp.ui.activity.SystemSettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.icomon.icdevicemanager.StandInControls;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.ActiveServer;

/** Base of the tests that run the app's screens under Robolectric against the backend and scale stand-ins. */
public abstract class AppTest {
    protected static int port;
    protected String token;
    protected long uid;
    protected long suid;

    @BeforeClass
    public static void startBackend() throws Exception {
        port = ActiveServer.start(Integer.getInteger("active.server.port", 0));
        System.setProperty("active.api.url", "http://localhost:" + port + "/");
    }

    @AfterClass
    public static void stopBackend() {
        ActiveServer.stop();
    }

    @Before
    public void resetHosts() throws Exception {
        ActiveServer.reset();
        for (Class<?> singleton : new Class<?>[]{GreenDaoManager.class, WLDeviceMgr.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        StandInControls.reset();
        GoogleSignIn.getClient(null, null).revokeAccess(); // the Fit grant outlives a test
        idle();
    }

    @After
    public void clearPreferences() {
        SPUtils.getInstance().clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the main looper while requests and timers on other threads finish, until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
            idle();
        }
        fail("condition not met in time");
    }

    /** The latest toast's text, or null if none showed. */
    protected static String toast() {
        idle();
        Toast latest = ShadowToast.getLatestToast();
        return latest == null ? null : ((TextView) latest.getView().findViewById(android.R.id.message)).getText().toString();
    }

    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** A call to the backend stand-in as another client would make it; gives the envelope. */
    protected JsonObject post(String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url("http://localhost:" + port + "/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * An account with one user (female, born 1990, 165 cm) on the server and in the app's database and
     * preferences, as a login leaves them.
     */
    protected User signIn(String email) throws Exception {
        JsonObject data = post("app/login/register", "{\"email\":\"" + email + "\",\"password\":\"pwd-hash\"}").getAsJsonObject("data");
        token = data.get("token").getAsString();
        uid = data.getAsJsonObject("account").get("uid").getAsLong();
        suid = post("app/user/addsub", "{\"nickname\":\"Ann\",\"sex\":1,\"birthday\":\"1990-01-01\",\"height\":165,"
                + "\"target_weight\":60,\"people_type\":0,\"photo\":\"\"}").getAsJsonObject("data").getAsJsonObject("users").get("suid").getAsLong();
        AccountInfo account = new AccountInfo();
        account.setUid(uid);
        account.setEmail(email);
        account.setMsuid(suid);
        account.setActive_suid(suid);
        GreenDaoManager.saveOrUpdateAccount(account);
        User user = new User();
        user.setUid(uid);
        user.setSuid(suid);
        user.setNickname("Ann");
        user.setSex(1);
        user.setBirthday("1990-01-01");
        user.setHeight(165);
        user.setTarget_weight(60);
        user.setId(GreenDaoManager.insertUser(user));
        SPUtils.getInstance().put("uid", uid);
        SPUtils.getInstance().put("token", token);
        SPUtils.getInstance().put("refresh_token", data.get("refresh_token").getAsString());
        SPUtils.getInstance().put("email", email);
        SPUtils.getInstance().put("isLogin", true);
        SPUtils.getInstance().put("logined", true);
        return user;
    }

    /** Bluetooth on and its permissions granted, as a user allows them. */
    protected static void allowBluetooth() {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Shows the screen the intent names, as the app starts it; it is destroyed after the test. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        opened.add(0, screen);
        return screen.setup().get();
    }

    protected <T extends Activity> T open(Class<T> screen) throws ClassNotFoundException {
        return open(new Intent(app(), screen));
    }

    @After
    public void destroyOpened() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    /** Taps an entry of the settings screen and shows the screen it starts. */
    protected <T extends Activity> T fromSettings(int entry) throws Exception {
        open(SystemSettingActivity.class).findViewById(entry).performClick();
        return open(nextStarted());
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** System.exit throws a SecurityException ("exit " + status) instead of ending the test JVM; gives the statuses asked for. */
    @SuppressWarnings("removal")
    protected static List<Integer> blockExit() {
        List<Integer> exits = new ArrayList<>();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        return exits;
    }

    @After
    @SuppressWarnings("removal")
    public void allowExit() {
        if (System.getSecurityManager() != null) {
            System.setSecurityManager(null);
        }
    }

    /**
     * A ButterKnife click whose re-enabling an earlier test left queued would stay blocked, and the screens drop a tap
     * within a second (wall clock) of the last one, which may be the previous test's.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field lastClick = ViewUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
    }

    /** The row at position of a list laid out on a 1080 x 4000 screen. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Turns the index-th shown wheel of the picker on top by a finger drag of the given rows (negative: back), then settles. */
    protected static void turnWheel(int index, int rows) {
        idle();
        List<WheelView> wheels = new ArrayList<>();
        findWheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        WheelView wheel = wheels.get(index);
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        float row = wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 20; k++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * k, MotionEvent.ACTION_MOVE, x, y - rows * row * Math.min(k, 10) / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, y - rows * row, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void findWheels(View view, List<WheelView> wheels) {
        if (view instanceof WheelView && view.getVisibility() == View.VISIBLE) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** Taps the confirm button of the picker on top. */
    protected static void confirmPicker() {
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit").performClick();
        idle();
    }

    /** Runs the main looper until the screen's measuring tip shows (a live, unsettled reading), and gives that reading. */
    protected static String liveReading(View screen) {
        TextView tip = screen.findViewById(R.id.tips_measuring);
        while (tip.getText().length() == 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(app().getString(R.string.tips_wait_data_stabilized), tip.getText().toString());
        return text(screen.findViewById(R.id.weight_measure_result));
    }

    protected static final String SCALE = "AA:BB:CC:DD:EE:01";

    /** FileProvider keeps the directories of the test that used it first. */
    @Before
    public void forgetFileRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The main screen with the scale bound and one stable weighing of the active user, stored and uploaded. */
    protected MainActivity mainWithWeighing(double kg) throws Exception {
        allowBluetooth();
        StandInControls.showScale(SCALE);
        MainActivity main = open(MainActivity.class);
        await(() -> StandInControls.isAdded(SCALE));
        StandInControls.weigh(SCALE, kg, 500, 72, 48);
        await(() -> {
            WeightInfo latest = GreenDaoManager.loadCurrentUserLatelyWeightData(uid, suid);
            return latest != null && latest.getSynchronize() == 0;
        });
        return main;
    }

    /** The account's weighings on the server, deleted ones included, in the order they came. */
    protected JsonArray serverWeights() throws Exception {
        return post("app/login/syncFromServer", "{\"start_time\":0,\"end_time\":" + (System.currentTimeMillis() / 1000 + 60) + "}")
                .getAsJsonObject("data").getAsJsonArray("weight_list");
    }

    /** The toolbar's share icon: the screen it starts renders a picture and hands it back; gives the picture shared as JPEG. */
    protected Uri sharedImage(Activity caller) throws Exception {
        caller.findViewById(R.id.tool_bar_img).performClick();
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity render = open(started);
        idle();
        shadowOf(caller).receiveResult(started, Activity.RESULT_OK, shadowOf(render).getResultIntent());
        Intent send = shadowOf(caller).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }
}
