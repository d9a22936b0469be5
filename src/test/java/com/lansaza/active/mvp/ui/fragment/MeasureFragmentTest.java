/*
 * Drives MainActivity's Measure tab against the scale SDK controls and the test backend.
 * measureTab grants Bluetooth, brings the scale into reach, opens MainActivity and returns the
 * fragment's view, and closeMain tears that activity down after each test. Helpers sign Ann in,
 * seed her 60 kg weighing, bind Google Fit and Fitbit from settings, add a member through
 * FillUserInfoActivity, and read the account's synced data back from the server. The tests cover
 * the first-run tips, a live then stable weighing, binding the first scale, offline weighings,
 * adding and switching users, and weighings more than 2 kg from the active user's last.
 */
package com.lansaza.active.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.gms.fitness.HistoryClient;
import com.google.gson.JsonObject;
import com.lansaza.active.AppTest;
import com.lansaza.active.R;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.ui.activity.FillUserInfoActivity;
import com.lansaza.active.mvp.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.icomon.icdevicemanager.StandInControls;
import server.ActiveServer;

/** The main screen's Measure tab with the scale and the backend. */
@RunWith(RobolectricTestRunner.class)
public class MeasureFragmentTest extends AppTest {
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    /**
     * Set by measureTab; a test that calls measureTab twice destroys the first activity itself
     * before the second call.
     */
    private ActivityController<MainActivity> main;

    /** Ann signed in, her scale in reach, the main screen open on the Measure tab. */
    private View measureTab() throws Exception {
        allowBluetooth();
        StandInControls.showScale(MAC);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The Measure tab is the fragment shown first, so its view exists once the looper is idle.
        return main.get().findFragment(MeasureFragment.class).getView();
    }

    @After
    public void closeMain() {
        // Stays null when a test fails before measureTab runs.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private JsonObject fromServer() {
        try {
            // Asks for a window from 0 to one minute past now, in seconds, which covers every
            // record written so far.
            return post("app/login/syncFromServer", "{\"start_time\":0,\"end_time\":" + (System.currentTimeMillis() / 1000 + 60) + "}")
                    .getAsJsonObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Google Fit switched on and Fitbit connected from the settings screen; Fit holds nothing yet. */
    private void fitAndFitbitBound() throws Exception {
        ((Switch) fromSettings(R.id.google_fit).findViewById(R.id.switch_btn)).performClick();
        // Lets the Google Fit switch finish its work before Fitbit is switched on.
        idle();
        Switch fitbit = fromSettings(R.id.fit_bit).findViewById(R.id.switch_btn);
        fitbit.performClick();
        // Waits until the Fitbit switch reports that it is checked.
        await(fitbit::isChecked);
        // Empties Fit's recorded inserts, so later counts see only the test's own weighings.
        HistoryClient.getInsertedDataSets().clear();
    }

    private void annWeighed60Kg() throws Exception {
        signIn("ann@example.com");
        WeightInfo last = new WeightInfo();
        last.setUid(uid);
        last.setSuid(suid);
        last.setWeight_kg(60);
        // This is earlier than the offline records' times below (1700100000 and 1700200000), so 60
        // kg is Ann's last weighing when those records are assigned.
        last.setMeasured_time(1700000000L);
        last.setData_id("last");
        last.setSynchronize(0);
        GreenDaoManager.saveOrUpdateWeightInfo(last);
    }

    /** The profile screen that the Measure tab opened, filled in with a nickname; gives the new user's suid. */
    private long addMember(Intent profile, String nickname) throws Exception {
        // open builds the activity from the intent that the Measure tab started.
        FillUserInfoActivity fill = open(profile);
        ((TextView) fill.findViewById(R.id.edt_register_email)).setText(nickname);
        fill.findViewById(R.id.btn_privacy_agreement_next).performClick();
        await(fill::isFinishing);
        // The new member becomes the account's active user, so the active suid returned is the new
        // member's.
        return GreenDaoManager.loadAccountInfo(uid).getActive_suid();
    }

    @Test
    public void theFirstRunShowsTheMeasuringTipsOnce() throws Exception {
        signIn("ann@example.com");
        // Clearing this flag lets the Measure tab treat this open as a first run and show the
        // tips.
        SPUtils.getInstance().remove("logined");
        measureTab();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.measure_tip1), ((TextView) tips.findViewById(R.id.neck_measure_help_tip2)).getText().toString());
        tips.findViewById(R.id.close).performClick();
        assertFalse(tips.isShowing());
        main.pause().stop().destroy();
        measureTab();
        // The second open shows no new dialog, so the latest dialog is still the closed one.
        assertTrue(ShadowDialog.getLatestDialog() == tips);
    }

