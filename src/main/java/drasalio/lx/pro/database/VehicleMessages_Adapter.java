/*
 * Maps VehicleMessages objects to and from the `VehicleMessages` table, using
 * VehicleMessages_Table for column properties. `id` is an ordinary primary key that the caller
 * supplies, not an auto-increment one, so both insert queries and both bind paths carry all
 * thirteen columns. Date and Boolean fields pass through type converters. The Date converter is
 * fetched once from the database holder in the constructor, while the Boolean converter is looked
 * up from FlowManager on every bind and read. A nullable field that is null is written as SQL NULL
 * and read back as null, and the bind indices must follow the column order of the query strings.
 */
package drasalio.lx.pro.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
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

public final class VehicleMessages_Adapter extends ModelAdapter<VehicleMessages> {

  /**
   * Set once in the constructor from the DatabaseHolder's converter for Date. The cast requires
   * that converter to be a DateConverter, otherwise construction fails with ClassCastException.
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * Creates an instance of adapter associated with database
   */
  public VehicleMessages_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter)databaseHolder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<VehicleMessages> getModelClass() { return VehicleMessages.class; }

  @Override
  public final String getTableName() { return "`VehicleMessages`"; }

  @Override
  public final IProperty[] getAllColumnProperties() { return VehicleMessages_Table.getAllColumnProperties(); }

  @Override
  public final void bindToInsertValues(ContentValues values, VehicleMessages model) {
    // id and vehicleid are primitive longs (loadFromCursor resets them to 0), so they are always
    // written and never stored as NULL.
    values.put(VehicleMessages_Table.id.getCursorKey(), model.id);

    if (model.eventname != null) {
      values.put(VehicleMessages_Table.eventname.getCursorKey(), model.eventname);
    } else {
      values.putNull(VehicleMessages_Table.eventname.getCursorKey());
    }

    values.put(VehicleMessages_Table.vehicleid.getCursorKey(), model.vehicleid);

    if (model.vehiclenumber != null) {
      values.put(VehicleMessages_Table.vehiclenumber.getCursorKey(), model.vehiclenumber);
    } else {
      values.putNull(VehicleMessages_Table.vehiclenumber.getCursorKey());
    }

    if (model.message != null) {
      values.put(VehicleMessages_Table.message.getCursorKey(), model.message);
    } else {
      values.putNull(VehicleMessages_Table.message.getCursorKey());
    }

    // speed is a String field in a TEXT column, so it is stored as text, not as a number.
    if (model.speed != null) {
      values.put(VehicleMessages_Table.speed.getCursorKey(), model.speed);
    } else {
      values.putNull(VehicleMessages_Table.speed.getCursorKey());
    }

    if (model.location != null) {
      values.put(VehicleMessages_Table.location.getCursorKey(), model.location);
    } else {
      values.putNull(VehicleMessages_Table.location.getCursorKey());
    }

    // The Date is turned into a Long before storage, matching the INTEGER column; a null Date
    // skips the converter and becomes NULL.
    Long refmessagetime = model.messagetime != null ? global_typeConverterDateConverter.getDBValue(model.messagetime) : null;
    if (refmessagetime != null) {
      values.put(VehicleMessages_Table.messagetime.getCursorKey(), refmessagetime);
    } else {
      values.putNull(VehicleMessages_Table.messagetime.getCursorKey());
    }

    if (model.server != null) {
      values.put(VehicleMessages_Table.server.getCursorKey(), model.server);
    } else {
      values.putNull(VehicleMessages_Table.server.getCursorKey());
    }

    if (model.messagetype != null) {
      values.put(VehicleMessages_Table.messagetype.getCursorKey(), model.messagetype);
    } else {
      values.putNull(VehicleMessages_Table.messagetype.getCursorKey());
    }

    // The Boolean goes through the converter FlowManager holds for Boolean, and the cast requires
    // that converter to yield an Integer. A null isread stays NULL instead of being stored as
    // false.
    Integer refisread = model.isread != null ? (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isread) : null;
    if (refisread != null) {
      values.put(VehicleMessages_Table.isread.getCursorKey(), refisread);
    } else {
      values.putNull(VehicleMessages_Table.isread.getCursorKey());
    }

    if (model.coloricon != null) {
      values.put(VehicleMessages_Table.coloricon.getCursorKey(), model.coloricon);
    } else {
      values.putNull(VehicleMessages_Table.coloricon.getCursorKey());
    }

    if (model.colorcode != null) {
      values.put(VehicleMessages_Table.colorcode.getCursorKey(), model.colorcode);
    } else {
      values.putNull(VehicleMessages_Table.colorcode.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, VehicleMessages model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, VehicleMessages model, int start) {
    // Placeholder k+start holds the k-th column of the insert query: 1 is id, 3 vehicleid, 8
    // messagetime, 11 isread and 13 colorcode. Moving a column in the query without renumbering
    // these binds would store values in the wrong columns.
    statement.bindLong(1 + start, model.id);
    if (model.eventname != null) {
      statement.bindString(2 + start, model.eventname);
    } else {
      statement.bindNull(2 + start);
    }
    statement.bindLong(3 + start, model.vehicleid);
    if (model.vehiclenumber != null) {
      statement.bindString(4 + start, model.vehiclenumber);
    } else {
      statement.bindNull(4 + start);
    }
    if (model.message != null) {
      statement.bindString(5 + start, model.message);
    } else {
      statement.bindNull(5 + start);
    }
    if (model.speed != null) {
      statement.bindString(6 + start, model.speed);
    } else {
      statement.bindNull(6 + start);
    }
    if (model.location != null) {
      statement.bindString(7 + start, model.location);
    } else {
      statement.bindNull(7 + start);
    }
    Long refmessagetime = model.messagetime != null ? global_typeConverterDateConverter.getDBValue(model.messagetime) : null;
    if (refmessagetime != null) {
      statement.bindLong(8 + start, refmessagetime);
    } else {
      statement.bindNull(8 + start);
    }
    if (model.server != null) {
      statement.bindString(9 + start, model.server);
    } else {
      statement.bindNull(9 + start);
    }
    if (model.messagetype != null) {
      statement.bindString(10 + start, model.messagetype);
    } else {
      statement.bindNull(10 + start);
    }
    Integer refisread = model.isread != null ? (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isread) : null;
    if (refisread != null) {
      // The Integer from the Boolean converter is widened to long for bindLong and lands in the
      // INTEGER column.
      statement.bindLong(11 + start, refisread);
    } else {
      statement.bindNull(11 + start);
    }
    if (model.coloricon != null) {
      statement.bindString(12 + start, model.coloricon);
    } else {
      statement.bindNull(12 + start);
    }
    if (model.colorcode != null) {
      statement.bindString(13 + start, model.colorcode);
    } else {
      statement.bindNull(13 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, VehicleMessages model) {
    // start is 0 because the compiled query matches the insert query exactly, and both already
    // begin with id.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, VehicleMessages model) {
    // Every field follows one rule: a column missing from the cursor or holding NULL gives 0 for
    // the long fields and null for the object fields, so a partial projection still loads without
    // throwing.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = 0;
    }
    int index_eventname = cursor.getColumnIndex("eventname");
    if (index_eventname != -1 && !cursor.isNull(index_eventname)) {
      model.eventname = cursor.getString(index_eventname);
    } else {
      model.eventname = null;
    }
    int index_vehicleid = cursor.getColumnIndex("vehicleid");
    if (index_vehicleid != -1 && !cursor.isNull(index_vehicleid)) {
      model.vehicleid = cursor.getLong(index_vehicleid);
    } else {
      model.vehicleid = 0;
    }
    int index_vehiclenumber = cursor.getColumnIndex("vehiclenumber");
    if (index_vehiclenumber != -1 && !cursor.isNull(index_vehiclenumber)) {
      model.vehiclenumber = cursor.getString(index_vehiclenumber);
    } else {
      model.vehiclenumber = null;
    }
    int index_message = cursor.getColumnIndex("message");
    if (index_message != -1 && !cursor.isNull(index_message)) {
      model.message = cursor.getString(index_message);
    } else {
      model.message = null;
    }
    int index_speed = cursor.getColumnIndex("speed");
    if (index_speed != -1 && !cursor.isNull(index_speed)) {
      model.speed = cursor.getString(index_speed);
    } else {
      model.speed = null;
    }
    int index_location = cursor.getColumnIndex("location");
    if (index_location != -1 && !cursor.isNull(index_location)) {
      model.location = cursor.getString(index_location);
    } else {
      model.location = null;
    }
    int index_messagetime = cursor.getColumnIndex("messagetime");
    if (index_messagetime != -1 && !cursor.isNull(index_messagetime)) {
      // The stored Long is turned back into a Date by the same converter used when binding, so
      // reads and writes round-trip through one object.
      model.messagetime = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_messagetime));
    } else {
      model.messagetime = null;
    }
    int index_server = cursor.getColumnIndex("server");
    if (index_server != -1 && !cursor.isNull(index_server)) {
      model.server = cursor.getString(index_server);
    } else {
      model.server = null;
    }
    int index_messagetype = cursor.getColumnIndex("messagetype");
    if (index_messagetype != -1 && !cursor.isNull(index_messagetype)) {
      model.messagetype = cursor.getString(index_messagetype);
    } else {
      model.messagetype = null;
    }
    int index_isread = cursor.getColumnIndex("isread");
    if (index_isread != -1 && !cursor.isNull(index_isread)) {
      // Read with getInt and turned back into a Boolean by the FlowManager converter; a NULL
      // column yields null, not false.
      model.isread = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_isread));
    } else {
      model.isread = null;
    }
    int index_coloricon = cursor.getColumnIndex("coloricon");
    if (index_coloricon != -1 && !cursor.isNull(index_coloricon)) {
      model.coloricon = cursor.getString(index_coloricon);
    } else {
      model.coloricon = null;
    }
    int index_colorcode = cursor.getColumnIndex("colorcode");
    if (index_colorcode != -1 && !cursor.isNull(index_colorcode)) {
      model.colorcode = cursor.getString(index_colorcode);
    } else {
      model.colorcode = null;
    }
  }

  @Override
  public final boolean exists(VehicleMessages model, DatabaseWrapper wrapper) {
    // No positive-id guard here, so every call runs a COUNT on `id`, and an id of 0 is looked up
    // like any other value.
    return new Select(Method.count()).from(VehicleMessages.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(VehicleMessages model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The primary key is the single `id` column, so the clause, and with it exists, matches on
    // that column alone.
    clause.and(VehicleMessages_Table.id.eq(model.id));
    return clause;
  }

  /**
   * `id` is the declared primary key without AUTOINCREMENT, so a plain INSERT whose id is already
   * present fails on the key constraint.
   */
  @Override
  public final String getCreationQuery() { return "CREATE TABLE IF NOT EXISTS `VehicleMessages`(`id` INTEGER,`eventname` TEXT,`vehicleid` INTEGER,`vehiclenumber` TEXT,`message` TEXT,`speed` TEXT,`location` TEXT,`messagetime` INTEGER,`server` TEXT,`messagetype` TEXT,`isread` INTEGER,`coloricon` TEXT,`colorcode` TEXT, PRIMARY KEY(`id`));"; }

  @Override
  public final String getInsertStatementQuery() { return "INSERT INTO `VehicleMessages`(`id`,`eventname`,`vehicleid`,`vehiclenumber`,`message`,`speed`,`location`,`messagetime`,`server`,`messagetype`,`isread`,`coloricon`,`colorcode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"; }

  @Override
  public final String getCompiledStatementQuery() { return "INSERT INTO `VehicleMessages`(`id`,`eventname`,`vehicleid`,`vehiclenumber`,`message`,`speed`,`location`,`messagetime`,`server`,`messagetype`,`isread`,`coloricon`,`colorcode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"; }

  @Override
  public final VehicleMessages newInstance() {
    return new VehicleMessages();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return VehicleMessages_Table.getProperty(columnName);
  }
}
