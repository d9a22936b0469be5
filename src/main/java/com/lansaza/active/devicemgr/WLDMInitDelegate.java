/*
 * Told, once the scale SDK's initialisation finishes, whether it succeeded.
 */
package com.lansaza.active.devicemgr;

public interface WLDMInitDelegate {

    void onDMInit(boolean success);
}
