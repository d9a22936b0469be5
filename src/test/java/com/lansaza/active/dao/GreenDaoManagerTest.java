/*
 * Exercises the static GreenDaoManager queries against the database AppTest prepares. Each test
 * writes rows through the manager's insert or save methods and reads them back through its load
 * methods, so both halves are checked together. The areas covered are users per account in two
 * orders, weighings per user and their unsynchronized subsets, the chart loader, device lists
 * split by type, and translation lookups from preferences. The manager's translation map is reset
 * after every test.
 */
package com.lansaza.active.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.blankj.utilcode.util.SPUtils;
import com.lansaza.active.AppTest;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GreenDaoManagerTest extends AppTest {

    @After
    public void forgetTranslations() {
        // Runs after each test so a translation map built from one test's preferences is not seen
        // by the next.
        GreenDaoManager.resetTransMap();
    }

    /**
     * Every user belongs to account uid 1, and the tests vary only suid and created_at.
     */
    private static User user(long suid, String createdAt) {
        User user = new User();
        user.setUid(1);
        user.setSuid(suid);
        user.setCreated_at(createdAt);
        return user;
    }

    /**
     * data_id joins suid and time, so suid 10 at time 200 gives "10-200", and a second weighing
     * with the same pair has the same data_id; weight is always 70 kg and synchronize is 1.
     */
    private static WeightInfo weighing(long suid, long time, double bmi) {
        WeightInfo info = new WeightInfo();
        info.setUid(1);
        info.setSuid(suid);
        info.setData_id(suid + "-" + time);
        info.setMeasured_time(time);
        info.setWeight_kg(70);
        info.setBmi(bmi);
        info.setSynchronize(1);
        return info;
    }

    @Test
    public void accountUsersAndWeighingsReadBackInScreenOrder() {
        // User 10 is stored first but created later than user 20, so the two load orders disagree:
        // the plain list starts with 10 and the ascending list starts with 20.
        GreenDaoManager.saveOrUpdateUser(user(10, "2023-05-01 10:00:00"));
        GreenDaoManager.insertUser(user(20, "2021-01-01 08:00:00"));

        // Stored order for the screens, oldest created_at first for the member numbers; only that account's users.
        assertEquals(Long.valueOf(10), GreenDaoManager.loadAccountUserList(1).get(0).getSuid());
        assertEquals(Long.valueOf(20), GreenDaoManager.loadAccountUserListAse(1).get(0).getSuid());
        // Both users are under account 1, so account 2 finds neither.
        assertNull(GreenDaoManager.loadUser(2, 20));

        // Kept as a reference so its synchronize flag can be changed and written back below.
        WeightInfo newest = weighing(10, 300, 22);
        GreenDaoManager.insertWeightData(weighing(10, 100, 22));
        GreenDaoManager.insertWeightData(newest);
        GreenDaoManager.insertWeightData(weighing(10, 200, 22));
        // A weighing of user 20 that must stay out of user 10's lists.
        GreenDaoManager.insertWeightData(weighing(20, 400, 18));
        // A sync that sends a stored weighing again replaces it by its data_id.
        GreenDaoManager.getInstance().getDaoSession().getWeightInfoDao()
                .insertOrReplaceInTx(Collections.singletonList(weighing(10, 200, 23)));
        // Three rows, not four: the re-sent time-200 row replaced the earlier one, and user 20's
        // row is excluded.
        List<WeightInfo> all = GreenDaoManager.loadAllWeight(1, 10);
        assertEquals(3, all.size());
        // With times 100, 200 and 300 in either direction, index 1 is the time-200 row, now
        // carrying bmi 23.
        assertEquals(23, all.get(1).getBmi(), 0);

        // Not yet uploaded: the user's, or the whole account's.
        newest.setSynchronize(0);
        GreenDaoManager.UpdateWeightInfo(newest);
        // The user-level count is one lower than the account-level count, and the extra row is
        // user 20's weighing.
        assertEquals(2, GreenDaoManager.loadWeightDataNotSyn(1, 10).size());
        assertEquals(3, GreenDaoManager.loadHistoryWeightDataNotSyn(1).size());
    }

    @Test
    public void chartLoaderGivesOnlyThatUsersLatestWithTheMetric() {
        // Nine weighings of user 10 at times 1 to 9 with bmi 20 + time, except time 8, whose bmi
        // is 0.
        for (int time = 1; time <= 9; time++) {
            GreenDaoManager.insertWeightData(weighing(10, time, time == 8 ? 0 : 20 + time));
        }
        GreenDaoManager.insertWeightData(weighing(20, 50, 30));

        // A limit of 7 gives the newest rows with a nonzero bmi: 9, 7, 6, 5, 4, 3, 2, which skips
        // time 8 and leaves out time 1.
        List<WeightInfo> bmi = GreenDaoManager.loadBmiData(1, 10, 7);
        assertEquals(7, bmi.size());
        assertEquals(9, bmi.get(0).getMeasured_time());
        assertEquals(7, bmi.get(1).getMeasured_time());
        assertEquals(2, bmi.get(6).getMeasured_time());
        // loadCurrentData with third argument 2 and the same limit returns as many rows as the bmi
        // loader.
        assertEquals(bmi.size(), GreenDaoManager.loadCurrentData(1, 10, 2, 7).size());
        // User 20 has one weighing, so a limit above the row count returns just that row.
        assertEquals(1, GreenDaoManager.loadBmiData(1, 20, 7).size());
    }

    @Test
    public void scalesAndTapeRulersAreToldApartByType() {
        BindInfo scale = new BindInfo();
        scale.setDevice_id("d1");
        scale.setMac("AA:BB");
        scale.setType(2);
        BindInfo ruler = new BindInfo();
        ruler.setDevice_id("d2");
        ruler.setMac("CC:DD");
        ruler.setType(4);
        // The type-2 row is returned only by loadDevices and the type-4 row only by loadRulers.
        GreenDaoManager.saveOrUpdateBindDevice(scale);
        GreenDaoManager.saveOrUpdateBindDevice(ruler);

        assertEquals("AA:BB", GreenDaoManager.loadDevices(1).get(0).getMac());
        assertEquals(1, GreenDaoManager.loadDevices(1).size());
        assertEquals("CC:DD", GreenDaoManager.loadRulers(1).get(0).getMac());
        assertEquals(1, GreenDaoManager.loadRulers(1).size());
    }

    @Test
    public void translationFoundAndMissingGivesNull() {
        GreenDaoManager.resetTransMap();
        // Translations are a JSON object kept under the "Translation" preference, and the reset
        // just above makes the lookup read this value.
        SPUtils.getInstance().put("Translation", "{\"thin\":\"Mince\"}");

        assertEquals("Mince", GreenDaoManager.getLanguageValue("thin"));
        // A key absent from that object gives null, not the key itself.
        assertNull(GreenDaoManager.getLanguageValue("obesity"));
    }
}
