/*
 * Connects a scan, a list and a bind request. onStart starts the shared WLDeviceMgr scan with this
 * activity as delegate, and onStop stops it. Each scan result is merged into the adapter's rows,
 * and a tapped row goes to DevicePresenter.binddevice with the stored token. When the presenter
 * reports a reply carrying a device, the activity posts a MessageEvent, registers the returned MAC
 * with WLDeviceMgr and closes.
 */
package com.lansaza.active.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.icomon.icdevicemanager.model.device.ICDevice;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.devicemgr.WLDeviceMgr;
import com.lansaza.active.devicemgr.WLScanDelegate;
import com.lansaza.active.mvp.contract.DeviceContract;
import com.lansaza.active.mvp.di.component.DaggerDeviceComponent;
import com.lansaza.active.mvp.di.module.DeviceModule;
import com.lansaza.active.mvp.model.entity.DeviceInfo;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.DeviceOperatingResponse;
import com.lansaza.active.mvp.model.response.RefrshTokenResp;
import com.lansaza.active.mvp.presenter.DevicePresenter;
import com.lansaza.active.mvp.ui.adapter.AddDeviceListAdapter;
import com.lansaza.active.widget.RecycleViewDivider;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Scans while visible and lists the devices found, one row per MAC. The tapped device is bound on
 * the server, then added to the SDK; event 64 tells MyDeviceActivity to reload.
 */
public class AddDeviceActivity extends SuperActivity<DevicePresenter> implements DeviceContract.View, WLScanDelegate {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rcy_add_device)
    RecyclerView rcyAddDevice;
    private AddDeviceListAdapter mAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // DeviceModule is built with this activity, and inject fills this activity's injected
        // members before the presenter is used.
        DaggerDeviceComponent
                .builder()
                .appComponent(appComponent)
                .deviceModule(new DeviceModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_add_device;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        Log.i(TAG, "initData");
        toolbarTitle.setText(ViewUtil.getTransText("add_device", this, R.string.add_device));
        rcyAddDevice.setLayoutManager(new LinearLayoutManager(this));
        rcyAddDevice.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), getResources().getColor(R.color.gray_f7f7)));
        // The list starts empty and is filled only by onScanResult.
        mAdapter = new AddDeviceListAdapter(new ArrayList<>());
        rcyAddDevice.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeviceInfo deviceInfo = mAdapter.getItem(position);
            // The row's own DeviceInfo supplies the name, MAC, communication type and device type.
            // The token is read from the "token" preference at the time of the tap.
            mPresenter.binddevice(SPUtils.getInstance().getString("token"), deviceInfo.getName(), deviceInfo.getMac(), deviceInfo.getCommunication_type(), deviceInfo.getDevice_type());
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Scanning runs only while the screen is visible. Coming back starts a new scan, and rows
        // already listed stay in place.
        WLDeviceMgr.shared().startScan(this);
    }

    @Override
    protected void onStop() {
        // The scan is stopped before super.onStop, the reverse of the order used in onStart.
        WLDeviceMgr.shared().stopScan();
        super.onStop();
    }

    /**
     * A device seen again replaces its row, so its signal bars follow the latest RSSI.
     */
    @Override
    public void onScanResult(DeviceInfo deviceInfo) {
        List<DeviceInfo> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // Example: with rows for MACs aa:01 and bb:02, a result for BB:02 matches row 1
            // ignoring case, so only that row is replaced and redrawn. A result for cc:03 matches
            // no row and is appended at the end.
            if (data.get(i).getMac().equalsIgnoreCase(deviceInfo.getMac())) {
                data.set(i, deviceInfo);
                mAdapter.notifyItemChanged(i);
                return;
            }
        }
        mAdapter.addData(deviceInfo);
    }

    @Override
    public void onOperationSuccess(DeviceOperatingResponse deviceOperatingResponse, int requestType) {
        // Any requestType is treated the same way. A reply without devices does nothing, and the
        // screen stays open and scanning.
        if (deviceOperatingResponse != null && deviceOperatingResponse.getDevices() != null) {
            // The event is posted before the SDK registration and finish, so listeners learn of
            // the binding even as this screen closes.
            EventBus.getDefault().post(new MessageEvent(AppConstant.BindDevFromMain, -1L));
            ICDevice dev = new ICDevice();
            // The SDK device gets only the MAC the server returned, not the scanned DeviceInfo.
            dev.setMacAddr(deviceOperatingResponse.getDevices().getMac());
            WLDeviceMgr.shared().addDevice(dev);
            finish();
        }
    }

    @Override
    public void refreshTokenSuccess(RefrshTokenResp refrshTokenResp, int requestType) {
    }

    @Override
    public void onUploadWeightSuccess(WeightInfo weightInfo, int requestType) {
    }

    @Override
    public void showLoading() {
        setLoading();
    }

    @Override
    public void hideLoading() {
        setLoadingComplete();
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
    }

    @Override
    public void killMyself() {
    }
}
