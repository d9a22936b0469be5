/*
 * Drives the Mine tab and the device screens through Robolectric with an account signed in. Each
 * job is checked against the local GreenDao tables, the server's answers read back through post,
 * and the scale library state held by StandInControls. Members and bound devices are first created
 * on the server, then stored locally under the id the server returned, so both sides agree before
 * a screen opens. Screens open through open, which records their controllers. back closes the
 * newest one and resumes the one below it, and the after-hook tears them all down, newest first.
 */
package com.lansaza.active.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.lansaza.active.AppTest;
import com.lansaza.active.R;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.devicemgr.WLDeviceMgr;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.ui.activity.AddDeviceActivity;
import com.lansaza.active.mvp.ui.activity.FillUserInfoActivity;
import com.lansaza.active.mvp.ui.activity.MainActivity;
import com.lansaza.active.mvp.ui.activity.MyDeviceActivity;
import com.lansaza.active.mvp.ui.fragment.MineFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.icomon.icdevicemanager.StandInControls;
import cn.icomon.icdevicemanager.model.device.ICDevice;

/** The Mine tab's profile and member list, member add/edit/delete, and the device list, bind, rename, unbind. */
@RunWith(RobolectricTestRunner.class)
public class MineAndDeviceJobsTest extends AppTest {
    /**
     * The one MAC address used for binding, the scan list and the server's device list.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    /**
     * Controllers in the order their screens opened; the last entry is the top screen, and back
     * closes it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signedIn() throws Exception {
        // Every test starts with this account signed in.
        signIn("ann@example.com");
    }

    @After
    public void closeScreens() {
        // Newest first, so each screen is torn down before the screen that opened it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start and resume so the views exist before the test touches them;
        // idle then lets posted work run.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** The Mine tab of the main screen, as the user opens it. */
    private View mineTab() {
        // Bluetooth access is granted before MainActivity starts.
        allowBluetooth();
        MainActivity main = open(MainActivity.class, null);
        ((BottomNavigationBar) main.findViewById(R.id.home_bottom_bar)).selectTab(2);
        // Lets the tab switch settle so MineFragment exists and has a view.
        idle();
        return main.findFragment(MineFragment.class).getView();
    }

