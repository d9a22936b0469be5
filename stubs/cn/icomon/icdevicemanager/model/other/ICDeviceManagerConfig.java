// Stand-in for the iComon scale SDK's ICDeviceManagerConfig (the vendor SDK is not served).
package cn.icomon.icdevicemanager.model.other;

import android.content.Context;

public class ICDeviceManagerConfig {

    public Context context;
}
