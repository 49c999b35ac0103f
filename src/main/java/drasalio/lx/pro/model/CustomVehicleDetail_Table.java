/*
 * Holds the DBFlow column properties for the CustomVehicleDetail table and maps column names back
 * to them. The adapter binds values under the cursor keys of these properties.
 * getAllColumnProperties returns them in the same order as the columns of the adapter's full
 * insert statement, with id first. PROPERTY_CONVERTER lets content-provider code resolve names
 * through the same lookup as getProperty.
 */
package drasalio.lx.pro.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CustomVehicleDetail_Table {
    
  /**
   * Delegates to getProperty, so an unknown name throws IllegalArgumentException here as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  
  /**
   * Auto-incrementing primary key; the adapter's exists check treats an id of zero or less as a
   * row not yet stored.
   */
  public static final LongProperty id = new LongProperty(CustomVehicleDetail.class, "id");

  /**
   * Unlike the text columns below, vehicleId is an INTEGER column, so a null read from the cursor
   * loads as 0.
   */
  public static final LongProperty vehicleId = new LongProperty(CustomVehicleDetail.class, "vehicleId");

  public static final Property<String> vehiclceNo = new Property<String>(CustomVehicleDetail.class, "vehiclceNo");

  public static final Property<String> count = new Property<String>(CustomVehicleDetail.class, "count");

  public static final Property<String> speed = new Property<String>(CustomVehicleDetail.class, "speed");

  public static final Property<String> address = new Property<String>(CustomVehicleDetail.class, "address");

  public static final Property<String> ignition = new Property<String>(CustomVehicleDetail.class, "ignition");

  public static final Property<String> power = new Property<String>(CustomVehicleDetail.class, "power");

  public static final Property<String> status = new Property<String>(CustomVehicleDetail.class, "status");

  public static final Property<String> fuel = new Property<String>(CustomVehicleDetail.class, "fuel");

  public static final Property<String> lat = new Property<String>(CustomVehicleDetail.class, "lat");

  public static final Property<String> lon = new Property<String>(CustomVehicleDetail.class, "lon");

  public static final IProperty[] getAllColumnProperties() {
    // The order is id, vehicleId, then the ten text columns, matching the column order of the
    // table's creation query.
    return new IProperty[]{id,vehicleId,vehiclceNo,count,speed,address,ignition,power,status,fuel,lat,lon};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets a bare name such as id match the backticked case labels, as does a name
    // passed already quoted.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`vehicleId`": {
        return vehicleId;
      }
      case "`vehiclceNo`": {
        return vehiclceNo;
      }
      case "`count`": {
        return count;
      }
      case "`speed`": {
        return speed;
      }
      case "`address`": {
        return address;
      }
      case "`ignition`": {
        return ignition;
      }
      case "`power`": {
        return power;
      }
      case "`status`": {
        return status;
      }
      case "`fuel`": {
        return fuel;
      }
      case "`lat`": {
        return lat;
      }
      case "`lon`": {
        return lon;
      }
      // Any name outside the twelve listed columns lands here, including a differently cased one,
      // since string switches compare exactly.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");

    }
  }
}
