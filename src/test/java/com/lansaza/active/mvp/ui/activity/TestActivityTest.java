/*
 * Runs the guest path from end to end. The welcome screen's experience button leads to
 * FillInfoForTestActivity, where a sex and a height are picked. That screen hands over to
 * TestActivity, which passes the profile to the scale SDK, adds the scale and shows a weighing.
 * The test then checks the graded results, the toast shown when the guest taps the bottom bar, and
 * that no weighing or bound device was written to the database.
 */
package com.lansaza.active.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.lansaza.active.AppTest;
import com.lansaza.active.R;
import com.lansaza.active.dao.GreenDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.icomon.icdevicemanager.StandInControls;
import cn.icomon.icdevicemanager.model.other.ICConstant;

/** A guest tries the scale from the welcome screen; nothing is kept. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest extends AppTest {
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    @Test
    public void aGuestSeesTheLiveWeightThenBmiAndBodyFatAndNothingIsSaved() throws Exception {
        allowBluetooth();
        // The scale with this MAC must be in reach before TestActivity starts looking for it.
        StandInControls.showScale(MAC);
        open(LauncherScrollActivity.class).findViewById(R.id.btn_take_experience).performClick();
        // open builds the next screen from the intent that the previous click issued.
        FillInfoForTestActivity info = open(nextStarted());
        idle();
        info.findViewById(R.id.iv_male).performClick();
        idle();
        info.findViewById(R.id.edt_data_height).performClick();
        turnWheel(1, 5);
        confirmPicker();
        assertEquals("175cm", text(info.findViewById(R.id.edt_data_height)));
        info.findViewById(R.id.btn_privacy_agreement_next).performClick();
        // The info screen finishes itself once it has started TestActivity.
        assertTrue(info.isFinishing());
        TestActivity screen = open(nextStarted());
        assertEquals(175, StandInControls.getUserInfo().height);
        assertEquals(ICConstant.ICSexType.ICSexTypeMale, StandInControls.getUserInfo().sex);
        // A weighing can only be sent after TestActivity has added the scale to the SDK.
        await(() -> StandInControls.isAdded(MAC));
        // The arguments follow the order that the Measure tab's log line shows: weight in kg,
        // impedance, then heart rate.
        StandInControls.weigh(MAC, 70, 500, 0);
        // This is read before idle, while the reading is still live and the stable result has not
        // yet arrived.
        assertEquals("28.00kg", liveReading(screen.getWindow().getDecorView()));
        idle();
        assertEquals(app().getString(R.string.measure_stable_tip), text(screen.findViewById(R.id.tips_measuring)));
        assertEquals("70.00kg Standard", text(screen.findViewById(R.id.measure_weight_result)) + " " + text(screen.findViewById(R.id.measure_weight_result_status)));
        // 70 / 1.75² ≈ 22.86, shown as 22.9 for the 175 cm profile entered above.
        assertEquals("22.9 Standard", text(screen.findViewById(R.id.measure_weight_bmi)) + " " + text(screen.findViewById(R.id.measure_weight_bmi_status)));
        assertEquals("18.1% Standard", text(screen.findViewById(R.id.measure_weight_fp)) + " " + text(screen.findViewById(R.id.measure_weight_fp_status)));
        screen.findViewById(R.id.main_bottom_root).performClick();
        assertEquals(app().getString(R.string.warn_tourist_limit_tips), toast());
        // Both tables stay empty, so the guest's weighing and scale left nothing in the database.
        assertEquals(0, GreenDaoManager.getInstance().getDaoSession().getWeightInfoDao().count());
        assertEquals(0, GreenDaoManager.getInstance().getDaoSession().getBindInfoDao().count());
    }
}
