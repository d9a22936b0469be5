package com.lansaza.active.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.lansaza.active.AppTest;
import com.lansaza.active.R;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.ui.fragment.ChartFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import cn.icomon.icdevicemanager.StandInControls;
import jxl.Sheet;
import jxl.Workbook;

/** Ann's weighings on the Chart tab, in the history calendar, compared, shared and exported. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordsTest extends AppTest {
    private MainActivity main;
    /**
     * Assigned by history(); tap works on it, so history must run first.
     */
    private HistoryComparisonActivity history;
    private final Calendar lastMonth = Calendar.getInstance();

    /** 61.2 kg now, 60.8 kg a minute and a half before, both from the scale, and 60.2 kg it kept from the 15th of last month. */
    @Before
    public void weighings() throws Exception {
        signIn("ann@example.com");
        main = mainWithWeighing(61.2);
        // Only month, day and hour change, so the minutes and seconds of now are kept. The
        // calendar test finds the day by its date alone.
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 15);
        lastMonth.set(Calendar.HOUR_OF_DAY, 9);
        // Arguments are the scale, weight in kg, two readings and a timestamp in seconds. The 72
        // reappears as 72bpm in the export.
        StandInControls.storeOffline(SCALE, 60.8, 500, 72, System.currentTimeMillis() / 1000 - 90);
        StandInControls.storeOffline(SCALE, 60.2, 500, 72, lastMonth.getTimeInMillis() / 1000);
        // Waiting for both conditions means the later server and export checks see all three
        // weighings, already uploaded.
        await(() -> GreenDaoManager.loadAllWeight(uid, suid).size() == 3 && GreenDaoManager.loadHistoryWeightDataNotSyn(uid).isEmpty());
        ((BottomNavigationBar) main.findViewById(R.id.home_bottom_bar)).selectTab(1);
        // Tab 1 of the bottom bar hosts ChartFragment, which chartTab reads.
        idle();
    }

    private View chartTab() {
        return main.findFragment(ChartFragment.class).getView();
    }

    private static int points(View chart) {
        // The number of points drawn in one metric row's line chart.
        return ((LineChart) chart.findViewById(R.id.line_chart)).getData().getEntryCount();
    }

    /** The history screen on today's weighings; with a mode chosen from its menu (R.id.compare or R.id.export) unless 0. */
    private RecyclerView history(int mode) throws Exception {
        chartTab().findViewById(R.id.btn_check_history_record).performClick();
        idle();
        history = open(nextStarted());
        if (mode != 0) {
            history.findViewById(R.id.choose_iv).performClick();
            // The mode item lives in a popup window, so it is found through Robolectric's latest
            // popup, not through the activity's views.
            idle();
            shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(mode).performClick();
        }
        return history.findViewById(R.id.rcy_comparison);
    }

    private void tap(int id) {
        history.findViewById(id).performClick();
        idle();
    }

    @Test
    public void theTrendChartsShowTheRecentWeighingsAndTheirAverages() {
        RecyclerView rows = chartTab().findViewById(R.id.rcy_history_record);
        // The trend list has 11 metric rows, with weight first.
        assertEquals(11, rows.getAdapter().getItemCount());
        assertEquals("61.20kg", text(row(rows, 0).findViewById(R.id.history_item_value)));
        // The default tab draws one point per weighing, 3 in all.
        assertEquals(3, points(row(rows, 0)));
        assertEquals("Muscle mass(kg)", text(row(rows, 6).findViewById(R.id.history_item_name)));
        WeightInfo latest = GreenDaoManager.loadCurrentUserLatelyWeightData(uid, suid);
        // Muscle mass is the latest weighing's rom percentage of 61.2 kg. The 0.02 tolerance
        // covers the two-decimal display.
        assertEquals(latest.getRom() * 61.2 / 100, Double.parseDouble(text(row(rows, 6).findViewById(R.id.history_item_value)).replace("kg", "")), 0.02);
        TabLayout tabs = chartTab().findViewById(R.id.teb);
        // Tabs 1 and 2 each draw 2 points. Tab 3 gives 1 point when last month falls in this year
        // and 2 when it was last December, so it groups by year.
        int[] expected = {2, 2, lastMonth.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? 1 : 2};
        for (int tab = 1; tab <= 3; tab++) {
            tabs.getTabAt(tab).select();
            assertEquals(expected[tab - 1], points(row(rows, 0)));
        }
        tabs.getTabAt(2).select();
        // On tab 2, today's two weighings merge into their average: (61.2 + 60.8) / 2 = 61.00 kg.
        assertEquals("61.00kg", text(row(rows, 0).findViewById(R.id.history_item_value)));
    }

    @Test
    public void aMetricOpensFullScreenInLandscape() throws Exception {
        RecyclerView rows = chartTab().findViewById(R.id.rcy_history_record);
        row(rows, 1).findViewById(R.id.liberty).performClick();
        HistoryHorizontalActivity screen = open(nextStarted());
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(0, screen.getRequestedOrientation());
        assertEquals("BMI", text(screen.findViewById(R.id.item_name)));
        LineChart chart = screen.findViewById(R.id.line_chart);
        assertEquals(3, chart.getData().getEntryCount());
        ((TabLayout) screen.findViewById(R.id.teb)).getTabAt(2).select();
        // Tab 2 merges today's two points as on the Chart tab, leaving 2.
        assertEquals(2, chart.getData().getEntryCount());
        screen.findViewById(R.id.contraction).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCalendarMarksDaysWithWeighingsAndListsTheChosenDay() throws Exception {
        RecyclerView rows = history(0);
        // The history opens on today's date, which has two weighings.
        assertEquals(2, rows.getAdapter().getItemCount());
        tap(R.id.calendar_previous);
        // Day cells are tagged with their CalendarDay. The + 1 turns Calendar's zero-based month
        // into the 1–12 month passed to CalendarDay.from.
        TextView day = history.findViewById(R.id.CalendarView).findViewWithTag(
                CalendarDay.from(lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH) + 1, 15));
        // A day with weighings is marked by a foreground colour span on its number.
        assertTrue(((Spanned) day.getText()).getSpans(0, day.length(), ForegroundColorSpan.class).length > 0);
        day.performClick();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("60.20kg", text(row(rows, 0).findViewById(R.id.comparison_data_weight_value)));
        // a second tap within 1 s of the history button counts as a double tap
        Thread.sleep(1000);
        row(rows, 0).findViewById(R.id.root).performClick();
        Intent detail = nextStarted();
        assertEquals(MeasureDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the chosen WeightInfo as the weight extra.
        assertEquals(60.2, detail.<WeightInfo>getParcelableExtra("weight").getWeight_kg(), 0.01);
    }

    @Test
    public void aDeletedWeighingLeavesTheListTheDatabaseAndTheServer() throws Exception {
        RecyclerView rows = history(0);
        // Row 0 is the newest weighing, 61.2 kg, so 60.8 kg is left.
        row(rows, 0).findViewById(R.id.btnDelete).performClick();
        await(() -> GreenDaoManager.loadAllWeight(uid, suid).size() == 2);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("60.80kg", text(row(rows, 0).findViewById(R.id.comparison_data_weight_value)));
        JsonArray onServer = serverWeights();
        // The server keeps the deleted weighing, flagged with is_deleted 1, rather than dropping
        // it.
        assertEquals(61.2, onServer.get(0).getAsJsonObject().get("weight_kg").getAsDouble(), 0.01);
        assertEquals(1, onServer.get(0).getAsJsonObject().get("is_deleted").getAsInt());
    }

    /** Today's two weighings picked in compare mode and compared. */
    private ShareOrCompareMeasureDataActivity compared() throws Exception {
        // Both of today's rows are picked, then the action button opens the comparison.
        RecyclerView rows = history(R.id.compare);
        row(rows, 0).findViewById(R.id.root).performClick();
        row(rows, 1).findViewById(R.id.root).performClick();
        tap(R.id.comparison_data_tips);
        return open(nextStarted());
    }

    @Test
    public void twoWeighingsAreComparedSideBySide() throws Exception {
        ShareOrCompareMeasureDataActivity screen = compared();
        // On this screen, the field with the weight id shows the time gap (90 s shows as 1 min).
        // The field with the BMI id shows the weight difference, 61.2 − 60.8 = 0.40 kg.
        assertEquals("1 min", text(screen.findViewById(R.id.comparison_data_weight_value)));
        assertEquals("0.40kg", text(screen.findViewById(R.id.comparison_data_bmi_value)));
        RecyclerView rows = screen.findViewById(R.id.rcy_share_or_compare);
        // The metric rows below are only checked to number more than 10.
        assertTrue(rows.getAdapter().getItemCount() > 10);
    }

    @Test
    public void aComparisonIsSharedAsAnImage() throws Exception {
        // The comparison is shared as an image whose content URI must decode to a bitmap.
        Uri image = sharedImage(compared());
        assertNotNull(BitmapFactory.decodeStream(app().getContentResolver().openInputStream(image)));
    }

    @Test
    public void thisMonthsWeighingsAreExportedToAWorkbookAndShared() throws Exception {
        history(R.id.export);
        // comparison_data_one picks this month's weighings, so last month's 60.2 kg is left out.
        tap(R.id.comparison_data_one);
        tap(R.id.comparison_data_tips);
        // The started intent is a chooser, and the send intent sits inside it as EXTRA_INTENT.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.ms-excel", send.getType());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file name ends with the nickname Ann.
        assertTrue(file.getPath().endsWith("/active_data/ActiveEra-Ann.xls"));
        Sheet sheet = Workbook.getWorkbook(app().getContentResolver().openInputStream(file)).getSheet("data");
        // One header row plus today's two weighings, oldest first: 60.8 kg, then 61.2 kg.
        assertEquals(3, sheet.getRows());
        assertEquals("Weight", sheet.getCell(1, 0).getContents());
        assertEquals("60.8kg", sheet.getCell(1, 1).getContents());
        assertEquals("61.2kg", sheet.getCell(1, 2).getContents());
        assertEquals("72bpm", sheet.getCell(5, 2).getContents());
    }

    @Test
    public void aPickedWeighingThatIsDeletedIsNotExported() throws Exception {
        RecyclerView rows = history(R.id.export);
        row(rows, 0).findViewById(R.id.root).performClick();
        row(rows, 1).findViewById(R.id.root).performClick();
        // After both are picked, row 0 (61.2 kg) is deleted. Only the surviving pick is exported,
        // giving a header plus one row.
        row(rows, 0).findViewById(R.id.btnDelete).performClick();
        await(() -> GreenDaoManager.loadAllWeight(uid, suid).size() == 2);
        tap(R.id.comparison_data_tips);
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Sheet sheet = Workbook.getWorkbook(app().getContentResolver().openInputStream(file)).getSheet("data");
        assertEquals(2, sheet.getRows());
        assertEquals("60.8kg", sheet.getCell(1, 1).getContents());
    }

    @Test
    public void comparingNeedsTwoPicksAndExportingOne() throws Exception {
        RecyclerView rows = history(R.id.compare);
        row(rows, 0).findViewById(R.id.root).performClick();
        tap(R.id.comparison_data_tips);
        // One pick in compare mode brings up this warning and starts no activity.
        MaterialDialog warning = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please select two records to compare", warning.getContentView().getText().toString());
        assertNull(nextStarted());
        warning.dismiss();
        // Leaving the mode with choose and reopening the menu switches to export. Tapping the
        // action with nothing picked again starts nothing.
        tap(R.id.choose);
        tap(R.id.choose_iv);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.export).performClick();
        tap(R.id.comparison_data_tips);
        assertNull(nextStarted());
    }
}
