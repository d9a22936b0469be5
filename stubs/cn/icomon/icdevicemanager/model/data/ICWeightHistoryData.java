// Stand-in for the iComon scale SDK's ICWeightHistoryData (the vendor SDK is not served): a weighing the scale stored offline.
package cn.icomon.icdevicemanager.model.data;

import cn.icomon.icdevicemanager.model.other.ICConstant;

public class ICWeightHistoryData extends ICWeightData {

    public ICWeightCenterData centerData;

    public ICWeightCenterData getCenterData() {
        return centerData;
    }

    public ICConstant.ICBFAType getBfa_type() {
        return bfa_type;
    }
}
