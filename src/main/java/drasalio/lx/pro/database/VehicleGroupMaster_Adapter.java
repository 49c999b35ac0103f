/*
 * Maps VehicleGroupMaster objects to and from the `VehicleGroupMaster` SQLite table for DBFlow,
 * taking its column properties from VehicleGroupMaster_Table. Writes go through ContentValues or
 * prepared statements, reads go through loadFromCursor, and each row is identified by the
 * auto-incrementing `id` column. There are two insert paths. The plain insert leaves `id` out so
 * SQLite assigns it, and the new key is then handed to updateAutoIncrement. The compiled statement
 * supplies `id` explicitly. The bind methods must keep their placeholder positions in the same
 * order as the column lists in the query strings.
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

public final class VehicleGroupMaster_Adapter extends ModelAdapter<VehicleGroupMaster> {
  /**
   * Creates an instance of adapter associated with database
   */
  public VehicleGroupMaster_Adapter(DatabaseHolder databaseHolder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<VehicleGroupMaster> getModelClass() {
    return VehicleGroupMaster.class;
  }

  @Override
  public final String getTableName() {
    return "`VehicleGroupMaster`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return VehicleGroupMaster_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, VehicleGroupMaster model) {
    // vid is a primitive long (loadFromCursor resets it to 0), so it is always written; groupname
    // is the only column here that can be stored as NULL.
    values.put(VehicleGroupMaster_Table.vid.getCursorKey(), model.vid);
    if (model.groupname != null) {
      values.put(VehicleGroupMaster_Table.groupname.getCursorKey(), model.groupname);
    } else {
      values.putNull(VehicleGroupMaster_Table.groupname.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, VehicleGroupMaster model) {
    // `id` is added here but not in bindToInsertValues, so the insert path lets SQLite's
    // AUTOINCREMENT choose the key while this path carries the model's current one.
    values.put(VehicleGroupMaster_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, VehicleGroupMaster model,
      int start) {
    // Positions are offset by start. With start 0 they fill the two placeholders of
    // getInsertStatementQuery (vid=1, groupname=2); bindToStatement passes start 1, which moves
    // them to 2 and 3 after id.
    statement.bindLong(1 + start, model.vid);
    if (model.groupname != null) {
      statement.bindString(2 + start, model.groupname);
    } else {
      statement.bindNull(2 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, VehicleGroupMaster model) {
    // id takes placeholder 1 of getCompiledStatementQuery, which is why the remaining fields are
    // bound with start 1.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void updateAutoIncrement(VehicleGroupMaster model, Number id) {
    // Receives the row id SQLite assigned after an insert that omitted `id`, so the model can
    // afterwards be matched by getPrimaryConditionClause.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(VehicleGroupMaster model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, VehicleGroupMaster model) {
    // A column absent from the cursor (index -1) or holding NULL leaves the field at a default: 0
    // for the numbers, null for groupname. A projection without `id` therefore yields a model that
    // exists treats as never inserted.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = 0;
    }
    int index_vid = cursor.getColumnIndex("vid");
    if (index_vid != -1 && !cursor.isNull(index_vid)) {
      model.vid = cursor.getLong(index_vid);
    } else {
      model.vid = 0;
    }
    int index_groupname = cursor.getColumnIndex("groupname");
    if (index_groupname != -1 && !cursor.isNull(index_groupname)) {
      model.groupname = cursor.getString(index_groupname);
    } else {
      model.groupname = null;
    }
  }

  @Override
  public final boolean exists(VehicleGroupMaster model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without touching the database; only a positive id runs the
    // COUNT over rows matching it.
    return model.id > 0 && new Select(Method.count()).from(VehicleGroupMaster.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(VehicleGroupMaster model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(VehicleGroupMaster_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT stops SQLite from reusing ids of deleted rows, so ids handed to
    // updateAutoIncrement keep increasing.
    return "CREATE TABLE IF NOT EXISTS `VehicleGroupMaster`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`vid` INTEGER,`groupname` TEXT);";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `VehicleGroupMaster`(`vid`,`groupname`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `VehicleGroupMaster`(`id`,`vid`,`groupname`) VALUES (?,?,?)";
  }

  @Override
  public final VehicleGroupMaster newInstance() {
    return new VehicleGroupMaster();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return VehicleGroupMaster_Table.getProperty(columnName);
  }
}
