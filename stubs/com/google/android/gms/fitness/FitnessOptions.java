// Stand-in for Google Fit's FitnessOptions (Google Fit cannot run here): the data types a Fit grant asks for.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.fitness.data.DataType;

public class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_WRITE = 1;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder addDataType(DataType dataType, int access) {
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions();
        }
    }
}
