package com.lansaza.active.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import com.lansaza.active.AppTest;
import com.lansaza.active.R;
import com.lansaza.active.mvp.ui.activity.GpsHelpActivity;
import com.lansaza.active.mvp.ui.activity.MainActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import cn.icomon.icdevicemanager.StandInControls;

/** Bluetooth, location and GPS for the scale, asked for by the main screen, with the GPS help screen. */
@RunWith(RobolectricTestRunner.class)
public class RequestPermissionActivityTest extends AppTest {
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    /**
     * This is read when the instance is built, before any test changes it, so close always has the
     * real level to restore.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private ActivityController<MainActivity> main;
    private ActivityController<GpsHelpActivity> help;

    @After
    public void close() {
        // SDK_INT is a static field changed by reflection, so without this restore the later tests
        // in this JVM would run as Android 11.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // Either controller is null when the test never built it. In the second test, main here is
        // the screen rebuilt after the first one was destroyed.
        for (ActivityController<?> screen : new ActivityController<?>[]{help, main}) {
            if (screen != null) {
                screen.pause().stop().destroy();
            }
        }
    }

    /** The main screen on a device that runs Android 11 (location-based BLE scanning). */
    private MainActivity mainOnAndroid11(boolean gpsOn) throws Exception {
        // This has to be set before the activity is built so that its lifecycle already sees level
        // 30.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        location(gpsOn);
        signIn("ann@example.com");
        StandInControls.showScale(MAC);
        // setup runs the screen up to resumed, and the first permission request is made within it,
        // which is why the test can read it right afterwards.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    private static void location(boolean on) {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(on);
    }

    private static void bluetooth(boolean on) {
        shadowOf(((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(on);
    }

    private static void answer(Activity screen, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Every requested permission gets the same result; for example, two permissions denied
        // give {-1, -1}.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting on the shadow app too makes later permission checks agree with the
            // callback; a denial grants nothing.
            shadowOf(app()).grantPermissions(asked.requestedPermissions);
        }
        // Robolectric does not answer permission requests by itself, so the callback is called
        // directly with the request's own code.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    private GpsHelpActivity helpScreen() {
        // nextStarted takes the main screen's started intent off the queue, so extras such as
        // isGps reach the help screen.
        help = Robolectric.buildActivity(GpsHelpActivity.class, nextStarted()).setup();
        return help.get();
    }

    @Test
    public void locationThenGpsByTheHelpScreenThenBluetoothAreAskedForAndTheScaleIsBound() throws Exception {
        // Bluetooth is off from the start, so its enable request must come after location and GPS.
        bluetooth(false);
        // This gives the location-settings action a resolving activity in the shadow package
        // manager.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), new ResolveInfo());
        MainActivity screen = mainOnAndroid11(false);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        idle();
        // Nothing is bound while the permission is still unanswered.
        assertFalse(StandInControls.isAdded(MAC));
        answer(screen, PackageManager.PERMISSION_GRANTED);
        GpsHelpActivity gpsHelp = helpScreen();
        assertTrue(gpsHelp.getIntent().getBooleanExtra("isGps", false));
        gpsHelp.findViewById(R.id.gpsHelpOpenBtn).performClick();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(gpsHelp).getNextStartedActivity().getAction());
        // With GPS turned on, the help screen finishes itself on its next resume.
        location(true);
        help.pause().stop().restart().resume();
        assertTrue(gpsHelp.isFinishing());
        // The main screen resumes with location ready and moves on to Bluetooth by starting the
        // enable request.
        main.pause().stop().restart().resume();
        Intent enable = shadowOf(screen).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        bluetooth(true);
        shadowOf(screen).receiveResult(enable, Activity.RESULT_OK, null);
        await(() -> StandInControls.isAdded(MAC));
    }

    @Test
    public void refusalsGiveTheHelpScreenOrAToast() throws Exception {
        // GPS is on here, so the refused permission alone decides what comes next.
        MainActivity screen = mainOnAndroid11(true);
        answer(screen, PackageManager.PERMISSION_DENIED);
        GpsHelpActivity appSettings = helpScreen();
        // The default is true, so a missing extra would fail this check as well.
        assertFalse(appSettings.getIntent().getBooleanExtra("isGps", true));
        appSettings.findViewById(R.id.gpsHelpOpenBtn).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(appSettings).getNextStartedActivity().getAction());
        // This runs the queued ButterKnife re-enabling; otherwise the next click would be dropped.
        idle();
        appSettings.findViewById(R.id.gpsHelpGoogleUrl).performClick();
        assertEquals("https://source.android.com/devices/bluetooth/ble", shadowOf(appSettings).getNextStartedActivity().getDataString());
        idle();
        appSettings.findViewById(R.id.gpsHelpClose).performClick();
        assertTrue(appSettings.isFinishing());
        main.pause().stop().destroy();

        // At the real SDK level, the same refusal gives a toast instead of the help screen.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        answer(main.get(), PackageManager.PERMISSION_DENIED);
        assertEquals(app().getString(R.string.warn_bluetooth_nearby_permission_miss), toast());
        assertFalse(StandInControls.isAdded(MAC));
    }
}
