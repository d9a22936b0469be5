/*
 * Checks that WLDeviceMgr.updateUserInfo turns an app user and account settings into the
 * ICUserInfo the scale library receives, read back through StandInControls: sex 1 becomes female,
 * bfa_type 1 becomes the WLA02 algorithm, and weight_unit 2 becomes pounds.
 */
package com.lansaza.active.devicemgr;

import static org.junit.Assert.assertEquals;

import cn.icomon.icdevicemanager.StandInControls;
import cn.icomon.icdevicemanager.model.device.ICUserInfo;
import cn.icomon.icdevicemanager.model.other.ICConstant;

import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WLDeviceMgrTest {

    @Test
    public void theScaleIsGivenTheUsersSexAgeBodyFatAlgorithmAndUnit() {
        User user = new User();
        user.setSex(1);
        user.setHeight(165);
        // The birthday is built from the current year, so the expected age is 30 whenever the test
        // runs; January 1 means this year's birthday has already passed.
        user.setBirthday((Calendar.getInstance().get(Calendar.YEAR) - 30) + "-01-01");
        AccountInfo account = new AccountInfo();
        account.setBfa_type(1);
        account.setWeight_unit(2);
        WLDeviceMgr.shared().updateUserInfo(user, account);
        ICUserInfo profile = StandInControls.getUserInfo();
        assertEquals(ICConstant.ICSexType.ICSexTypeFemal, profile.sex);
        assertEquals(30, profile.age);
        assertEquals(ICConstant.ICBFAType.ICBFATypeWLA02, profile.bfaType);
        assertEquals(ICConstant.ICWeightUnit.ICWeightUnitLb, profile.weightUnit);
    }
}
