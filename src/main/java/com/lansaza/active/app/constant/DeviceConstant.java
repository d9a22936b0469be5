package com.lansaza.active.app.constant;

/**
 * @Description: 常量类
 */
public interface DeviceConstant {
    /**
     * Device kinds 0 to 6, with 7 for unknown. AppConstant uses 20 to 26 for similar kinds.
     */
    int TYPE_WEIGHT = 0;//体重称
    int TYPE_WEIGHT__TEMPERATURE = 1;//带温度的体重称
    int TYPE_FAT = 2;//体脂秤
    int TYPE_FAT_TEMPERATURE = 3;//带温度的体脂秤
    int TYPE_RULER = 4;//身高尺
    int TYPE_BALANCE = 5;//平衡测量仪
    int TYPE_KITCHEN = 6;//厨房秤

    int TYPE_UNKNOWN = 7;

    /**
     * Broadcast devices are read from advertisements, while connect devices need a link.
     */
    int COMMUNICATION_TYPE_BROADCAST = 0;//广播
    int COMMUNICATION_TYPE_CONNECT = 1;//连接
}
