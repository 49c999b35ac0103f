/*
 * Maps VehicleSummary objects to and from the VehicleSummary SQLite table for DBFlow. It binds
 * fields to ContentValues or prepared statements, fills a model from a Cursor and supplies the
 * table's SQL. The insert path leaves out pid so that SQLite assigns it, and updateAutoIncrement
 * then writes the new id back. The full path binds pid first and then reuses the insert binding
 * shifted by one. Column order in the bind methods must match the column lists in
 * getInsertStatementQuery and getCompiledStatementQuery, because parameters are bound by position.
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

public final class VehicleSummary_Adapter extends ModelAdapter<VehicleSummary> {
  /**
   * Looked up once from the holder for Date and shared by every bind and load call, to convert day
   * to and from its INTEGER column.
   */
  private final DateConverter global_typeConverterDateConverter;

  public VehicleSummary_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition_) {
    super(databaseDefinition_);
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<VehicleSummary> getModelClass() {
    return VehicleSummary.class;
  }

  @Override
  public final void updateAutoIncrement(VehicleSummary model, Number id) {
    // Receives the id of the newly inserted row so that the in-memory model learns its key.
    model.pid = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(VehicleSummary model) {
    return model.pid;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return VehicleSummary_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, VehicleSummary model) {
    // pid is not put here, so an insert lets AUTOINCREMENT choose the key.
    values.put(VehicleSummary_Table.vehicleId.getCursorKey(), model.vehicleId);
    Long refDay = null;
    // A null day skips the converter entirely and is stored as NULL below.
    if (model.day != null) {
      refDay = global_typeConverterDateConverter.getDBValue(model.day);
    }
    if (refDay != null) {
      values.put(VehicleSummary_Table.day.getCursorKey(), refDay);
    } else {
      values.putNull(VehicleSummary_Table.day.getCursorKey());
    }

    values.put(VehicleSummary_Table.totaldistance.getCursorKey(), model.totaldistance);
    values.put(VehicleSummary_Table.totalduration.getCursorKey(), model.totalduration);
    values.put(VehicleSummary_Table.maxSpeed.getCursorKey(), model.maxSpeed);
    values.put(VehicleSummary_Table.totalidleseconds.getCursorKey(), model.totalidleseconds);
    values.put(VehicleSummary_Table.totalalerts.getCursorKey(), model.totalalerts);
    values.put(VehicleSummary_Table.totaloverspeedingCount.getCursorKey(), model.totaloverspeedingCount);
  }

  @Override
  public final void bindToContentValues(ContentValues values, VehicleSummary model) {
    // The full value set puts pid first and then adds every other column through the insert
    // binding, so the two paths cannot list different columns.
    values.put(VehicleSummary_Table.pid.getCursorKey(), model.pid);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, VehicleSummary model,
      int start) {
    // Positions are 1-based and offset by start. With start 0 they fill the eight placeholders of
    // the insert query. With start 1 vehicleId moves to 2, after pid at 1, and
    // totaloverspeedingCount lands at 8 + 1 = 9.
    statement.bindLong(1 + start, model.vehicleId);
    Long refDay = null;
    if (model.day != null) {
      refDay = global_typeConverterDateConverter.getDBValue(model.day);
    }
    if (refDay != null) {
      statement.bindLong(2 + start, refDay);
    } else {
      statement.bindNull(2 + start);
    }
    statement.bindDouble(3 + start, model.totaldistance);
    statement.bindLong(4 + start, model.totalduration);
    statement.bindDouble(5 + start, model.maxSpeed);
    statement.bindLong(6 + start, model.totalidleseconds);
    statement.bindLong(7 + start, model.totalalerts);
    statement.bindLong(8 + start, model.totaloverspeedingCount);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, VehicleSummary model) {
    // pid takes placeholder 1 of the nine-column compiled query, so the remaining columns are
    // bound with start 1.
    statement.bindLong(1, model.pid);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, VehicleSummary model) {
    // Each column is looked up by name. If the column is missing from the cursor (-1) or its value
    // is NULL, the field resets to 0, or day to null, so a reused model never keeps values from an
    // earlier row.
    int index_pid = cursor.getColumnIndex("pid");
    if (index_pid != -1 && !cursor.isNull(index_pid)) {
      model.pid = cursor.getLong(index_pid);
    } else {
      model.pid = 0;
    }
    int index_vehicleId = cursor.getColumnIndex("vehicleId");
    if (index_vehicleId != -1 && !cursor.isNull(index_vehicleId)) {
      model.vehicleId = cursor.getLong(index_vehicleId);
    } else {
      model.vehicleId = 0;
    }
    int index_day = cursor.getColumnIndex("day");
    if (index_day != -1 && !cursor.isNull(index_day)) {
      // Turns the stored Long back into a Date with the same converter used when writing.
      model.day = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_day));
    } else {
      model.day = null;
    }
    int index_totaldistance = cursor.getColumnIndex("totaldistance");
    if (index_totaldistance != -1 && !cursor.isNull(index_totaldistance)) {
      model.totaldistance = cursor.getDouble(index_totaldistance);
    } else {
      model.totaldistance = 0;
    }
    int index_totalduration = cursor.getColumnIndex("totalduration");
    if (index_totalduration != -1 && !cursor.isNull(index_totalduration)) {
      model.totalduration = cursor.getLong(index_totalduration);
    } else {
      model.totalduration = 0;
    }
    int index_maxSpeed = cursor.getColumnIndex("maxSpeed");
    if (index_maxSpeed != -1 && !cursor.isNull(index_maxSpeed)) {
      model.maxSpeed = cursor.getDouble(index_maxSpeed);
    } else {
      model.maxSpeed = 0;
    }
    int index_totalidleseconds = cursor.getColumnIndex("totalidleseconds");
    if (index_totalidleseconds != -1 && !cursor.isNull(index_totalidleseconds)) {
      model.totalidleseconds = cursor.getLong(index_totalidleseconds);
    } else {
      model.totalidleseconds = 0;
    }
    int index_totalalerts = cursor.getColumnIndex("totalalerts");
    if (index_totalalerts != -1 && !cursor.isNull(index_totalalerts)) {
      model.totalalerts = cursor.getLong(index_totalalerts);
    } else {
      model.totalalerts = 0;
    }
    int index_totaloverspeedingCount = cursor.getColumnIndex("totaloverspeedingCount");
    if (index_totaloverspeedingCount != -1 && !cursor.isNull(index_totaloverspeedingCount)) {
      model.totaloverspeedingCount = cursor.getLong(index_totaloverspeedingCount);
    } else {
      model.totaloverspeedingCount = 0;
    }
  }

  @Override
  public final boolean exists(VehicleSummary model, DatabaseWrapper wrapper) {
    // A pid of 0 or less means the model was never inserted, and the count query is skipped.
    // Otherwise the row exists when a SELECT COUNT matching pid returns a value above zero.
    return model.pid > 0
    && new Select(Method.count())
    .from(VehicleSummary.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(VehicleSummary model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows are identified by pid alone, so any caller of this clause matches a single row by its
    // key.
    clause.and(VehicleSummary_Table.pid.eq(model.pid));
    return clause;
  }

  @Override
  public final VehicleSummary newInstance() {
    return new VehicleSummary();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return VehicleSummary_Table.getProperty(columnName);
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "pid";
  }

  @Override
  public final String getTableName() {
    return "`VehicleSummary`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `VehicleSummary`(`pid`,`vehicleId`,`day`,`totaldistance`,`totalduration`,`maxSpeed`,`totalidleseconds`,`totalalerts`,`totaloverspeedingCount`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // pid is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns ids that keep increasing. day is
    // INTEGER because the Date is kept in its converted Long form. IF NOT EXISTS makes a repeated
    // create do nothing.
    return "CREATE TABLE IF NOT EXISTS `VehicleSummary`(`pid` INTEGER PRIMARY KEY AUTOINCREMENT,`vehicleId` INTEGER,`day` INTEGER,`totaldistance` REAL,`totalduration` INTEGER,`maxSpeed` REAL,`totalidleseconds` INTEGER,`totalalerts` INTEGER,`totaloverspeedingCount` INTEGER);";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits pid and so matches bindToInsertStatement called with start 0.
    return "INSERT INTO `VehicleSummary`(`vehicleId`,`day`,`totaldistance`,`totalduration`,`maxSpeed`,`totalidleseconds`,`totalalerts`,`totaloverspeedingCount`) VALUES (?,?,?,?,?,?,?,?)";
  }
}
