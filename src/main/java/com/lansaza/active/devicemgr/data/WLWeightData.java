package com.lansaza.active.devicemgr.data;

import cn.icomon.icdevicemanager.model.data.ICWeightData;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A weighing as the data delegates receive it: a copy of the SDK's ICWeightData.
 */
public class WLWeightData extends ICWeightData {

    public WLWeightData(ICWeightData data) {
        for (Field field : ICWeightData.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    field.set(this, field.get(data));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
