// Stand-in for Google Fit's HistoryClient (Google Fit cannot run here).
// It keeps the data sets inserted; tests read them through getInsertedDataSets().
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class HistoryClient {

    private static final List<DataSet> INSERTED = new ArrayList<>();

    public Task<Void> insertData(DataSet dataSet) {
        INSERTED.add(dataSet);
        return new Task<>(null, null);
    }

    /** Everything inserted so far, oldest first (the list itself, so a test may clear it). */
    public static List<DataSet> getInsertedDataSets() {
        return INSERTED;
    }
}
