package com.lansaza.active.mvp.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataSet;
import com.lansaza.active.AppTest;
import com.lansaza.active.R;
import com.lansaza.active.dao.GreenDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Facebook and Instagram login, Google Fit and Fitbit through their stand-ins and the backend's calls for them. */
@RunWith(RobolectricTestRunner.class)
public class LinkedServicesTest extends AppTest {

    private Intent started() throws InterruptedException {
        // A one-element array carries the intent out of the lambda, which cannot assign a local.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    @Test
    public void facebookLoginFromTheLoginAndRegisterScreens() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.login_facebook).performClick();
        // Login is refused until the privacy checkbox is ticked.
        assertEquals("Please read and accept the Privacy Policy first", toast());
        login.findViewById(R.id.iv_ckb).performClick();
        idle();
        login.findViewById(R.id.login_facebook).performClick();
        Intent next = started();
        assertEquals(FillUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // A new Facebook account has no user yet, so the first-profile screen (type 6) opens.
        assertEquals(6, next.getIntExtra("type", 0));
        // Copies the token saved by the login into the inherited field, so the following post acts
        // for that account.
        token = SPUtils.getInstance().getString("token");
        // Creates the user directly on the backend; code 0 signals success.
        assertEquals(0, post("app/user/addsub", "{\"nickname\":\"Fay\",\"sex\":1,\"birthday\":\"1990-01-01\",\"height\":170,"
                + "\"target_weight\":60,\"people_type\":0,\"photo\":\"\"}").get("code").getAsInt());

        // The same Facebook account again: its user is there, so the data is synced and Main opens.
        login = open(LoginActivity.class);
        login.findViewById(R.id.iv_ckb).performClick();
        idle();
        login.findViewById(R.id.login_facebook).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // The second login synced the user created on the server into GreenDao.
        assertEquals("Fay", GreenDaoManager.loadAccountUserList(SPUtils.getInstance().getLong("uid")).get(0).getNickname());

        // From the register screen the first profile is always asked for.
        RegisterStepOneActivity register = open(RegisterStepOneActivity.class);
        register.findViewById(R.id.iv_ckb).performClick();
        idle();
        register.findViewById(R.id.login_facebook).performClick();
        // Even though the account now has a user, the register screen still asks for the first
        // profile.
        assertEquals(6, started().getIntExtra("type", 0));
    }

    @Test
    public void instagramHandsItsIdAndTokenBackAndCloses() throws Exception {
        InstagramAuthorizeActivity authorize = open(InstagramAuthorizeActivity.class);
        // The WebView sits two levels inside the container with the fitbit_web id.
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) authorize.findViewById(R.id.fitbit_web)).getChildAt(0)).getChildAt(0);
        // Calling onPageFinished with a callback URL carrying code=abc makes the screen pull out
        // the code, return RESULT_OK and finish.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://api.vendor.example/app/ins?code=abc#_");
        await(authorize::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(authorize).getResultCode());
        assertEquals(String.valueOf("abc".hashCode()), shadowOf(authorize).getResultIntent().getStringExtra("instagramId"));
    }

    @Test
    public void googleFitOnTakesClaimedWeighingsAndGoesOff() throws Exception {
        signIn("ann@example.com");
        System.setProperty("google.fit.granted", "false");
        Switch on = fromSettings(R.id.google_fit).findViewById(R.id.switch_btn);
        on.performClick();
        idle();
        assertEquals("Could not connect", toast());
        assertFalse(on.isChecked());
        // Clearing the property lets the next attempt connect.
        System.clearProperty("google.fit.granted");
        on.performClick();
        idle();
        assertEquals("Connected", toast());
        // GoogleBindType is 1 while connected and 2 after switching off.
        assertEquals(1, SPUtils.getInstance().getInt("GoogleBindType"));

        // Cleared so that only the data set written by claiming the weighing below is seen.
        HistoryClient.getInsertedDataSets().clear();
        // A weighing with suid 0 belongs to no user, so it lists on AberrantDataActivity.
        post("app/user/uploadweightdata", "{\"weight\":{\"data_id\":\"w1\",\"weight_kg\":61.5,\"measured_time\":1700000000,\"suid\":0}}");
        AberrantDataActivity unclaimed = open(AberrantDataActivity.class);
        RecyclerView rows = unclaimed.findViewById(R.id.rcy);
        await(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.btn_data_aberrant).performClick();
        // Claiming it for the first user in the dialog writes it to Google Fit; the first float of
        // the first point carries the weight 61.5.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rcy_user_list), 0).performClick();
        await(() -> !HistoryClient.getInsertedDataSets().isEmpty());
        DataSet written = HistoryClient.getInsertedDataSets().get(0);
        assertEquals(61.5, written.getDataPoints().get(0).getFloatValues()[0], 0.01);

        on = open(GoogleFitActivity.class).findViewById(R.id.switch_btn);
        assertTrue(on.isChecked());
        on.performClick();
        idle();
        assertFalse(on.isChecked());
        assertEquals(2, SPUtils.getInstance().getInt("GoogleBindType"));
        // Switching off also signs out of Google, leaving no last signed-in account.
        assertNull(GoogleSignIn.getLastSignedInAccount(app()));
    }

    @Test
    public void fitbitIsBoundAndUnboundOnTheServer() throws Exception {
        signIn("ann@example.com");
        Switch bound = fromSettings(R.id.fit_bit).findViewById(R.id.switch_btn);
        bound.performClick();
        // Binding finishes asynchronously; the switch turns on only after the token is stored.
        await(bound::isChecked);
        assertEquals("fitbit-access-token", SPUtils.getInstance().getString("FitBitToken"));
        assertTrue(GreenDaoManager.loadAccountInfo(uid).isFitbitBound());
        // The server's Fitbit setting content records enable 1 while bound and 0 after unbinding.
        assertTrue(fitbitSetting().contains("\"enable\":1"));
        // idle lets pending work from the bind run out before the next toggle.
        idle();
        bound.performClick();
        await(() -> !bound.isChecked());
        assertTrue(fitbitSetting().contains("\"enable\":0"));
        assertFalse(GreenDaoManager.loadAccountInfo(uid).isFitbitBound());
        idle();

        // Bound again, but Fitbit no longer takes the stored token: the next visit unbinds the account.
        bound.performClick();
        await(bound::isChecked);
        SPUtils.getInstance().put("FitBitToken", "revoked-token");
        Switch stale = open(FitBitActivity.class).findViewById(R.id.switch_btn);
        await(() -> !GreenDaoManager.loadAccountInfo(uid).isFitbitBound());
        assertFalse(stale.isChecked());
        assertEquals("", SPUtils.getInstance().getString("FitBitToken"));
        assertTrue(fitbitSetting().contains("\"enable\":0"));
    }

    private String fitbitSetting() throws Exception {
        // Reads the content of the first users_setting entry.
        return post("app/user/getsetting", "{}").getAsJsonObject("data").getAsJsonArray("users_setting").get(0)
                .getAsJsonObject().get("content").getAsString();
    }
}
