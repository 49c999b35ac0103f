/*
 * Declares one typed query property per column of the VehicleDetailListMaster table and maps a
 * column name string back to its property. Thirty-nine columns are listed, and
 * getAllColumnProperties, the getProperty switch and the field list must stay aligned when one is
 * added or renamed. Only id and vid are LongProperty and only dutc is typed Date; every other
 * column is a String property, so conditions built from them compare against text values.
 * PROPERTY_CONVERTER passes the same name lookup to BaseContentProvider.
 */
package drasalio.lx.pro.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class VehicleDetailListMaster_Table {

  /**
   * id and vid are the only numeric properties; conditions on them take long values.
   */
  public static final LongProperty id = new LongProperty(VehicleDetailListMaster.class, "id");

  public static final LongProperty vid = new LongProperty(VehicleDetailListMaster.class, "vid");

  public static final Property<String> name = new Property<String>(VehicleDetailListMaster.class, "name");

  public static final Property<String> userName = new Property<String>(VehicleDetailListMaster.class, "userName");

  public static final Property<String> description = new Property<String>(VehicleDetailListMaster.class, "description");

  /**
   * Position values are String properties, so a latitude or longitude must be handed over as text
   * when used in a condition.
   */
  public static final Property<String> latitude = new Property<String>(VehicleDetailListMaster.class, "latitude");

  public static final Property<String> longitude = new Property<String>(VehicleDetailListMaster.class, "longitude");

  public static final Property<String> countryName = new Property<String>(VehicleDetailListMaster.class, "countryName");

  public static final Property<String> cityName = new Property<String>(VehicleDetailListMaster.class, "cityName");

  public static final Property<String> postalCode = new Property<String>(VehicleDetailListMaster.class, "postalCode");

  public static final Property<String> streetBox = new Property<String>(VehicleDetailListMaster.class, "streetBox");

  public static final Property<String> streetName = new Property<String>(VehicleDetailListMaster.class, "streetName");

  public static final Property<String> streetNumber = new Property<String>(VehicleDetailListMaster.class, "streetNumber");

  /**
   * Address parts from here down to formattedResult are each separate text columns with no
   * property combining them.
   */
  public static final Property<String> administrativeAreaName = new Property<String>(VehicleDetailListMaster.class, "administrativeAreaName");

  public static final Property<String> subAdministrativeAreaName = new Property<String>(VehicleDetailListMaster.class, "subAdministrativeAreaName");

  public static final Property<String> pointOfInterest = new Property<String>(VehicleDetailListMaster.class, "pointOfInterest");

  public static final Property<String> address = new Property<String>(VehicleDetailListMaster.class, "address");

  public static final Property<String> addressDescription = new Property<String>(VehicleDetailListMaster.class, "addressDescription");

  public static final Property<String> formattedResult = new Property<String>(VehicleDetailListMaster.class, "formattedResult");

  public static final Property<String> make = new Property<String>(VehicleDetailListMaster.class, "make");

  /**
   * This property is named model; it refers to the column of that name and to nothing else.
   */
  public static final Property<String> model = new Property<String>(VehicleDetailListMaster.class, "model");

  public static final Property<String> installationLocation = new Property<String>(VehicleDetailListMaster.class, "installationLocation");

  /**
   * The column name ends in a lower-case d, and lookups in getProperty are exact, so
   * installationDate would not resolve to it.
   */
  public static final Property<String> installationdate = new Property<String>(VehicleDetailListMaster.class, "installationdate");

  public static final Property<String> altitude = new Property<String>(VehicleDetailListMaster.class, "altitude");

  /**
   * Readings such as speed, heading, odometer, battery and fuel are kept as text properties, so
   * conditions compare them as strings rather than numbers.
   */
  public static final Property<String> speed = new Property<String>(VehicleDetailListMaster.class, "speed");

  public static final Property<String> heading = new Property<String>(VehicleDetailListMaster.class, "heading");

  public static final Property<String> ignition = new Property<String>(VehicleDetailListMaster.class, "ignition");

  public static final Property<String> odometer = new Property<String>(VehicleDetailListMaster.class, "odometer");

  public static final Property<String> battery = new Property<String>(VehicleDetailListMaster.class, "battery");

  public static final Property<String> utc = new Property<String>(VehicleDetailListMaster.class, "utc");

  public static final Property<String> deviceActivity = new Property<String>(VehicleDetailListMaster.class, "deviceActivity");

  public static final Property<String> llc = new Property<String>(VehicleDetailListMaster.class, "llc");

  public static final Property<String> mcc = new Property<String>(VehicleDetailListMaster.class, "mcc");

  public static final Property<String> fuel = new Property<String>(VehicleDetailListMaster.class, "fuel");

  public static final Property<String> lac = new Property<String>(VehicleDetailListMaster.class, "lac");

  public static final Property<String> status = new Property<String>(VehicleDetailListMaster.class, "status");

  public static final Property<String> temperature = new Property<String>(VehicleDetailListMaster.class, "temperature");

  /**
   * The only Date-typed property; conditions on it take Date values, and this class does no
   * conversion of its own.
   */
  public static final Property<Date> dutc = new Property<Date>(VehicleDetailListMaster.class, "dutc");

  public static final Property<String> lastvehicleStatus = new Property<String>(VehicleDetailListMaster.class, "lastvehicleStatus");

  /**
   * Builds a new array on each call, in the same order as the field declarations, with dutc second
   * to last.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,vid,name,userName,description,latitude,longitude,countryName,cityName,postalCode,streetBox,streetName,streetNumber,administrativeAreaName,subAdministrativeAreaName,pointOfInterest,address,addressDescription,formattedResult,make,model,installationLocation,installationdate,altitude,speed,heading,ignition,odometer,battery,utc,deviceActivity,llc,mcc,fuel,lac,status,temperature,dutc,lastvehicleStatus};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets callers pass either name or `name` and still hit the backtick-quoted case
    // labels.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // Matching is exact string equality, so each label must carry the column name with the same
    // letter case as its property.
    switch (columnName) {
      case "`id`":
        {
        return id;
        }
      case "`vid`":
        {
        return vid;
        }
      case "`name`":
        {
        return name;
        }
      case "`userName`":
        {
        return userName;
        }
      case "`description`":
        {
        return description;
        }
      case "`latitude`":
        {
        return latitude;
        }
      case "`longitude`":
        {
        return longitude;
        }
      case "`countryName`":
        {
        return countryName;
        }
      case "`cityName`":
        {
        return cityName;
        }
      case "`postalCode`":
        {
        return postalCode;
        }
      case "`streetBox`":
        {
        return streetBox;
        }
      case "`streetName`":
        {
        return streetName;
        }
      case "`streetNumber`":
        {
        return streetNumber;
        }
      case "`administrativeAreaName`":
        {
        return administrativeAreaName;
        }
      case "`subAdministrativeAreaName`":
        {
        return subAdministrativeAreaName;
        }
      case "`pointOfInterest`":
        {
        return pointOfInterest;
        }
      case "`address`":
        {
        return address;
        }
      case "`addressDescription`":
        {
        return addressDescription;
        }
      case "`formattedResult`":
        {
        return formattedResult;
        }
      case "`make`":
        {
        return make;
        }
      // Returns the property for the column named model.
      case "`model`":
        {
        return model;
        }
      case "`installationLocation`":
        {
        return installationLocation;
        }
      // Lower-case d here too; this label and the property name must change together.
      case "`installationdate`":
        {
        return installationdate;
        }
      case "`altitude`":
        {
        return altitude;
        }
      case "`speed`":
        {
        return speed;
        }
      case "`heading`":
        {
        return heading;
        }
      case "`ignition`":
        {
        return ignition;
        }
      case "`odometer`":
        {
        return odometer;
        }
      case "`battery`":
        {
        return battery;
        }
      case "`utc`":
        {
        return utc;
        }
      case "`deviceActivity`":
        {
        return deviceActivity;
        }
      case "`llc`":
        {
        return llc;
        }
      case "`mcc`":
        {
        return mcc;
        }
      case "`fuel`":
        {
        return fuel;
        }
      case "`lac`":
        {
        return lac;
        }
      case "`status`":
        {
        return status;
        }
      case "`temperature`":
        {
        return temperature;
        }
      // Returns the Date-typed property, the one case whose result is neither a String property
      // nor a LongProperty.
      case "`dutc`":
        {
        return dutc;
        }
      case "`lastvehicleStatus`":
        {
        return lastvehicleStatus;
        }
      default:
        // Any name not listed, including one from another table or one in the wrong letter case,
        // ends here with an IllegalArgumentException.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }

  /**
   * Used to auto-magically construct the query for {see @BaseContentProvider}
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      // Delegates to getProperty, so BaseContentProvider sees the same exception for an unknown
      // name.
      return getProperty(name);
    }
  };
}
