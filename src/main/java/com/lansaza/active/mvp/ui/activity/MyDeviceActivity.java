/*
 * Shows the user's bound devices as a list where each row can be unbound or renamed, and the
 * toolbar image opens AddDeviceActivity once connect permissions are granted. The rows are rebuilt
 * from getBindedList in initData, on every onStart and on each BindDevFromMain event. A row-child
 * click stores the row position and its BindInfo in fields, then sends an unbind or rename request
 * through the presenter with the saved token. The reply reaches onOperationSuccess, which reads
 * those same fields to update the list, the device manager and the local database. The EventBus
 * and delegate registrations made in initData are undone in onDestroy.
 */
package com.lansaza.active.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.icomon.icdevicemanager.model.device.ICDevice;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.RequestPermissionActivity;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.devicemgr.WLDeviceMgr;
import com.lansaza.active.mvp.contract.DeviceContract;
import com.lansaza.active.mvp.di.component.DaggerDeviceComponent;
import com.lansaza.active.mvp.di.module.DeviceModule;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.DeviceOperatingResponse;
import com.lansaza.active.mvp.model.response.RefrshTokenResp;
import com.lansaza.active.mvp.presenter.DevicePresenter;
import com.lansaza.active.mvp.ui.adapter.MyDeviceListAdapter;
import com.lansaza.active.mvp.ui.callback.IDeviceOperatingCallback;
import com.lansaza.active.mvp.ui.callback.WLAppOperatingMgr;
import com.lansaza.active.widget.RecycleViewDivider;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the presenter's view and as a device-operation delegate registered with
 * WLAppOperatingMgr, so request results come back as interface callbacks.
 */
@SuppressLint("Registered")
public class MyDeviceActivity extends SuperActivity<DevicePresenter> implements  DeviceContract.View , IDeviceOperatingCallback {

    @BindView(R.id.tool_bar_img)
    ImageView toolBarImg;
    @BindView(R.id.rcy_my_device)
    RecyclerView rcyMyDevice;
    /**
     * Rename dialog, built on the first rename click and reused afterwards; cleared in onDestroy.
     */
    MaterialDialog mDialog;
    /**
     * Backing list handed to the adapter in initData and refilled in onStart.
     */
    List<BindInfo> mData;
    MyDeviceListAdapter myDeviceListAdapter;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Set on every row-child click and read later by the rename dialog and by onOperationSuccess,
     * so a rename reply acts on the most recently clicked row.
     */
    private  int  currentPostion;
    /** The row whose delete request was last sent; the delete reply acts on it. */
    private BindInfo mDeleteInfo;
    /**
     * Location-settings prompt, created on the first toOpenGps call and reused after that.
     */
    MaterialDialog openGpsDialog;
    /**
     * Row item taken at the last row-child click; the rename dialog edits it and the rename reply
     * saves it to the database.
     */
    private BindInfo mDeviceInfo;


