// Stand-in for the iComon scale SDK's ICWeightData (the vendor SDK is not served): one weighing and its body composition.
package cn.icomon.icdevicemanager.model.data;

import cn.icomon.icdevicemanager.model.other.ICConstant;

public class ICWeightData {

    public boolean isStabilized;
    public double weight_kg;
    public double weight_lb;
    public double weight_g;
    public int kg_scale_division;
    public int lb_scale_division;
    /** seconds since 1970 */
    public long time;
    public int hr;
    public int electrode;
    public double imp;
    public double imp2;
    public double imp3;
    public double imp4;
    public double imp5;
    public ICConstant.ICBFAType bfa_type = ICConstant.ICBFAType.ICBFATypeWLA01;
    public int data_calc_type;
    public double bmi;
    public int bmr;
    public double bodyFatPercent;
    public double subcutaneousFatPercent;
    public double visceralFat;
    public float musclePercent;
    public double smPercent;
    public double moisturePercent;
    public float proteinPercent;
    public float boneMass;
    public double physicalAge;
    public Object extData;

    public double getWeight_kg() {
        return weight_kg;
    }

    public double getImp() {
        return imp;
    }

    public int getHr() {
        return hr;
    }
}
