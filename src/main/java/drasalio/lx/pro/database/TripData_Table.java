/*
 * Declares one typed DBFlow property per TripData column for building queries, and maps a column
 * name back to its property. The adapter calls getAllColumnProperties and getProperty, and
 * PROPERTY_CONVERTER exposes the same lookup to content-provider code. The names here must stay
 * equal to the column names in the adapter's SQL strings and cursor lookups, or lookups and
 * queries will miss.
 */
package drasalio.lx.pro.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class TripData_Table {
    /**
     * Forwards to getProperty, so an unknown name throws the same IllegalArgumentException rather
     * than giving null.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        public IProperty fromName(String name) {
            return TripData_Table.getProperty(name);
        }
    };

    /**
     * LongProperty for the three INTEGER id columns; the string columns below use
     * Property<String>.
     */
    public static final LongProperty pid = new LongProperty(TripData.class, "pid");
    public static final LongProperty tripid = new LongProperty(TripData.class, "tripid");
    public static final LongProperty vehicleId = new LongProperty(TripData.class, "vehicleId");
    public static final Property<String> latitude = new Property<>(TripData.class, "latitude");
    public static final Property<String> longitude = new Property<>(TripData.class, "longitude");
    public static final Property<String> altitude = new Property<>(TripData.class, "altitude");
    public static final Property<String> speed = new Property<>(TripData.class, "speed");
    public static final Property<String> heading = new Property<>(TripData.class, "heading");
    public static final Property<String> ignition = new Property<>(TripData.class, "ignition");
    public static final Property<String> odometer = new Property<>(TripData.class, "odometer");
    public static final Property<String> battery = new Property<>(TripData.class, "battery");
    public static final Property<String> utc = new Property<>(TripData.class, "utc");
    public static final Property<String> fullAddress = new Property<>(TripData.class, "fullAddress");
    public static final Property<String> deviceActivity = new Property<>(TripData.class, "deviceActivity");
    public static final Property<String> llc = new Property<>(TripData.class, "llc");
    public static final Property<String> mcc = new Property<>(TripData.class, "mcc");
    public static final Property<String> fuel = new Property<>(TripData.class, "fuel");
    public static final Property<String> lac = new Property<>(TripData.class, "lac");
    public static final Property<String> status = new Property<>(TripData.class, "status");
    public static final Property<String> temperature = new Property<>(TripData.class, "temperature");
    /**
     * Typed as the model's Date, while the table column is INTEGER, written and read through the
     * adapter's DateConverter.
     */
    public static final Property<Date> dutc = new Property<>(TripData.class, "dutc");

    /**
     * Builds a new array on each call, in the column order of getCompiledStatementQuery, so a
     * caller that changes its copy affects no one else.
     */
    public final static IProperty[] getAllColumnProperties() {
        return new IProperty[]{pid, tripid, vehicleId, latitude,longitude,altitude,speed,heading, ignition, odometer, battery, utc, fullAddress, deviceActivity, llc, mcc, fuel, lac, status, temperature, dutc};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quotes the name first so that both pid and `pid` reach the backquoted case labels;
        // getProperty("speed"), for example, becomes `speed` and returns speed.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch(columnName) {
            case "`pid`":return pid;
            case "`tripid`":return tripid;
            case "`vehicleId`":return vehicleId;
            case "`latitude`":return latitude;
            case "`longitude`":return longitude;
            case "`altitude`":return altitude;
            case "`speed`":return speed;
            case "`heading`":return heading;
            case "`ignition`":return ignition;
            case "`odometer`":return odometer;
            case "`battery`":return battery;
            case "`utc`":return utc;
            case "`fullAddress`":return fullAddress;
            case "`deviceActivity`":return deviceActivity;
            case "`llc`":return llc;
            case "`mcc`":return mcc;
            case "`fuel`":return fuel;
            case "`lac`":return lac;
            case "`status`":return status;
            case "`temperature`":return temperature;
            case "`dutc`":return dutc;
            // The switch compares exact strings, so any name not listed, including a different
            // letter case such as vehicleid, ends here.
            default:
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
