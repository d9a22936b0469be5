package com.lansaza.active.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lansaza.active.AppTest;
import com.lansaza.active.R;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.ui.activity.account.AccountBindEmailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.icomon.icdevicemanager.StandInControls;

/** The first profile, right after registering (FillUserInfoActivity type 6). */
@RunWith(RobolectricTestRunner.class)
public class FillUserInfoActivityTest extends AppTest {
    /** The state a registration leaves (account without users), then the profile screen as registering opens it. */
    private FillUserInfoActivity afterRegistering(String email) throws Exception {
        // The register request always uses the same email literal, so the email argument only
        // reaches SPUtils at the put below. Which screen follows the profile depends on that
        // stored value, not on the registered address.
        JsonObject data = post("app/login/register", "{\"email\":\"ann@example.com\",\"password\":\"pwd-hash\"}").getAsJsonObject("data");
        // token and uid are inherited fields. Setting them here lets later post calls and GreenDao
        // lookups in the tests act for the new account.
        token = data.get("token").getAsString();
        AccountInfo account = new Gson().fromJson(data.get("account"), AccountInfo.class);
        uid = account.getUid();
        // Leaves an account row with no users, the state registration leaves. The second test
        // relies on it staying userless while the nickname is refused.
        GreenDaoManager.saveOrUpdateAccount(account);
        SPUtils.getInstance().put("token", token);
        SPUtils.getInstance().put("uid", uid);
        SPUtils.getInstance().put("email", email);
        // Type 6 is the first-profile mode named in the class comment.
        return open(new Intent(app(), FillUserInfoActivity.class).putExtra("type", 6));
    }

    @Test
    public void theFirstProfileIsMadeByThePickersInInchesAndOpensTheMainScreen() throws Exception {
        FillUserInfoActivity screen = afterRegistering("ann@example.com");
        ((TextView) screen.findViewById(R.id.edt_register_email)).setText("Ann");
        screen.findViewById(R.id.iv_male).performClick();
        idle();
        screen.findViewById(R.id.edt_data_birthday).performClick();
        // Moves wheel 0 five steps back from the picker's starting position, which gives the
        // Jan.01, 1990 asserted below.
        turnWheel(0, -5);
        confirmPicker();
        assertEquals("Jan.01, 1990", text(screen.findViewById(R.id.edt_data_birthday)));
        screen.findViewById(R.id.edt_data_height).performClick();
        // Turning wheel 2 and then wheel 1 by one step gives 5'8". That is 68 in × 2.54 = 172.72
        // cm, which appears as 173 in every height check below.
        turnWheel(2, 1);
        turnWheel(1, 1);
        confirmPicker();
        assertEquals("5'8\"", text(screen.findViewById(R.id.edt_data_height)));
        // Stripping digits and dots from the target weight leaves only its unit. This shows that
        // choosing inches also switched weight to pounds.
        assertEquals("lb", text(screen.findViewById(R.id.edt_target_weight)).replaceAll("[0-9.]", ""));
        screen.findViewById(R.id.btn_privacy_agreement_next).performClick();
        await(screen::isFinishing);

        AccountInfo account = GreenDaoManager.loadAccountInfo(uid);
        // ruler_unit is 1 after the inch picker. The second test, which leaves height alone, sees
        // 0.
        assertEquals(1, account.getRuler_unit());
        assertEquals(2, account.getWeight_unit());
        User user = GreenDaoManager.loadUser(uid, account.getMsuid());
        // Four fields are checked in one string. Tapping male stores sex 0, and the birthday is
        // stored as an ISO date even though it is shown as Jan.01, 1990.
        assertEquals("Ann 0 1990-01-01 173", user.getNickname() + " " + user.getSex() + " " + user.getBirthday() + " " + user.getHeight());
        // The first user becomes both the main user (msuid) and the active one.
        assertEquals(account.getMsuid(), (Long) account.getActive_suid());
        assertEquals(173, StandInControls.getUserInfo().height);
        assertEquals(173, GreenDaoManager.loadHeightData(uid, account.getMsuid()).get(0).getHeight_cm(), 0);
        // end_time is now plus 60 s, in seconds, so the height just uploaded falls inside the
        // window. Exactly one height record is expected on the server.
        assertEquals(1, post("app/login/syncFromServer", "{\"start_time\":0,\"end_time\":" + (System.currentTimeMillis() / 1000 + 60) + "}")
                .getAsJsonObject("data").getAsJsonArray("height_list").size());
        // Saving the profile finishes this screen and starts MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aNicknameIsNeededBackIsOffAndWithoutAnEmailTheEmailIsBoundNext() throws Exception {
        // An empty stored email makes the screen send the user to bind an email next.
        FillUserInfoActivity screen = afterRegistering("");
        // On the first profile, back is hidden, and onBackPressed does not finish the screen.
        assertEquals(View.GONE, screen.findViewById(R.id.back).getVisibility());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        ((TextView) screen.findViewById(R.id.edt_register_email)).setText("  ");
        // The nickname field holds only two spaces, which counts as no nickname. The toast appears
        // and no user is saved.
        screen.findViewById(R.id.btn_privacy_agreement_next).performClick();
        assertEquals(app().getString(R.string.warn_nick_input), toast());
        assertTrue(GreenDaoManager.loadAccountUserList(uid).isEmpty());
        ((TextView) screen.findViewById(R.id.edt_register_email)).setText("Ann");
        screen.findViewById(R.id.btn_privacy_agreement_next).performClick();
        Intent[] next = new Intent[1];
        // The next activity starts asynchronously, so await polls nextStarted. The one-element
        // array carries the intent out of the lambda, which cannot assign a local.
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(AccountBindEmailActivity.class.getName(), next[0].getComponent().getClassName());
        // The email-binding screen is started in its third-party-login mode.
        assertTrue(next[0].getBooleanExtra("isThirdPartLogin", false));
        // With the height picker untouched, ruler_unit stays 0 and the user gets the default
        // height of 165.
        assertEquals(0, GreenDaoManager.loadAccountInfo(uid).getRuler_unit());
        assertEquals(165, GreenDaoManager.loadAccountUserList(uid).get(0).getHeight());
    }
}
