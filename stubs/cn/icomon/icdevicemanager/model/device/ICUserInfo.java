// Stand-in for the iComon scale SDK's ICUserInfo (the vendor SDK is not served): the profile body composition is computed for.
package cn.icomon.icdevicemanager.model.device;

import cn.icomon.icdevicemanager.model.other.ICConstant;

public class ICUserInfo {

    public ICConstant.ICSexType sex = ICConstant.ICSexType.ICSexTypeMale;
    public int age;
    /** cm */
    public int height;
    /** target weight, kg */
    public double weight;
    public ICConstant.ICPeopleType peopleType = ICConstant.ICPeopleType.ICPeopleTypeNormal;
    public ICConstant.ICBFAType bfaType = ICConstant.ICBFAType.ICBFATypeWLA01;
    public ICConstant.ICWeightUnit weightUnit = ICConstant.ICWeightUnit.ICWeightUnitKg;
    public ICConstant.ICRulerUnit rulerUnit = ICConstant.ICRulerUnit.ICRulerUnitCM;
    public ICConstant.ICKitchenScaleUnit kitchenUnit = ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitG;

    @Override
    public String toString() {
        return "ICUserInfo{sex=" + sex + ", age=" + age + ", height=" + height + ", weight=" + weight
                + ", peopleType=" + peopleType + ", bfaType=" + bfaType + ", weightUnit=" + weightUnit
                + ", rulerUnit=" + rulerUnit + ", kitchenUnit=" + kitchenUnit + "}";
    }
}
