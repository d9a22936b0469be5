// Stand-in for Google Fit's HistoryClient (Google Fit cannot run here).
// It keeps the data sets inserted for a signed-in account; tests read them through getInsertedDataSets().
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class HistoryClient {

    private static final List<DataSet> INSERTED = new ArrayList<>();

    private final GoogleSignInAccount account;

    HistoryClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Void> insertData(DataSet dataSet) {
        if (account == null) {
            return new Task<>(null, new IllegalStateException("No signed-in Google account"));
        }
        INSERTED.add(dataSet);
        return new Task<>(null, null);
    }

    /** Everything inserted so far, oldest first (the list itself, so a test may clear it). */
    public static List<DataSet> getInsertedDataSets() {
        return INSERTED;
    }
}
