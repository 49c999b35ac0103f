/*
 * Maps TripMaster objects to and from rows of the `TripMaster` SQLite table for DBFlow's
 * ModelAdapter. It supplies the table DDL and two INSERT texts, binds model fields into
 * ContentValues or numbered statement slots, and fills a model back from a Cursor. One column
 * order (pid, tripId, vehicleId, the six text columns, alertsCount, overspeedingCount) is shared
 * by getCreationQuery, both INSERT strings, the bind methods and
 * TripMaster_Table.getAllColumnProperties, so a column added or moved must change in all of them
 * together. Row identity in exists and getPrimaryConditionClause rests only on pid.
 */
package drasalio.lx.pro.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Column lookups and typed conditions come from TripMaster_Table, so this class and that one must
 * describe the same columns.
 */
public final class TripMaster_Adapter extends ModelAdapter<TripMaster> {

  /**
   * Creates an instance of adapter.
   *
   * @param holder The database holder (not used).
   * @param databaseDefinition The database definition.
   */
  public TripMaster_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // Only the definition is kept; the holder argument is dropped.
    super(databaseDefinition);
  }

  @Override
  public final Class<TripMaster> getModelClass() {
    return TripMaster.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so the name matches the quoting used in the CREATE and INSERT texts below.
    return "`TripMaster`";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "pid";
  }

  @Override
  public final Number getAutoIncrementingId(TripMaster model) {
    return model.pid;
  }

  @Override
  public final void updateAutoIncrement(TripMaster model, Number id) {
    // Narrows whatever Number type the id arrives as to the long that pid holds.
    model.pid = id.longValue();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TripMaster_Table.getAllColumnProperties();
  }

  @Override
  public final String getCreationQuery() {
    // The three id and count columns are INTEGER and every other value column is TEXT, matching
    // the bindLong and bindString choices in bindToInsertStatement.
    return "CREATE TABLE IF NOT EXISTS `TripMaster`(`pid` INTEGER PRIMARY KEY AUTOINCREMENT,`tripId` INTEGER,`vehicleId` INTEGER,`startTime` TEXT,`endTime` TEXT,`duration` TEXT,`distance` TEXT,`maxSpeed` TEXT,`idleSecondsToPrevTrip` TEXT,`alertsCount` INTEGER,`overspeedingCount` INTEGER);";
  }

  /**
   * Fills every column except pid, so an insert built from these values lets SQLite assign the
   * key.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, TripMaster model) {

    // tripId and vehicleId are put directly with no null branch, unlike the text fields below,
    // which get an explicit SQL NULL when the field is null.
    values.put(TripMaster_Table.tripId.getCursorKey(), model.tripId);

    values.put(TripMaster_Table.vehicleId.getCursorKey(), model.vehicleId);

    if (model.startTime != null) {
      values.put(TripMaster_Table.startTime.getCursorKey(), model.startTime);
    } else {
      values.putNull(TripMaster_Table.startTime.getCursorKey());
    }

    if (model.endTime != null) {
      values.put(TripMaster_Table.endTime.getCursorKey(), model.endTime);
    } else {
      values.putNull(TripMaster_Table.endTime.getCursorKey());
    }

    if (model.duration != null) {
      values.put(TripMaster_Table.duration.getCursorKey(), model.duration);
    } else {
      values.putNull(TripMaster_Table.duration.getCursorKey());
    }

    if (model.distance != null) {
      values.put(TripMaster_Table.distance.getCursorKey(), model.distance);
    } else {
      values.putNull(TripMaster_Table.distance.getCursorKey());
    }

    if (model.maxSpeed != null) {
      values.put(TripMaster_Table.maxSpeed.getCursorKey(), model.maxSpeed);
    } else {
      values.putNull(TripMaster_Table.maxSpeed.getCursorKey());
    }

    if (model.idleSecondsToPrevTrip != null) {
      values.put(TripMaster_Table.idleSecondsToPrevTrip.getCursorKey(),
          model.idleSecondsToPrevTrip);
    } else {
      values.putNull(TripMaster_Table.idleSecondsToPrevTrip.getCursorKey());
    }

    // The two count fields are written as plain numbers; a model that never set them stores 0 if
    // they are primitives.
    values.put(TripMaster_Table.alertsCount.getCursorKey(), model.alertsCount);

    values.put(TripMaster_Table.overspeedingCount.getCursorKey(), model.overspeedingCount);
  }

  /**
   * Same values as bindToInsertValues plus pid first, for paths that need the key in the row, such
   * as updates.
   */
  @Override
  public final void bindToContentValues(ContentValues values, TripMaster model) {
    values.put(TripMaster_Table.pid.getCursorKey(), model.pid);
    bindToInsertValues(values, model);
  }

  /**
   * The start offset shifts every slot: with start 0 tripId goes to slot 1 and overspeedingCount
   * to slot 10, matching the ten placeholders of getInsertStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TripMaster model, int start) {

    statement.bindLong(1 + start, model.tripId);

    statement.bindLong(2 + start, model.vehicleId);

    // Null text fields are bound as SQL NULL rather than skipped, so every slot from 1 to 10 past
    // start is always filled.
    if (model.startTime != null) {
      statement.bindString(3 + start, model.startTime);
    } else {
      statement.bindNull(3 + start);
    }

    if (model.endTime != null) {
      statement.bindString(4 + start, model.endTime);
    } else {
      statement.bindNull(4 + start);
    }

    if (model.duration != null) {
      statement.bindString(5 + start, model.duration);
    } else {
      statement.bindNull(5 + start);
    }

    if (model.distance != null) {
      statement.bindString(6 + start, model.distance);
    } else {
      statement.bindNull(6 + start);
    }

    if (model.maxSpeed != null) {
      statement.bindString(7 + start, model.maxSpeed);
    } else {
      statement.bindNull(7 + start);
    }

    if (model.idleSecondsToPrevTrip != null) {
      statement.bindString(8 + start, model.idleSecondsToPrevTrip);
    } else {
      statement.bindNull(8 + start);
    }

    statement.bindLong(9 + start, model.alertsCount);

    statement.bindLong(10 + start, model.overspeedingCount);
  }

  /**
   * Binds pid at slot 1 and then calls bindToInsertStatement with start 1, so tripId lands in slot
   * 2 and overspeedingCount in slot 11, lining up with the eleven placeholders of
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, TripMaster model) {
    statement.bindLong(1, model.pid);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Each column is looked up by name, so a cursor from a query that selected only some columns
   * still loads; absent or NULL numeric columns become 0 and absent or NULL text columns become
   * null.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, TripMaster model) {
    int index_pid = cursor.getColumnIndex("pid");
    // getColumnIndex returns -1 when the cursor lacks the column, and the isNull check keeps a
    // stored NULL from being read as a number.
    if (index_pid != -1 && !cursor.isNull(index_pid)) {
      model.pid = cursor.getLong(index_pid);
    } else {
      model.pid = 0;
    }

    int index_tripId = cursor.getColumnIndex("tripId");
    if (index_tripId != -1 && !cursor.isNull(index_tripId)) {
      model.tripId = cursor.getLong(index_tripId);
    } else {
      model.tripId = 0;
    }

    int index_vehicleId = cursor.getColumnIndex("vehicleId");
    if (index_vehicleId != -1 && !cursor.isNull(index_vehicleId)) {
      model.vehicleId = cursor.getLong(index_vehicleId);
    } else {
      model.vehicleId = 0;
    }

    int index_startTime = cursor.getColumnIndex("startTime");
    if (index_startTime != -1 && !cursor.isNull(index_startTime)) {
      model.startTime = cursor.getString(index_startTime);
    } else {
      model.startTime = null;
    }

    int index_endTime = cursor.getColumnIndex("endTime");
    if (index_endTime != -1 && !cursor.isNull(index_endTime)) {
      model.endTime = cursor.getString(index_endTime);
    } else {
      model.endTime = null;
    }

    int index_duration = cursor.getColumnIndex("duration");
    if (index_duration != -1 && !cursor.isNull(index_duration)) {
      model.duration = cursor.getString(index_duration);
    } else {
      model.duration = null;
    }

    int index_distance = cursor.getColumnIndex("distance");
    if (index_distance != -1 && !cursor.isNull(index_distance)) {
      model.distance = cursor.getString(index_distance);
    } else {
      model.distance = null;
    }

    int index_maxSpeed = cursor.getColumnIndex("maxSpeed");
    if (index_maxSpeed != -1 && !cursor.isNull(index_maxSpeed)) {
      model.maxSpeed = cursor.getString(index_maxSpeed);
    } else {
      model.maxSpeed = null;
    }

    int index_idleSecondsToPrevTrip = cursor.getColumnIndex("idleSecondsToPrevTrip");
    if (index_idleSecondsToPrevTrip != -1 && !cursor.isNull(index_idleSecondsToPrevTrip)) {
      model.idleSecondsToPrevTrip = cursor.getString(index_idleSecondsToPrevTrip);
    } else {
      model.idleSecondsToPrevTrip = null;
    }

    int index_alertsCount = cursor.getColumnIndex("alertsCount");
    if (index_alertsCount != -1 && !cursor.isNull(index_alertsCount)) {
      model.alertsCount = cursor.getLong(index_alertsCount);
    } else {
      model.alertsCount = 0;
    }

    int index_overspeedingCount = cursor.getColumnIndex("overspeedingCount");
    if (index_overspeedingCount != -1 && !cursor.isNull(index_overspeedingCount)) {
      model.overspeedingCount = cursor.getLong(index_overspeedingCount);
    } else {
      model.overspeedingCount = 0;
    }
  }

  /**
   * A pid of 0 or less, the value loadFromCursor leaves when no key was read, short-circuits to
   * false without running the COUNT query.
   */
  @Override
  public final boolean exists(TripMaster model, DatabaseWrapper wrapper) {
    return model.pid > 0
        && new Select(Method.count()).from(TripMaster.class)
        .where(getPrimaryConditionClause(model))
        .count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TripMaster model) {
    // Builds pid = model.pid as the only condition, used by exists and by the library for update
    // and delete lookups.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TripMaster_Table.pid.eq(model.pid));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves pid out of both the column list and the values, so this text pairs with
    // bindToInsertStatement at start 0.
    return "INSERT INTO `TripMaster`(`tripId`,`vehicleId`,`startTime`,`endTime`,`duration`,`distance`,`maxSpeed`,`idleSecondsToPrevTrip`,`alertsCount`,`overspeedingCount`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes pid as the first placeholder, so this text pairs with bindToStatement.
    return "INSERT INTO `TripMaster`(`pid`,`tripId`,`vehicleId`,`startTime`,`endTime`,`duration`,`distance`,`maxSpeed`,`idleSecondsToPrevTrip`,`alertsCount`,`overspeedingCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final TripMaster newInstance() {
    return new TripMaster();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Unknown column names throw IllegalArgumentException from TripMaster_Table.getProperty rather
    // than returning null.
    return TripMaster_Table.getProperty(columnName);
  }
}
