/*
 * Keeps a process-wide list of IDeviceOperatingCallback listeners and fans out device bind, delete
 * and remark results to them. shared() lazily creates a single instance under a static lock.
 * Listeners are added once, as judged by equals, and each of the three dispatch methods calls
 * every registered listener in the order it was added, passing the same BindInfo. The list is a
 * plain ArrayList with no locking, so a listener must not add or remove listeners while a dispatch
 * loop is running, or the for-each iterator throws ConcurrentModificationException.
 */
package com.lansaza.active.mvp.ui.callback;

import android.content.Context;

import com.lansaza.active.mvp.model.entity.BindInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class WLAppOperatingMgr {

    private Context context = null;
    private ArrayList<IDeviceOperatingCallback> iDeviceOperatingCallbacks;
    private static Integer sLock = 1;
    private static WLAppOperatingMgr sInstance = null;
    private final static String TAG = WLAppOperatingMgr.class.getSimpleName();

    public WLAppOperatingMgr() {
        iDeviceOperatingCallbacks = new ArrayList<IDeviceOperatingCallback>();
    }

    /**
     * The null check and the creation both happen inside the lock, so concurrent first calls all
     * receive the same instance.
     */
    public static WLAppOperatingMgr shared() {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new WLAppOperatingMgr();
            }
        }
        return sInstance;
    }

    /**
     * Scans the whole list with equals and appends only when no match is found, so registering the
     * same listener twice leaves a single entry.
     */
    public void addIDeviceDelegate(IDeviceOperatingCallback iDeviceBluetoothDelegate) {
        boolean isFind = false;
        for (IDeviceOperatingCallback temp : iDeviceOperatingCallbacks) {
            if (temp.equals(iDeviceBluetoothDelegate)) {
                isFind = true;
            }
        }

        if (!isFind) {
            iDeviceOperatingCallbacks.add(iDeviceBluetoothDelegate);
        }
    }

    public void removeIDeviceDelegate(IDeviceOperatingCallback iDeviceBluetoothDelegate) {
        boolean isFind = false;
        for (IDeviceOperatingCallback temp : iDeviceOperatingCallbacks) {
            if (temp.equals(iDeviceBluetoothDelegate)) {
                isFind = true;
            }
        }

        if (isFind) {
            // remove(Object) drops only the first element equal to the argument, which is enough
            // here since add keeps entries unique.
            iDeviceOperatingCallbacks.remove(iDeviceBluetoothDelegate);
        }
    }

    /**
     * Each listener is notified synchronously on the caller's thread, in registration order.
     */
    public void onDelDevSuccess(BindInfo bindInfo) {
        for (IDeviceOperatingCallback iDeviceOperatingCallback : iDeviceOperatingCallbacks) {
            iDeviceOperatingCallback.onDelDevSuccess(bindInfo);
        }
    }

    public void onBindDevSuccess(BindInfo bindInfo) {
        for (IDeviceOperatingCallback iDeviceOperatingCallback : iDeviceOperatingCallbacks) {
            iDeviceOperatingCallback.onBindDevSuccess(bindInfo);
        }
    }

    public void onRemarkDevSuccess(BindInfo bindInfo) {
        for (IDeviceOperatingCallback iDeviceOperatingCallback : iDeviceOperatingCallbacks) {
            iDeviceOperatingCallback.onRemarkDevSuccess(bindInfo);
        }
    }

}
