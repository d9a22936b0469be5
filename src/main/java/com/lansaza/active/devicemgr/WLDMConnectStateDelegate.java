/*
 * Receives a scale's connection changes, reduced to connected or disconnected.
 */
package com.lansaza.active.devicemgr;

public interface WLDMConnectStateDelegate {

    void onDMConnectState(WLDMDevice device, WLConstant.WLConnectState state);
}
