/*
 * Starts the app through its launcher intent and follows where SplashActivity sends it.
 * routeFromSplash builds the splash screen from the package's launch intent, waits for the next
 * started intent and checks that the splash screen finishes itself. One test uses a fresh app and
 * expects the welcome screen. The other signs in and grants Bluetooth first, then opens
 * MainActivity from the returned intent and switches between its three bottom tabs.
 */
package com.lansaza.active.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lansaza.active.AppTest;
import com.lansaza.active.R;
import com.lansaza.active.mvp.ui.fragment.ChartFragment;
import com.lansaza.active.mvp.ui.fragment.MeasureFragment;
import com.lansaza.active.mvp.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher screen routes a new user to the welcome screen and a signed-in one to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    private Intent routeFromSplash() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The manifest must name SplashActivity as the launcher; otherwise the routing below would
        // be tested from a different entry point.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        try {
            // A one-element array lets the polling lambda store the intent it found, because a
            // local variable captured by a lambda must stay effectively final.
            Intent[] next = new Intent[1];
            await(() -> (next[0] = nextStarted()) != null);
            assertTrue(splash.get().isFinishing());
            return next[0];
        } finally {
            // Destroyed even when an assertion fails, so a later test does not inherit a live
            // splash screen.
            splash.destroy();
        }
    }

    @Test
    public void withoutAnAccountItOpensTheWelcomeScreen() throws Exception {
        assertEquals(LauncherScrollActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void withAStoredAccountItOpensTheMainScreenAndItsThreeTabs() throws Exception {
        signIn("ann@example.com");
        allowBluetooth();
        Intent next = routeFromSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        try {
            // Lets MainActivity's posted work run before any fragment is looked up.
            idle();
            assertTrue(main.get().findFragment(MeasureFragment.class).isVisible());
            BottomNavigationBar tabs = main.get().findViewById(R.id.home_bottom_bar);
            // Tab indexes follow the bar's order: 0 is Measure, which is shown on launch, 1 is
            // Chart and 2 is Mine.
            tabs.selectTab(1);
            assertTrue(main.get().findFragment(ChartFragment.class).isVisible());
            tabs.selectTab(2);
            assertTrue(main.get().findFragment(MineFragment.class).isVisible());
        } finally {
            main.pause().stop().destroy();
        }
    }
}
