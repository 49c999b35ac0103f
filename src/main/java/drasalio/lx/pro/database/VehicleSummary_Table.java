/*
 * Declares typed DBFlow column properties for the VehicleSummary table and resolves column names
 * to them. The adapter relies on getAllColumnProperties and getProperty. PROPERTY_CONVERTER
 * exposes the same name lookup to content-provider code.
 */
package drasalio.lx.pro.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class VehicleSummary_Table {
  public static final LongProperty pid = new LongProperty(VehicleSummary.class, "pid");

  public static final LongProperty vehicleId = new LongProperty(VehicleSummary.class, "vehicleId");

  /**
   * Typed as Date although the column holds an INTEGER; the adapter converts between the two.
   */
  public static final Property<Date> day = new Property<Date>(VehicleSummary.class, "day");

  public static final DoubleProperty totaldistance = new DoubleProperty(VehicleSummary.class, "totaldistance");

  public static final LongProperty totalduration = new LongProperty(VehicleSummary.class, "totalduration");

  public static final DoubleProperty maxSpeed = new DoubleProperty(VehicleSummary.class, "maxSpeed");
  public static final LongProperty totalidleseconds = new LongProperty(VehicleSummary.class, "totalidleseconds");
  public static final LongProperty totalalerts = new LongProperty(VehicleSummary.class, "totalalerts");
  public static final LongProperty totaloverspeedingCount = new LongProperty(VehicleSummary.class, "totaloverspeedingCount");
  /**
   * Forwards names to getProperty, so an unknown name throws here too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  /**
   * Returns a fresh array on each call, listing the nine columns in the same order as the compiled
   * insert query.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{pid,vehicleId,day,totaldistance,totalduration,maxSpeed,totalidleseconds,totalalerts, totaloverspeedingCount};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names are backtick-quoted first, so that both pid and `pid` reach the same case. Matching is
    // then exact and case-sensitive, so maxspeed does not match maxSpeed.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`pid`": {
        return pid;
      }
      case "`vehicleId`": {
        return vehicleId;
      }
      case "`day`": {
        return day;
      }
      case "`totaldistance`": {
        return totaldistance;
      }
        case "`totalduration`": {
        return totalduration;
      }
        case "`maxSpeed`": {
        return maxSpeed;
      }
      case "`totalidleseconds`": {
        return totalidleseconds;
      }
      case "`totalalerts`": {
        return totalalerts;
      }
        case "`totaloverspeedingCount`": {
        return totaloverspeedingCount;
      }
      // Any name not among the nine columns ends here with an IllegalArgumentException rather than
      // a null return.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
      }
    }
}
