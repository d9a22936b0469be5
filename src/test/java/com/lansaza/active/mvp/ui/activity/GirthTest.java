package com.lansaza.active.mvp.ui.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lansaza.active.AppTest;
import com.lansaza.active.R;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.BustInfo;
import com.lansaza.active.mvp.ui.fragment.ChartFragment;
import com.lansaza.active.widget.RulerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.icomon.icdevicemanager.StandInControls;

/** The girth tape: bound like a scale, then measurements from the Chart tab's girth button, stored and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class GirthTest extends AppTest {

    @Test
    public void tapeIsBoundAndItsGirthsStoredUploadedAndListed() throws Exception {
        signIn("ann@example.com");
        allowBluetooth();
        // Makes a tape with this MAC visible to the add-device scan, so the first row of its list
        // is that tape.
        StandInControls.showRuler("11:22:33:44:55:66");
        AddDeviceActivity add = open(AddDeviceActivity.class);
        idle();
        row(add.findViewById(R.id.rcy_add_device), 0).performClick();
        await(add::isFinishing);
        // The bound tape is stored among the rulers with device type 4.
        assertEquals(4, GreenDaoManager.loadRulers(uid).get(0).getType());

        MainActivity main = open(MainActivity.class);
        main.findFragment(ChartFragment.class).getView().findViewById(R.id.btn_girth).performClick();
        // Each open(nextStarted()) launches whatever intent the previous click started. The order
        // of these steps mirrors the app's navigation.
        BoundariseConnectListActivity rulers = open(nextStarted());
        row(rulers.findViewById(R.id.rcy), 0).performClick();
        RulerConnetActivity connect = open(nextStarted());
        View tape = row(connect.findViewById(R.id.rcy), 0);
        assertEquals("11:22:33:44:55:66", ((TextView) tape.findViewById(R.id.my_device_mac)).getText().toString());
        tape.performClick();
        RulerMeasureActivity measure = open(nextStarted());
        // Rows 4 and 5 set waist 80 and hip 100. These are stored as 8000 and 10000, the scrolled
        // value times 100, and give the history's WHR of 80 / 100 = 0.8.
        RecyclerView girths = measure.findViewById(R.id.rcy_girth);
        ((RulerView) row(girths, 4).findViewById(R.id.rulerView)).computeScrollTo(80);
        // idle lets the first ruler's scroll settle into the form before the second row is
        // scrolled.
        idle();
        ((RulerView) row(girths, 5).findViewById(R.id.rulerView)).computeScrollTo(100);
        idle();
        measure.findViewById(R.id.btn_confirm_girth).performClick();
        await(measure::isFinishing);

        BustInfo stored = GreenDaoManager.getInstance().getDaoSession().getBustInfoDao().loadAll().get(0);
        assertEquals(8000, stored.getWaistline(), 0.01);
        // An end_time of 9999999999 seconds puts every record inside the sync window.
        JsonObject uploaded = post("app/login/syncFromServer", "{\"start_time\":0,\"end_time\":9999999999}")
                .getAsJsonObject("data").getAsJsonArray("rulers_list").get(0).getAsJsonObject();
        // The uploaded record carries the same data_id as the local one, which ties the two copies
        // together.
        assertEquals(stored.getData_id(), uploaded.get("data_id").getAsString());
        assertEquals(10000, uploaded.get("hipline").getAsDouble(), 0.01);
        // Confirming the measurement also starts the ruler history, opened here from its intent.
        RulerHistoryActivity history = open(nextStarted());
        assertEquals("WHR: 0.8", ((TextView) row(history.findViewById(R.id.rcy_ruler_history), 0).findViewById(R.id.whr)).getText().toString());
    }
}