    /**
     * Builds the Dagger device component, with the app-wide component as parent and a module bound
     * to this view, and injects this activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDeviceComponent
                .builder()
                .appComponent(appComponent)
                .deviceModule(new DeviceModule(this))
                .build()
                .inject(this);
    }

    /**
     * Only BindDevFromMain is handled: the adapter's list is emptied, refilled from getBindedList
     * and set back so the rows redraw. Other codes are ignored, and nothing happens while the
     * adapter is not built yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent){
        switch (messageEvent.getEventCode()){
            case AppConstant.BindDevFromMain:
                if(myDeviceListAdapter!=null) {
                    List<BindInfo> data = myDeviceListAdapter.getData();
                    data.clear();
                    List<BindInfo> bindedList = getBindedList();
                    data.addAll(bindedList);
                    myDeviceListAdapter.setNewData(data);
                }
                break;
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_my_device;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatuBarUtil.setStatuBarColor(this,R.color.white);
        // EventBus throws on a second register, so this check keeps a repeated initData harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.i(TAG, "initData");
        // Paired with removeIDeviceDelegate in onDestroy so the manager stops calling back into a
        // destroyed activity.
        WLAppOperatingMgr.shared().addIDeviceDelegate(this);
        toolbarTitle.setText(ViewUtil.getTransText("title_my_device",this,R.string.title_my_device));
        toolBarImg.setVisibility(View.VISIBLE);
        mData = new ArrayList<>();
        List<BindInfo> bindedList = getBindedList();
        mData.addAll(bindedList);
        rcyMyDevice.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by a 10dp gap in the gray_f7f7 color.
        RecycleViewDivider mItemDecoration = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), getResources().getColor(R.color.gray_f7f7));
        rcyMyDevice.addItemDecoration(mItemDecoration);
        myDeviceListAdapter = new MyDeviceListAdapter(mData);
        rcyMyDevice.setAdapter(myDeviceListAdapter);
        // Every child click first records the position and item, so both branches and the later
        // replies work on the row touched last.
        myDeviceListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            currentPostion=position;
            mDeviceInfo = myDeviceListAdapter.getItem(position);
            switch (view.getId()){
                case R.id.btnDelete:
                    mDeleteInfo = mDeviceInfo;
                    // Only sends the request; the row is removed in onOperationSuccess when the
                    // success reply arrives, using mDeleteInfo.
                    mPresenter.delbind(SPUtils.getInstance().getString("token"),mDeviceInfo.getDevice_id());
                    break;
                case R.id.edit_device_name:
                    // The dialog is built once; later clicks just reshow it, and its callbacks
                    // read currentPostion and mDeviceInfo at confirm time.
                    if(mDialog!=null){
                        mDialog.show();
                        return;
                    }
                    (mDialog= new MaterialDialog.Builder(this)
                            .title(ViewUtil.getTransText("edit_device_name",this,R.string.edit_device_name))
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .negativeText(ViewUtil.getTransText("cancel",this,R.string.cancel))
                            .onNegative((dialog12, which) -> {
                                mDialog.dismiss();
                            }).positiveText(ViewUtil.getTransText("confirm",this,R.string.confirm))
                            .onPositive((dialog1, which) -> {
                                String trim = mDialog.getInputEditText().getText().toString().trim();
                                // Accepts 2 to 20 characters after trimming: "  ab  " becomes "ab"
                                // and passes, while "a" or a 21-character name shows alert_tips5
                                // and sends nothing.
                                if(StringUtils.isTrimEmpty(trim)||!(trim.length() >=2&&trim.length()<=20)){
                                    ToastUtils.showShort(ViewUtil.getTransText("alert_tips5",this,R.string.alert_tips5));
                                    return;
                                }
                                // The new name and the list row's timestamps are copied onto
                                // mDeviceInfo before the request, so the record saved after the
                                // rename reply carries them.
                                myDeviceListAdapter.getItem(currentPostion).setRemark_name(trim);
                                mDeviceInfo.setRemark_name(trim);
                                mDeviceInfo.setUpdated_at(myDeviceListAdapter.getItem(currentPostion).getUpdated_at());
                                mDeviceInfo.setCreated_at(myDeviceListAdapter.getItem(currentPostion).getCreated_at());
                                mPresenter.modifyname(SPUtils.getInstance().getString("token"),trim,mDeviceInfo.getDevice_id());
                            })
                            .input(ViewUtil.getTransText("hint_edit_device_name",this,R.string.hint_edit_device_name),
                                    ViewUtil.getTransText("",this,R.string.title_null)
                                    , (dialog1, input1) -> {
                            }).show()).setOnDismissListener(dialog -> {
                               // Clears the typed text on every dismissal so the reused dialog
                               // opens empty; the listener is attached to the dialog returned by
                               // the first show().
                               EditText inputEditText = ((MaterialDialog) dialog).getInputEditText();
                               if(inputEditText!=null) {
                                   inputEditText.setText("");
                               }
                            });

                    break;
            }
        });
    }

    @OnClick(R.id.tool_bar_img)
    public void onViewClicked() {
        requestPermission();
    }

    private void requestPermission() {
        // On grant, AddDeviceActivity opens; on denial, flag -5 shows the
        // Bluetooth/nearby-permission warning and -2 the location-permission warning, while any
        // other flag shows nothing.
        requestConnectPermissions("MyDeviceActivity", new RequestPermissionActivity.OnRequestConnectPermissionListener() {
            @Override
            public void onGranter() {
                ActivityUtils.startActivity(AddDeviceActivity.class);
            }

            @Override
            public void onDeny(int flag) {
                if((-5) == flag) {
                    ToastUtils.showShort(ViewUtil.getTransText("warn_bluetooth_nearby_permission_miss",MyDeviceActivity.this,R.string.warn_bluetooth_nearby_permission_miss));
                } else if((-2) == flag) {
                    ToastUtils.showShort(ViewUtil.getTransText("warn_location_perimission_tips",MyDeviceActivity.this,R.string.warn_location_perimission_tips));
                }
            }
        });
    }

    /**
     * The confirm button opens the system location-source settings, or the general settings screen
     * when no activity resolves that action, and shows a failure toast if starting it throws.
     */
    public void toOpenGps() {
        if(openGpsDialog==null){
            openGpsDialog = new MaterialDialog.Builder(this)
                    .content(ViewUtil.getTransText("warn_location_permission",this,R.string.warn_location_permission))
                    .negativeText(ViewUtil.getTransText("cancel",this,R.string.cancel))
                    .positiveText(ViewUtil.getTransText("confirm",this,R.string.confirm))
                    .onPositive((dialog1, which) -> {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                                intent.setAction("android.settings.SETTINGS");
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            openGpsDialog.dismiss();
                        } catch (Exception e) {
                            ToastUtils.showShort(ViewUtil.getTransText("open_permission_set_failure",this,R.string.open_permission_set_failure));
                            e.printStackTrace();
                        }
                    }).show();
        }
        openGpsDialog.show();
    }

    @Override
    public void showLoading() {
        setLoading();
    }

    @Override
    public void hideLoading() {
        setLoadingComplete();
    }

    /**
     * Presenter messages, launch requests and self-finish requests are ignored on this screen.
     */
    @Override
    public void showMessage(@NonNull String s) {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
    }

    @Override
    public void killMyself() {
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onStart() {
        // Reloads the rows each time the screen becomes visible, such as on return from
        // AddDeviceActivity; it relies on initData having created mData and the adapter first.
        mData.clear();
        mData.addAll(getBindedList());
        myDeviceListAdapter.notifyDataSetChanged();
        super.onStart();
    }

    @Override
    public void onBindDevSuccess(BindInfo bindDevResp) {
    }

    @Override
    public void onDelDevSuccess(BindInfo bindDevResp) {
        myDeviceListAdapter.addData(bindDevResp);
    }

    @Override
    public void onRemarkDevSuccess(BindInfo bindDevResp) {

    }

    @Override
    public void refreshTokenSuccess(RefrshTokenResp refrshTokenResp, int flag) {

    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        WLAppOperatingMgr.shared().removeIDeviceDelegate(this);
        // Dismisses and drops the reused dialog so it is not held after the activity ends.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog=null;
        super.onDestroy();
    }

    @Override
    public void onUploadWeightSuccess(WeightInfo info, int flag) {
    }

    @Override
    public void onOperationSuccess(DeviceOperatingResponse resp, int flag) {
        // 15 runs the delete path on the row sent for deletion, and 14 the rename path on the row
        // saved at the last click.
        switch (flag){
            case AppConstant.REQUEST_REMOVE_DEVICE:
                ToastUtils.showShort(ViewUtil.getTransText("delete_succeseful",this,R.string.delete_succeseful));
                // The device manager drops the device by MAC address, using a fresh ICDevice that
                // carries only that address.
                ICDevice device = new ICDevice();
                device.setMacAddr(mDeleteInfo.getMac());
                WLDeviceMgr.shared().removeDevice(device);
                // The row is found by value, not by currentPostion, since a later click may move
                // currentPostion: with rows A, B, C, deleting B and then tapping C still removes
                // index 1. An index of -1 means the row is gone and is skipped.
                int deleteIndex = myDeviceListAdapter.getData().indexOf(mDeleteInfo);
                if (deleteIndex >= 0) {
                    myDeviceListAdapter.remove(deleteIndex);
                }
                // Deletes the stored bound-device record by its key id.
                GreenDaoManager.delBindDevice(mDeleteInfo.getKeyId());
                break;
            case AppConstant.REQUEST_MODITY_DEVICE_NAME:
                ToastUtils.showShort(ViewUtil.getTransText("modify_success",this,R.string.modify_success));
                // Redraws only the renamed row, then stores the updated record.
                myDeviceListAdapter.notifyItemChanged(currentPostion);
                GreenDaoManager.saveOrUpdateBindDevice(mDeviceInfo);
                break;
        }
    }
}
