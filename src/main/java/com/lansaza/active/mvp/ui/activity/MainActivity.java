/*
 * Main screen that shows three sibling fragments (measure, chart, mine) through a bottom
 * navigation bar and drives the scale connection lifecycle. initData registers with EventBus and
 * with the shared device manager as its init, Bluetooth-state and history delegate. Once the
 * manager reports a successful init, the activity opens the log appender and either adds the
 * stored bound devices by MAC or starts a scan. A scan result goes to the presenter as a bind
 * request, and the presenter's success callback adds that device to the manager. Each history
 * record from a scale becomes a saved WeightInfo row, and unsynced rows are uploaded 3 seconds
 * after the last record arrives.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.icomon.icdevicemanager.ICBodyFatAlgorithmsManager;
import cn.icomon.icdevicemanager.model.data.ICWeightData;
import cn.icomon.icdevicemanager.model.data.ICWeightHistoryData;
import cn.icomon.icdevicemanager.model.device.ICDevice;
import cn.icomon.icdevicemanager.model.device.ICUserInfo;
import cn.icomon.icdevicemanager.model.other.ICConstant;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lansaza.active.MainApplication;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.RequestPermissionActivity;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.calc.UnitUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.devicemgr.WLConstant;
import com.lansaza.active.devicemgr.WLDMBleStateDelegate;
import com.lansaza.active.devicemgr.WLDMInitDelegate;
import com.lansaza.active.devicemgr.WLDeviceMgr;
import com.lansaza.active.devicemgr.WLScanDelegate;
import com.lansaza.active.devicemgr.data.WLDMHistoryDelegate;
import com.lansaza.active.mvp.contract.DeviceContract;
import com.lansaza.active.mvp.di.component.DaggerDeviceComponent;
import com.lansaza.active.mvp.di.module.DeviceModule;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.Balance;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.model.entity.DeviceInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.DeviceOperatingResponse;
import com.lansaza.active.mvp.model.response.RefrshTokenResp;
import com.lansaza.active.mvp.presenter.DevicePresenter;
import com.lansaza.active.mvp.ui.activity.account.AccountBindEmailActivity;
import com.lansaza.active.mvp.ui.fragment.ChartFragment;
import com.lansaza.active.mvp.ui.fragment.MeasureFragment;
import com.lansaza.active.mvp.ui.fragment.MineFragment;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 首页
 */
public class MainActivity extends SuperActivity<DevicePresenter> implements BottomNavigationBar.OnTabSelectedListener, WLDMInitDelegate, WLDMBleStateDelegate, WLScanDelegate, DeviceContract.View, WLDMHistoryDelegate {


    @BindView(R.id.home_bottom_bar)
    BottomNavigationBar mHomeBottomBar;
    @BindView(R.id.home_content_fl)
    FrameLayout mHomeContentFl;
    /**
     * Index of the selected tab. It stays -1 until initData sets it to 0 just before the bar is
     * initialised.
     */
    private int currentPostion = -1;     //当前位置
    /**
     * Indexed by FIRST, SECOND and THIRD, which match the order the tabs are added to the bar, so
     * onTabSelected can use the tab position as the array index.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];

    /**
     * Created while the activity is being constructed, so it posts to the main looper. It is used
     * only to delay and coalesce the history upload through insertWeightToDb.
     */
    private Handler mHandler = new Handler();
    private Window window;//状态栏控件

    /**
     * Kept as fields so refreshLanguage can remove these exact items and add new ones with
     * re-translated labels.
     */
    private BottomNavigationItem item1, item2, item3;

    /**
     * Tab positions shared by the bottom bar, the fragment array and onTabSelected. Changing one
     * order without the others would show the wrong fragment.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;

    /**
     * The first-launch help dialog. onDestroy dismisses it and sets it to null.
     */
    private Dialog dialog;
    private MaterialDialog show;
    private AppCompatImageView closeHelpDialog;

    private boolean applyBluePermisson;
    private int refuseCount;
    //是否正在扫描
    private boolean isScan = false;
    private List<ICDevice> addList;
    private List<WeightInfo> weightInfoList;
    private List<BindInfo> deviceInfos;

    /**
     * Read only by the help dialog's dismiss listener, which decides from it whether to show the
     * follow-up dialog in show.
     */
    private boolean needPermisoShow;
    private MaterialDialog openGpsDialog;

