package com.lansaza.active.common.health;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Writes claimed weighings to Google Fit with the account GoogleFitActivity signed in; without one
 * the write fails and is only logged.
 */
public class HealthKitManager {
    private static final HealthKitManager INSTANCE = new HealthKitManager();

    public static HealthKitManager shared() {
        return INSTANCE;
    }

    /**
     * measuredTime is in seconds. Fit's weight type holds no heart rate, so hr is not written.
     */
    public void insertDataByGoogleFit(Activity activity, long measuredTime, float weightKg, int hr) {
        DataSet dataSet = DataSet.create(new DataSource.Builder().setDataType(DataType.TYPE_WEIGHT).setType(DataSource.TYPE_RAW).build());
        dataSet.add(dataSet.createDataPoint().setTimestamp(measuredTime, TimeUnit.SECONDS).setFloatValues(weightKg));
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account == null) {
            Timber.e("Google Fit weight not written: no signed-in account");
            return;
        }
        Fitness.getHistoryClient(activity, account)
                .insertData(dataSet)
                .addOnFailureListener(e -> Timber.e(e, "Google Fit weight not written"));
    }
}
