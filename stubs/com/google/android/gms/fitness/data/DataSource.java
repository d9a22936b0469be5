// Stand-in for Google Fit's DataSource (Google Fit cannot run here): where a data set's values come from.
package com.google.android.gms.fitness.data;

public class DataSource {

    public static final class Builder {

        private final DataSource source = new DataSource();

        public Builder setDataType(DataType dataType) {
            return this;
        }

        public DataSource build() {
            return source;
        }
    }
}
