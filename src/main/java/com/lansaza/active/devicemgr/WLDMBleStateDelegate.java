/*
 * Receives the Bluetooth adapter state, already reduced to On or Off.
 */
package com.lansaza.active.devicemgr;

public interface WLDMBleStateDelegate {

    void onDMBleState(WLConstant.WLBleState state);
}
