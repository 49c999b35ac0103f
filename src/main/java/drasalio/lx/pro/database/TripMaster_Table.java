/*
 * Declares one typed query property per column of the `TripMaster` table and resolves a column
 * name string back to its property. The adapter uses these properties for typed conditions such as
 * pid.eq(...) and to name cursor keys, and PROPERTY_CONVERTER hands the same name lookup to
 * BaseContentProvider. Three id-like columns and the two counts are LongProperty; the remaining
 * six are String properties whose values are passed as text.
 */
package drasalio.lx.pro.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class TripMaster_Table {

  /**
   * Key column; TripMaster_Adapter builds its primary condition clause from this property.
   */
  public static final LongProperty pid = new LongProperty(TripMaster.class, "pid");

  public static final LongProperty tripId = new LongProperty(TripMaster.class, "tripId");

  public static final LongProperty vehicleId = new LongProperty(TripMaster.class, "vehicleId");

  /**
   * Time, duration, distance, speed and idle values are all typed as String here, so conditions on
   * them take text values, not numbers.
   */
  public static final Property<String> startTime = new Property<String>(TripMaster.class, "startTime");

  public static final Property<String> endTime = new Property<String>(TripMaster.class, "endTime");

  public static final Property<String> duration = new Property<String>(TripMaster.class, "duration");

  public static final Property<String> distance = new Property<String>(TripMaster.class, "distance");

  public static final Property<String> maxSpeed = new Property<String>(TripMaster.class, "maxSpeed");

  public static final Property<String> idleSecondsToPrevTrip = new Property<String>(TripMaster.class, "idleSecondsToPrevTrip");

  public static final LongProperty alertsCount = new LongProperty(TripMaster.class, "alertsCount");

  public static final LongProperty overspeedingCount = new LongProperty(TripMaster.class, "overspeedingCount");

  /**
   * Returns a fresh array on each call in table column order, so a caller changing the array
   * affects no other caller.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{pid,tripId,vehicleId,startTime,endTime,duration,distance,maxSpeed,idleSecondsToPrevTrip,alertsCount,overspeedingCount};
  }

  public static BaseProperty getProperty(String columnName) {
    // Turns a bare name such as pid into `pid` so that bare and already quoted names both reach
    // the same case label.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // A String switch compares exactly, so a name differing only in letter case, such as TripId,
    // falls through to the default.
    switch (columnName) {
      case "`pid`":
        {
        return pid;
        }
      case "`tripId`":
        {
        return tripId;
        }
      case "`vehicleId`":
        {
        return vehicleId;
        }
      case "`startTime`":
        {
        return startTime;
        }
      case "`endTime`":
        {
        return endTime;
        }
      case "`duration`":
        {
        return duration;
        }
      case "`distance`":
        {
        return distance;
        }
      case "`maxSpeed`":
        {
        return maxSpeed;
        }
      case "`idleSecondsToPrevTrip`":
        {
        return idleSecondsToPrevTrip;
        }
      case "`alertsCount`":
        {
        return alertsCount;
        }
      case "`overspeedingCount`":
        {
        return overspeedingCount;
        }
      default:
        // Unknown names fail loudly instead of returning null, so a name meant for another table
        // shows up here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }

  /**
   * Used to auto-magically construct the query for {see @BaseContentProvider}
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      // Shares getProperty's lookup, so names that fail there fail the same way here.
      return getProperty(name);
    }
  };
}