    /** Resumes the screens under the one that closed, as going back does. */
    private void back() {
        // Removing the top controller first leaves the screen underneath as the last entry.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        // Pause then resume replays what a screen goes through when it comes back to the front.
        opened.get(opened.size() - 1).pause().resume();
        idle();
        // A second idle runs work that was posted during the first.
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Creates the member on the server first and stores it locally under the suid the server
     * returned, so the local and server ids match; returns that suid.
     */
    private long member(String name) throws Exception {
        User bob = new User();
        bob.setUid(uid);
        bob.setSuid(post("app/user/addsub", "{\"nickname\":\"" + name + "\",\"sex\":0,\"birthday\":\"1985-01-01\",\"height\":180,\"target_weight\":80}")
                .getAsJsonObject("data").getAsJsonObject("users").get("suid").getAsLong());
        bob.setNickname(name);
        bob.setBirthday("1985-01-01");
        bob.setHeight(180);
        GreenDaoManager.insertUser(bob);
        return bob.getSuid();
    }

    /**
     * Binds on the server and saves the returned device_id locally with the same MAC and name.
     */
    private void bind() throws Exception {
        BindInfo bind = new BindInfo();
        bind.setDevice_id(post("app/device/bindDevice", "{\"name\":\"Scale\",\"mac\":\"" + MAC + "\"}").getAsJsonObject("data")
                .getAsJsonObject("devices").get("device_id").getAsString());
        bind.setMac(MAC);
        bind.setName("Scale");
        GreenDaoManager.saveOrUpdateBindDevice(bind);
    }

    /** The account's users on the server, in the order they were added (Ann first). */
    private JsonObject serverUser(int index) throws Exception {
        // Logging in again returns the account's whole user array, which is how the tests read the
        // server's copy of a user.
        return post("app/login/login", "{\"email\":\"ann@example.com\",\"password\":\"pwd-hash\"}").getAsJsonObject("data")
                .getAsJsonArray("users").get(index).getAsJsonObject();
    }

    private JsonObject serverBind() throws Exception {
        // Only the first bound device is read, and these tests bind at most one.
        return post("app/device/getDeviceList", "{}").getAsJsonObject("data").getAsJsonArray("bind_device").get(0).getAsJsonObject();
    }

    @Test
    public void mineTabShowsTheProfileAndEachMembersLastWeight() throws Exception {
        // A member with no weighings, whose row must show the "- -" placeholder.
        member("Bob");
        WeightInfo weighing = new WeightInfo();
        weighing.setUid(uid);
        weighing.setSuid(suid);
        weighing.setData_id("w1");
        weighing.setWeight_kg(61.3f);
        weighing.setMeasured_time(1700000000L);
        // A 61.3 kg weighing for the main user only.
        GreenDaoManager.saveOrUpdateWeightInfo(weighing);
        View mine = mineTab();
        assertEquals("Ann", text(mine, R.id.user_name));
        assertEquals("ann@example.com", text(mine, R.id.user_email));
        RecyclerView members = mine.findViewById(R.id.rcy_user_list);
        // The main user's row comes first, with the weight shown to two decimals plus "kg".
        assertEquals("61.30kg", text(row(members, 0), R.id.user_record_weight));
        assertEquals("Bob", text(row(members, 1), R.id.user_name));
        assertEquals("- -", text(row(members, 1), R.id.user_record_weight));
    }

    @Test
    public void addedMemberIsStoredMadeActiveAndGivenToTheScale() throws Exception {
        View mine = mineTab();
        mine.findViewById(R.id.add_member).performClick();
        // The add button starts FillUserInfoActivity, and nextStarted supplies that intent so the
        // form is built with the same extras.
        FillUserInfoActivity fill = open(FillUserInfoActivity.class, nextStarted());
        ((TextView) fill.findViewById(R.id.edt_register_email)).setText("Bob");
        // The male icon is chosen; the server copy later holds sex 0 for it.
        fill.findViewById(R.id.iv_male).performClick();
        idle();
        fill.findViewById(R.id.btn_privacy_agreement_next).performClick();
        // Saving finishes the form, so waiting for that means the save has completed.
        await(fill::isFinishing);
        // The new member becomes the account's active user.
        long bob = GreenDaoManager.loadAccountInfo(uid).getActive_suid();
        assertEquals("Bob", GreenDaoManager.loadUser(uid, bob).getNickname());
        assertEquals(0, serverUser(1).get("sex").getAsInt());
        // No height was typed, yet 170 reaches the scale, and the height table stores it as 17000,
        // which is 170 × 100.
        assertEquals(170, StandInControls.getUserInfo().height);
        assertEquals(17000, GreenDaoManager.loadHeightData(uid, bob).get(0).getHeight());
        // After returning to the main screen, the list starts with the new active member.
        back();
        assertEquals("Bob", text(row(mine.findViewById(R.id.rcy_user_list), 0), R.id.user_name));
    }

    @Test
    public void editedMemberKeepsANewAvatarUploadedToTheServerAndItsHeight() throws Exception {
        long bob = member("Bob");
        View mine = mineTab();
        // Row 1 is the added member, and tapping its root view opens the edit form.
        row(mine.findViewById(R.id.rcy_user_list), 1).findViewById(R.id.root_view).performClick();
        FillUserInfoActivity fill = open(FillUserInfoActivity.class, nextStarted());
        fill.findViewById(R.id.iv_user_avatar).performClick();
        // A three-byte file serves as the cropped picture, so its size can be compared after the
        // upload.
        File picture = new File(app().getCacheDir(), "crop.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia picked = new LocalMedia();
        picked.setPath(picture.getPath());
        picked.setMimeType("image/jpeg");
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(picked);
        // Answers the avatar picker's request, using the intent it started, as if one JPEG had
        // been chosen.
        shadowOf(fill).receiveResult(shadowOf(fill).getNextStartedActivityForResult().intent, Activity.RESULT_OK, PictureSelector.putIntentResult(selection));
        idle();
        // The upload shows a dialog, and waiting for it to close means the upload has finished.
        Dialog uploading = ShadowDialog.getLatestDialog();
        await(() -> !uploading.isShowing());
        fill.findViewById(R.id.edt_data_height).performClick();
        // The height picker's submit button is found by its tag and pressed, which keeps the
        // picker's value.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit").performClick();
        ((TextView) fill.findViewById(R.id.edt_register_email)).setText("Robert");
        idle();
        fill.findViewById(R.id.btn_privacy_agreement_next).performClick();
        await(fill::isFinishing);
        // The photo path stored locally must equal the server's, and fetching it from the local
        // server port returns the three uploaded bytes.
        String photo = GreenDaoManager.loadUser(uid, bob).getPhoto();
        JsonObject robert = serverUser(1);
        assertEquals("Robert", robert.get("nickname").getAsString());
        assertEquals(photo, robert.get("photo").getAsString());
        try (InputStream stored = new URL("http://localhost:" + port + "/" + photo).openStream()) {
            assertEquals(3, stored.readAllBytes().length);
        }
        // One height row for the edited member and none for the main user, so the height went to
        // the member being edited.
        assertEquals(1, GreenDaoManager.loadHeightData(uid, bob).size());
        assertEquals(0, GreenDaoManager.loadHeightData(uid, suid).size());
    }

    @Test
    public void deletingTheActiveMemberFallsBackToTheMainUser() throws Exception {
        long bob = member("Bob");
        AccountInfo account = GreenDaoManager.loadAccountInfo(uid);
        // Making the member active is what lets deletion test the fallback.
        account.setActive_suid(bob);
        GreenDaoManager.saveOrUpdateAccount(account);
        View mine = mineTab();
        RecyclerView members = mine.findViewById(R.id.rcy_user_list);
        // The active member is listed first.
        assertEquals("Bob", text(row(members, 0), R.id.user_name));
        row(members, 0).findViewById(R.id.btnDelete).performClick();
        // Deletion runs asynchronously, so the test waits until the local row is gone.
        await(() -> GreenDaoManager.loadUser(uid, bob) == null);
        // The main user's suid is active again, and the header shows that user.
        assertEquals(suid, GreenDaoManager.loadAccountInfo(uid).getActive_suid());
        assertEquals("Ann", text(mine, R.id.user_name));
        assertEquals(1, members.getAdapter().getItemCount());
        // The server keeps the member in the login list with is_deleted set to 1.
        assertEquals(1, serverUser(1).get("is_deleted").getAsInt());
    }

    @Test
    public void profileChecksNicknameMemberCapAndMainUser() throws Exception {
        View mine = mineTab();
        // Row 0 is the main user; its delete is refused with a toast and the row stays.
        row(mine.findViewById(R.id.rcy_user_list), 0).findViewById(R.id.btnDelete).performClick();
        assertEquals(app().getString(R.string.warn_cant_delete_main_user), toast());
        assertEquals(suid, (long) GreenDaoManager.loadAccountUserList(uid).get(0).getSuid());
        mine.findViewById(R.id.add_member).performClick();
        FillUserInfoActivity fill = open(FillUserInfoActivity.class, nextStarted());
        ((TextView) fill.findViewById(R.id.edt_register_email)).setText("  ");
        // A nickname of only spaces is refused, and no user is added.
        fill.findViewById(R.id.btn_privacy_agreement_next).performClick();
        assertEquals(app().getString(R.string.warn_nick_input), toast());
        assertEquals(1, GreenDaoManager.loadAccountUserList(uid).size());
        back();
        // Adds 23 members, which with the main user makes 24 users, enough to trigger the
        // member-cap warning.
        for (int i = 1; i < 24; i++) {
            member("M" + i);
        }
        // Runs the main screen, the first controller opened, through pause and resume, as happens
        // on returning to it.
        opened.get(0).pause().resume();
        idle();
        mine.findViewById(R.id.add_member).performClick();
        assertEquals(app().getString(R.string.warn_24_users_tips), toast());
        // At the cap, no form is started.
        assertNull(nextStarted());
    }

    @Test
    public void deviceManagerListsTheBoundDevices() throws Exception {
        bind();
        // The device manager entry on the Mine tab opens MyDeviceActivity.
        mineTab().findViewById(R.id.device_manager).performClick();
        MyDeviceActivity devices = open(MyDeviceActivity.class, nextStarted());
        View first = row(devices.findViewById(R.id.rcy_my_device), 0);
        assertEquals("Scale", text(first, R.id.my_device_name));
        assertEquals(MAC, text(first, R.id.my_device_mac));
    }

    @Test
    public void deviceBoundByHandFromTheScanList() throws Exception {
        allowBluetooth();
        // Makes a scale with this MAC appear in the scan.
        StandInControls.showScale(MAC);
        MyDeviceActivity devices = open(MyDeviceActivity.class, null);
        // The toolbar image opens the add-device screen, which lists the scanned scale.
        devices.findViewById(R.id.tool_bar_img).performClick();
        AddDeviceActivity add = open(AddDeviceActivity.class, nextStarted());
        View found = row(add.findViewById(R.id.rcy_add_device), 0);
        assertEquals(MAC, text(found, R.id.device_mac));
        // Tapping the found row binds it, and the add screen finishes once binding is done.
        found.performClick();
        await(add::isFinishing);
        assertEquals(MAC, GreenDaoManager.loadAccountBindDevices(uid).get(0).getMac());
        // The bound scale is also added to the scale library and shown in the device list
        // underneath.
        assertTrue(StandInControls.isAdded(MAC));
        assertEquals(MAC, text(row(devices.findViewById(R.id.rcy_my_device), 0), R.id.my_device_mac));
    }

    @Test
    public void deviceRenamed() throws Exception {
        bind();
        MyDeviceActivity devices = open(MyDeviceActivity.class, null);
        RecyclerView list = devices.findViewById(R.id.rcy_my_device);
        row(list, 0).findViewById(R.id.edit_device_name).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Surrounding spaces are trimmed before the name is saved.
        dialog.getInputEditText().setText(" Hall scale ");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Waits for the trimmed name to reach the local table, then checks the list row and the
        // server agree.
        await(() -> "Hall scale".equals(GreenDaoManager.loadAccountBindDevices(uid).get(0).getRemark_name()));
        assertEquals("Hall scale", text(row(list, 0), R.id.my_device_name));
        assertEquals("Hall scale", serverBind().get("remark_name").getAsString());
    }

    @Test
    public void deviceUnbound() throws Exception {
        bind();
        MyDeviceActivity devices = open(MyDeviceActivity.class, null);
        ICDevice scale = new ICDevice();
        scale.setMacAddr(MAC);
        // The scale is added to the library first, so the unbind can be seen to remove it.
        WLDeviceMgr.shared().addDevice(scale);
        assertTrue(StandInControls.isAdded(MAC));
        RecyclerView list = devices.findViewById(R.id.rcy_my_device);
        row(list, 0).findViewById(R.id.btnDelete).performClick();
        await(() -> GreenDaoManager.loadAccountBindDevices(uid).isEmpty());
        assertFalse(StandInControls.isAdded(MAC));
        assertEquals(0, list.getAdapter().getItemCount());
        // The server keeps the binding with is_deleted set to 1.
        assertEquals(1, serverBind().get("is_deleted").getAsInt());
    }

    @Test
    public void deviceChecksNameLengthAndRefusedPermissions() throws Exception {
        bind();
        MyDeviceActivity devices = open(MyDeviceActivity.class, null);
        row(devices.findViewById(R.id.rcy_my_device), 0).findViewById(R.id.edit_device_name).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A name of one character after trimming and a name of 21 characters both get the same
        // toast; the dialog is shown again before each try.
        for (String name : new String[]{" a ", "123456789012345678901"}) {
            dialog.show();
            dialog.getInputEditText().setText(name);
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals(app().getString(R.string.alert_tips5), toast());
        }
        // The server still has the name given at bind.
        assertEquals("Scale", serverBind().get("remark_name").getAsString());
        devices.findViewById(R.id.tool_bar_img).performClick();
        // The toolbar tap first asks for permissions, with BLUETOOTH_CONNECT as the first one.
        String[] asked = shadowOf(devices).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT, asked[0]);
        // Consumes any start already queued, so the later null check sees only starts made after
        // the refusal.
        nextStarted();
        // With both permissions refused, a toast explains and no add-device screen opens.
        devices.onRequestPermissionsResult(shadowOf(devices).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(app().getString(R.string.warn_bluetooth_nearby_permission_miss), toast());
        assertNull(nextStarted());
    }
}
