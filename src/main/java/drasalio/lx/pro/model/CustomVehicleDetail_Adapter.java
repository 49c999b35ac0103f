package drasalio.lx.pro.model;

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
 * DBFlow adapter for CustomVehicleDetail. Column order must agree across the two INSERT queries,
 * the statement binding positions and CustomVehicleDetail_Table.
 */
public final class CustomVehicleDetail_Adapter extends ModelAdapter<CustomVehicleDetail> {
    public CustomVehicleDetail_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        // The holder argument is not used; only the database definition reaches the superclass.
        super(databaseDefinition );}

    /**
     * @return The {@link Class} that represents the table in this adapter.
     */
    @Override
    public final Class<CustomVehicleDetail> getModelClass() {
        return CustomVehicleDetail.class;}

    /**
     * {@inheritDoc}
     * <p>
     * Updates the auto-incrementing primary key in the model class.
     */
    @Override
    public final void updateAutoIncrement(CustomVehicleDetail model, Number id) {
        // Receives the row id after an insert and narrows it to long.
        model.id = id.longValue();
    }

    /**
     * {@inheritDoc}
     * <p>
     * Returns the value of the auto-incrementing primary key in this model. This should not
     * be called if there is no autoincrementing primary key set.
     */
    @Override
    public final Number getAutoIncrementingId(CustomVehicleDetail model) {
        return model.id;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Returns all {@link IProperty} that represent columns in this table.
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return CustomVehicleDetail_Table.getAllColumnProperties();
    }

    /**
     * {@inheritDoc}
     * <p>
     * Converts a model object of this type into {@link ContentValues}, without the primary key.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues,
            CustomVehicleDetail model) {


        // vehicleId is a primitive long, so it is always written and never stored as NULL.
        contentValues.put(CustomVehicleDetail_Table.vehicleId.getCursorKey(),model.vehicleId);
        if (model.vehiclceNo != null) {
            contentValues.put(CustomVehicleDetail_Table.vehiclceNo.getCursorKey(), model.vehiclceNo);
        } else {
            contentValues.putNull(CustomVehicleDetail_Table.vehiclceNo.getCursorKey());
        }
        if (model.count != null) {
            contentValues.put(CustomVehicleDetail_Table.count.getCursorKey(), model.count);
        } else {
            contentValues.putNull(CustomVehicleDetail_Table.count.getCursorKey());
        }
        if (model.speed != null) {
            contentValues.put(CustomVehicleDetail_Table.speed.getCursorKey(), model.speed);
        } else {
            contentValues.putNull(CustomVehicleDetail_Table.speed.getCursorKey());
        }
        if (model.address != null) {
            contentValues.put(CustomVehicleDetail_Table.address.getCursorKey(), model.address);
        } else {
            contentValues.putNull(CustomVehicleDetail_Table.address.getCursorKey());
        }
        if (model.ignition != null) {
            contentValues.put(CustomVehicleDetail_Table.ignition.getCursorKey(), model.ignition);
        } else {
            contentValues.putNull(CustomVehicleDetail_Table.ignition.getCursorKey());
        }
        if (model.power != null) {
            contentValues.put(CustomVehicleDetail_Table.power.getCursorKey(), model.power);
        } else {
            contentValues.putNull(CustomVehicleDetail_Table.power.getCursorKey());
        }
        if (model.status != null) {
            contentValues.put(CustomVehicleDetail_Table.status.getCursorKey(), model.status);
        } else {
            contentValues.putNull(CustomVehicleDetail_Table.status.getCursorKey());
        }
        if (model.fuel != null) {
            contentValues.put(CustomVehicleDetail_Table.fuel.getCursorKey(), model.fuel);
        } else {
            contentValues.putNull(CustomVehicleDetail_Table.fuel.getCursorKey());
        }
        if (model.lat != null) {
            contentValues.put(CustomVehicleDetail_Table.lat.getCursorKey(), model.lat);
        } else {
            contentValues.putNull(CustomVehicleDetail_Table.lat.getCursorKey());
        }
        if (model.lon != null) {
            contentValues.put(CustomVehicleDetail_Table.lon.getCursorKey(), model.lon);
        } else {
            contentValues.putNull(CustomVehicleDetail_Table.lon.getCursorKey());
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Converts a model object of this type into {@link ContentValues}, including the primary key.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues,
            CustomVehicleDetail model) {
        // The key goes in first; the remaining columns are the same ones bindToInsertValues
        // writes.
        contentValues.put(CustomVehicleDetail_Table.id.getCursorKey(), model.id);

        bindToInsertValues(contentValues, model);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Binds all non-key values to the {@link DatabaseStatement}, starting after the given offset.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
            CustomVehicleDetail model,
            int start) {


        // Slots follow the column list of getInsertStatementQuery, offset by start. With start 0,
        // vehicleId is slot 1 and lon is slot 11; with start 1, lon is slot 12.
        statement.bindLong(1 + start, model.vehicleId);
        if (model.vehiclceNo != null) {
            statement.bindString(2 + start, model.vehiclceNo);
        } else {
            statement.bindNull(2 + start);
        }
        if (model.count != null) {
            statement.bindString(3 + start, model.count);
        } else {
            statement.bindNull(3 + start);
        }
        if (model.speed != null) {
            statement.bindString(4 + start, model.speed);
        } else {
            statement.bindNull(4 + start);
        }
        if (model.address != null) {
            statement.bindString(5 + start, model.address);
        } else {
            statement.bindNull(5 + start);
        }
        if (model.ignition != null) {
            statement.bindString(6 + start, model.ignition);
        } else {
            statement.bindNull(6 + start);
        }
        if (model.power != null) {
            statement.bindString(7 + start, model.power);
        } else {
            statement.bindNull(7 + start);
        }
        if (model.status != null) {
            statement.bindString(8 + start, model.status);
        } else {
            statement.bindNull(8 + start);
        }
        if (model.fuel != null) {
            statement.bindString(9 + start, model.fuel);
        } else {
            statement.bindNull(9 + start);
        }
        if (model.lat != null) {
            statement.bindString(10 + start, model.lat);
        } else {
            statement.bindNull(10 + start);
        }
        if (model.lon != null) {
            statement.bindString(11 + start, model.lon);
        } else {
            statement.bindNull(11 + start);
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Binds the primary key followed by all other values to the statement.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, CustomVehicleDetail model) {
        // Fills slot 1 of getCompiledStatementQuery. The offset of 1 then shifts the other eleven
        // columns into slots 2 to 12.
        statement.bindLong(1, model.id);

        bindToInsertStatement(statement, model, 1);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Converts a {@link Cursor} that represents a row in this table into an instance of the model
     * class so that there is an object for use in Java.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, CustomVehicleDetail model) {
        // A column missing from the cursor (-1) or holding NULL resets the field to 0 or null. A
        // partial projection therefore overwrites existing values instead of leaving them
        // untouched.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = 0;
        }
        int index_vehicleId  = cursor.getColumnIndex("vehicleId");
        if (index_vehicleId  != -1 && !cursor.isNull(index_vehicleId)) {
            model.vehicleId = cursor.getLong(index_vehicleId);
        } else {
            model.vehicleId = 0;
        }
        int indexvehiclceNo = cursor.getColumnIndex("vehiclceNo");
        if (indexvehiclceNo != -1 && !cursor.isNull(indexvehiclceNo)) {
            model.vehiclceNo = cursor.getString(indexvehiclceNo);
        } else {
            model.vehiclceNo = null;
        }
        int indexcount = cursor.getColumnIndex("count");
        if (indexcount != -1 && !cursor.isNull(indexcount)) {
            model.count = cursor.getString(indexcount);
        } else {
            model.count = null;
        }
        int indexspeed = cursor.getColumnIndex("speed");
        if (indexspeed != -1 && !cursor.isNull(indexspeed)) {
            model.speed = cursor.getString(indexspeed);
        } else {
            model.speed = null;
        }
        int indexaddress = cursor.getColumnIndex("address");
        if (indexaddress != -1 && !cursor.isNull(indexaddress)) {
            model.address = cursor.getString(indexaddress);
        } else {
            model.address = null;
        }
        int indexignition = cursor.getColumnIndex("ignition");
        if (indexignition != -1 && !cursor.isNull(indexignition)) {
            model.ignition = cursor.getString(indexignition);
        } else {
            model.ignition = null;
        }
        int indexpower = cursor.getColumnIndex("power");
        if (indexpower != -1 && !cursor.isNull(indexpower)) {
            model.power = cursor.getString(indexpower);
        } else {
            model.power = null;
        }
        int indexstatus = cursor.getColumnIndex("status");
        if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
            model.status = cursor.getString(indexstatus);
        } else {
            model.status = null;
        }
        int indexfuel = cursor.getColumnIndex("fuel");
        if (indexfuel != -1 && !cursor.isNull(indexfuel)) {
            model.fuel = cursor.getString(indexfuel);
        } else {
            model.fuel = null;
        }
        int indexlat = cursor.getColumnIndex("lat");
        if (indexlat != -1 && !cursor.isNull(indexlat)) {
            model.lat = cursor.getString(indexlat);
        } else {
            model.lat = null;
        }
        int indexlon = cursor.getColumnIndex("lon");
        if (indexlon != -1 && !cursor.isNull(indexlon)) {
            model.lon = cursor.getString(indexlon);
        } else {
            model.lon = null;
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Returns true if the model has an id and a row with that id is stored.
     */
    @Override
    public final boolean exists(CustomVehicleDetail model, DatabaseWrapper wrapper) {
        // An id of 0 or below counts as never inserted and short-circuits before the COUNT query
        // runs.
        return model.id > 0
        && new Select(Method.count()).from(CustomVehicleDetail.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * @return The {@link ConditionGroup} of primary keys from the <code>model</code> that represents
     * an {@link SQLOperator} in a SQLite statement.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(CustomVehicleDetail model) {
        // The primary key is the single id column.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CustomVehicleDetail_Table.id.eq(model.id));
        return clause;
    }

    /**
     * @param name The name of the column in the DB.
     * @return The {@link IProperty} that represents the specified <code>name</code>.
     */
    @Override
    public final BaseProperty getProperty(String name) {

        return CustomVehicleDetail_Table.getProperty(name);
    }

    /**
     * @return A new instance of the model class that this represents.
     */
    @Override
    public final CustomVehicleDetail newInstance() {

        return new CustomVehicleDetail();
    }

    /**
     * @return The name of the auto-incrementing row id column.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        // Must name the AUTOINCREMENT column declared in getCreationQuery.
        return "id";
    
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Twelve columns and twelve placeholders, id included; bound by bindToStatement.
        return "INSERT INTO `CustomVehicleDetail`(`id`,`vehicleId`,`vehiclceNo`,`count`,`speed`,`address`,`ignition`,`power`,`status`,`fuel`,`lat`,`lon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * {@inheritDoc}
     * <p>
     * Returns the query that creates the table.
     */
    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated calls harmless, but it never changes the columns of a table
        // that already exists. Every column except id and vehicleId is TEXT, including speed, lat
        // and lon.
        return "CREATE TABLE IF NOT EXISTS `CustomVehicleDetail`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`vehicleId` INTEGER,`vehiclceNo` TEXT,`count` TEXT,`speed` TEXT,`address` TEXT,`ignition` TEXT,`power` TEXT,`status` TEXT,`fuel` TEXT,`lat` TEXT,`lon` TEXT);";

    }

    /**
     * {@inheritDoc}
     * <p>
     * The SQL INSERT statement for all columns except the auto-incrementing id.
     */
    @Override
    public final String getInsertStatementQuery(){
        // Eleven placeholders with id left out, bound by bindToInsertStatement with start 0.
        // SQLite assigns id, and updateAutoIncrement stores it back on the model.
        return "INSERT INTO `CustomVehicleDetail`(`vehicleId`,`vehiclceNo`,`count`,`speed`,`address`,`ignition`,`power`,`status`,`fuel`,`lat`,`lon`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * @return The name of the table in the DB.
     */
    @Override
    public final String getTableName() {
        // Backtick-quoted, as in the SQL strings above.
        return "`CustomVehicleDetail`";
    }
}
