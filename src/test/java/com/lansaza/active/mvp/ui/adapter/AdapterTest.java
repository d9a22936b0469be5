/*
 * Exercises three list adapters inside a bare AppCompatActivity. Each test builds an adapter from
 * entity objects, shows it in a RecyclerView through show, and reads texts from the laid-out view
 * holders. The user list reads each user's latest weighing from the database and reports child
 * clicks. The measurement detail list inserts a row's sub-item into the shared data list on click
 * and removes it again. The girth list binds a RulerView whose drag updates both the shown text
 * and the entity's result.
 */
package com.lansaza.active.mvp.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansaza.active.AppTest;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lansaza.active.R;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.MeasueBoundariesInfo;
import com.lansaza.active.mvp.model.entity.MeasureInfo;
import com.lansaza.active.mvp.model.entity.MeasureSebitem;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.widget.RulerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest extends AppTest {
    private ActivityController<AppCompatActivity> host;
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // A plain activity hosts each list, and setup runs it through resume so that content views
        // can be attached.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = host.get();
    }

    @After
    public void tearDown() {
        // Destroyed after each test so that the next test starts with a new activity.
        host.destroy();
    }

    private RecyclerView show(BaseQuickAdapter<?, ?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Without a forced layout, RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition would return null.
        layOut(list);
        return list;
    }

    private static void layOut(View view) {
        // Runs main-looper work posted during setAdapter, over up to a second of virtual time,
        // before measuring.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A fixed size of 720 by 4000 pixels leaves room for every row of these short lists, so
        // every position gets a holder.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Throws NullPointerException if the position has no laid-out holder or its row lacks that
        // view.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void userRowsShowLatestWeightAndReportDelete() {
        // Sets the signed-in uid to the weighing's uid below, so that the row can find Ann's
        // record.
        SPUtils.getInstance().put("uid", 1L);
        WeightInfo weighing = new WeightInfo();
        weighing.setUid(1);
        weighing.setSuid(11L);
        weighing.setData_id("w1");
        weighing.setWeight_kg(70.25);
        // Stored in seconds; the adapter turns it into the date text checked below.
        weighing.setMeasured_time(1709640000L);
        GreenDaoManager.insertWeightData(weighing);
        User weighed = new User();
        weighed.setSuid(11L);
        weighed.setNickname("Ann");
        User never = new User();
        never.setSuid(12L);
        never.setNickname("Bob");

        // Ann (suid 11) has the weighing above and Bob (suid 12) has none, which gives the two row
        // forms asserted below.
        UserListAdapter adapter = new UserListAdapter(new ArrayList<>(Arrays.asList(weighed, never)));
        List<Object> clicks = new ArrayList<>();
        // Records the view id and the position each time a clickable child view is tapped.
        adapter.setOnItemChildClickListener((a, view, position) -> clicks.addAll(Arrays.asList(view.getId(), position)));
        RecyclerView list = show(adapter);

        assertEquals("Ann", text(list, 0, R.id.user_name));
        assertEquals("70.25kg", text(list, 0, R.id.user_record_weight));
        assertEquals("Mar.5, 2024", text(list, 0, R.id.user_email));
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.user_name).isSelected());
        // A user with no weighing shows "- -" in both the weight field and the date field.
        assertEquals("- -", text(list, 1, R.id.user_record_weight));
        assertEquals("- -", text(list, 1, R.id.user_email));
        assertFalse(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.user_name).isSelected());

        // The button is taken from the adapter, which finds it through its attached RecyclerView.
        adapter.getViewByPosition(1, R.id.btnDelete).performClick();
        assertEquals(Arrays.asList(R.id.btnDelete, 1), clicks);
    }

    /**
     * Builds one expandable parent row that carries exactly one sub-item; the sub-item stores
     * subItemType, and tip is the text shown in standard_tips once the row opens.
     */
    private static MeasureInfo row(String value, boolean noExp, int subItemType, String tip) {
        MeasureInfo info = new MeasureInfo();
        info.setName("row " + subItemType);
        info.setValue(value);
        info.setIconId(R.drawable.icon_kg);
        info.setNoExp(noExp);
        MeasureSebitem sub = new MeasureSebitem();
        sub.setSubItemType(subItemType);
        sub.setTipId(tip);
        info.addSubItem(sub);
        return info;
    }

    @Test
    public void measureRowsExpandOneAtATime() {
        User user = new User();
        user.setHeight(175);
        user.setBirthday("1990-01-01");
        WeightInfo weighing = new WeightInfo();
        weighing.setWeight_kg(70);
        weighing.setBmi(22.9);
        AccountInfo account = new AccountInfo();
        MeasureInfo weight = row("70.0kg", false, 1, "weight tip");
        MeasureInfo bmi = row("22.9", false, 2, "bmi tip");
        // A zero BMI with noExp set, and below it a fat row whose value is "- -" with noExp false;
        // both rows must stay closed.
        MeasureInfo noBmi = row("0.0", true, 2, "");
        MeasureInfo noFat = row("- -", false, 3, "");
        List<MultiItemEntity> data = new ArrayList<>(Arrays.asList(weight, bmi, noBmi, noFat));
        MeasureDetailAdapter adapter = new MeasureDetailAdapter(data, user, weighing, account);
        // MeasureDetailActivity puts a header above the rows.
        adapter.addHeaderView(new TextView(activity));
        // With the header at position 0, data item i sits at adapter position i + 1.
        RecyclerView list = show(adapter);

        // Position 1 is the weight row; opening it inserts its sub-item into data right after it,
        // at position 2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        layOut(list);
        assertEquals(Arrays.asList(weight, weight.getSubItems().get(0), bmi, noBmi, noFat), data);
        assertEquals("weight tip", text(list, 2, R.id.standard_tips));
        // The first status label of the expanded weight detail reads the thin grade text.
        assertEquals(activity.getString(R.string.thin), text(list, 2, R.id.status_1));

        // Opening the BMI row closes the weight row.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Position 3 was the BMI row before this click; once the weight sub-item is removed, BMI
        // sits at position 2 and its sub-item at 3.
        layOut(list);
        assertFalse(weight.isExpanded());
        assertEquals(Arrays.asList(weight, bmi, bmi.getSubItems().get(0), noBmi, noFat), data);
        assertEquals("bmi tip", text(list, 3, R.id.standard_tips));

        // Position 2 is now the open BMI row, and clicking it again closes it and removes its
        // sub-item.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        layOut(list);
        assertEquals(Arrays.asList(weight, bmi, noBmi, noFat), data);

        // Rows without a value never open.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Positions 3 and 4 are the noBmi and noFat rows; after the click on each, data must still
        // hold four items.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        layOut(list);
        assertEquals(4, data.size());
        // The noBmi row also hides its expand arrow.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.measure_detail_arrow_status).getVisibility());
    }

    @Test
    public void girthRulerReportsTheChosenLength() {
        // An anonymous subclass supplies the name and the background drawable that the row binds.
        MeasueBoundariesInfo waist = new MeasueBoundariesInfo() {
            @Override
            public CharSequence getName() {
                return "Waist";
            }

            @Override
            public int getBackgroupId() {
                return R.drawable.icon_ruler;
            }
        };
        // The result is kept in hundredths: 7234 is shown as 72.3 cm with one decimal, and the
        // ruler starts at 72.3.
        waist.setResult(7234);
        ManualRecordListAdapter adapter = new ManualRecordListAdapter(new ArrayList<>(Arrays.asList(waist)), 0);
        RecyclerView list = show(adapter);
        assertEquals("72.3 cm", text(list, 0, R.id.ruler_data_result));
        RulerView ruler = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rulerView);
        assertEquals(72.3f, ruler.currentScale, 1e-4);

        // Converts 8 density-independent pixels to screen pixels; each move below travels three of
        // these.
        float tenth = 8 * activity.getResources().getDisplayMetrics().density;
        long time = SystemClock.uptimeMillis();
        touch(ruler, MotionEvent.ACTION_DOWN, 600, time);
        // Ten moves, 200 ms apart, drag the finger left from x = 600 by 30 × tenth in total.
        for (int k = 1; k <= 10; k++) {
            touch(ruler, MotionEvent.ACTION_MOVE, 600 - tenth * 3 * k, time + 200 * k);
        }
        // The finger lifts two seconds after the last move, at the same final x.
        touch(ruler, MotionEvent.ACTION_UP, 600 - tenth * 30, time + 4000);
        layOut(list);

        // Dragging left raised the scale from 72.3, and only a lower bound is checked rather than
        // an exact value.
        assertTrue(ruler.currentScale > 74f);
        String chosen = String.format(Locale.ENGLISH, "%.1f", ruler.currentScale);
        assertEquals(chosen + " cm", text(list, 0, R.id.ruler_data_result));
        // The entity's result follows the shown text in hundredths, so a shown 75.3 must store
        // 7530, as 7234 did for 72.3.
        assertEquals(Float.parseFloat(chosen) * 100f, waist.getResult(), 1e-3);
    }

    private static void touch(View view, int action, float x, long time) {
        // The down time is 0, y is fixed at 20 and there is no meta state.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, 20, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to the pool after it has been dispatched.
        event.recycle();
    }
}
