// Stand-in for Google Fit's DataType (Google Fit cannot run here).
package com.google.android.gms.fitness.data;

public class DataType {

    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight");
    public static final DataType TYPE_BODY_FAT_PERCENTAGE = new DataType("com.google.body.fat.percentage");

    private final String name;

    private DataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