    @Test
    public void aWeighingShowsLiveThenItsGradedResultsAndIsStoredAndUploaded() throws Exception {
        signIn("ann@example.com");
        fitAndFitbitBound();
        View tab = measureTab();
        assertEquals("Ann", text(tab.findViewById(R.id.main_user_name)));
        await(() -> StandInControls.isAdded(MAC));
        // The arguments are weight 61.3 kg, impedance 500, heart rate 72, and 48, which is
        // asserted below as the left share of 48.0%, with 52.0% on the right.
        StandInControls.weigh(MAC, 61.3, 500, 72, 48);
        // This is read before idle, while the reading is still live.
        assertEquals("24.52kg", liveReading(tab));
        idle();
        assertEquals(app().getString(R.string.measure_stable_tip), text(tab.findViewById(R.id.tips_measuring)));
        assertEquals("61.30kg", text(tab.findViewById(R.id.weight_measure_result)));
        assertEquals("61.30kg Standard", text(tab.findViewById(R.id.measure_weight_result)) + " " + text(tab.findViewById(R.id.measure_weight_result_status)));
        // 61.3 / 1.65² ≈ 22.52, using Ann's height of 165 cm.
        assertEquals("22.5 Standard", text(tab.findViewById(R.id.measure_weight_bmi)) + " " + text(tab.findViewById(R.id.measure_weight_bmi_status)));
        assertEquals("20.9% Low", text(tab.findViewById(R.id.measure_weight_fp)) + " " + text(tab.findViewById(R.id.measure_weight_fp_status)));
        assertEquals("72bpm Standard", text(tab.findViewById(R.id.measure_heart_result)) + " " + text(tab.findViewById(R.id.measure_heart_result_status)));
        assertEquals("3.0L/Min/M² Standard", text(tab.findViewById(R.id.measure_heart_result_index)) + " " + text(tab.findViewById(R.id.measure_heart_result_status_index)));
        assertEquals("Left 48.0% Right 52.0%", text(tab.findViewById(R.id.left_weight_percent)) + " " + text(tab.findViewById(R.id.right_weight_percent)));

        WeightInfo stored = GreenDaoManager.loadCurrentUserLatelyWeightData(uid, suid);
        assertEquals(61.3, stored.getWeight_kg(), 0.001);
        assertEquals(22.5, stored.getBmi(), 0.05);
        // The stored weighing is linked to a balance record.
        assertNotNull(stored.getBalance_data_id());
        // the server gives a weighing's balance only while the weighing links it
        await(() -> GreenDaoManager.loadWeightDataNotSyn(uid, suid).isEmpty() && fromServer().getAsJsonArray("balance_list").size() == 1);
        assertEquals(stored.getData_id(), fromServer().getAsJsonArray("weight_list").get(0).getAsJsonObject().get("data_id").getAsString());

        // the main user's weighing goes to Fit and Fitbit once (not again with its balance) and into the local log
        await(() -> ActiveServer.fitbitLogs().size() >= 2);
        idle();
        List<JsonObject> logs = ActiveServer.fitbitLogs();
        assertEquals(2, logs.size());
        // The two logs may arrive in either order, so each one is picked by its key.
        JsonObject weightLog = logs.get(0).has("weight") ? logs.get(0) : logs.get(1);
        JsonObject fatLog = logs.get(0).has("weight") ? logs.get(1) : logs.get(0);
        assertEquals(61.3, weightLog.get("weight").getAsDouble(), 0.001);
        assertEquals(20.9, fatLog.get("fat").getAsDouble(), 0.001);
        // Fit gets a single data set, holding the 61.3 kg weight.
        assertEquals(1, HistoryClient.getInsertedDataSets().size());
        assertEquals(61.3, HistoryClient.getInsertedDataSets().get(0).getDataPoints().get(0).getFloatValues()[0], 0.01);
        // The log directory is stored under mars_log_Path, and the file name carries today's date
        // as yyyyMMdd.
        File log = new File(SPUtils.getInstance().getString("mars_log_Path"),
                "android_active_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".xlog");
        // The file is read as text in the platform default charset and only has to contain this
        // line.
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("[MeasureFragment] stable weighing 61.3kg impedance:500.0 hr:72 mac:" + MAC));
    }

