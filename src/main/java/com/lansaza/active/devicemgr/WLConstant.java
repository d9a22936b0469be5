package com.lansaza.active.devicemgr;

/**
 * The device manager's states, as its delegates receive them.
 */
public class WLConstant {

    public enum WLBleState { On, Off }

    public enum WLConnectState { Connnected, Disconnected }
}
