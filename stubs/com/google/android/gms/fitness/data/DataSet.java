// Stand-in for Google Fit's DataSet (Google Fit cannot run here): data points of one data source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet {

    private final List<DataPoint> dataPoints = new ArrayList<>();

    private DataSet() {
    }

    public static DataSet create(DataSource dataSource) {
        return new DataSet();
    }

    public DataPoint createDataPoint() {
        return new DataPoint();
    }

    public void add(DataPoint dataPoint) {
        dataPoints.add(dataPoint);
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}