    @Test
    public void theFirstScaleFoundIsBoundWhenNoneIs() throws Exception {
        signIn("ann@example.com");
        View tab = measureTab();
        await(() -> StandInControls.isAdded(MAC));
        // The scale is bound both locally and on the server without any step from the user.
        assertEquals(MAC, GreenDaoManager.loadDevices(uid).get(0).getMac());
        assertEquals(MAC, post("app/device/getDeviceList", "{}").getAsJsonObject("data")
                .getAsJsonArray("bind_device").get(0).getAsJsonObject().get("mac").getAsString());
        assertEquals(app().getString(R.string.connected), text(tab.findViewById(R.id.marqueeTv)));
    }

    @Test
    public void offlineWeighingsGoToTheActiveUserWithin2KgElseStayUnassignedAndAreUploaded() throws Exception {
        annWeighed60Kg();
        // 61.5 kg is 1.5 kg from Ann's last 60 kg, so it goes to Ann; 64 kg is 4 kg away and stays
        // unassigned.
        StandInControls.storeOffline(MAC, 61.5, 500, 70, 1700100000L);
        StandInControls.storeOffline(MAC, 64, 500, 70, 1700200000L);
        View tab = measureTab();
        // Both offline records are first stored as unsynced history.
        await(() -> GreenDaoManager.loadHistoryWeightDataNotSyn(uid).size() == 2);
        // Advances the main looper by 3 seconds so that delayed processing of the records can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> GreenDaoManager.loadHistoryWeightDataNotSyn(uid).isEmpty());
        // Ann now holds her seeded 60 kg record and the 61.5 kg one.
        assertEquals(2, GreenDaoManager.loadAllWeight(uid, suid).size());
        WeightInfo mine = GreenDaoManager.loadCurrentUserLatelyWeightData(uid, suid);
        assertEquals(61.5, mine.getWeight_kg(), 0.001);
        // Body fat was computed for the assigned offline record.
        assertTrue(mine.getBfr() > 0);
        // The 64 kg record is listed among the unassigned weighings.
        assertEquals(64, GreenDaoManager.loadWeightDataNotCalm(uid).get(0).getWeight_kg(), 0.001);
        assertEquals(2, fromServer().getAsJsonArray("weight_list").size());
        // The tab shows its marker for unassigned data.
        await(() -> tab.findViewById(R.id.aberrantData).getVisibility() == View.VISIBLE);
        assertEquals("61.50kg", text(tab.findViewById(R.id.weight_measure_result)));
    }

