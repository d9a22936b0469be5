// Stand-in for Google Fit's DataType (Google Fit cannot run here).
package com.google.android.gms.fitness.data;

public class DataType {

    public static final DataType TYPE_WEIGHT = new DataType();
    public static final DataType TYPE_BODY_FAT_PERCENTAGE = new DataType();

    private DataType() {
    }
}
