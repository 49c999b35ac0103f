/*
 * Declares the typed column properties of the `VehicleMessages` table, in the order the adapter
 * binds them, and resolves a column name to its property for queries and content-provider lookups.
 * Properties carry the Java field type, not the stored type. messagetime is a Property<Date> and
 * isread a Property<Boolean>, while the adapter stores both as INTEGER through converters. Name
 * lookup quotes the name and switches over the thirteen quoted column names.
 */
package drasalio.lx.pro.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class VehicleMessages_Table {
  /**
   * Converts a column in {@link VehicleMessages} from a Name
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      // Delegates to getProperty, so a name outside this table raises IllegalArgumentException
      // instead of returning null.
      return getProperty(propertyName);
    }
  };

  public static final LongProperty id = new LongProperty(VehicleMessages.class, "id");

  public static final Property<String> eventname = new Property<String>(VehicleMessages.class, "eventname");

  public static final LongProperty vehicleid = new LongProperty(VehicleMessages.class, "vehicleid");

  public static final Property<String> vehiclenumber = new Property<String>(VehicleMessages.class, "vehiclenumber");

  public static final Property<String> message = new Property<String>(VehicleMessages.class, "message");

  public static final Property<String> speed = new Property<String>(VehicleMessages.class, "speed");

  public static final Property<String> location = new Property<String>(VehicleMessages.class, "location");

  /**
   * Typed as Date, although the column holds the INTEGER that the adapter's DateConverter
   * produces.
   */
  public static final Property<Date> messagetime = new Property<Date>(VehicleMessages.class, "messagetime");

  public static final Property<String> server = new Property<String>(VehicleMessages.class, "server");

  public static final Property<String> messagetype = new Property<String>(VehicleMessages.class, "messagetype");

  /**
   * Typed as Boolean, while the column holds the Integer produced by the Boolean converter.
   */
  public static final Property<Boolean> isread = new Property<Boolean>(VehicleMessages.class, "isread");

  public static final Property<String> coloricon = new Property<String>(VehicleMessages.class, "coloricon");

  public static final Property<String> colorcode = new Property<String>(VehicleMessages.class, "colorcode");

  public static final IProperty[] getAllColumnProperties() {
    // Order matches the column list of the creation and insert queries, so the property at index i
    // corresponds to placeholder i+1 of the insert statement; id, for example, is index 0 and
    // placeholder 1.
    return new IProperty[]{id,eventname,vehicleid,vehiclenumber,message,speed,location,messagetime,server,messagetype,isread,coloricon,colorcode};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds backticks only when absent, so "isread" and "`isread`" both match. Case
    // must match exactly because a switch on String compares with equals.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`eventname`": {
        return eventname;
      }
      case "`vehicleid`": {
        return vehicleid;
      }
      case "`vehiclenumber`": {
        return vehiclenumber;
      }
      case "`message`": {
        return message;
      }
      case "`speed`": {
        return speed;
      }
      case "`location`": {
        return location;
      }
      case "`messagetime`": {
        return messagetime;
      }
      case "`server`": {
        return server;
      }
      case "`messagetype`": {
        return messagetype;
      }
      case "`isread`": {
        return isread;
      }
      case "`coloricon`": {
        return coloricon;
      }
      case "`colorcode`": {
        return colorcode;
      }
      default:
        // Reached for any unknown or differently cased name, so callers get an exception and never
        // a null property.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
