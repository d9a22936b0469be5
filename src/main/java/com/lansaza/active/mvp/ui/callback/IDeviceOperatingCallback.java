package com.lansaza.active.mvp.ui.callback;

import com.lansaza.active.mvp.model.entity.BindInfo;

/**
 * A screen told by WLAppOperatingMgr about a bound device that was deleted, bound or renamed.
 */
public interface IDeviceOperatingCallback {
    void onDelDevSuccess(BindInfo bindInfo);

    void onBindDevSuccess(BindInfo bindInfo);

    void onRemarkDevSuccess(BindInfo bindInfo);
}
