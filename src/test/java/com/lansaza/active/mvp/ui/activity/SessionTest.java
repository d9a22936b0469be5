package com.lansaza.active.mvp.ui.activity;

import static org.junit.Assert.*;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.lansaza.active.AppTest;
import com.lansaza.active.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session kept by MainActivity: an expired token is refreshed (event 61), a refused one logs out (event 63). */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppTest {

    /** The account logs in again with tokens the server takes as expired at once. */
    private void expireToken() throws Exception {
        System.setProperty("active.server.token_ttl_seconds", "-1");
        JsonObject data = post("app/login/login", "{\"email\":\"ann@example.com\",\"password\":\"pwd-hash\"}").getAsJsonObject("data");
        System.clearProperty("active.server.token_ttl_seconds");
        token = data.get("token").getAsString();
        SPUtils.getInstance().put("token", token);
        SPUtils.getInstance().put("refresh_token", data.get("refresh_token").getAsString());
    }

    @Test
    public void expiredTokenIsRefreshedAndARefusedOneLogsOut() throws Exception {
        signIn("ann@example.com");
        expireToken();
        allowBluetooth();
        MainActivity main = open(MainActivity.class);
        String expired = token;
        await(() -> !SPUtils.getInstance().getString("token").equals(expired));
        token = SPUtils.getInstance().getString("token");
        assertEquals(0, post("app/user/getAberrantData", "{}").get("code").getAsInt());

        // Another client ends the session; the next request from a screen is refused.
        post("app/login/logout", "{}");
        open(UnitSettingActivity.class).findViewById(R.id.rb_unit_lb).performClick();
        await(main::isFinishing);
        assertEquals(LauncherScrollActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, SPUtils.getInstance().getLong("uid"));
    }

    @Test
    public void expiredTokenWithoutRefreshTokenLogsOut() throws Exception {
        signIn("ann@example.com");
        expireToken();
        SPUtils.getInstance().put("refresh_token", "");
        allowBluetooth();
        MainActivity main = open(MainActivity.class);
        await(main::isFinishing);
        assertEquals(0, SPUtils.getInstance().getLong("uid"));
    }
}
