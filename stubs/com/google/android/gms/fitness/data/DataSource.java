// Stand-in for Google Fit's DataSource (Google Fit cannot run here): where a data set's values come from.
package com.google.android.gms.fitness.data;

public class DataSource {

    public static final int TYPE_RAW = 0;

    public static final class Builder {

        private final DataSource source = new DataSource();

        private DataType dataType;

        private int type = -1;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /** As Fit's, a source needs a data type and a source type (TYPE_RAW). */
        public DataSource build() {
            if (dataType == null || type < 0) {
                throw new IllegalStateException("Must set data type and data source type");
            }
            return source;
        }
    }
}
