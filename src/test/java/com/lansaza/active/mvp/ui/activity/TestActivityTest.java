package com.lansaza.active.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lansaza.active.AppTest;
import com.lansaza.active.R;
import com.lansaza.active.dao.GreenDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.icomon.icdevicemanager.StandInControls;
import cn.icomon.icdevicemanager.model.other.ICConstant;

/** Job 10: a guest tries the scale from the welcome screen; nothing is kept. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest extends AppTest {
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    private static String text(TestActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void job10_aGuestSeesTheLiveWeightThenBmiAndBodyFatAndNothingIsSaved() throws Exception {
        allowBluetooth();
        StandInControls.showScale(MAC);
        ActivityController<LauncherScrollActivity> welcome = Robolectric.buildActivity(LauncherScrollActivity.class).setup();
        welcome.get().findViewById(R.id.btn_take_experience).performClick();
        ActivityController<FillInfoForTestActivity> info = Robolectric.buildActivity(FillInfoForTestActivity.class, nextStarted()).setup();
        idle();
        info.get().findViewById(R.id.iv_male).performClick();
        idle();
        info.get().findViewById(R.id.edt_data_height).performClick();
        turnWheel(1, 5);
        confirmPicker();
        assertEquals("175cm", ((TextView) info.get().findViewById(R.id.edt_data_height)).getText().toString());
        info.get().findViewById(R.id.btn_privacy_agreement_next).performClick();
        assertTrue(info.get().isFinishing());
        ActivityController<TestActivity> test = Robolectric.buildActivity(TestActivity.class, nextStarted()).setup();
        try {
            TestActivity screen = test.get();
            assertEquals(175, StandInControls.getUserInfo().height);
            assertEquals(ICConstant.ICSexType.ICSexTypeMale, StandInControls.getUserInfo().sex);
            await(() -> StandInControls.isAdded(MAC));
            StandInControls.weigh(MAC, 70, 500, 0);
            assertEquals("28.00kg", liveReading(screen.getWindow().getDecorView()));
            idle();
            assertEquals(app().getString(R.string.measure_stable_tip), text(screen, R.id.tips_measuring));
            assertEquals("70.00kg Standard", text(screen, R.id.measure_weight_result) + " " + text(screen, R.id.measure_weight_result_status));
            assertEquals("22.9 Standard", text(screen, R.id.measure_weight_bmi) + " " + text(screen, R.id.measure_weight_bmi_status));
            assertEquals("18.1% Standard", text(screen, R.id.measure_weight_fp) + " " + text(screen, R.id.measure_weight_fp_status));
            screen.findViewById(R.id.main_bottom_root).performClick();
            assertEquals(app().getString(R.string.warn_tourist_limit_tips), toast());
            assertEquals(0, GreenDaoManager.getInstance().getDaoSession().getWeightInfoDao().count());
            assertEquals(0, GreenDaoManager.getInstance().getDaoSession().getBindInfoDao().count());
        } finally {
            test.destroy();
            info.destroy();
            welcome.destroy();
        }
    }
}
