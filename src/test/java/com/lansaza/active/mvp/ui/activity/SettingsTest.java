package com.lansaza.active.mvp.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lansaza.active.AppTest;
import com.lansaza.active.R;
import com.lansaza.active.common.WLLocale;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.ui.adapter.QuestionImgPickAdapter;
import com.lansaza.active.mvp.ui.fragment.MeasureFragment;
import com.lansaza.active.mvp.ui.fragment.MineFragment;
import com.lansaza.active.widget.RulerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.ZipInputStream;

import cn.icomon.icdevicemanager.StandInControls;
import cn.icomon.icdevicemanager.model.other.ICConstant;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ActiveServer;

/** The settings jobs from the Mine tab, the server's texts, the analytics calls and the local log. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    /**
     * Signs in, grants Bluetooth, and opens the main screen, which the Mine and Measure fragments
     * need.
     */
    private MainActivity signedInMain() throws Exception {
        signIn("ann@example.com");
        allowBluetooth();
        return open(MainActivity.class);
    }

    @Test
    public void settingsOpenFromMine() throws Exception {
        signedInMain().findFragment(MineFragment.class).getView().findViewById(R.id.system_setting).performClick();
        SystemSettingActivity settings = open(nextStarted());
        assertEquals("Settings", text(settings.findViewById(R.id.toolbar_title)));
        assertEquals("Change email", text(settings.findViewById(R.id.setting_modify_email)));
        assertTrue(settings.findViewById(R.id.setting_unit).isShown());
        // With an empty email, the row offers binding instead of changing. With language ko, the
        // unit row is hidden. A fresh screen is opened because both are read when the screen is
        // created.
        SPUtils.getInstance().put("email", "");
        SPUtils.getInstance().put("language", "ko");
        settings = open(SystemSettingActivity.class);
        assertEquals("Bind email", text(settings.findViewById(R.id.setting_modify_email)));
        assertFalse(settings.findViewById(R.id.setting_unit).isShown());
    }

    @Test
    public void targetWeightIsSetInTheAccountsUnit() throws Exception {
        signIn("ann@example.com");
        AccountInfo account = GreenDaoManager.loadAccountInfo(uid);
        account.setWeight_unit(2);
        GreenDaoManager.saveOrUpdateAccount(account);
        TargetWeightSettingActivity target = fromSettings(R.id.setting_target_weight);
        // The stored target of 60 kg shows as 60 × 2.2046 ≈ 132.3 lb. Confirming unchanged keeps
        // 60 kg within 0.05.
        assertEquals("132.3lb", text(target.findViewById(R.id.target_result)));
        target.findViewById(R.id.btn_confirm_target_weight).performClick();
        await(target::isFinishing);
        assertEquals(60, GreenDaoManager.loadUser(uid, suid).getTarget_weight(), 0.05);

        target = open(TargetWeightSettingActivity.class);
        ((RulerView) target.findViewById(R.id.rulerView)).computeScrollTo(154);
        idle();
        target.findViewById(R.id.btn_confirm_target_weight).performClick();
        await(() -> GreenDaoManager.loadUser(uid, suid).getTarget_weight() > 65);
        assertEquals(69.85, GreenDaoManager.loadUser(uid, suid).getTarget_weight(), 0.01);

        // Unit 1 (the scale's jin) is shown in kg, and the ruler's value is kept as it stands.
        account.setWeight_unit(1);
        GreenDaoManager.saveOrUpdateAccount(account);
        target = open(TargetWeightSettingActivity.class);
        ((RulerView) target.findViewById(R.id.rulerView)).computeScrollTo(72);
        idle();
        assertEquals("72.0kg", text(target.findViewById(R.id.target_result)));
    }

    @Test
    public void unitsGoToTheScaleTheServerAndTheScreens() throws Exception {
        MainActivity main = signedInMain();
        UnitSettingActivity units = fromSettings(R.id.setting_unit);
        units.findViewById(R.id.rb_unit_lb).performClick();
        idle();
        units.findViewById(R.id.rb_unit_inch).performClick();
        idle();
        assertEquals(ICConstant.ICWeightUnit.ICWeightUnitLb, StandInControls.getUserInfo().weightUnit);
        assertEquals(ICConstant.ICRulerUnit.ICRulerUnitInch, StandInControls.getUserInfo().rulerUnit);
        // The server stores ruler unit 1 for inches and weight unit 2 for pounds.
        await(() -> serverAccount().get("ruler_unit").getAsInt() == 1);
        assertEquals(2, serverAccount().get("weight_unit").getAsInt());
        assertEquals("Saved", toast());
        // Switching tabs away and back redraws the Measure fragment, which then shows the 60 kg
        // target in pounds.
        main.mHomeBottomBar.selectTab(1);
        main.mHomeBottomBar.selectTab(0);
        assertEquals("Target weight 132.3lb", text(main.findFragment(MeasureFragment.class).getView().findViewById(R.id.main_target_weight)));
    }

    @Test
    public void languageIsStoredAppliedAndMainRestarts() throws Exception {
        // The JVM default locale is saved here so the finally block can put it back.
        Locale before = Locale.getDefault();
        try {
            MainActivity main = signedInMain();
            RecyclerView list = fromSettings(R.id.language).findViewById(R.id.rcy_language_setting);
            // Row 0 is the language already in use, so no restart is started.
            row(list, 0).performClick();
            assertNull(nextStarted());
            // Choosing row 1 stores it/IT, sets the app and resource locale, finishes main, and
            // starts a new task with CLEAR_TASK.
            row(list, 1).performClick();
            assertEquals("it", SPUtils.getInstance().getString("language"));
            assertEquals("IT", SPUtils.getInstance().getString("country"));
            assertEquals(WLLocale.WLLocaleLanguage.ITALY, WLLocale.getCurLanguage());
            assertEquals("it", app().getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertTrue(main.isFinishing());
            Intent restart = nextStarted();
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
            open(restart);
            // The restarted main loads the Italian server texts into the Translation preference
            // before screens show them.
            await(() -> SPUtils.getInstance().getString("Translation").contains("Impostazioni"));
            assertEquals("Impostazioni", text(open(SystemSettingActivity.class).findViewById(R.id.toolbar_title)));
            // Back to English: the restarted screens no longer show the Italian texts.
            row(fromSettings(R.id.language).findViewById(R.id.rcy_language_setting), 0).performClick();
            assertEquals("Measure", text(open(nextStarted()).findViewById(R.id.fixed_bottom_navigation_title)));
        } finally {
            // Resets the app language and the default locale even when an assertion fails.
            WLLocale.setLang(WLLocale.WLLocaleLanguage.EN);
            Locale.setDefault(before);
        }
    }

    @Test
    @Config(qualifiers = "it")
    public void serverTextsLoadedAtStartReplaceTheStringResources() throws Exception {
        try {
            LauncherScrollActivity launcher = open(LauncherScrollActivity.class);
            // The launcher fetches the server texts at start; the login screen is opened only
            // after they are stored.
            await(() -> !SPUtils.getInstance().getString("Translation").isEmpty());
            launcher.findViewById(R.id.btn_login_in).performClick();
            LoginActivity login = open(nextStarted());
            assertEquals("Accedi", text(login.findViewById(R.id.btn_register_next)));
            assertEquals("Registrati", text(login.findViewById(R.id.tool_right_tv)));
            // The text for this field stays as the English resource.
            assertEquals("Forgot password?", text(login.findViewById(R.id.tv_login_account)));
        } finally {
            // Clears the loaded translations so later tests use the plain string resources.
            GreenDaoManager.resetTransMap();
        }
    }

    @Test
    public void aboutShowsTheVersionAndOpensFaqAndPrivacy() throws Exception {
        AboutUsActivity about = fromSettings(R.id.setting_about_us);
        assertEquals("Version 1.6.4", text(about.findViewById(R.id.about_version)));
        about.findViewById(R.id.about_privacy).performClick();
        // The privacy page's address is passed in the "type" extra rather than opened as a web
        // screen here.
        assertEquals("https://online.example:/app/privacy", nextStarted().getStringExtra("type"));
        idle();
        about.findViewById(R.id.about_faq).performClick();
        BaseWebViewActivity faq = open(nextStarted());
        assertEquals("FAQ", text(faq.findViewById(R.id.toolbar_title)));
        // The WebView is the first child of the first child of webContainer.
        WebView page = (WebView) ((ViewGroup) faq.webContainer.getChildAt(0)).getChildAt(0);
        // The FAQ address carries the language and the app version as query parameters.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://online.example:/app/faq?language=en&app_ver=1.6.4"));
    }

    @Test
    public void feedbackSendsTextImagesAndTheZippedLog() throws Exception {
        signedInMain();
        QuestionSubmitActivity feedback = fromSettings(R.id.feedback);
        RecyclerView grid = feedback.findViewById(R.id.rcy_question_img_pick);
        // The grid's first cell starts the picture selector for a result.
        row(grid, 0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.intent.getComponent().getClassName());
        List<LocalMedia> images = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File image = new File(app().getCacheDir(), "photo" + i + ".jpg");
            Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            LocalMedia media = new LocalMedia();
            media.setCompressPath(image.getPath());
            media.setMimeType("image/jpeg");
            images.add(media);
        }
        // Delivers both images to the screen as if the selector had returned them.
        shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(images));
        // Once uploaded, an image carries its server path.
        await(() -> String.valueOf(((QuestionImgPickAdapter) grid.getAdapter()).getItem(1).getCutPath()).endsWith("photo1.jpg"));
        EditText content = feedback.findViewById(R.id.et_question_content);
        EditText contact = feedback.findViewById(R.id.et_feedback_connect);
        // The contact field is filled in from the account's email.
        assertEquals("ann@example.com", contact.getText().toString());
        // Submit stays unclickable until some content is entered.
        assertFalse(feedback.findViewById(R.id.btn_question_submit).isClickable());
        content.setText("The scale shows nothing");
        contact.setText("");
        feedback.findViewById(R.id.btn_question_submit).performClick();
        // Clearing the contact makes submit refuse with this toast and keep the screen open.
        assertEquals("Enter your email", toast());
        contact.setText("ann@example.com");
        feedback.findViewById(R.id.btn_question_submit).performClick();
        await(feedback::isFinishing);

        JsonObject sent = ActiveServer.feedbacks().get(0);
        assertEquals(uid, sent.get("uid").getAsLong());
        assertEquals("The scale shows nothing", sent.get("content").getAsString());
        // pictures arrives as a JSON array encoded inside a string.
        JsonArray pictures = JsonParser.parseString(sent.get("pictures").getAsString()).getAsJsonArray();
        assertEquals(2, pictures.size());
        assertEquals(3, download(pictures.get(1).getAsString()).length);
        StringBuilder log = new StringBuilder();
        // The log is sent as a zip, and every entry is read into one text before the search.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(download(sent.get("log_path").getAsString())))) {
            while (zip.getNextEntry() != null) {
                log.append(new String(zip.readAllBytes()));
            }
        }
        // The screen's own initData log line must be inside the uploaded log.
        assertTrue(log.toString().contains("[QuestionSubmitActivity] initData"));
    }

    @Test
    public void analyticsFollowEachScreen() throws Exception {
        // Earlier screens also record visits, so the list is emptied first.
        MobclickAgent.getVisits().clear();
        // Runs a full lifecycle; only the resume and pause of each screen are recorded, not stop
        // or destroy.
        Robolectric.buildActivity(AboutUsActivity.class).setup().pause().stop().destroy();
        open(LanguageSettingActivity.class);
        assertEquals(Arrays.asList("resume AboutUsActivity", "pause AboutUsActivity", "resume LanguageSettingActivity"), MobclickAgent.getVisits());
    }

    /**
     * Reads the account from the server's sync reply. Any failure is rethrown as an unchecked
     * AssertionError, so the method declares no exception.
     */
    private JsonObject serverAccount() {
        try {
            return post("app/login/syncFromServer", "{\"start_time\":0,\"end_time\":1}").getAsJsonObject("data").getAsJsonObject("account");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fetches a server-relative path from the local test server on port and returns the whole
     * response body as bytes.
     */
    private byte[] download(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url("http://localhost:" + port + "/" + path).build()).execute().body().bytes();
    }
}
