/*
 * Makes every backend call fail its TLS handshake and checks how the app reacts. The class setup
 * opens a loopback socket that accepts each connection, reads once and closes it without
 * answering, then points the API URL property at that socket over https. The test opens the
 * welcome screen, waits for the app to exit with status 0, and checks the stored flag and the
 * alarm that relaunches LauncherScrollActivity. The class teardown closes the socket and restores
 * the http URL on AppTest's port.
 */
package com.lansaza.active.mvp.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.lansaza.active.AppTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

/** A TLS handshake that fails sets SSLError and restarts the app from LauncherScrollActivity (event 74). */
@RunWith(RobolectricTestRunner.class)
public class SslRestartTest extends AppTest {
    private static ServerSocket noTls;

    /** The backend URL points at https on a port whose host drops every handshake. */
    @BeforeClass
    public static void pointAtAHostWithoutTls() throws Exception {
        // Port 0 takes any free port, which is read back for the URL, and up to 5 connections may
        // wait to be accepted.
        noTls = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread host = new Thread(() -> {
            while (!noTls.isClosed()) {
                try (Socket client = noTls.accept()) {
                    // The client's opening bytes are read and then dropped unanswered, and the
                    // socket is closed when the try block ends.
                    client.getInputStream().read(new byte[512]);
                } catch (Exception e) {
                    // accept throws once the socket is closed, and this ends the thread.
                    return;
                }
            }
        });
        // A daemon thread cannot keep the test JVM alive after the tests end.
        host.setDaemon(true);
        host.start();
        System.setProperty("active.api.url", "https://localhost:" + noTls.getLocalPort() + "/");
    }

    @AfterClass
    public static void closeHost() throws Exception {
        noTls.close();
        System.setProperty("active.api.url", "http://localhost:" + port + "/");
    }

    @Test
    public void failedHandshakeSchedulesARestart() throws Exception {
        // blockExit collects exit codes instead of letting the process end.
        List<Integer> exits = blockExit();
        LauncherScrollActivity launcher = open(LauncherScrollActivity.class);
        await(() -> exits.contains(0));
        assertTrue(SPUtils.getInstance().getBoolean("SSLError"));
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf((AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(LauncherScrollActivity.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        // The alarm must fire about one second from now, and the 1000 ms tolerance accepts any
        // time from now to two seconds ahead.
        assertEquals(System.currentTimeMillis() + 1000, restart.triggerAtTime, 1000);
    }
}