    @Test
    public void aUserIsAddedAndTheActiveUserSwitchedFromTheMeasureTab() throws Exception {
        signIn("ann@example.com");
        View tab = measureTab();
        tab.findViewById(R.id.show_pop).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 0 of the popup is the add-user entry, and its listener is called directly.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Intent add = nextStarted();
        // The add-user entry puts type 50 on the profile intent.
        assertEquals(50, add.getIntExtra("type", 0));
        long bob = addMember(add, "Bob");
        assertEquals("Bob", GreenDaoManager.loadUser(uid, bob).getNickname());
        // Pausing and resuming makes the tab reload and show the new active user.
        main.pause().resume();
        assertEquals("Bob", text(tab.findViewById(R.id.main_user_name)));

        tab.findViewById(R.id.main_avatar).performClick();
        RecyclerView users = ShadowDialog.getLatestDialog().findViewById(R.id.rcy_user_list);
        assertEquals(2, users.getAdapter().getItemCount());
        // Row 1 of the two-user list is Ann, the account's original user.
        row(users, 1).performClick();
        idle();
        assertEquals("Ann", text(tab.findViewById(R.id.main_user_name)));
        assertEquals(suid, GreenDaoManager.loadAccountInfo(uid).getActive_suid());
        // Switching users also passes Ann's height of 165 cm to the scale SDK.
        assertEquals(165, StandInControls.getUserInfo().height);
    }

    @Test
    public void aWeighingOver2KgFromTheActiveUsersLastGoesToANewMemberOrTheMemberChosen() throws Exception {
        annWeighed60Kg();
        fitAndFitbitBound();
        View tab = measureTab();
        await(() -> StandInControls.isAdded(MAC));
        // 75 kg is 15 kg above Ann's last 60 kg, so the tab asks where the weighing belongs
        // instead of storing it for Ann.
        StandInControls.weigh(MAC, 75, 500, 0, 50);
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent newMember = nextStarted();
        assertEquals(53, newMember.getIntExtra("type", 0));
        long bob = addMember(newMember, "Bob");
        WeightInfo bobs = GreenDaoManager.loadCurrentUserLatelyWeightData(uid, bob);
        assertEquals(75, bobs.getWeight_kg(), 0.001);
        // 75 / 1.65² ≈ 27.55, which is within 0.05 of 27.5.
        assertEquals(27.5, bobs.getBmi(), 0.05);
        assertEquals(0, (int) bobs.getSynchronize());
        // The weighing's balance record moved to Bob along with it.
        assertEquals(bob, GreenDaoManager.getBalanceByDataId(bobs.getBalance_data_id()).getSuid());
        assertEquals(bob, fromServer().getAsJsonArray("weight_list").get(0).getAsJsonObject().get("suid").getAsLong());

        // Bob is now the active user, so the next weighing is compared with his 75 kg.
        main.pause().resume();
        // 71 kg is 4 kg below Bob's last weighing, so a chooser dialog opens.
        StandInControls.weigh(MAC, 71, 500, 0);
        idle();
        // Row 1 of the chooser assigns the weighing to Ann.
        row(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), 1).performClick();
        idle();
        assertEquals(71, GreenDaoManager.loadCurrentUserLatelyWeightData(uid, suid).getWeight_kg(), 0.001);
        assertEquals(75, GreenDaoManager.loadCurrentUserLatelyWeightData(uid, bob).getWeight_kg(), 0.001);

        // a member's weighing, chosen or within 2 kg of the member's last, goes to neither Fit nor Fitbit
        StandInControls.weigh(MAC, 75.5, 500, 0, 50);
        await(() -> GreenDaoManager.loadAllWeight(uid, bob).size() == 2);
        await(() -> ActiveServer.fitbitLogs().size() >= 2);
        idle();
        assertEquals(2, ActiveServer.fitbitLogs().size());
        assertEquals(1, HistoryClient.getInsertedDataSets().size());
        // Fit's only data set is Ann's 71 kg weighing; Bob's 75 kg and 75.5 kg weighings added
        // nothing.
        assertEquals(71, HistoryClient.getInsertedDataSets().get(0).getDataPoints().get(0).getFloatValues()[0], 0.01);
    }
}
