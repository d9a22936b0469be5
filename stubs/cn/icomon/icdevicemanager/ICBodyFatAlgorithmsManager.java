// Stand-in for the iComon scale SDK's body-fat algorithms (the vendor SDK is not served).
// Published formulas: BMI = kg / m²; fat-free mass (FFM) and total body water from height²/impedance, weight and sex
// (Sun et al. 2003, Am J Clin Nutr 77:331); skeletal muscle (Janssen et al. 2000, J Appl Physiol 89:465); bone mass =
// mineral, 6.8 % of FFM (Brozek et al. 1963 reference body); protein = FFM - water - mineral; muscle = FFM - mineral;
// BMR (Mifflin et al. 1990); visceral fat level = fat mass index, fat kg / m² (VanItallie et al. 1990), as no formula
// without a waist measure exists; subcutaneous fat = 80 % of body fat (visceral fat is up to ~20 % of it, Wajchenberg
// 2000); body age = age. The algorithm type (bfa_type) and athlete mode are not told apart. Without impedance only
// BMI, BMR and body age are given.
package cn.icomon.icdevicemanager;

import cn.icomon.icdevicemanager.model.data.ICWeightData;
import cn.icomon.icdevicemanager.model.device.ICUserInfo;
import cn.icomon.icdevicemanager.model.other.ICConstant;

public class ICBodyFatAlgorithmsManager {

    /** Fills the body-composition fields of data and returns it. */
    public ICWeightData reCalcBodyFatWithWeightData(ICWeightData data, ICUserInfo userInfo) {
        double w = data.weight_kg;
        double h = userInfo.height / 100.0;
        if (w <= 0 || h <= 0) {
            return data;
        }
        boolean male = userInfo.sex == ICConstant.ICSexType.ICSexTypeMale;
        data.bmi = w / (h * h);
        data.bmr = (int) Math.round(10 * w + 6.25 * userInfo.height - 5 * userInfo.age + (male ? 5 : -161));
        data.physicalAge = userInfo.age;
        double r = data.imp;
        if (r <= 0) {
            return data;
        }
        double index = userInfo.height * userInfo.height / r;
        double ffm = Math.min(w, male ? -10.68 + 0.65 * index + 0.26 * w + 0.02 * r
                : -9.53 + 0.69 * index + 0.17 * w + 0.02 * r);
        double water = male ? 1.2 + 0.45 * index + 0.18 * w : 3.75 + 0.45 * index + 0.11 * w;
        double skeletalMuscle = 0.401 * index + (male ? 3.825 : 0) - 0.071 * userInfo.age + 5.102;
        double mineral = 0.068 * ffm;
        data.bodyFatPercent = (w - ffm) / w * 100;
        data.subcutaneousFatPercent = data.bodyFatPercent * 0.8;
        data.visceralFat = Math.max(1, Math.round((w - ffm) / (h * h)));
        data.moisturePercent = water / w * 100;
        data.smPercent = skeletalMuscle / w * 100;
        data.musclePercent = (float) ((ffm - mineral) / w * 100);
        data.boneMass = (float) mineral;
        data.proteinPercent = (float) ((ffm - water - mineral) / w * 100);
        return data;
    }
}
