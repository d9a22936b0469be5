/*
 * Runs the account screens through Robolectric against the server reached by post: register,
 * login, password reset and recovery, email bind and change, password change, logout, account
 * deletion and back-to-exit. Results are checked through toasts, dialogs, the next started screen,
 * SPUtils preferences, GreenDao tables and the server's own answers. follow chains screens: it
 * waits until the app starts a given activity, then opens it with that intent, so each step runs
 * with the extras the previous screen set. serverAccount creates fixture accounts directly on the
 * server and then drops the token. Passwords travel in the double-MD5 form produced by hash.
 */
package com.lansaza.active.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.lansaza.active.AppTest;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.MD5Util;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.devicemgr.WLDeviceMgr;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.ui.activity.account.AccountBindEmailActivity;
import com.lansaza.active.mvp.ui.activity.account.AccountDelActivity;
import com.lansaza.active.mvp.ui.activity.account.AccountFindBackStep1Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountFindBackStep2Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountFindBackStep3Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountFindBackStep4Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountModifyEmailStep1Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountModifyEmailStep2Activity;
import com.lansaza.active.mvp.ui.activity.account.ForgetPswStep2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.icomon.icdevicemanager.StandInControls;
import cn.icomon.icdevicemanager.model.device.ICDevice;
import server.ActiveServer;

