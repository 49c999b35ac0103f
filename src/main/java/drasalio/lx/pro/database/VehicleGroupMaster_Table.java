/*
 * Holds the typed column properties of the `VehicleGroupMaster` table and resolves a column name
 * to its property, for the adapter and for content-provider name lookups.
 */
package drasalio.lx.pro.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class VehicleGroupMaster_Table {
  /**
   * Converts a column in {@link VehicleGroupMaster} from a Name
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      // Delegates to getProperty, so an unknown name raises IllegalArgumentException here too.
      return getProperty(propertyName);
    }
  };

  public static final LongProperty id = new LongProperty(VehicleGroupMaster.class, "id");

  public static final LongProperty vid = new LongProperty(VehicleGroupMaster.class, "vid");

  public static final Property<String> groupname = new Property<String>(VehicleGroupMaster.class, "groupname");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same column order as the creation query.
    return new IProperty[]{id,vid,groupname};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both the bare and the backtick-quoted name hit the same case. Any other
    // name, including a column of another table, falls through to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`vid`": {
        return vid;
      }
      case "`groupname`": {
        return groupname;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
