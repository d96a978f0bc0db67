/*
 * Exposes Gson support objects for java.sql date types only when those classes are available at
 * run time. The static initializer probes for java.sql.Date and records the result in
 * HAS_SQL_TYPES. If the class loads, it builds two DateType instances and picks up the three
 * adapter factories; if not, it sets all five fields to null. Callers must check HAS_SQL_TYPES
 * before using them.
 */
package app.sql.adapters;

import com.google.gson.TypeAdapterFactory;

import java.sql.Timestamp;

@SuppressWarnings("ConstantConditions")
public final class SqlTypeSupport {
    
    public static final boolean HAS_SQL_TYPES;
    
    public static com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<? extends java.util.Date> DATE_FACTORY;
    
    public static com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<? extends java.util.Date> TIMESTAMP_FACTORY;
    
    @SuppressWarnings("WeakerAccess")
    public static TypeAdapterFactory DATE_TYPE_ADAPTER_FACTORY;
    @SuppressWarnings("WeakerAccess")
    public static TypeAdapterFactory TIME_TYPE_ADAPTER_FACTORY;
    @SuppressWarnings("WeakerAccess")
    public static TypeAdapterFactory TIMESTAMP_TYPE_ADAPTER_FACTORY;
    static {
        // The SQL type support is only set up when java.sql classes can be loaded
        boolean hasSqlTypes;
        try {
            Class.forName("java.sql.Date");
            hasSqlTypes = true;
        } catch (ClassNotFoundException e) {
            hasSqlTypes = false;
        }
        HAS_SQL_TYPES = hasSqlTypes;
        if (hasSqlTypes) {
            // DateType converts a parsed java.util.Date into its target class through deserialize.
            // This one copies the millisecond value into a java.sql.Date.
            DATE_FACTORY = new com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<java.sql.Date>(java.sql.Date.class) {
                @Override
                protected java.sql.Date deserialize(java.util.Date value) {
                    return new java.sql.Date(value.getTime());
                }
            };
            // Same conversion for Timestamp, built from the millisecond value.
            TIMESTAMP_FACTORY = new com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType<Timestamp>(Timestamp.class) {
                @Override
                protected Timestamp deserialize(java.util.Date value) {
                    return new Timestamp(value.getTime());
                }
            };
            // The adapter classes are package-private, so code outside this package reaches their
            // factories only through these public fields.
            DATE_TYPE_ADAPTER_FACTORY = SqlDateAdapter.FACTORY;
            TIME_TYPE_ADAPTER_FACTORY = SqlTimeAdapter.FACTORY;
            TIMESTAMP_TYPE_ADAPTER_FACTORY = SqlTimestampAdapter.FACTORY;
        } else {
            DATE_FACTORY = null;
            TIMESTAMP_FACTORY = null;
            DATE_TYPE_ADAPTER_FACTORY = null;
            TIME_TYPE_ADAPTER_FACTORY = null;
            TIMESTAMP_TYPE_ADAPTER_FACTORY = null;
        }
    }
}