/** Account jobs from their screens against the backend stand-in, and the checks they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTest {
    /**
     * The password fixture accounts are created with or reset to; NEW is the one the change and
     * reset flows set.
     */
    private static final String PASSWORD = "secret1";
    private static final String NEW = "newpass1";
    /**
     * Controllers opened by the test, destroyed after it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
    }

    private static String hash(String psw) {
        // "hx" is appended before the inner MD5, so PASSWORD is sent as MD5(MD5(PASSWORD + "hx")),
        // the form the register and login posts carry.
        return MD5Util.getMD5String(MD5Util.getMD5String(psw + "hx"));
    }

    private static String str(int id) {
        return app().getString(id);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The screen the app opens next. */
    private static Intent next(Class<? extends Activity> screen) throws InterruptedException {
        // Waits until the next queued start targets this exact activity class.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null
                && screen.getName().equals(shadowOf(app()).peekNextStartedActivity().getComponent().getClassName()));
        Intent next = nextStarted();
        // Drops any further queued starts, so the next call sees only starts made later.
        shadowOf(app()).clearNextStartedActivities();
        return next;
    }

    private <T extends Activity> T follow(Class<T> screen) throws InterruptedException {
        return open(screen, next(screen));
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Types each text into the field whose id comes before it, then taps the button. */
    private static void submit(Activity screen, int button, Object... fieldsAndTexts) {
        // Reads the varargs two at a time: an int view id, then the String to type into that view.
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((TextView) screen.findViewById((int) fieldsAndTexts[i])).setText((String) fieldsAndTexts[i + 1]);
        }
        tap(screen, button);
    }

    private static void awaitToast(int text) throws InterruptedException {
        await(() -> str(text).equals(toast()));
    }

    private static void awaitDialog(int content) throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && str(content).equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
    }

    /** An account on the server only: password PASSWORD and, if asked, user Ann (female, 1995-01-01, 165 cm) who weighed 60.4 kg yesterday. */
    private void serverAccount(String email, boolean withUser) throws Exception {
        // Registers directly on the server and keeps the token only while adding the user and
        // weighing.
        token = post("app/login/register", "{\"email\":\"" + email + "\",\"password\":\"" + hash(PASSWORD) + "\"}")
                .getAsJsonObject("data").get("token").getAsString();
        if (withUser) {
            long ann = post("app/user/addsub", "{\"nickname\":\"Ann\",\"sex\":1,\"birthday\":\"1995-01-01\",\"height\":165}")
                    .getAsJsonObject("data").getAsJsonObject("users").get("suid").getAsLong();
            // measured_time is in seconds: the current milliseconds divided by 1000, minus 86400
            // for one day earlier.
            post("app/user/uploadweightdata", "{\"weight\":{\"data_id\":\"w1\",\"suid\":" + ann + ",\"weight_kg\":60.4,\"measured_time\":"
                    + (System.currentTimeMillis() / 1000 - 86400) + "}}");
        }
        // Cleared so later posts in the test are sent without this account's token.
        token = null;
    }

    private void signInWithPassword() throws Exception {
        signIn("ann@example.com");
        // Resets the signed-in account's password to hash(PASSWORD), so screens that ask for the
        // current password accept PASSWORD.
        post("app/login/resetPsw", "{\"type\":1,\"old_password\":\"pwd-hash\",\"password\":\"" + hash(PASSWORD) + "\"}");
    }

    /** The server's answer code to a login with these credentials. */
    private int serverLogin(String email, String psw) throws Exception {
        // Returns only the answer code, and a successful login in these tests answers 0.
        return post("app/login/login", "{\"email\":\"" + email + "\",\"password\":\"" + hash(psw) + "\"}").get("code").getAsInt();
    }

    private static void logIn(LoginActivity login, String email) {
        // The privacy box is ticked first; without it, login stops at the privacy tip, as the
        // login field-check test shows.
        tap(login, R.id.iv_ckb);
        submit(login, R.id.btn_register_next, R.id.edt_register_email, email, R.id.edt_register_psw, PASSWORD);
    }

    private static void register(RegisterStepOneActivity register) {
        tap(register, R.id.iv_ckb);
        submit(register, R.id.btn_register_next, R.id.edt_register_email, "ann@example.com",
                R.id.edt_register_psw, PASSWORD, R.id.edt_register_psw_again, PASSWORD);
    }

    @Test
    public void registerStoresTheAccountAndOpensTheFirstProfile() throws Exception {
        tap(open(LauncherScrollActivity.class, null), R.id.btn_register);
        register(follow(RegisterStepOneActivity.class));
        // Registering opens the profile form with type extra 6.
        assertEquals(6, next(FillUserInfoActivity.class).getIntExtra("type", 0));
        assertEquals(str(R.string.register_success), toast());
        // The account row is stored under the uid saved in preferences.
        assertEquals("ann@example.com", GreenDaoManager.loadAccountInfo(SPUtils.getInstance().getLong("uid")).getEmail());
        assertEquals(0, serverLogin("ann@example.com", PASSWORD));
    }

    @Test
    public void loginRefillsTheTablesFromTheServerAndOpensTheMainScreen() throws Exception {
        serverAccount("ann@example.com", true);
        // An account with no users, whose login leads to the profile form instead of the main
        // screen.
        serverAccount("bob@example.com", false);
        User stale = new User();
        stale.setUid(999);
        // A user of another account, uid 999, which logging in must remove from the tables.
        GreenDaoManager.insertUser(stale);
        LauncherScrollActivity launcher = open(LauncherScrollActivity.class, null);
        tap(launcher, R.id.btn_login_in);
        logIn(follow(LoginActivity.class), "bob@example.com");
        assertEquals(6, next(FillUserInfoActivity.class).getIntExtra("type", 0));

        // The account that has a user and a weighing opens the main screen, and its rows are
        // copied down from the server.
        logIn(open(LoginActivity.class, null), "ann@example.com");
        next(MainActivity.class);
        long uid = SPUtils.getInstance().getLong("uid");
        List<User> users = GreenDaoManager.loadAccountUserList(uid);
        assertEquals("Ann", users.get(0).getNickname());
        // Compared within 0.01, because the weight is read back from a float.
        assertEquals(60.4, GreenDaoManager.loadAllWeight(uid, users.get(0).getSuid()).get(0).getWeight_kg(), 0.01);
        assertTrue(GreenDaoManager.loadAccountUserList(999).isEmpty());
        assertTrue(SPUtils.getInstance().getBoolean("isLogin"));
        // The launcher opened before login finishes once the main screen starts.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheMailedCode() throws Exception {
        serverAccount("ann@example.com", false);
        tap(open(LoginActivity.class, null), R.id.tv_login_account);
        ForgetPswActivity forget = follow(ForgetPswActivity.class);
        submit(forget, R.id.tv_get_verification_code, R.id.edt_forget_psw_email, "ann@example.com");
        awaitToast(R.string.verification_code_sended);
        // ActiveServer.verifyCode gives the code the server issued for this address.
        submit(forget, R.id.modify_psw_submit, R.id.edt_verification_code, ActiveServer.verifyCode("ann@example.com"));
        ForgetPswStep2Activity step2 = follow(ForgetPswStep2Activity.class);
        submit(step2, R.id.modify_psw_submit, R.id.edt_psw, NEW, R.id.edt_psw_confirm, NEW);
        awaitToast(R.string.modify_success);
        // Both reset screens finish, leaving the login screen.
        assertTrue(step2.isFinishing() && forget.isFinishing());
        assertEquals(0, serverLogin("ann@example.com", NEW));
    }

    @Test
    public void anAccountIsRecoveredWithoutEmailInFourSteps() throws Exception {
        serverAccount("ann@example.com", true);
        LoginActivity login = open(LoginActivity.class, null);
        tap(login, R.id.tv_login_account);
        // The cannot-get-code link leads into the four-step recovery.
        tap(follow(ForgetPswActivity.class), R.id.tv_cant_get_code);
        AccountFindBackStep1Activity step1 = follow(AccountFindBackStep1Activity.class);
        // Step 1 pairs the email with the nickname of one of the account's users.
        submit(step1, R.id.modify_psw_submit, R.id.et_find_account_email, "ann@example.com", R.id.et_find_account_nick, "Ann");
        AccountFindBackStep2Activity step2 = follow(AccountFindBackStep2Activity.class);
        tap(step2, R.id.tv_find_account_birthday);
        // The birthday and height pickers are accepted as they are shown.
        confirmPicker();
        tap(step2, R.id.et_find_account_height);
        confirmPicker();
        tap(step2, R.id.modify_psw_submit);
        AccountFindBackStep3Activity step3 = follow(AccountFindBackStep3Activity.class);
        tap(step3, R.id.et_find_account_weight);
        confirmPicker();
        // Step 4 still opens after this, so step 3 accepts the picked 60.0 kg against the stored
        // 60.4 kg.
        assertEquals("60.0kg", ((TextView) step3.findViewById(R.id.et_find_account_weight)).getText().toString());
        tap(step3, R.id.modify_psw_submit);
        AccountFindBackStep4Activity step4 = follow(AccountFindBackStep4Activity.class);
        submit(step4, R.id.modify_psw_submit, R.id.edt_psw, NEW, R.id.edt_psw_confirm, NEW);
        awaitToast(R.string.modify_success);
        // All the recovery screens finish, but the login screen stays open.
        assertTrue(step4.isFinishing() && step3.isFinishing() && step1.isFinishing());
        assertFalse(login.isFinishing());
        assertEquals(0, serverLogin("ann@example.com", NEW));
    }

    @Test
    public void thePrivacyLinkOpensTheWebPageWithTheAppsQuery() throws Exception {
        // The country preference shows up in the privacy page's query.
        SPUtils.getInstance().put("country", "US");
        TextView agreement = open(LoginActivity.class, null).findViewById(R.id.ckb_privacy_agreement);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text's last clickable span is the privacy link.
        links[links.length - 1].onClick(agreement);
        BaseWebViewActivity web = follow(BaseWebViewActivity.class);
        // The WebView is the first child of the first child of webContainer, and the asserted
        // query lists language, app version, os_type, country, source and device model.
        WebView view = (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(R.id.webContainer)).getChildAt(0)).getChildAt(0);
        assertEquals("https://online.example:/app/privacy?language=en&app_ver=1.6.4&os_type=0&country=US&source=2500&device_model=robolectric",
                shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void anEmailIsBoundToAFacebookAccount() throws Exception {
        // A third-party login with openId and platform 100 creates an account without an email,
        // and its token is stored as the app's session.
        SPUtils.getInstance().put("token", post("app/login/thirdLogin", "{\"openId\":\"1000001\",\"platform\":100}")
                .getAsJsonObject("data").get("token").getAsString());
        tap(open(SystemSettingActivity.class, null), R.id.setting_modify_email);
        submit(follow(AccountBindEmailActivity.class), R.id.modify_psw_submit,
                R.id.et_account_modify_email, "ann@example.com", R.id.et_account_modify_email_psw, PASSWORD);
        // Binding the email returns to the main screen.
        next(MainActivity.class);
        assertEquals(str(R.string.bind_succeseful), toast());
        assertEquals("ann@example.com", SPUtils.getInstance().getString("email"));
        // The email is saved to preferences and the HideBindEmailDialog flag is set.
        assertTrue(SPUtils.getInstance().getBoolean("HideBindEmailDialog"));
        assertEquals(0, serverLogin("ann@example.com", PASSWORD));
    }

    @Test
    public void theEmailIsChangedAfterThePassword() throws Exception {
        signInWithPassword();
        tap(open(SystemSettingActivity.class, null), R.id.setting_modify_email);
        AccountModifyEmailStep1Activity step1 = follow(AccountModifyEmailStep1Activity.class);
        // The current password must pass before step 2 takes the new email.
        submit(step1, R.id.modify_psw_submit, R.id.et_account_modify_email_psw, PASSWORD);
        AccountModifyEmailStep2Activity step2 = follow(AccountModifyEmailStep2Activity.class);
        submit(step2, R.id.modify_psw_submit, R.id.et_account_modify_email, "new@example.com");
        awaitToast(R.string.modify_success);
        assertTrue(step1.isFinishing() && step2.isFinishing());
        assertEquals("new@example.com", SPUtils.getInstance().getString("email"));
        assertEquals(0, serverLogin("new@example.com", PASSWORD));
    }

    @Test
    public void thePasswordIsChanged() throws Exception {
        signInWithPassword();
        tap(open(SystemSettingActivity.class, null), R.id.setting_modify_psw);
        ModifyPswActivity modify = follow(ModifyPswActivity.class);
        submit(modify, R.id.modify_psw_submit, R.id.edt_old_psw, PASSWORD, R.id.edt_psw, NEW, R.id.edt_psw_confirm, NEW);
        awaitToast(R.string.modify_success);
        assertTrue(modify.isFinishing());
        assertEquals(0, serverLogin("ann@example.com", NEW));
    }

    @Test
    public void logOutEndsTheSessionAndClearsTheDevicesPreferencesAndTables() throws Exception {
        signIn("ann@example.com");
        BindInfo bound = new BindInfo();
        bound.setMac("C8:00:00:00:00:01");
        // A device bound on the server and locally, then added to the scale library, so logout can
        // be seen to clear all three.
        bound.setDevice_id(post("app/device/bindDevice", "{\"mac\":\"C8:00:00:00:00:01\",\"communication_type\":1,\"device_type\":1}")
                .getAsJsonObject("data").getAsJsonObject("devices").get("device_id").getAsString());
        GreenDaoManager.saveOrUpdateBindDevice(bound);
        ICDevice device = new ICDevice();
        device.setMacAddr(bound.getMac());
        WLDeviceMgr.shared().addDevice(device);
        SystemSettingActivity settings = open(SystemSettingActivity.class, null);
        tap(settings, R.id.log_out);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming logout opens the launcher.
        next(LauncherScrollActivity.class);
        assertTrue(settings.isFinishing());
        // A post with the test's token now answers code 10001.
        assertEquals(10001, post("app/user/getsetting", "{}").get("code").getAsInt());
        assertFalse(StandInControls.isAdded(bound.getMac()));
        // Preferences fall back to uid 0 and an empty token, and the account's users and bindings
        // are gone from the tables.
        assertEquals(0, SPUtils.getInstance().getLong("uid"));
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertTrue(GreenDaoManager.loadAccountUserList(uid).isEmpty());
        assertTrue(GreenDaoManager.loadAccountBindDevices(uid).isEmpty());
    }

    @Test
    public void theAccountIsDeletedWithItsPassword() throws Exception {
        signInWithPassword();
        tap(open(SystemSettingActivity.class, null), R.id.setting_delete_acc);
        AccountDelActivity delete = follow(AccountDelActivity.class);
        tap(delete, R.id.btn_del_acc);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The delete dialog asks for the password.
        dialog.getInputEditText().setText(PASSWORD);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        next(LauncherScrollActivity.class);
        assertTrue(delete.isFinishing());
        // A login to the deleted account answers code 11000.
        assertEquals(11000, serverLogin("ann@example.com", PASSWORD));
        assertNull(GreenDaoManager.loadAccountInfo(uid));
        assertEquals(0, SPUtils.getInstance().getLong("uid"));
        assertEquals("", SPUtils.getInstance().getString("email"));
    }

    @Test
    public void twoPressesOfBackLeaveTheApp() {
        LauncherScrollActivity launcher = open(LauncherScrollActivity.class, null);
        // The first back press only shows a toast.
        launcher.onBackPressed();
        assertEquals(str(R.string.warn_click_again_log_out), toast());
        // The exit is turned into a SecurityException whose message holds the status, so the
        // second press ends with "exit 0" and the test keeps running.
        blockExit();
        try {
            launcher.onBackPressed();
            fail("the app did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        }
        assertTrue(launcher.isFinishing());
        // The app's own process is also killed.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void registerChecksTheFieldsThePrivacyBoxAndAnAddressAlreadyRegistered() throws Exception {
        serverAccount("ann@example.com", false);
        RegisterStepOneActivity register = open(RegisterStepOneActivity.class, null);
        // A length error joins the format error with the password rule text in brackets.
        String length = str(R.string.pwd_format_error) + "(" + str(R.string.tips_psw_setting) + ")";
        // Each row holds email, password, repeat and the expected toast; each row passes the
        // earlier checks and fails the next one, and passwords of 5 and 17 characters both get the
        // length message.
        String[][] cases = {
                {"", "", "", str(R.string.warn_email_input)},
                {"ann@example", "", "", str(R.string.warn_email_format)},
                {"ann@example.com", "", "", str(R.string.warn_psw_input)},
                {"ann@example.com", PASSWORD, "", str(R.string.warn_psw_input_again)},
                {"ann@example.com", "12345", "12345", length},
                {"ann@example.com", "12345678901234567", "12345678901234567", length},
                {"ann@example.com", PASSWORD, "secret2", str(R.string.warn_twice_psw_not_match)},
                {"ann@example.com", PASSWORD, PASSWORD, str(R.string.tips_privacy_agreement2)},
        };
        for (String[] c : cases) {
            submit(register, R.id.btn_register_next, R.id.edt_register_email, c[0], R.id.edt_register_psw, c[1], R.id.edt_register_psw_again, c[2]);
            // The entered texts, joined together, name the failing row in the assertion message.
            assertEquals(c[0] + c[1] + c[2], c[3], toast());
        }
        // Clears the toasts, so the null check below sees only new ones.
        ShadowToast.reset();
        register(register);
        // An address already on the server is answered with a dialog, not a toast, and the screen
        // stays open.
        awaitDialog(R.string.email_registered);
        assertNull(toast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void loginChecksTheFieldsAndShowsNoAccountAndAWrongPasswordInDialogs() throws Exception {
        serverAccount("ann@example.com", false);
        LoginActivity login = open(LoginActivity.class, null);
        String[][] cases = {
                {"", "", str(R.string.tips_register_by_email)},
                {"ann@example.com", "", str(R.string.tips_psw_confirm)},
                {"ann@example.com", PASSWORD, str(R.string.tips_privacy_agreement2)},
        };
        for (String[] c : cases) {
            submit(login, R.id.btn_register_next, R.id.edt_register_email, c[0], R.id.edt_register_psw, c[1]);
            assertEquals(c[0] + c[1], c[2], toast());
        }
        ShadowToast.reset();
        // An unknown address and then a wrong password are each answered with a dialog.
        logIn(login, "nobody@example.com");
        awaitDialog(R.string.acount_not_exist);
        submit(login, R.id.btn_register_next, R.id.edt_register_email, "ann@example.com", R.id.edt_register_psw, NEW);
        awaitDialog(R.string.wrong_password);
        assertNull(toast());
    }

    /**
     * Gives NEW as the old password while the account's password is PASSWORD, so the change is
     * refused and the screen stays open.
     */
    private void wrongOldPasswordIsShown() throws InterruptedException {
        ModifyPswActivity modify = open(ModifyPswActivity.class, null);
        submit(modify, R.id.modify_psw_submit, R.id.edt_old_psw, NEW, R.id.edt_psw, NEW, R.id.edt_psw_confirm, NEW);
        awaitToast(R.string.wrong_password);
        assertFalse(modify.isFinishing());
    }

    @Test
    public void afterARegisterOrALoginAWrongPasswordIsShownAndSoIsAWrongCode() throws Exception {
        // The old-password check is run once after registering and again after logging in with
        // PASSWORD.
        register(open(RegisterStepOneActivity.class, null));
        next(FillUserInfoActivity.class);
        wrongOldPasswordIsShown();
        logIn(open(LoginActivity.class, null), "ann@example.com");
        next(FillUserInfoActivity.class);
        wrongOldPasswordIsShown();

        ForgetPswActivity forget = open(ForgetPswActivity.class, null);
        tap(forget, R.id.tv_get_verification_code);
        awaitToast(R.string.verification_code_sended);
        // A one-character code gets the code error toast.
        submit(forget, R.id.modify_psw_submit, R.id.edt_verification_code, "1");
        awaitToast(R.string.verification_code_error);
    }
}
