// Stand-in for the iComon scale SDK's ICConstant (the vendor SDK is not served): the enums the app and its device wrapper use.
package cn.icomon.icdevicemanager.model.other;

public class ICConstant {

    public enum ICBFAType {
        ICBFATypeWLA01(0), ICBFATypeWLA02(1);

        private final int value;

        ICBFAType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** Unknown values give the default algorithm WLA01. */
        public static ICBFAType valueOf(int value) {
            for (ICBFAType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return ICBFATypeWLA01;
        }
    }

    public enum ICSexType { ICSexTypeMale, ICSexTypeFemal }

    public enum ICPeopleType { ICPeopleTypeNormal, ICPeopleTypeSportman }

    public enum ICWeightUnit { ICWeightUnitKg, ICWeightUnitLb, ICWeightUnitSt, ICWeightUnitJin }

    public enum ICRulerUnit { ICRulerUnitCM, ICRulerUnitInch }

    public enum ICKitchenScaleUnit { ICKitchenScaleUnitG }

    public enum ICMeasureStep { ICMeasureStepMeasureWeightData, ICMeasureStepMeasureOver }

    public enum ICBleState { ICBleStatePoweredOn, ICBleStatePoweredOff }

    public enum ICDeviceConnectState { ICDeviceConnectStateConnected, ICDeviceConnectStateDisconnected }

    /** Ordinals follow the app's DeviceConstant TYPE_* values (0..7). */
    public enum ICDeviceType {
        ICDeviceTypeWeightScale, ICDeviceTypeWeightScaleWithTemperature, ICDeviceTypeFatScale,
        ICDeviceTypeFatScaleWithTemperature, ICDeviceTypeRuler, ICDeviceTypeBalance, ICDeviceTypeKitchenScale,
        ICDeviceTypeUnKnown
    }

    /** Ordinals follow the app's DeviceConstant COMMUNICATION_TYPE_* values (0 broadcast, 1 connect). */
    public enum ICDeviceCommunicationType { ICDeviceCommunicationTypeBroadcast, ICDeviceCommunicationTypeConnect }

    public enum ICAddDeviceCallBackCode { ICAddDeviceCallBackCodeSuccess, ICAddDeviceCallBackCodeFailedAndExist }

    public enum ICRemoveDeviceCallBackCode { ICRemoveDeviceCallBackCodeSuccess, ICRemoveDeviceCallBackCodeFailedAndNotExist }
}
