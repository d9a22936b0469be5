package com.lansaza.active.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GreenDaoManagerTest {

    @Before
    public void openFreshDatabase() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // Each test has its own application and files; drop the database opened for the previous one.
        Field instance = GreenDaoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void forgetTranslations() {
        // SPUtils keeps its preferences across tests.
        SPUtils.getInstance().clear();
        GreenDaoManager.resetTransMap();
    }

    private static User user(long suid, String createdAt) {
        User user = new User();
        user.setUid(1);
        user.setSuid(suid);
        user.setCreated_at(createdAt);
        return user;
    }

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
        AccountInfo account = new AccountInfo();
        account.setUid(1);
        account.setMsuid(10L);
        GreenDaoManager.saveOrUpdateAccount(account);
        GreenDaoManager.saveOrUpdateUser(user(10, "2023-05-01 10:00:00"));
        User child = user(20, "2021-01-01 08:00:00");
        child.setId(GreenDaoManager.insertUser(child));

        assertEquals(Long.valueOf(10), GreenDaoManager.loadAccountInfo(1).getMsuid());
        List<User> users = GreenDaoManager.loadAccountUserList(1);
        assertEquals(Long.valueOf(10), users.get(0).getSuid());
        assertEquals(Long.valueOf(20), users.get(1).getSuid());
        assertEquals(Long.valueOf(20), GreenDaoManager.loadAccountUserListAse(1).get(0).getSuid());
        assertEquals(child.getId(), GreenDaoManager.loadUser(1, 20).getId());
        assertNull(GreenDaoManager.loadUser(2, 20));

        WeightInfo newest = weighing(10, 300, 22);
        GreenDaoManager.insertWeightData(weighing(10, 100, 22));
        GreenDaoManager.insertWeightData(newest);
        GreenDaoManager.insertWeightData(weighing(10, 200, 22));
        GreenDaoManager.insertWeightData(weighing(20, 400, 18));
        // A sync that sends a stored weighing again replaces it by its data_id.
        GreenDaoManager.getInstance().getDaoSession().getWeightInfoDao()
                .insertOrReplaceInTx(Collections.singletonList(weighing(10, 200, 23)));

        assertEquals(300, GreenDaoManager.loadCurrentUserLatelyWeightData(1, 10).getMeasured_time());
        List<WeightInfo> all = GreenDaoManager.loadAllWeight(1, 10);
        assertEquals(3, all.size());
        assertEquals(23, all.get(1).getBmi(), 0);
        List<WeightInfo> compare = GreenDaoManager.loadCompareWeightData(1, 10, 2);
        assertEquals(300, compare.get(0).getMeasured_time());
        assertEquals(200, compare.get(1).getMeasured_time());

        newest.setSynchronize(0);
        GreenDaoManager.UpdateWeightInfo(newest);
        assertEquals(2, GreenDaoManager.loadWeightDataNotSyn(1, 10).size());
        assertEquals(3, GreenDaoManager.loadHistoryWeightDataNotSyn(1).size());
    }

    @Test
    public void chartLoaderGivesOnlyThatUsersLatestWithTheMetric() {
        for (int time = 1; time <= 9; time++) {
            GreenDaoManager.insertWeightData(weighing(10, time, time == 8 ? 0 : 20 + time));
        }
        GreenDaoManager.insertWeightData(weighing(20, 50, 30));

        List<WeightInfo> bmi = GreenDaoManager.loadBmiData(1, 10, 7);
        assertEquals(7, bmi.size());
        assertEquals(9, bmi.get(0).getMeasured_time());
        assertEquals(7, bmi.get(1).getMeasured_time());
        assertEquals(2, bmi.get(6).getMeasured_time());
        assertEquals(bmi.size(), GreenDaoManager.loadCurrentData(1, 10, 2, 7).size());
        assertEquals(1, GreenDaoManager.loadBmiData(1, 20, 7).size());
    }

    @Test
    public void bindingFoundByMacAndRemoved() {
        BindInfo scale = new BindInfo();
        scale.setDevice_id("d1");
        scale.setMac("AA:BB");
        scale.setType(2);
        BindInfo ruler = new BindInfo();
        ruler.setDevice_id("d2");
        ruler.setMac("CC:DD");
        ruler.setType(4);
        GreenDaoManager.saveOrUpdateBindDevice(scale);
        GreenDaoManager.saveOrUpdateBindDevice(ruler);

        BindInfo found = GreenDaoManager.loadBindInfoByMac("AA:BB");
        assertEquals("d1", found.getDevice_id());
        assertEquals("AA:BB", GreenDaoManager.loadDevices(1).get(0).getMac());
        assertEquals("CC:DD", GreenDaoManager.loadRulers(1).get(0).getMac());

        GreenDaoManager.delBindDevice(found.getKeyId());
        assertNull(GreenDaoManager.loadBindInfoByMac("AA:BB"));
        assertEquals(1, GreenDaoManager.loadAccountBindDevices(1).size());
    }

    @Test
    public void translationFoundAndMissingGivesNull() {
        GreenDaoManager.resetTransMap();
        SPUtils.getInstance().put("Translation", "{\"thin\":\"Mince\"}");

        assertEquals("Mince", GreenDaoManager.getLanguageValue("thin"));
        assertNull(GreenDaoManager.getLanguageValue("obesity"));
    }
}
