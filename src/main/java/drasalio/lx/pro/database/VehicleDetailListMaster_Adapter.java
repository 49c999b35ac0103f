/*
 * Maps VehicleDetailListMaster objects to and from rows of the SQLite table of the same name, as a
 * DBFlow ModelAdapter. Writes go either through ContentValues or through positional parameters of
 * a prepared statement. Each write path has two forms: an insert form that leaves out the
 * auto-increment id so SQLite assigns it, and a full form that binds id first and then reuses the
 * insert binding. Reads go the other way in loadFromCursor, which resets any field whose column is
 * absent or NULL. The Date field dutc passes through a DateConverter and is stored as an INTEGER;
 * vid is also an INTEGER and every other non-key column is TEXT, and the SQL strings at the end
 * fix the column order the statement binders must follow.
 */
package drasalio.lx.pro.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

/**
 * This is generated code. Please do not modify
 */
public final class VehicleDetailListMaster_Adapter extends ModelAdapter<VehicleDetailListMaster> {
  /**
   * Converter for the dutc column, shared by both write paths and by loadFromCursor; it is set
   * once in the constructor and never reassigned, so every conversion in this adapter goes through
   * the same instance.
   */
  private final DateConverter global_typeConverterDateConverter;

  public VehicleDetailListMaster_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Takes whatever converter the holder has registered for java.util.Date and casts it to
    // DateConverter, so the adapter can only be built when that registered converter is a
    // DateConverter; otherwise the cast throws ClassCastException here, before any row is read or
    // written.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<VehicleDetailListMaster> getModelClass() {
    return VehicleDetailListMaster.class;
  }

  @Override
  public final void updateAutoIncrement(VehicleDetailListMaster model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(VehicleDetailListMaster model) {
    return model.id;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return VehicleDetailListMaster_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, VehicleDetailListMaster model) {
    // vid is a primitive long (loadFromCursor assigns it the int literal 0, which a Long field
    // would not accept), so it needs no null check and an unset vid is written as 0.
    values.put(VehicleDetailListMaster_Table.vid.getCursorKey(), model.vid);
    if (model.name != null) {
      values.put(VehicleDetailListMaster_Table.name.getCursorKey(), model.name);
    } else {
      values.putNull(VehicleDetailListMaster_Table.name.getCursorKey());
    }
    if (model.userName != null) {
      values.put(VehicleDetailListMaster_Table.userName.getCursorKey(), model.userName);
    } else {
      values.putNull(VehicleDetailListMaster_Table.userName.getCursorKey());
    }
    if (model.description != null) {
      values.put(VehicleDetailListMaster_Table.description.getCursorKey(), model.description);
    } else {
      values.putNull(VehicleDetailListMaster_Table.description.getCursorKey());
    }
    // Coordinates are held as strings and go into TEXT columns, so no numeric parsing or rounding
    // happens anywhere in this adapter.
    if (model.latitude != null) {
      values.put(VehicleDetailListMaster_Table.latitude.getCursorKey(), model.latitude);
    } else {
      values.putNull(VehicleDetailListMaster_Table.latitude.getCursorKey());
    }
    if (model.longitude != null) {
      values.put(VehicleDetailListMaster_Table.longitude.getCursorKey(), model.longitude);
    } else {
      values.putNull(VehicleDetailListMaster_Table.longitude.getCursorKey());
    }
    if (model.countryName != null) {
      values.put(VehicleDetailListMaster_Table.countryName.getCursorKey(), model.countryName);
    } else {
      values.putNull(VehicleDetailListMaster_Table.countryName.getCursorKey());
    }
    if (model.cityName != null) {
      values.put(VehicleDetailListMaster_Table.cityName.getCursorKey(), model.cityName);
    } else {
      values.putNull(VehicleDetailListMaster_Table.cityName.getCursorKey());
    }
    if (model.postalCode != null) {
      values.put(VehicleDetailListMaster_Table.postalCode.getCursorKey(), model.postalCode);
    } else {
      values.putNull(VehicleDetailListMaster_Table.postalCode.getCursorKey());
    }
    if (model.streetBox != null) {
      values.put(VehicleDetailListMaster_Table.streetBox.getCursorKey(), model.streetBox);
    } else {
      values.putNull(VehicleDetailListMaster_Table.streetBox.getCursorKey());
    }
    if (model.streetName != null) {
      values.put(VehicleDetailListMaster_Table.streetName.getCursorKey(), model.streetName);
    } else {
      values.putNull(VehicleDetailListMaster_Table.streetName.getCursorKey());
    }
    if (model.streetNumber != null) {
      values.put(VehicleDetailListMaster_Table.streetNumber.getCursorKey(), model.streetNumber);
    } else {
      values.putNull(VehicleDetailListMaster_Table.streetNumber.getCursorKey());
    }
    if (model.administrativeAreaName != null) {
      values.put(VehicleDetailListMaster_Table.administrativeAreaName.getCursorKey(), model.administrativeAreaName);
    } else {
      values.putNull(VehicleDetailListMaster_Table.administrativeAreaName.getCursorKey());
    }
    if (model.subAdministrativeAreaName != null) {
      values.put(VehicleDetailListMaster_Table.subAdministrativeAreaName.getCursorKey(), model.subAdministrativeAreaName);
    } else {
      values.putNull(VehicleDetailListMaster_Table.subAdministrativeAreaName.getCursorKey());
    }
    if (model.pointOfInterest != null) {
      values.put(VehicleDetailListMaster_Table.pointOfInterest.getCursorKey(), model.pointOfInterest);
    } else {
      values.putNull(VehicleDetailListMaster_Table.pointOfInterest.getCursorKey());
    }
    if (model.address != null) {
      values.put(VehicleDetailListMaster_Table.address.getCursorKey(), model.address);
    } else {
      values.putNull(VehicleDetailListMaster_Table.address.getCursorKey());
    }
    if (model.addressDescription != null) {
      values.put(VehicleDetailListMaster_Table.addressDescription.getCursorKey(), model.addressDescription);
    } else {
      values.putNull(VehicleDetailListMaster_Table.addressDescription.getCursorKey());
    }
    if (model.formattedResult != null) {
      values.put(VehicleDetailListMaster_Table.formattedResult.getCursorKey(), model.formattedResult);
    } else {
      values.putNull(VehicleDetailListMaster_Table.formattedResult.getCursorKey());
    }
    if (model.make != null) {
      values.put(VehicleDetailListMaster_Table.make.getCursorKey(), model.make);
    } else {
      values.putNull(VehicleDetailListMaster_Table.make.getCursorKey());
    }
    if (model.model != null) {
      values.put(VehicleDetailListMaster_Table.model.getCursorKey(), model.model);
    } else {
      values.putNull(VehicleDetailListMaster_Table.model.getCursorKey());
    }
    if (model.installationLocation != null) {
      values.put(VehicleDetailListMaster_Table.installationLocation.getCursorKey(), model.installationLocation);
    } else {
      values.putNull(VehicleDetailListMaster_Table.installationLocation.getCursorKey());
    }
    // installationdate is plain text, unlike dutc, so no converter applies and whatever string
    // format the model holds is stored unchanged.
    if (model.installationdate != null) {
      values.put(VehicleDetailListMaster_Table.installationdate.getCursorKey(), model.installationdate);
    } else {
      values.putNull(VehicleDetailListMaster_Table.installationdate.getCursorKey());
    }
    if (model.altitude != null) {
      values.put(VehicleDetailListMaster_Table.altitude.getCursorKey(), model.altitude);
    } else {
      values.putNull(VehicleDetailListMaster_Table.altitude.getCursorKey());
    }
    if (model.speed != null) {
      values.put(VehicleDetailListMaster_Table.speed.getCursorKey(), model.speed);
    } else {
      values.putNull(VehicleDetailListMaster_Table.speed.getCursorKey());
    }
    if (model.heading != null) {
      values.put(VehicleDetailListMaster_Table.heading.getCursorKey(), model.heading);
    } else {
      values.putNull(VehicleDetailListMaster_Table.heading.getCursorKey());
    }
    if (model.ignition != null) {
      values.put(VehicleDetailListMaster_Table.ignition.getCursorKey(), model.ignition);
    } else {
      values.putNull(VehicleDetailListMaster_Table.ignition.getCursorKey());
    }
    if (model.odometer != null) {
      values.put(VehicleDetailListMaster_Table.odometer.getCursorKey(), model.odometer);
    } else {
      values.putNull(VehicleDetailListMaster_Table.odometer.getCursorKey());
    }
    if (model.battery != null) {
      values.put(VehicleDetailListMaster_Table.battery.getCursorKey(), model.battery);
    } else {
      values.putNull(VehicleDetailListMaster_Table.battery.getCursorKey());
    }
    // utc is a text column written independently of the converted dutc column; nothing in this
    // adapter keeps the two consistent with each other.
    if (model.utc != null) {
      values.put(VehicleDetailListMaster_Table.utc.getCursorKey(), model.utc);
    } else {
      values.putNull(VehicleDetailListMaster_Table.utc.getCursorKey());
    }
    if (model.deviceActivity != null) {
      values.put(VehicleDetailListMaster_Table.deviceActivity.getCursorKey(), model.deviceActivity);
    } else {
      values.putNull(VehicleDetailListMaster_Table.deviceActivity.getCursorKey());
    }
    if (model.llc != null) {
      values.put(VehicleDetailListMaster_Table.llc.getCursorKey(), model.llc);
    } else {
      values.putNull(VehicleDetailListMaster_Table.llc.getCursorKey());
    }
    if (model.mcc != null) {
      values.put(VehicleDetailListMaster_Table.mcc.getCursorKey(), model.mcc);
    } else {
      values.putNull(VehicleDetailListMaster_Table.mcc.getCursorKey());
    }
    if (model.fuel != null) {
      values.put(VehicleDetailListMaster_Table.fuel.getCursorKey(), model.fuel);
    } else {
      values.putNull(VehicleDetailListMaster_Table.fuel.getCursorKey());
    }
    if (model.lac != null) {
      values.put(VehicleDetailListMaster_Table.lac.getCursorKey(), model.lac);
    } else {
      values.putNull(VehicleDetailListMaster_Table.lac.getCursorKey());
    }
    if (model.status != null) {
      values.put(VehicleDetailListMaster_Table.status.getCursorKey(), model.status);
    } else {
      values.putNull(VehicleDetailListMaster_Table.status.getCursorKey());
    }
    if (model.temperature != null) {
      values.put(VehicleDetailListMaster_Table.temperature.getCursorKey(), model.temperature);
    } else {
      values.putNull(VehicleDetailListMaster_Table.temperature.getCursorKey());
    }
    // dutc is the only converted field: a null Date short-circuits to null without calling the
    // converter, and either that or a null result from the converter leads to putNull; otherwise
    // the Long goes into the INTEGER column.
    Long refdutc = model.dutc != null ? global_typeConverterDateConverter.getDBValue(model.dutc) : null;
    if (refdutc != null) {
      values.put(VehicleDetailListMaster_Table.dutc.getCursorKey(), refdutc);
    } else {
      values.putNull(VehicleDetailListMaster_Table.dutc.getCursorKey());
    }
    if (model.lastvehicleStatus != null) {
      values.put(VehicleDetailListMaster_Table.lastvehicleStatus.getCursorKey(), model.lastvehicleStatus);
    } else {
      values.putNull(VehicleDetailListMaster_Table.lastvehicleStatus.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, VehicleDetailListMaster model) {
    // id is a primitive long, so an unsaved model writes the value 0 here rather than leaving the
    // key out.
    values.put(VehicleDetailListMaster_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, VehicleDetailListMaster model,
      int start) {
    // Statement parameters are 1-based, so the first bound column uses 1 + start; vid is bound as
    // a long to match its INTEGER column.
    statement.bindLong(1 + start, model.vid);
    // A null string goes through bindNull, so every placeholder from 2 + start to 38 + start
    // receives an explicit value on each call.
    if (model.name != null) {
      statement.bindString(2 + start, model.name);
    } else {
      statement.bindNull(2 + start);
    }
    if (model.userName != null) {
      statement.bindString(3 + start, model.userName);
    } else {
      statement.bindNull(3 + start);
    }
    if (model.description != null) {
      statement.bindString(4 + start, model.description);
    } else {
      statement.bindNull(4 + start);
    }
    if (model.latitude != null) {
      statement.bindString(5 + start, model.latitude);
    } else {
      statement.bindNull(5 + start);
    }
    if (model.longitude != null) {
      statement.bindString(6 + start, model.longitude);
    } else {
      statement.bindNull(6 + start);
    }
    if (model.countryName != null) {
      statement.bindString(7 + start, model.countryName);
    } else {
      statement.bindNull(7 + start);
    }
    if (model.cityName != null) {
      statement.bindString(8 + start, model.cityName);
    } else {
      statement.bindNull(8 + start);
    }
    if (model.postalCode != null) {
      statement.bindString(9 + start, model.postalCode);
    } else {
      statement.bindNull(9 + start);
    }
    if (model.streetBox != null) {
      statement.bindString(10 + start, model.streetBox);
    } else {
      statement.bindNull(10 + start);
    }
    if (model.streetName != null) {
      statement.bindString(11 + start, model.streetName);
    } else {
      statement.bindNull(11 + start);
    }
    if (model.streetNumber != null) {
      statement.bindString(12 + start, model.streetNumber);
    } else {
      statement.bindNull(12 + start);
    }
    if (model.administrativeAreaName != null) {
      statement.bindString(13 + start, model.administrativeAreaName);
    } else {
      statement.bindNull(13 + start);
    }
    if (model.subAdministrativeAreaName != null) {
      statement.bindString(14 + start, model.subAdministrativeAreaName);
    } else {
      statement.bindNull(14 + start);
    }
    if (model.pointOfInterest != null) {
      statement.bindString(15 + start, model.pointOfInterest);
    } else {
      statement.bindNull(15 + start);
    }
    if (model.address != null) {
      statement.bindString(16 + start, model.address);
    } else {
      statement.bindNull(16 + start);
    }
    if (model.addressDescription != null) {
      statement.bindString(17 + start, model.addressDescription);
    } else {
      statement.bindNull(17 + start);
    }
    if (model.formattedResult != null) {
      statement.bindString(18 + start, model.formattedResult);
    } else {
      statement.bindNull(18 + start);
    }
    if (model.make != null) {
      statement.bindString(19 + start, model.make);
    } else {
      statement.bindNull(19 + start);
    }
    if (model.model != null) {
      statement.bindString(20 + start, model.model);
    } else {
      statement.bindNull(20 + start);
    }
    if (model.installationLocation != null) {
      statement.bindString(21 + start, model.installationLocation);
    } else {
      statement.bindNull(21 + start);
    }
    if (model.installationdate != null) {
      statement.bindString(22 + start, model.installationdate);
    } else {
      statement.bindNull(22 + start);
    }
    if (model.altitude != null) {
      statement.bindString(23 + start, model.altitude);
    } else {
      statement.bindNull(23 + start);
    }
    if (model.speed != null) {
      statement.bindString(24 + start, model.speed);
    } else {
      statement.bindNull(24 + start);
    }
    if (model.heading != null) {
      statement.bindString(25 + start, model.heading);
    } else {
      statement.bindNull(25 + start);
    }
    if (model.ignition != null) {
      statement.bindString(26 + start, model.ignition);
    } else {
      statement.bindNull(26 + start);
    }
    if (model.odometer != null) {
      statement.bindString(27 + start, model.odometer);
    } else {
      statement.bindNull(27 + start);
    }
    if (model.battery != null) {
      statement.bindString(28 + start, model.battery);
    } else {
      statement.bindNull(28 + start);
    }
    if (model.utc != null) {
      statement.bindString(29 + start, model.utc);
    } else {
      statement.bindNull(29 + start);
    }
    if (model.deviceActivity != null) {
      statement.bindString(30 + start, model.deviceActivity);
    } else {
      statement.bindNull(30 + start);
    }
    if (model.llc != null) {
      statement.bindString(31 + start, model.llc);
    } else {
      statement.bindNull(31 + start);
    }
    if (model.mcc != null) {
      statement.bindString(32 + start, model.mcc);
    } else {
      statement.bindNull(32 + start);
    }
    if (model.fuel != null) {
      statement.bindString(33 + start, model.fuel);
    } else {
      statement.bindNull(33 + start);
    }
    if (model.lac != null) {
      statement.bindString(34 + start, model.lac);
    } else {
      statement.bindNull(34 + start);
    }
    if (model.status != null) {
      statement.bindString(35 + start, model.status);
    } else {
      statement.bindNull(35 + start);
    }
    if (model.temperature != null) {
      statement.bindString(36 + start, model.temperature);
    } else {
      statement.bindNull(36 + start);
    }
    // Same conversion rule as in bindToInsertValues; the Long is bound with bindLong at 37 +
    // start, for example position 38 when called from bindToStatement with start 1.
    Long refdutc = model.dutc != null ? global_typeConverterDateConverter.getDBValue(model.dutc) : null;
    if (refdutc != null) {
      statement.bindLong(37 + start, refdutc);
    } else {
      statement.bindNull(37 + start);
    }
    // Last column and highest index this method touches: 38 with start 0, or 39 in the full
    // statement.
    if (model.lastvehicleStatus != null) {
      statement.bindString(38 + start, model.lastvehicleStatus);
    } else {
      statement.bindNull(38 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, VehicleDetailListMaster model) {
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, VehicleDetailListMaster model) {
    // getColumnIndex returns -1 for a name the cursor lacks, which is why each lookup below tests
    // for -1 before reading.
    int index_id = cursor.getColumnIndex("id");
    // The -1 check comes first so isNull is never called with an invalid index.
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      // A NULL or absent id becomes 0, the same value exists treats as a model with no stored row.
      model.id = 0;
    }
    int index_vid = cursor.getColumnIndex("vid");
    if(index_vid != -1 && !cursor.isNull(index_vid)) {
      model.vid = cursor.getLong(index_vid);
    } else {
      // vid falls back to 0, the same value an unset vid is written as, so a NULL vid and a zero
      // vid read back identically.
      model.vid = 0;
    }
    int index_name = cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      // Text fields fall back to null rather than an empty string, so a NULL column round-trips to
      // null and is written back with putNull or bindNull.
      model.name = null;
    }
    int index_userName = cursor.getColumnIndex("userName");
    if(index_userName != -1 && !cursor.isNull(index_userName)) {
      model.userName = cursor.getString(index_userName);
    } else {
      model.userName = null;
    }
    int index_description = cursor.getColumnIndex("description");
    if(index_description != -1 && !cursor.isNull(index_description)) {
      model.description = cursor.getString(index_description);
    } else {
      model.description = null;
    }
    int index_latitude = cursor.getColumnIndex("latitude");
    if(index_latitude != -1 && !cursor.isNull(index_latitude)) {
      model.latitude = cursor.getString(index_latitude);
    } else {
      model.latitude = null;
    }
    int index_longitude = cursor.getColumnIndex("longitude");
    if(index_longitude != -1 && !cursor.isNull(index_longitude)) {
      model.longitude = cursor.getString(index_longitude);
    } else {
      model.longitude = null;
    }
    int index_countryName = cursor.getColumnIndex("countryName");
    if(index_countryName != -1 && !cursor.isNull(index_countryName)) {
      model.countryName = cursor.getString(index_countryName);
    } else {
      model.countryName = null;
    }
    int index_cityName = cursor.getColumnIndex("cityName");
    if(index_cityName != -1 && !cursor.isNull(index_cityName)) {
      model.cityName = cursor.getString(index_cityName);
    } else {
      model.cityName = null;
    }
    int index_postalCode = cursor.getColumnIndex("postalCode");
    if(index_postalCode != -1 && !cursor.isNull(index_postalCode)) {
      model.postalCode = cursor.getString(index_postalCode);
    } else {
      model.postalCode = null;
    }
    int index_streetBox = cursor.getColumnIndex("streetBox");
    if(index_streetBox != -1 && !cursor.isNull(index_streetBox)) {
      model.streetBox = cursor.getString(index_streetBox);
    } else {
      model.streetBox = null;
    }
    int index_streetName = cursor.getColumnIndex("streetName");
    if(index_streetName != -1 && !cursor.isNull(index_streetName)) {
      model.streetName = cursor.getString(index_streetName);
    } else {
      model.streetName = null;
    }
    int index_streetNumber = cursor.getColumnIndex("streetNumber");
    if(index_streetNumber != -1 && !cursor.isNull(index_streetNumber)) {
      model.streetNumber = cursor.getString(index_streetNumber);
    } else {
      model.streetNumber = null;
    }
    int index_administrativeAreaName = cursor.getColumnIndex("administrativeAreaName");
    if(index_administrativeAreaName != -1 && !cursor.isNull(index_administrativeAreaName)) {
      model.administrativeAreaName = cursor.getString(index_administrativeAreaName);
    } else {
      model.administrativeAreaName = null;
    }
    int index_subAdministrativeAreaName = cursor.getColumnIndex("subAdministrativeAreaName");
    if(index_subAdministrativeAreaName != -1 && !cursor.isNull(index_subAdministrativeAreaName)) {
      model.subAdministrativeAreaName = cursor.getString(index_subAdministrativeAreaName);
    } else {
      model.subAdministrativeAreaName = null;
    }
    int index_pointOfInterest = cursor.getColumnIndex("pointOfInterest");
    if(index_pointOfInterest != -1 && !cursor.isNull(index_pointOfInterest)) {
      model.pointOfInterest = cursor.getString(index_pointOfInterest);
    } else {
      model.pointOfInterest = null;
    }
    int index_address = cursor.getColumnIndex("address");
    if(index_address != -1 && !cursor.isNull(index_address)) {
      model.address = cursor.getString(index_address);
    } else {
      model.address = null;
    }
    int index_addressDescription = cursor.getColumnIndex("addressDescription");
    if(index_addressDescription != -1 && !cursor.isNull(index_addressDescription)) {
      model.addressDescription = cursor.getString(index_addressDescription);
    } else {
      model.addressDescription = null;
    }
    int index_formattedResult = cursor.getColumnIndex("formattedResult");
    if(index_formattedResult != -1 && !cursor.isNull(index_formattedResult)) {
      model.formattedResult = cursor.getString(index_formattedResult);
    } else {
      model.formattedResult = null;
    }
    int index_make = cursor.getColumnIndex("make");
    if(index_make != -1 && !cursor.isNull(index_make)) {
      model.make = cursor.getString(index_make);
    } else {
      model.make = null;
    }
    int index_model = cursor.getColumnIndex("model");
    if(index_model != -1 && !cursor.isNull(index_model)) {
      model.model = cursor.getString(index_model);
    } else {
      model.model = null;
    }
    int index_installationLocation = cursor.getColumnIndex("installationLocation");
    if(index_installationLocation != -1 && !cursor.isNull(index_installationLocation)) {
      model.installationLocation = cursor.getString(index_installationLocation);
    } else {
      model.installationLocation = null;
    }
    int index_installationdate = cursor.getColumnIndex("installationdate");
    if(index_installationdate != -1 && !cursor.isNull(index_installationdate)) {
      model.installationdate = cursor.getString(index_installationdate);
    } else {
      model.installationdate = null;
    }
    int index_altitude = cursor.getColumnIndex("altitude");
    if(index_altitude != -1 && !cursor.isNull(index_altitude)) {
      model.altitude = cursor.getString(index_altitude);
    } else {
      model.altitude = null;
    }
    int index_speed = cursor.getColumnIndex("speed");
    if(index_speed != -1 && !cursor.isNull(index_speed)) {
      model.speed = cursor.getString(index_speed);
    } else {
      model.speed = null;
    }
    int index_heading = cursor.getColumnIndex("heading");
    if(index_heading != -1 && !cursor.isNull(index_heading)) {
      model.heading = cursor.getString(index_heading);
    } else {
      model.heading = null;
    }
    int index_ignition = cursor.getColumnIndex("ignition");
    if(index_ignition != -1 && !cursor.isNull(index_ignition)) {
      model.ignition = cursor.getString(index_ignition);
    } else {
      model.ignition = null;
    }
    int index_odometer = cursor.getColumnIndex("odometer");
    if(index_odometer != -1 && !cursor.isNull(index_odometer)) {
      model.odometer = cursor.getString(index_odometer);
    } else {
      model.odometer = null;
    }
    int index_battery = cursor.getColumnIndex("battery");
    if(index_battery != -1 && !cursor.isNull(index_battery)) {
      model.battery = cursor.getString(index_battery);
    } else {
      model.battery = null;
    }
    int index_utc = cursor.getColumnIndex("utc");
    if(index_utc != -1 && !cursor.isNull(index_utc)) {
      model.utc = cursor.getString(index_utc);
    } else {
      model.utc = null;
    }
    int index_deviceActivity = cursor.getColumnIndex("deviceActivity");
    if(index_deviceActivity != -1 && !cursor.isNull(index_deviceActivity)) {
      model.deviceActivity = cursor.getString(index_deviceActivity);
    } else {
      model.deviceActivity = null;
    }
    int index_llc = cursor.getColumnIndex("llc");
    if(index_llc != -1 && !cursor.isNull(index_llc)) {
      model.llc = cursor.getString(index_llc);
    } else {
      model.llc = null;
    }
    int index_mcc = cursor.getColumnIndex("mcc");
    if(index_mcc != -1 && !cursor.isNull(index_mcc)) {
      model.mcc = cursor.getString(index_mcc);
    } else {
      model.mcc = null;
    }
    int index_fuel = cursor.getColumnIndex("fuel");
    if(index_fuel != -1 && !cursor.isNull(index_fuel)) {
      model.fuel = cursor.getString(index_fuel);
    } else {
      model.fuel = null;
    }
    int index_lac = cursor.getColumnIndex("lac");
    if(index_lac != -1 && !cursor.isNull(index_lac)) {
      model.lac = cursor.getString(index_lac);
    } else {
      model.lac = null;
    }
    int index_status = cursor.getColumnIndex("status");
    if(index_status != -1 && !cursor.isNull(index_status)) {
      model.status = cursor.getString(index_status);
    } else {
      model.status = null;
    }
    int index_temperature = cursor.getColumnIndex("temperature");
    if(index_temperature != -1 && !cursor.isNull(index_temperature)) {
      model.temperature = cursor.getString(index_temperature);
    } else {
      model.temperature = null;
    }
    int index_dutc = cursor.getColumnIndex("dutc");
    if(index_dutc != -1 && !cursor.isNull(index_dutc)) {
      // dutc is read as a long and turned back into a Date by the same converter used on write; a
      // NULL or missing column stays null without calling the converter.
      model.dutc = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_dutc));
    } else {
      model.dutc = null;
    }
    int index_lastvehicleStatus = cursor.getColumnIndex("lastvehicleStatus");
    if(index_lastvehicleStatus != -1 && !cursor.isNull(index_lastvehicleStatus)) {
      model.lastvehicleStatus = cursor.getString(index_lastvehicleStatus);
    } else {
      model.lastvehicleStatus = null;
    }
  }

  @Override
  public final boolean exists(VehicleDetailListMaster model, DatabaseWrapper databaseWrapper) {
    // A model whose id is 0 or below is reported absent without touching the database. Otherwise
    // it counts rows whose id equals the model's: for id 5 it runs a COUNT restricted to id = 5
    // and returns true when the count is above 0.
    return model.id > 0 && new Select(Method.count()).from(VehicleDetailListMaster.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(VehicleDetailListMaster model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(VehicleDetailListMaster_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final VehicleDetailListMaster newInstance() {
    // Creates an empty model for a row to be loaded into, relying on the model's no-argument
    // constructor; its fields start at their Java defaults until loadFromCursor assigns them.
    return new VehicleDetailListMaster();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Resolves a column name through the generated table class, which is where the
    // name-to-property lookup and its handling of unknown names are kept.
    return VehicleDetailListMaster_Table.getProperty(columnName);
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Must name the same column that updateAutoIncrement writes and getAutoIncrementingId reads,
    // and the one declared AUTOINCREMENT in getCreationQuery.
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists all 39 columns with id first and 39 placeholders; bindToStatement is the binder whose
    // positions fit this list, so it serves writes that supply their own id.
    return "INSERT INTO `VehicleDetailListMaster`(`id`,`vid`,`name`,`userName`,`description`,`latitude`,`longitude`,`countryName`,`cityName`,`postalCode`,`streetBox`,`streetName`,`streetNumber`,`administrativeAreaName`,`subAdministrativeAreaName`,`pointOfInterest`,`address`,`addressDescription`,`formattedResult`,`make`,`model`,`installationLocation`,`installationdate`,`altitude`,`speed`,`heading`,`ignition`,`odometer`,`battery`,`utc`,`deviceActivity`,`llc`,`mcc`,`fuel`,`lac`,`status`,`temperature`,`dutc`,`lastvehicleStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes a repeat call do nothing when the table is already there, which also
    // means edits to this column list do not alter a table that already exists. id is INTEGER
    // PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing ids that are not reused; vid and
    // dutc are INTEGER and the rest TEXT, matching the long and string bind calls above.
    return "CREATE TABLE IF NOT EXISTS `VehicleDetailListMaster`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`vid` INTEGER,`name` TEXT,`userName` TEXT,`description` TEXT,`latitude` TEXT,`longitude` TEXT,`countryName` TEXT,`cityName` TEXT,`postalCode` TEXT,`streetBox` TEXT,`streetName` TEXT,`streetNumber` TEXT,`administrativeAreaName` TEXT,`subAdministrativeAreaName` TEXT,`pointOfInterest` TEXT,`address` TEXT,`addressDescription` TEXT,`formattedResult` TEXT,`make` TEXT,`model` TEXT,`installationLocation` TEXT,`installationdate` TEXT,`altitude` TEXT,`speed` TEXT,`heading` TEXT,`ignition` TEXT,`odometer` TEXT,`battery` TEXT,`utc` TEXT,`deviceActivity` TEXT,`llc` TEXT,`mcc` TEXT,`fuel` TEXT,`lac` TEXT,`status` TEXT,`temperature` TEXT,`dutc` INTEGER,`lastvehicleStatus` TEXT);";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Same column list as getCompiledStatementQuery minus id, with 38 placeholders, so the
    // database assigns the key; it pairs with bindToInsertStatement at start 0.
    return "INSERT INTO `VehicleDetailListMaster`(`vid`,`name`,`userName`,`description`,`latitude`,`longitude`,`countryName`,`cityName`,`postalCode`,`streetBox`,`streetName`,`streetNumber`,`administrativeAreaName`,`subAdministrativeAreaName`,`pointOfInterest`,`address`,`addressDescription`,`formattedResult`,`make`,`model`,`installationLocation`,`installationdate`,`altitude`,`speed`,`heading`,`ignition`,`odometer`,`battery`,`utc`,`deviceActivity`,`llc`,`mcc`,`fuel`,`lac`,`status`,`temperature`,`dutc`,`lastvehicleStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // The name comes back wrapped in backticks, ready to drop into SQL text; code that compares it
    // with the bare table name has to allow for the quotes.
    return "`VehicleDetailListMaster`";
  }
}