    private int[] colors;
    /**
     * Pairs of view states for a colour state list. The negated attribute in the first entry
     * matches the unchecked state, and the second matches the checked state.
     */
    private int[][] states = new int[][]{
            new int[]{-android.R.attr.state_checked}, // unchecked
            new int[]{android.R.attr.state_checked}  // checked
    };
    /**
     * Set in initData. The static refreshLanguage works only after that assignment.
     */
    public static MainActivity mainActivity;

    private User user;
    private AccountInfo accountInfo;
    private MainApplication application;

    /**
     * Builds the Dagger component from the app component and a DeviceModule bound to this view,
     * then injects the fields of this activity, including the mPresenter used throughout.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerDeviceComponent
                .builder()
                .appComponent(appComponent)
                .deviceModule(new DeviceModule(this))
                .build()
                .inject(this);

    }

    /**
     * Builds a centred dialog from dialog_help and fills three tips with translated text, each
     * with a string resource as fallback. When the dialog closes, the dismiss listener shows the
     * show dialog, but only if needPermisoShow is set and show exists.
     */
    private void showHelpDialog() {
        dialog = new Dialog(this);
        Window dialogWindow = dialog.getWindow();
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout is drawn.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_help, null);
        AppCompatTextView tip2 = (AppCompatTextView) view.findViewById(R.id.neck_measure_help_tip2);
        AppCompatTextView tip4 = (AppCompatTextView) view.findViewById(R.id.neck_measure_help_tip4);
        AppCompatTextView tip6 = (AppCompatTextView) view.findViewById(R.id.neck_measure_help_tip6);
        tip2.setText(ViewUtil.getTransText("measure_tip1", this, R.string.measure_tip1));
        tip4.setText(ViewUtil.getTransText("measure_tip2", this, R.string.measure_tip2));
        tip6.setText(ViewUtil.getTransText("measure_tip3", this, R.string.measure_tip3));
        closeHelpDialog = view.findViewById(R.id.close);
        closeHelpDialog.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.style_dialog);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.show();
        // The listener is attached after show(), but it is still called on the later dismiss,
        // whether that comes from the close icon or a touch outside.
        dialog.setOnDismissListener(dialog -> {
            if (needPermisoShow) {
                if (show != null) {
                    show.show();
                }
            }
        });
    }

    /**
     * Returns the layout resource for this screen. The bound bar and content views come from this
     * layout.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }


    /**
     * Sets up the whole screen in order. It registers listeners, shows the one-time help dialog,
     * creates or restores the fragments and configures the bar. It then requests permissions,
     * fetches configs and shows the optional bind-email prompt.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        application = (MainApplication) getApplication();
        mainActivity = this;
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.i(TAG, "initData");
        Timber.e("initData");
        // The delegates are registered before anything can trigger the manager, so onDMInit,
        // onDMBleState and onRecHistoryData reach this activity. onDestroy removes them again.
        WLDeviceMgr.shared().addInitDelegate(this);
        WLDeviceMgr.shared().addBleStateDelegate(this);
        WLDeviceMgr.shared().addHistoryDelegate(this);
        //第一次使用app,显示帮助弹框
        if (!SPUtils.getInstance().getBoolean("logined")) {
            showHelpDialog();
            // The flag is written right after the dialog is shown, so the help appears only on the
            // first run for this preferences store.
            SPUtils.getInstance().put("logined", true);
        }
        //查找已存在的根Fragment
        SupportFragment firstFragment = findFragment(MeasureFragment.class);
        // A null result means a fresh start. Otherwise the fragment manager has already restored
        // the fragments, and loading them again would stack duplicates.
        if (firstFragment == null) {
            mFragments[FIRST] = MeasureFragment.newInstance();
            mFragments[SECOND] = ChartFragment.newInstance();
            mFragments[THIRD] = MineFragment.newInstance();
            // 加载多个同级Fragment
            loadMultipleRootFragment(R.id.home_content_fl, FIRST, mFragments[FIRST], mFragments[SECOND], mFragments[THIRD]);
        } else {
            // 已存在则从内存中重用
            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = firstFragment;
            // After recreation, only references to the restored instances are taken. Nothing is
            // added to the container.
            mFragments[SECOND] = findFragment(ChartFragment.class);
            mFragments[THIRD] = findFragment(MineFragment.class);
        }
        //初始化底部导航条
        window = this.getWindow();
        //首页
        currentPostion = 0;
        // setStatusBarColor in onTabSelected takes effect only when translucent status is cleared
        // and system bar backgrounds are drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        item1 = new BottomNavigationItem(R.drawable.main_menu_measure_active, ViewUtil.getTransText("measure", MainActivity.this, R.string.measure));
        item1.setInactiveIconResource(R.drawable.main_menu_measure_normal);
        item2 = new BottomNavigationItem(R.drawable.main_menu_chart_active, ViewUtil.getTransText("chart", MainActivity.this, R.string.chart));
        item2.setInactiveIconResource(R.drawable.main_menu_chart_normal);
        item3 = new BottomNavigationItem(R.drawable.main_menu_mine_active, ViewUtil.getTransText("mine", MainActivity.this, R.string.mine));
        item3.setInactiveIconResource(R.drawable.main_menu_mine_normal);
        // setFirstSelectedPosition(0) highlights the measure tab, which matches the FIRST fragment
        // shown by loadMultipleRootFragment. initialise() builds the tab views that
        // setBottomNavigationItem later walks.
        mHomeBottomBar.setMode(BottomNavigationBar.MODE_FIXED)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .setActiveColor(R.color.app_color)
                .setInActiveColor(R.color.gray_main_menu)
                .setBarBackgroundColor(R.color.white)
                .addItem(item1)
                .addItem(item2)
                .addItem(item3)
                .setFirstSelectedPosition(currentPostion)
                .initialise();
        // The listener is attached only after initialise, so later taps switch fragments and
        // change the status bar colour.
        mHomeBottomBar.setTabSelectedListener(this);
        requestPermission();
        mPresenter.getConfigs(this);
        // This call must follow initialise(), because it edits the child views that initialise()
        // creates.
        setBottomNavigationItem();
        //如果本地文件已绑定了Fitbit，但是Fitbit令牌记录不存在，则调用Fitbit接口获取Fitbit令牌
        String fitbitToken = SPUtils.getInstance().getString("FitBitToken");
        // Loads the account for the stored uid. If that account is marked as bound to the external
        // fitness service but no token is stored, the presenter fetches the settings.
        if (GreenDaoManager.loadAccountInfo(SPUtils.getInstance().getLong("uid")).isFitbitBound() && StringUtils.isTrimEmpty(fitbitToken)) {
            mPresenter.getsetting();
        }
        // The prompt appears while no email is stored and no earlier answer was recorded. Both
        // buttons set HideBindEmailDialog. Closing the dialog another way sets nothing, so the
        // prompt returns on the next initData.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("email"))) {
            if (!SPUtils.getInstance().getBoolean("HideBindEmailDialog")) {
                new MaterialDialog.Builder(this)
                        .content(ViewUtil.getTransText("email_not_key_tip", this, R.string.email_not_key_tip))
                        .negativeText(ViewUtil.getTransText("cancel", this, R.string.cancel))
                        .positiveText(ViewUtil.getTransText("confirm", this, R.string.confirm))
                        .onPositive((materialDialog, dialogAction) -> {
                            SPUtils.getInstance().put("HideBindEmailDialog", true);
                            ActivityUtils.startActivity(AccountBindEmailActivity.class);
                        }).onNegative((materialDialog, dialogAction) -> {
                            SPUtils.getInstance().put("HideBindEmailDialog", true);
                            materialDialog.dismiss();
                        }).show();
            }
        }
    }

    /**
     * Static entry point that works on the instance stored in mainActivity. It calls finish()
     * first, then replaces the three tab items with newly translated ones and reselects position
     * 2, the mine tab. Finally it asks each fragment to refresh its own texts.
     */
    public static void refreshLanguage() {
        mainActivity.finish();
        mainActivity.mHomeBottomBar.removeItem(mainActivity.item1);
        mainActivity.mHomeBottomBar.removeItem(mainActivity.item2);
        mainActivity.mHomeBottomBar.removeItem(mainActivity.item3);
        mainActivity.item1 = new BottomNavigationItem(R.drawable.main_menu_measure_active, ViewUtil.getTransText("measure", mainActivity, R.string.measure));
        mainActivity.item1.setInactiveIconResource(R.drawable.main_menu_measure_normal);
        mainActivity.item2 = new BottomNavigationItem(R.drawable.main_menu_chart_active, ViewUtil.getTransText("chart", mainActivity, R.string.chart));
        mainActivity.item2.setInactiveIconResource(R.drawable.main_menu_chart_normal);
        mainActivity.item3 = new BottomNavigationItem(R.drawable.main_menu_mine_active, ViewUtil.getTransText("mine", mainActivity, R.string.mine));
        mainActivity.item3.setInactiveIconResource(R.drawable.main_menu_mine_normal);
        mainActivity.mHomeBottomBar.addItem(mainActivity.item1)
                .addItem(mainActivity.item2)
                .addItem(mainActivity.item3)
                .setFirstSelectedPosition(2)
                .initialise();
        // The casts below depend on the fragment order FIRST=MeasureFragment,
        // SECOND=ChartFragment, THIRD=MineFragment set in initData.
        SupportFragment firstFragment = mainActivity.mFragments[FIRST];
        SupportFragment secondFragment = mainActivity.mFragments[SECOND];
        SupportFragment thirdFragment = mainActivity.mFragments[THIRD];
        ((MeasureFragment) firstFragment).refreshLanguage();
        ((ChartFragment) secondFragment).refreshLanguage();
        ((MineFragment) thirdFragment).refreshLanguage();
    }


    /**
     * 初始化日志输出
     */
    private void initXlog() {
        // The log directory comes from the device manager, so this runs only from onDMInit after a
        // successful init. It opens an asynchronous verbose appender whose cache folder is
        // AndroidMap under that directory. It stores the path in preferences, and setLogImp then
        // routes the Log calls in this class to Xlog.
        String mars_path = WLDeviceMgr.shared().getIcDeviceManager().getLogPath();
        String cachePath = mars_path;
        String name_prefix_mars = "android_active";
        String PUB_KEY = "";
        Xlog.appenderOpen(Xlog.LEVEL_VERBOSE, Xlog.AppednerModeAsync, cachePath + "/AndroidMap", mars_path, name_prefix_mars, PUB_KEY);
        Xlog.setConsoleLogOpen(true);
        SPUtils.getInstance().put("mars_log_Path", mars_path);
        Log.setLogImp(new Xlog());
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // Starts the base class's connect-permission request, keyed by this class name. Nothing
        // extra happens on grant. On a denial, the id picks one of three toasts: -5 for
        // nearby-devices, -2 for location, -4 for GPS off. Any other id shows nothing.
        requestConnectPermissions(MainActivity.class.getSimpleName(), new RequestPermissionActivity.OnRequestConnectPermissionListener() {
            @Override
            public void onGranter() {

            }

            @Override
            public void onDeny(int id) {
                if (-5 == id)
                    ToastUtils.showLong(ViewUtil.getTransText("warn_bluetooth_nearby_permission_miss", MainActivity.this, R.string.warn_bluetooth_nearby_permission_miss));//需要"附近设备"权限来扫描和连接蓝牙设备，请打开权限！
                else if (-2 == id)
                    ToastUtils.showLong(ViewUtil.getTransText("warn_location_perimission_tips", MainActivity.this, R.string.warn_location_perimission_tips));//需要定位权限来扫描和连接蓝牙设备，请打开定位权限！
                else if (-4 == id)
                    ToastUtils.showLong(ViewUtil.getTransText("warn_gps_not_open", MainActivity.this, R.string.warn_gps_not_open));//没有开GPS,请打开GPS！
            }

        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only passes the result to the superclass, which handles it for the request started in
        // requestPermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sets the status bar colour for the chosen tab, then shows the fragment at the same index and
     * hides its siblings.
     */
    @Override
    public void onTabSelected(int position) {
        switch (position) {
            case FIRST:
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case SECOND:
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
                break;
            case THIRD:
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.gray_line));
                break;
            default:
                break;
        }
        showHideFragment(mFragments[position]);
    }

    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabReselected(int position) {

    }

    /**
     * 添加未添加过的设备或扫描
     */
    private void addOrScanDev() {
        //判断本地数据库,如果有绑定的设备,则添加到SDK
        List<BindInfo> deviceLists = GreenDaoManager.loadDevices(SPUtils.getInstance().getLong("uid"));
        // Bound devices are read from the local database for the stored uid and turned into
        // ICDevice objects that carry only a MAC. The account and active sub-user are pushed to
        // the manager before the devices are added. With no bound devices, a scan starts instead,
        // and its results arrive in onScanResult.
        if (deviceLists != null && deviceLists.size() != 0) {
            List<ICDevice> list = new ArrayList<>();
            for (BindInfo deviceInfo : deviceLists) {
                ICDevice dev = new ICDevice();
                dev.setMacAddr(deviceInfo.getMac());
                list.add(dev);
            }
            AccountInfo accountInfo = AccountHelper.loadAccount();
            com.tencent.mars.xlog.Log.v(TAG, accountInfo.toString());
            // The user is looked up by account uid together with the active sub-user id.
            User account = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid());
            WLDeviceMgr.shared().updateUserInfo(account, accountInfo);
            WLDeviceMgr.shared().addDevices(list);
        } else {
            WLDeviceMgr.shared().startScan(this);
        }
    }

    /**
     * Does nothing on failure. On success it opens the log appender first, then sets the
     * application flag that onRestart checks before scanning or re-adding devices.
     */
    public void onDMInit(boolean initSuccess) {
        Timber.e("onDMInit " + initSuccess);
        if (initSuccess) {
            // 打开XLog后，才配置与日志相关的数据
            initXlog();
            application.setInitSucces(true);
            //添加或扫描设备
            addOrScanDev();
        }
    }

    /**
     * When Bluetooth turns on and there are no bound devices, a scan starts unless one is already
     * flagged as running. Otherwise the bound MACs are re-added through addList, which replaces
     * the previous list each time. Any other state stops a flagged scan.
     */
    public void onDMBleState(WLConstant.WLBleState state) {
        if (state == WLConstant.WLBleState.On) {
            //蓝牙可用,则添加之前添加的设备
            List<BindInfo> deviceInfos = GreenDaoManager.loadDevices(SPUtils.getInstance().getLong("uid"));
            // The early return skips the add path, so a scan and a device add never both start
            // from one state change.
            if (deviceInfos == null || deviceInfos.size() == 0) {
                if (!isScan) {
                    isScan = true;
                    WLDeviceMgr.shared().startScan(this);
                }
                return;
            }
            addList = new ArrayList<>();
            for (BindInfo deviceInfo : deviceInfos) {
                ICDevice device = new ICDevice();
                device.setMacAddr(deviceInfo.getMac());
                addList.add(device);
            }
            WLDeviceMgr.shared().addDevices(addList);
        } else {
            if (isScan) {
                WLDeviceMgr.shared().stopScan();
                isScan = false;
            }
        }
    }


    /**
     * Sends a bind request with the session token and the scanned device's name, MAC,
     * communication type and device type, then stops scanning. The device is added to the manager
     * only after the server confirms, in onOperationSuccess.
     */
    public void onScanResult(DeviceInfo deviceInfo) {
        //扫描到设备后,向后台发送绑定请求
        mPresenter.binddevice(SPUtils.getInstance().getString("token"), deviceInfo.getName(), deviceInfo.getMac(), deviceInfo.getCommunication_type(), deviceInfo.getDevice_type());
        WLDeviceMgr.shared().stopScan();
    }

    public void refreshTokenSuccess(RefrshTokenResp accountLoginResp, int code) {

    }

    /**
     * Runs only when the response carries a device. It posts a BindDevFromMain event with -1L to
     * other subscribers, then adds that device by MAC so the manager can connect to it.
     */
    @Override
    public void onOperationSuccess(DeviceOperatingResponse deviceOperatingResponse, int code) {
        if (deviceOperatingResponse != null && deviceOperatingResponse.getDevices() != null) {
            MessageEvent messa = new MessageEvent(AppConstant.BindDevFromMain, -1L);
            EventBus.getDefault().post(messa);
            DeviceInfo deviceInfo = deviceOperatingResponse.getDevices();
            ICDevice dev = new ICDevice();
            dev.setMacAddr(deviceInfo.getMac());
            WLDeviceMgr.shared().addDevice(dev);
        }
    }

    /**
     * Ignores its arguments. It marks every row in weightInfoList as synchronised (0, versus 1 for
     * pending) and writes each row back, so the list must still hold the uploaded rows when this
     * callback arrives.
     */
    @Override
    public void onUploadWeightSuccess(WeightInfo accountLoginResp, int code) {
        //上传成功,更新本地数据库
        for (WeightInfo weightInfo : weightInfoList) {
            weightInfo.setSynchronize(0);
            GreenDaoManager.UpdateWeightInfo(weightInfo);
        }
    }

    /**
     * This method and the four view methods after it are required by DeviceContract.View and do
     * nothing here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void launchActivity(Intent intent) {
    }

    @Override
    public void killMyself() {
    }

    // 这里处理eventBus 消息处理事件

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Delivered on the main thread, so the handlers can start activities and touch fragments.
        // A token failure with no refresh token, or a failed refresh, resets uid to 0 and returns
        // to the launcher. onRecHistoryData ignores records while uid is 0. Codes not listed are
        // ignored.
        switch (event.getEventCode()) {
            case AppConstant.TOKEN_UNABLE:
                //刷新token
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("refresh_token"))) {
                    SPUtils.getInstance().put("uid", 0L);
                    ActivityUtils.startActivity(LauncherScrollActivity.class);
                    this.finish();
                } else {
                    mPresenter.refreshtoken(SPUtils.getInstance().getString("token"), SPUtils.getInstance().getString("refresh_token"));
                }
                break;
            case AppConstant.REFRESH_TOKEN_FAIL:
                SPUtils.getInstance().put("uid", 0L);
                ActivityUtils.startActivity(LauncherScrollActivity.class);
                this.finish();
                break;
            case AppConstant.BabyModeDestroy:
                // Any exception, such as a failed cast, is swallowed, so the event never crashes
                // the screen.
                try {
                    MeasureFragment mesureFragment = (MeasureFragment) mFragments[FIRST];
                    if (mesureFragment != null) {
                        mesureFragment.setGoingBaby(false);
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    protected void onStop() {
        // A scan started by this screen is stopped when the screen is no longer visible, and
        // isScan is cleared. onRestart may start a new scan when the user returns.
        if (isScan) {
            WLDeviceMgr.shared().stopScan();
            isScan = false;
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //查询数据库有没有未上传记录
        long uid = SPUtils.getInstance().getLong("uid");
        // Pending rows for the current account and active sub-user are stored in weightInfoList,
        // because onUploadWeightSuccess marks exactly that list as synchronised.
        weightInfoList = GreenDaoManager.loadWeightDataNotSyn(uid, GreenDaoManager.loadAccountInfo(uid).getActive_suid());
        if (weightInfoList != null && weightInfoList.size() > 0) {
            mPresenter.uploadweightList(SPUtils.getInstance().getString("token"), weightInfoList);
        }
        //从别的活动跳转过来,需要检查权限
        requestPermission();
        // Rescans or re-adds devices only if no scan is flagged and the manager's init has already
        // succeeded. Before that, onDMInit takes care of it.
        if (!isScan && application.isInitSucces()) {
            //从数据库取出设备,通过SDK扫描设备
            deviceInfos = GreenDaoManager.loadDevices(SPUtils.getInstance().getLong("uid"));
            // With no bound devices, a scan starts and returns early. Otherwise every stored MAC
            // is added to the manager.
            if (deviceInfos == null || deviceInfos.size() == 0) {
                //没有设备,扫描
                WLDeviceMgr.shared().startScan(this);
                isScan = true;
                return;
            } else {
                List<ICDevice> list = new ArrayList<>();
                for (BindInfo deviceInfo : deviceInfos) {
                    ICDevice dev = new ICDevice();
                    dev.setMacAddr(deviceInfo.getMac());
                    list.add(dev);
                }
                WLDeviceMgr.shared().addDevices(list);
            }
        }
    }


    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it.
     */
    private long mExitTime = 0; //退出时间

    /**
     * Two presses within 2 s exit the app. Example: the first press at t=10000 gives a difference
     * of 10000, so a toast appears and mExitTime becomes 10000. A press at 11500 gives a
     * difference of 1500, so all activities finish and the process is killed. A press at 13000
     * instead would give a difference of 3000 and only show the toast again.
     */
    @Override
    public void onBackPressedSupport() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_click_again_log_out", this, R.string.warn_click_again_log_out));
        } else {
            ActivityUtils.finishAllActivities();
            //杀死该应用进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        mExitTime = System.currentTimeMillis();
    }

    /**
     * Removes the delegates and the devices added in onDMBleState, cancels a pending upload,
     * unregisters from EventBus, dismisses any open dialogs, and closes the log appender.
     */
    @Override
    protected void onDestroy() {
        // Each delegate registered in initData is removed from the shared manager here, so every
        // add has a matching remove.
        WLDeviceMgr.shared().removeBleStateDelegate(MainActivity.this);
        WLDeviceMgr.shared().removeInitDelegate(MainActivity.this);
        WLDeviceMgr.shared().removeHistoryDelegate();
        mHandler.removeCallbacks(insertWeightToDb);
        if (addList != null) {
            WLDeviceMgr.shared().removeDevices(addList);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (show != null) {
            show.dismiss();
            show = null;
        }
        Log.appenderClose();
        super.onDestroy();
    }

    /**
     * Uses reflection to reach the bar's private mTabContainer and set the text size of each tab
     * title. getDeclaredFields sees only fields declared on the runtime class itself.
     * setTextSize(float) reads its argument as sp, so dp2px(3f) on a density-3 screen gives 9, and
     * the title becomes 9sp.
     */
    private void setBottomNavigationItem() {
        //利用反射修改BottomNavigationBar条目的大小
        Class barClass = mHomeBottomBar.getClass();
        Field[] fields = barClass.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            if (field.getName().equals("mTabContainer")) {
                LinearLayout mTabContainer;
                try {
                    mTabContainer = (LinearLayout) field.get(mHomeBottomBar);
                    for (int j = 0; j < mTabContainer.getChildCount(); j++) {
                        View view = mTabContainer.getChildAt(j);
                        TextView textView = view.findViewById(R.id.fixed_bottom_navigation_title);
                        //这里设置条目text的大小
                        textView.setTextSize(SizeUtils.dp2px(3f));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //---------------------------------------------历史数据-----------------------------------------
    @Override
    public void onRecHistoryData(ICDevice icDevice, ICWeightHistoryData weightData) {
        // Handles one stored measurement from a scale, and only while a uid above 0 is stored. The
        // reading is saved as a WeightInfo for either the active sub-user or a guest. Each call
        // restarts a 3-second timer, so a burst of records triggers a single upload 3 s after the
        // last one.
        com.tencent.mars.xlog.Log.e(TAG, "主页历史记录" + weightData.weight_kg + " 阻抗:" + weightData.imp);
        Timber.e(TAG + "主页历史记录" + weightData.weight_kg + " 阻抗:" + weightData.imp + " 数据类型 " + weightData.bfa_type);
        accountInfo = AccountHelper.loadAccount();
        if (SPUtils.getInstance().getLong("uid") > 0) {
            WeightInfo weightInfo = new WeightInfo();
            //设备id
            BindInfo bindInfo = GreenDaoManager.loadBindInfoByMac(icDevice.getMacAddr());
            // The device id comes from the bind record with this MAC. Without one, a fixed literal
            // id is stored.
            if (bindInfo != null) {
                weightInfo.setDevice_id(bindInfo.getDevice_id());
            } else {
                weightInfo.setDevice_id("123");
            }
            //体重和阻抗
            UnitUtil.initWeight(weightInfo, weightData);
            //用户id
            weightInfo.setUid(accountInfo.getUid());
            //平衡
            if (weightData.getCenterData() != null) {
                // Balance data is saved as its own row, and the weight row refers to it through
                // the balance data id.
                com.tencent.mars.xlog.Log.e(TAG, "主页有平衡历史 " + "左边 " + weightData.getCenterData().getLeftPercent() + " 右边 " + weightData.getCenterData().getRightPercent());
                Balance balance = new Balance();
                UnitUtil.initBalance(balance, weightData.getCenterData());
                GreenDaoManager.saveOrUpdateBalance(balance);
                weightInfo.setBalance_data_id(balance.getData_id());
            }
            //体重与当前用户最新一条测量数据相差2kg以内,则数据属于当前用户,否则为游客
            WeightInfo lastWeight = GreenDaoManager.loadCurrentUserLatelyWeightData(accountInfo.getUid(), accountInfo.getActive_suid());
            // Also stored in the user field, which uploadHistoryData uses to redraw the measure
            // fragment.
            user = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid());
            weightInfo.setUid(user.getUid());

            // Ownership rule: the reading belongs to the active sub-user only if it is within 2 kg
            // of that sub-user's latest weight. Example: with a last weight of 70.0, a reading of
            // 71.5 differs by 1.5 and is attributed to the sub-user, while 72.5 differs by 2.5 and
            // becomes a guest row. With no earlier weight, the reading is always a guest row.
            if (lastWeight != null && Math.abs(weightData.weight_kg - lastWeight.getWeight_kg()) <= 2) {
                weightInfo.setSuid(user.getSuid());
                weightInfo.setBfa_type(weightData.bfa_type.getValue());
                ICBodyFatAlgorithmsManager mBodyFatAlgorithmsManager = WLDeviceMgr.shared().getIcDeviceManager().getBodyFatAlgorithmsManager();
                ICWeightData weightDatas = new ICWeightData();
                weightDatas.weight_kg = weightData.getWeight_kg();
                weightDatas.imp = weightData.getImp();
                weightDatas.electrode = 4;
                weightDatas.bfa_type = weightData.bfa_type;
                weightDatas.hr = weightData.hr;
                ICUserInfo icUserInfo = new ICUserInfo();
                //数据有算法类型则直接使用,否则使用账号的算法类型
                if (weightData.bfa_type.getValue() > 0) {
                    // A positive algorithm type carried by the reading is used as is. Otherwise
                    // the account's stored type is converted with valueOf.
                    icUserInfo.bfaType = weightData.bfa_type;
                } else {
                    icUserInfo.bfaType = ICConstant.ICBFAType.valueOf(accountInfo.getBfa_type());
                }
                // Body fat is recalculated from the profile: target weight, height, age derived
                // from the birthday, people type (0 for normal, any other value for sportsman) and
                // sex (0 for male, any other value for female).
                icUserInfo.weight = user.getTarget_weight();
                icUserInfo.height = user.getHeight();
                icUserInfo.age = CalcAge.getAge(user.getBirthday());
                icUserInfo.peopleType = user.getPeople_type() == 0 ? ICConstant.ICPeopleType.ICPeopleTypeNormal : ICConstant.ICPeopleType.ICPeopleTypeSportman;
                icUserInfo.sex = user.getSex() == 0 ? ICConstant.ICSexType.ICSexTypeMale : ICConstant.ICSexType.ICSexTypeFemal;
                weightDatas = mBodyFatAlgorithmsManager.reCalcBodyFatWithWeightData(weightDatas, icUserInfo);
                weightInfo.setBmi(weightDatas.bmi);
                weightInfo.setBfr(weightDatas.bodyFatPercent);
                weightInfo.setSfr(weightDatas.subcutaneousFatPercent);
                weightInfo.setUvi((float) weightDatas.visceralFat);
                weightInfo.setRom(weightDatas.musclePercent);
                weightInfo.setHr(weightDatas.getHr());
                // 1 marks the row as pending upload. onUploadWeightSuccess resets it to 0.
                weightInfo.setSynchronize(1);//待同步
                weightInfo.setBmr(weightDatas.bmr);
                weightInfo.setBm(weightDatas.boneMass);
                weightInfo.setData_calc_type(weightData.data_calc_type);
                weightInfo.setIs_deleted(0L);
                weightInfo.setVwc((weightDatas.moisturePercent));
                weightInfo.setBodyage((float) weightDatas.physicalAge);
                weightInfo.setPp(weightDatas.proteinPercent);
                weightInfo.setRosm(weightDatas.smPercent);//骨骼肌率
                weightInfo.setAdc((float) weightDatas.getImp());
            } else {
                //游客
                weightInfo.setSuid(0L);
            }
            //计算 avg_key
            TimeFormatUtil.AddAvgKey(weightInfo);
            // The avg key is computed just before this save, so the stored row already carries it.
            GreenDaoManager.saveOrUpdateWeightInfo(weightInfo);
            // Removing the pending runnable before posting makes the upload wait 3000 ms from the
            // newest record.
            mHandler.removeCallbacks(insertWeightToDb);
            mHandler.postDelayed(insertWeightToDb, 3000);
        }
    }

    /**
     * Posted on the main-thread mHandler, so the upload and the fragment redraw both run on the UI
     * thread.
     */
    private Runnable insertWeightToDb = () -> {
        uploadHistoryData();
    };

    /**
     * Uploads every unsynced history row for the account and then refreshes the measure fragment.
     * The rows are selected by account uid only, so guest rows (suid 0) are included. The loaded
     * list replaces weightInfoList, whose rows onUploadWeightSuccess later marks as synchronised.
     */
    private void uploadHistoryData() {
        if (weightInfoList != null) {
            weightInfoList.clear();
        }
        // accountInfo is normally set by onRecHistoryData. If it is missing, it is reloaded, and
        // the method stops when no account exists.
        if (accountInfo == null) {
            accountInfo = AccountHelper.loadAccount();
        }
        if (accountInfo == null) {
            return;
        }
        weightInfoList = GreenDaoManager.loadHistoryWeightDataNotSyn(accountInfo.getUid());
        if (weightInfoList != null && weightInfoList.size() > 0) {
            mPresenter.uploadweightList(SPUtils.getInstance().getString("token"), weightInfoList);
        }
        // The redraw and the aberrant-data fetch run only if onRecHistoryData has already loaded a
        // user.
        MeasureFragment measureFragment = ((MeasureFragment) mFragments[FIRST]);
        if (measureFragment != null) {
            com.tencent.mars.xlog.Log.e("uploadHistoryData ", "更新页面");
            if (user != null) {
                measureFragment.reDrawView(user);
                com.tencent.mars.xlog.Log.e("MeasureFragment", "MeasureFragment 获取离线数据 ");
                measureFragment.getAberrantData();
            }
        }
    }
}
