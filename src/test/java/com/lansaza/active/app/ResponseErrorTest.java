/*
 * Runs ResponseErrorListenerImpl on ApiExceptions that carry server codes, and checks two outputs:
 * the toast text and the MessageEvent codes posted on the default EventBus. The test registers
 * itself on the bus before each test, so events gathers every code posted during one test, in
 * posting order. toastAfter clears the toast shadow before each call, so a null result means that
 * code showed no toast.
 */
package com.lansaza.active.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.ApiException;
import com.lansaza.active.app.base.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The server's error codes as the app shows them (ResponseErrorListenerImpl).
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseErrorTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty in each one.
     */
    private final List<Integer> events = new ArrayList<>();
    private Application app;

    @Before
    public void listen() {
        app = RuntimeEnvironment.getApplication();
        // Registration has to come before the listener calls, because EventBus gives events only
        // to subscribers that are already registered.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // The default bus is shared by every test, so a subscriber left registered would keep
        // receiving later tests' events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        events.add(event.getEventCode());
    }

    /** The text of the toast the listener shows for a server code (utilcode's toast view), or null. */
    private String toastAfter(int code) {
        // Without this reset, a code that shows nothing would return the toast left by the
        // previous code.
        ShadowToast.reset();
        new ResponseErrorListenerImpl().handleResponseError(app, new ApiException(code, "msg"));
        // Toasts reach the shadow only after the main looper runs, so idling has to come before
        // the read.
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
        // The listener consumed the flag on that call, so a later 11022 would toast again.
        assertFalse(SPUtils.getInstance().getBoolean("RegisterOrLoginRequest"));
        // The flag is already cleared at this point, so these nulls come from the codes
        // themselves.
        assertNull(toastAfter(10000));
        assertNull(toastAfter(10001));
        assertEquals(app.getString(R.string.key_unable_connect_server), toastAfter(404));
        // This holds the events of all seven calls in posting order, and there are only six, so
        // not every call posts one.
        assertEquals(Arrays.asList(994, 991, 992, 992, 61, 63), events);
    }
}
