package com.lansaza.active.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.contrarywind.view.WheelView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lansaza.active.AppTest;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.HeightInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.ui.fragment.MeasureFragment;
import com.lansaza.active.widget.RulerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import cn.icomon.icdevicemanager.StandInControls;
import server.ActiveServer;

/** Records made from the Measure tab (unassigned weighings, baby mode, by hand, heights, detail report). */
@RunWith(RobolectricTestRunner.class)
public class MeasureRecordsTest extends AppTest {
    /**
     * Main screen shared by the helpers. It is set by whichever helper calls mainWithWeighing, and
     * it must be set before measure() or menu() run, or they fail with a NullPointerException.
     */
    private MainActivity main;

    /**
     * Root view of the MeasureFragment that main hosts. Views looked up from it belong to the
     * current Measure tab.
     */
    private View measure() {
        return main.findFragment(MeasureFragment.class).getView();
    }

    /**
     * Clicks the tab's popup button, then calls the latest popup's item listener directly with the
     * item at the 0-based index. In these tests, index 1 opens baby mode and index 2 opens manual
     * entry.
     */
    private void menu(int item) {
        measure().findViewById(R.id.show_pop).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
    }

    /**
     * Returns the first server weighing whose weight_kg lies within 0.01 of kg. For example, 60.4
     * matches a stored 60.40 but not 61.3. Returns null when nothing matches, which assertNotNull
     * relies on.
     */
    private JsonObject serverWeight(double kg) throws Exception {
        for (JsonElement weight : serverWeights()) {
            if (Math.abs(weight.getAsJsonObject().get("weight_kg").getAsDouble() - kg) < 0.01) {
                return weight.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Logs in again and returns the first entry of the reply's users array. The height checks
     * compare this entry with the main user.
     */
    private JsonObject serverUser() throws Exception {
        return post("app/login/login", "{\"email\":\"ann@example.com\",\"password\":\"pwd-hash\"}")
                .getAsJsonObject("data").getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** Two weighings the scale kept while nobody's (75 and 40 kg, far from Ann's 61.3), on the unassigned-data screen. */
    private AberrantDataActivity unassigned() throws Exception {
        main = mainWithWeighing(61.3);
        long now = System.currentTimeMillis() / 1000;
        StandInControls.storeOffline(SCALE, 75, 500, 70, now - 7200);
        StandInControls.storeOffline(SCALE, 40, 480, 0, now - 3600);
        View icon = measure().findViewById(R.id.aberrantData);
        // The icon alone is not enough. The wait also requires that no unsynced history weight is
        // left for uid, so the weighing from mainWithWeighing has been uploaded before the
        // unassigned screen loads.
        await(() -> icon.getVisibility() == View.VISIBLE && GreenDaoManager.loadHistoryWeightDataNotSyn(uid).isEmpty());
        icon.performClick();
        return open(nextStarted());
    }

    @Test
    public void claimingAnUnassignedWeighingGivesItToTheMainUserAndToFitAndFitbit() throws Exception {
        signIn("ann@example.com");
        // Binds Fitbit on the server. The next lines mirror the binding locally (account flag and
        // the FitBitToken preference), so the app sends weighings there too.
        post("app/user/bindFitbit", "{\"access_token\":\"fitbit-token\",\"refresh_token\":\"r\",\"user_id\":\"FB1\",\"expires_in\":28800}");
        AccountInfo account = GreenDaoManager.loadAccountInfo(uid);
        account.setFitbitBound(true);
        GreenDaoManager.saveOrUpdateAccount(account);
        SPUtils.getInstance().put("FitBitToken", "fitbit-token");
        open(GoogleFitActivity.class).findViewById(R.id.switch_btn).performClick();
        idle();
        // Cleared after the Fit switch is turned on, so the indexes read later count only the data
        // sets inserted from here on. get(1) is the second of them.
        HistoryClient.getInsertedDataSets().clear();
        RecyclerView rows = unassigned().findViewById(R.id.rcy);
        await(() -> ActiveServer.fitbitLogs().size() == 2); // Ann's weighing on the Measure tab went there first
        // The list puts the newer 40 kg reading at row 0, so the 75 kg reading sits at row 1.
        assertEquals("75.00kg", text(row(rows, 1).findViewById(R.id.aberrant_weight)));
        row(rows, 1).findViewById(R.id.btn_data_aberrant).performClick();
        RecyclerView users = ShadowDialog.getLatestDialog().findViewById(R.id.rcy_user_list);
        row(users, 0).performClick();
        // Claiming adds two Fitbit log entries on top of the two already counted: the weight at
        // index 2 and the body fat at index 3.
        await(() -> ActiveServer.fitbitLogs().size() == 4);
        assertEquals("Record claimed", toast());
        WeightInfo claimed = GreenDaoManager.loadAllWeight(uid, suid).get(1);
        assertEquals(75, claimed.getWeight_kg(), 0.01);
        // Synchronize 0 is the state the other tests also wait for after a successful upload.
        assertEquals(0, claimed.getSynchronize());
        assertTrue(claimed.getBfr() > 0);
        // Only the unclaimed 40 kg reading is still outside any user.
        assertEquals(1, GreenDaoManager.loadWeightDataNotCalm(uid).size());
        assertEquals(suid, serverWeight(75).get("suid").getAsLong());
        assertEquals(75f, HistoryClient.getInsertedDataSets().get(1).getDataPoints().get(0).getFloatValues()[0], 0.01);
        assertEquals(75, ActiveServer.fitbitLogs().get(2).get("weight").getAsDouble(), 0.01);
        assertEquals(claimed.getBfr(), ActiveServer.fitbitLogs().get(3).get("fat").getAsDouble(), 0.1);
    }

    @Test
    public void checkedUnassignedWeighingsAreDeletedHereAndOnTheServer() throws Exception {
        signIn("ann@example.com");
        AberrantDataActivity screen = unassigned();
        RecyclerView rows = screen.findViewById(R.id.rcy);
        // The first tap turns on check mode. Once a row is checked, the same button reads Delete,
        // and the second tap removes the checked rows.
        screen.findViewById(R.id.rightTv).performClick();
        idle();
        row(rows, 0).findViewById(R.id.ckb).performClick();
        assertEquals("Delete", text(screen.findViewById(R.id.rightTv)));
        screen.findViewById(R.id.rightTv).performClick();
        // Row 0 held the 40 kg reading, so the 75 kg reading is the one that must remain, both
        // here and in the server's aberrant list.
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("75.00kg", text(row(rows, 0).findViewById(R.id.aberrant_weight)));
        assertEquals(1, GreenDaoManager.loadWeightDataNotCalm(uid).size());
        JsonArray left = post("app/user/getAberrantData", "{}").getAsJsonObject("data").getAsJsonArray("weight_list");
        assertEquals(1, left.size());
        assertEquals(75, left.get(0).getAsJsonObject().get("weight_kg").getAsDouble(), 0.01);
    }

    /** Baby mode (with a second user Bo) after the adult has stood on the scale alone. */
    private KeepBabyMeasureModeActivity babyMode(long bo) throws Exception {
        // Inserts the baby locally under the same account uid with suid bo, so the owner dialog
        // has a second entry to offer.
        User baby = new User();
        baby.setUid(uid);
        baby.setSuid(bo);
        baby.setNickname("Bo");
        baby.setBirthday("2025-06-01");
        baby.setHeight(60);
        GreenDaoManager.insertUser(baby);
        main = mainWithWeighing(61.3);
        menu(1);
        KeepBabyMeasureModeActivity screen = open(nextStarted());
        // The first stable reading equals the adult's 61.3 kg, so the screen asks for the adult
        // and baby together.
        StandInControls.weigh(SCALE, 61.3, 500, 72);
        idle();
        assertEquals("Adult and baby weight", text(screen.findViewById(R.id.weight_tips)));
        // stable readings count 3 s apart
        Thread.sleep(3100);
        return screen;
    }

    @Test
    public void holdingTheBabyGivesItsWeightToTheChosenUser() throws Exception {
        signIn("ann@example.com");
        long bo = post("app/user/addsub", "{\"nickname\":\"Bo\",\"sex\":0,\"birthday\":\"2025-06-01\",\"height\":60,"
                + "\"target_weight\":5,\"people_type\":0,\"photo\":\"\"}").getAsJsonObject("data").getAsJsonObject("users").get("suid").getAsLong();
        KeepBabyMeasureModeActivity screen = babyMode(bo);
        // 64.7 minus the adult's 61.3 gives the 3.40 kg baby weight shown below.
        StandInControls.weigh(SCALE, 64.7, 500, 72);
        idle();
        assertEquals("Baby weight", text(screen.findViewById(R.id.weight_tips)));
        assertEquals("3.40kg", text(screen.findViewById(R.id.tv_weight)));
        // Advances the main looper three seconds, which is when the owner dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView owners = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // Row 1 of the owner list is Bo; row 0 is the main user.
        row(owners, 1).performClick();
        // Waits until the baby's row exists and is synchronized before checking its weight and the
        // server copy.
        await(() -> {
            WeightInfo saved = GreenDaoManager.loadCurrentUserLatelyWeightData(uid, bo);
            return saved != null && saved.getSynchronize() == 0;
        });
        assertEquals(3.4, GreenDaoManager.loadCurrentUserLatelyWeightData(uid, bo).getWeight_kg(), 0.01);
        assertEquals(bo, serverWeight(3.4).get("suid").getAsLong());
    }

    @Test
    public void aReadingAfterTheBabysWeightLeavesItAsItIs() throws Exception {
        signIn("ann@example.com");
        // suid + 1 only needs to be a distinct baby id; nothing in this test is assigned to it on
        // the server.
        babyMode(suid + 1);
        StandInControls.weigh(SCALE, 64.7, 500, 72);
        idle();
        Thread.sleep(3100);
        // A later 66.0 kg reading would give 4.7 kg (66.0 minus 61.3), but the dialog title keeps
        // 3.40 kg.
        StandInControls.weigh(SCALE, 66.0, 500, 72);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("3.40kg", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }

    @Test
    public void noDifferenceBetweenTheTwoWeighingsStartsBabyModeAgain() throws Exception {
        signIn("ann@example.com");
        KeepBabyMeasureModeActivity screen = babyMode(suid + 1);
        // A second 61.3 kg reading differs by zero from the adult's weight. The step list goes
        // back to its first step, and nothing new is stored: the single local row and single
        // server row come from mainWithWeighing.
        StandInControls.weigh(SCALE, 61.3, 500, 72);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        RecyclerView steps = screen.findViewById(R.id.rcy);
        assertTrue(row(steps, 0).findViewById(R.id.iv_baby_mode).isSelected());
        assertFalse(row(steps, 1).findViewById(R.id.iv_baby_mode).isSelected());
        assertEquals(1, GreenDaoManager.loadAllWeight(uid, suid).size());
        assertEquals(1, serverWeights().size());
    }

    @Test
    public void aWeightEnteredByHandIsStoredAndUploaded() throws Exception {
        signIn("ann@example.com");
        main = mainWithWeighing(61.3);
        menu(2);
        ManualRecordActivity screen = open(nextStarted());
        // The last weight shown is the 61.3 kg from mainWithWeighing.
        assertEquals("Last weight 61.30kg", text(screen.findViewById(R.id.last_weight)));
        ((RulerView) screen.findViewById(R.id.rulerView)).computeScrollTo(60.4f);
        idle();
        assertEquals("60.4kg", text(screen.findViewById(R.id.target_result)));
        screen.findViewById(R.id.btn_confirm_target_weight).performClick();
        await(screen::isFinishing);
        assertEquals("Saved", toast());
        List<WeightInfo> stored = GreenDaoManager.loadAllWeight(uid, suid);
        assertEquals(2, stored.size());
        // The order of the two stored rows is not relied on; the manual row is the one below 61
        // kg.
        WeightInfo manual = stored.get(0).getWeight_kg() < 61 ? stored.get(0) : stored.get(1);
        assertEquals(60.4, manual.getWeight_kg(), 0.01);
        assertEquals(0, manual.getSynchronize());
        // With the user's 165 cm, BMI is 60.4 / (1.65 × 1.65) = 60.4 / 2.7225 ≈ 22.19, which is
        // within 0.05 of 22.2.
        assertEquals(22.2, manual.getBmi(), 0.05);
        assertNotNull(serverWeight(60.4));
    }

    /** The height screen for the account's ruler unit, from the height chart: one arrow tap, then confirm. */
    private void heightByHand(Class<? extends Activity> screenClass, int wheel, int startItem, int arrow, int cm) throws Exception {
        main = mainWithWeighing(61.3);
        measure().findViewById(R.id.baby_chart_add_height).performClick();
        Activity screen = open(nextStarted());
        // The chart's add button opens the centimetre or the feet-and-inches screen according to
        // the account's ruler unit.
        assertEquals(screenClass, screen.getClass());
        assertEquals(startItem, ((WheelView) screen.findViewById(wheel)).getCurrentItem());
        // A single arrow tap moves the wheel one step before confirming.
        screen.findViewById(arrow).performClick();
        idle();
        screen.findViewById(R.id.btn_confirm_height).performClick();
        await(screen::isFinishing);
        // The new height must land in three places: the user row, the first height record and the
        // server's user.
        assertEquals(cm, GreenDaoManager.loadUser(uid, suid).getHeight());
        assertEquals(cm, GreenDaoManager.loadHeightData(uid, suid).get(0).getHeight_cm(), 0.01);
        assertEquals(cm, serverUser().get("height").getAsInt());
    }

    @Test
    public void aHeightInCentimetresIsRecordedForTheUser() throws Exception {
        signIn("ann@example.com");
        // the wheel starts at the user's 165 cm (30 cm is its first item)
        heightByHand(AddHeightByCmActivity.class, R.id.wheel_right, 135, R.id.iv_down, 166);
    }

    @Test
    public void aHeightInFeetAndInchesIsRecordedInCentimetres() throws Exception {
        signIn("ann@example.com");
        AccountInfo account = GreenDaoManager.loadAccountInfo(uid);
        // Ruler unit 1 selects the feet-and-inches screen.
        account.setRuler_unit(1);
        GreenDaoManager.saveOrUpdateAccount(account);
        // 165 cm is 5 ft 5 in (feet from 1); the arrow takes 3 inches off: 5 ft 2 in
        heightByHand(AddHeightByInchActivity.class, R.id.wheel_left, 4, R.id.iv_up, 157);
    }

    /**
     * Adds a height record dated the 10th of the given month. Calendar months are 0-based and the
     * time of day is taken from now. The data_id joins year and month, so each month gets its own
     * record rather than overwriting another.
     */
    private void height(int year, int month, float cm) {
        Calendar day = Calendar.getInstance();
        day.set(year, month, 10);
        HeightInfo height = new HeightInfo();
        height.setUid(uid);
        height.setSuid(suid);
        height.setData_id("h" + year + month);
        height.setHeight_cm(cm);
        // measured_time is stored in epoch seconds.
        height.setMeasured_time(day.getTimeInMillis() / 1000);
        // The month key is filled from measured_time before saving, so the record has one before
        // it is stored.
        TimeFormatUtil.AddMonthKeyForHeight(height);
        GreenDaoManager.saveOrUpdateHeightData(height);
    }

    @Test
    public void theHeightChartOpensInLandscapeByMonthAndByYear() throws Exception {
        signIn("ann@example.com");
        // Last year keeps both records in the past and within one calendar year, so the yearly
        // view gets a single point.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        height(year, Calendar.JANUARY, 164);
        height(year, Calendar.MARCH, 165);
        main = mainWithWeighing(61.3);
        measure().findViewById(R.id.baby_height_chart).performClick();
        HeightHorizontalActivity screen = open(nextStarted());
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(0, screen.getRequestedOrientation());
        assertTrue(text(screen.findViewById(R.id.item_name)).contains("(cm)"));
        LineChart chart = screen.findViewById(R.id.line_chart);
        assertEquals(2, chart.getData().getEntryCount());
        ((TabLayout) screen.findViewById(R.id.teb)).getTabAt(1).select();
        assertEquals(1, chart.getData().getEntryCount());
        assertEquals(165, chart.getData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.01);
        // The contraction button closes the landscape chart.
        screen.findViewById(R.id.contraction).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    /** The detail report of the latest weighing (61.3 kg after 60.8 kg), opened from the result panel. */
    private MeasureDetailActivity detail() throws Exception {
        main = mainWithWeighing(61.3);
        // An earlier 60.8 kg reading one minute back gives the report a previous weighing to
        // compare with; the wait makes sure both rows are stored.
        StandInControls.storeOffline(SCALE, 60.8, 500, 72, System.currentTimeMillis() / 1000 - 60);
        await(() -> GreenDaoManager.loadAllWeight(uid, suid).size() == 2);
        measure().findViewById(R.id.view3).performClick();
        return open(nextStarted());
    }

    @Test
    public void theDetailReportShowsEveryMetricAndItsHealthRanges() throws Exception {
        signIn("ann@example.com");
        MeasureDetailActivity screen = detail();
        RecyclerView rows = screen.findViewById(R.id.rcy_measure_detail);
        // The change shown is 61.3 − 60.8 = 0.5 kg.
        assertEquals("0.5kg", text(screen.findViewById(R.id.weight_value_left)));
        // header, 15 metrics (heart rate and cardiac index included), footer
        assertEquals(17, rows.getAdapter().getItemCount());
        assertEquals("61.30kg", text(row(rows, 1).findViewById(R.id.measure_detail_item_value)));
        assertEquals("BMI", text(row(rows, 2).findViewById(R.id.measure_detail_item_name)));
        // Tapping the BMI row opens a range row beneath it at position 3, holding the 18.5 and
        // 25.0 thresholds.
        row(rows, 2).performClick();
        assertEquals("18.5", text(row(rows, 3).findViewById(R.id.weight_thin)));
        assertEquals("25.0", text(row(rows, 3).findViewById(R.id.weight_normal)));
    }

    @Test
    public void theDetailReportIsSharedAsAnImage() throws Exception {
        signIn("ann@example.com");
        // The shared image must come from the app's file provider cache and must decode as a
        // bitmap, so an empty or corrupt file fails.
        Uri image = sharedImage(detail());
        assertTrue(image.toString().startsWith("content://com.lansaza.active.cameraalbum.fileprovider/cache/images/"));
        assertNotNull(BitmapFactory.decodeStream(app().getContentResolver().openInputStream(image)));
    }
}
