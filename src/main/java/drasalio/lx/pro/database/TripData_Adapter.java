/*
 * Maps TripData objects to and from the SQLite table `TripData` for DBFlow: it supplies the CREATE
 * and INSERT SQL, binds model fields into ContentValues or prepared statements, and fills a model
 * from a Cursor row. Binding has two layers: the insert variants skip pid so SQLite assigns it,
 * while bindToContentValues and bindToStatement write pid first and then delegate. Bind positions
 * must follow the column order of getInsertStatementQuery and getCompiledStatementQuery. The Date
 * field passes through a DateConverter fetched from the DatabaseHolder at construction.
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

public final class TripData_Adapter extends ModelAdapter<TripData> {
    /**
     * Looked up once in the constructor; if the holder registers some other converter type for
     * Date, the cast throws ClassCastException there.
     */
    private final DateConverter dateConverter;

    public TripData_Adapter(DatabaseHolder holder, DatabaseDefinition definition){
        super(definition);
        this.dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
    }

    public final Class<TripData> getModelClass(){
        return TripData.class;
    }

    /**
     * Copies the id SQLite generated for an insert back into pid, so later exists() checks and
     * key-based clauses find the new row.
     */
    public final void updateAutoIncrement(TripData model, Number id){ model.pid = id.longValue(); }

    public final Number getAutoIncrementingId(TripData model){ return Long.valueOf(model.pid); }

    public final IProperty[] getAllColumnProperties(){
        return TripData_Table.getAllColumnProperties();
    }

    /**
     * Writes every column except pid. The two ids are always written, as 0 when unset. Each string
     * is either put or explicitly nulled, so a write from these values sets stale columns to NULL
     * instead of leaving them unchanged.
     */
    public final void bindToInsertValues(ContentValues values, TripData model){
        values.put(TripData_Table.tripid.getCursorKey(),Long.valueOf(model.tripid));
        values.put(TripData_Table.vehicleId.getCursorKey(),Long.valueOf(model.vehicleId));
        if(model.latitude!=null){values.put(TripData_Table.latitude.getCursorKey(),model.latitude);}
        else{values.putNull(TripData_Table.latitude.getCursorKey());}
        if(model.longitude!=null){values.put(TripData_Table.longitude.getCursorKey(),model.longitude);}
        else{values.putNull(TripData_Table.longitude.getCursorKey());}
        if(model.altitude!=null){values.put(TripData_Table.altitude.getCursorKey(),model.altitude);}
        else{values.putNull(TripData_Table.altitude.getCursorKey());}
        if(model.speed!=null){values.put(TripData_Table.speed.getCursorKey(),model.speed);}
        else{values.putNull(TripData_Table.speed.getCursorKey());}
        if(model.heading!=null){values.put(TripData_Table.heading.getCursorKey(),model.heading);}
        else{values.putNull(TripData_Table.heading.getCursorKey());}
        if(model.ignition!=null){values.put(TripData_Table.ignition.getCursorKey(),model.ignition);}
        else{values.putNull(TripData_Table.ignition.getCursorKey());}
        if(model.odometer!=null){values.put(TripData_Table.odometer.getCursorKey(),model.odometer);}
        else{values.putNull(TripData_Table.odometer.getCursorKey());}
        if(model.battery!=null){values.put(TripData_Table.battery.getCursorKey(),model.battery);}
        else{values.putNull(TripData_Table.battery.getCursorKey());}
        if(model.utc!=null){values.put(TripData_Table.utc.getCursorKey(),model.utc);}
        else{values.putNull(TripData_Table.utc.getCursorKey());}
        if(model.fullAddress!=null){values.put(TripData_Table.fullAddress.getCursorKey(),model.fullAddress);}
        else{values.putNull(TripData_Table.fullAddress.getCursorKey());}
        if(model.deviceActivity!=null){values.put(TripData_Table.deviceActivity.getCursorKey(),model.deviceActivity);}
        else{values.putNull(TripData_Table.deviceActivity.getCursorKey());}
        if(model.llc!=null){values.put(TripData_Table.llc.getCursorKey(),model.llc);}
        else{values.putNull(TripData_Table.llc.getCursorKey());}
        if(model.mcc!=null){values.put(TripData_Table.mcc.getCursorKey(),model.mcc);}
        else{values.putNull(TripData_Table.mcc.getCursorKey());}
        if(model.fuel!=null){values.put(TripData_Table.fuel.getCursorKey(),model.fuel);}
        else{values.putNull(TripData_Table.fuel.getCursorKey());}
        if(model.lac!=null){values.put(TripData_Table.lac.getCursorKey(),model.lac);}
        else{values.putNull(TripData_Table.lac.getCursorKey());}
        if(model.status!=null){values.put(TripData_Table.status.getCursorKey(),model.status);}
        else{values.putNull(TripData_Table.status.getCursorKey());}
        if(model.temperature!=null){values.put(TripData_Table.temperature.getCursorKey(),model.temperature);}
        else{values.putNull(TripData_Table.temperature.getCursorKey());}

        // The converter turns the Date into a Long; a null Date, or a null result from the
        // converter, is stored as NULL.
        Long dbValue;
        if(model.dutc != null){dbValue = this.dateConverter.getDBValue(model.dutc);}
        else{dbValue=null;}
        if(dbValue!=null){values.put(TripData_Table.dutc.getCursorKey(),dbValue.longValue());}
        else{values.putNull(TripData_Table.dutc.getCursorKey());}

    }

    /**
     * Used where the key must be present: pid goes in first, then the same columns as the insert
     * path.
     */
    public final void bindToContentValues(ContentValues values, TripData model){
        values.put(TripData_Table.pid.getCursorKey(),Long.valueOf(model.pid));
        this.bindToInsertValues(values,model);
    }

    /**
     * Binds the 20 non-key columns at 1-based positions shifted by i. With i=0, tripid goes to
     * placeholder 1 and dutc to 20, matching getInsertStatementQuery. With i=1 from
     * bindToStatement, tripid goes to 2 and dutc to 21, matching getCompiledStatementQuery.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, TripData model, int i){
        statement.bindLong(1+i,model.tripid);
        statement.bindLong(2+i,model.vehicleId);
        if(model.latitude!=null){statement.bindString(3+i,model.latitude);}
        else{statement.bindNull(3+i);}
        if(model.longitude!=null){statement.bindString(4+i,model.longitude);}
        else{statement.bindNull(4+i);}
        if(model.altitude!=null){statement.bindString(5+i,model.altitude);}
        else{statement.bindNull(5+i);}
        if(model.speed!=null){statement.bindString(6+i,model.speed);}
        else{statement.bindNull(6+i);}
        if(model.heading!=null){statement.bindString(7+i,model.heading);}
        else{statement.bindNull(7+i);}
        if(model.ignition!=null){statement.bindString(8+i,model.ignition);}
        else{statement.bindNull(8+i);}
        if(model.odometer!=null){statement.bindString(9+i,model.odometer);}
        else{statement.bindNull(9+i);}
        if(model.battery!=null){statement.bindString(10+i,model.battery);}
        else{statement.bindNull(10+i);}
        if(model.utc!=null){statement.bindString(11+i,model.utc);}
        else{statement.bindNull(11+i);}
        if(model.fullAddress!=null){statement.bindString(12+i,model.fullAddress);}
        else{statement.bindNull(12+i);}
        if(model.deviceActivity!=null){statement.bindString(13+i,model.deviceActivity);}
        else{statement.bindNull(13+i);}
        if(model.llc!=null){statement.bindString(14+i,model.llc);}
        else{statement.bindNull(14+i);}
        if(model.mcc!=null){statement.bindString(15+i,model.mcc);}
        else{statement.bindNull(15+i);}
        if(model.fuel!=null){statement.bindString(16+i,model.fuel);}
        else{statement.bindNull(16+i);}
        if(model.lac!=null){statement.bindString(17+i,model.lac);}
        else{statement.bindNull(17+i);}
        if(model.status!=null){statement.bindString(18+i,model.status);}
        else{statement.bindNull(18+i);}
        if(model.temperature!=null){statement.bindString(19+i,model.temperature);}
        else{statement.bindNull(19+i);}


        // Same null rule as in bindToInsertValues: a missing Date or a null converter result binds
        // NULL.
        Long dbValue;
        if(model.dutc != null){dbValue = this.dateConverter.getDBValue(model.dutc);}
        else{dbValue=null;}

        if(dbValue!=null){statement.bindLong(20+i, dbValue.longValue());}
        else{statement.bindNull(20+i);}
    }

    /**
     * pid takes placeholder 1 and the rest shift by one; reordering getCompiledStatementQuery
     * means changing both this method and bindToInsertStatement.
     */
    public final void bindToStatement(DatabaseStatement statement, TripData model){
        statement.bindLong(1,model.pid);
        this.bindToInsertStatement(statement,model,1);
    }

    /**
     * Finds each column by name, so the cursor may hold any column order or a subset of columns. A
     * missing or NULL column gives 0 for the three long fields and null for the strings and dutc,
     * overwriting whatever the model held before.
     */
    public final void loadFromCursor(Cursor cursor, TripData model){
        int columnIndex = cursor.getColumnIndex("pid");
        long longValue;
        // getColumnIndex returns -1 when the column is not in the projection; a query that selects
        // only tripid, for example, leaves pid at 0.
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            longValue = cursor.getLong(columnIndex); } else { longValue = 0L;}
        model.pid = longValue;

        columnIndex = cursor.getColumnIndex("tripid");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){ longValue = cursor.getLong(columnIndex); }
        else{longValue = 0L;}
        model.tripid = longValue;

        columnIndex = cursor.getColumnIndex("vehicleId");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){ longValue=cursor.getLong(columnIndex); }
        else{longValue = 0L;}
        model.vehicleId = longValue;

        columnIndex = cursor.getColumnIndex("latitude");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.latitude=cursor.getString(columnIndex);}
        else{model.latitude=null;}

        columnIndex = cursor.getColumnIndex("longitude");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.longitude=cursor.getString(columnIndex);}
        else{model.longitude=null;}

        columnIndex = cursor.getColumnIndex("altitude");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.altitude=cursor.getString(columnIndex);}
        else{model.altitude=null;}

        columnIndex = cursor.getColumnIndex("speed");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.speed=cursor.getString(columnIndex);}
        else{model.speed=null;}

        columnIndex = cursor.getColumnIndex("heading");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.heading=cursor.getString(columnIndex);}
        else{model.heading=null;}

        columnIndex = cursor.getColumnIndex("ignition");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.ignition=cursor.getString(columnIndex);}
        else{model.ignition=null;}

        columnIndex = cursor.getColumnIndex("odometer");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.odometer=cursor.getString(columnIndex);}
        else{model.odometer=null;}

        columnIndex = cursor.getColumnIndex("battery");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.battery=cursor.getString(columnIndex);}
        else{model.battery=null;}

        columnIndex = cursor.getColumnIndex("utc");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.utc=cursor.getString(columnIndex);}
        else{model.utc=null;}

        columnIndex = cursor.getColumnIndex("fullAddress");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.fullAddress=cursor.getString(columnIndex);}
        else{model.fullAddress=null;}

        columnIndex = cursor.getColumnIndex("deviceActivity");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.deviceActivity=cursor.getString(columnIndex);}
        else{model.deviceActivity=null;}

        columnIndex = cursor.getColumnIndex("llc");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.llc=cursor.getString(columnIndex);}
        else{model.llc=null;}

        columnIndex = cursor.getColumnIndex("mcc");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.mcc=cursor.getString(columnIndex);}
        else{model.mcc=null;}

        columnIndex = cursor.getColumnIndex("fuel");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.fuel=cursor.getString(columnIndex);}
        else{model.fuel=null;}

        columnIndex = cursor.getColumnIndex("lac");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.lac=cursor.getString(columnIndex);}
        else{model.lac=null;}

        columnIndex = cursor.getColumnIndex("status");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.status=cursor.getString(columnIndex);}
        else{model.status=null;}

        columnIndex = cursor.getColumnIndex("temperature");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){model.temperature=cursor.getString(columnIndex);}
        else{model.temperature=null;}


        columnIndex = cursor.getColumnIndex("dutc");
        if(columnIndex!=-1 && !cursor.isNull(columnIndex)){
            // The stored INTEGER is boxed and turned back into a Date by the same converter used
            // when binding.
            model.dutc=this.dateConverter.getModelValue(Long.valueOf(cursor.getLong(columnIndex)));
        }
        else{model.dutc=null;}

    }


    /**
     * Returns false at once for pid <= 0, since an unsaved model has no key yet, and skips the
     * query. Otherwise it counts rows matching pid, so a positive pid whose row was deleted also
     * returns false.
     */
    public final boolean exists(TripData model, DatabaseWrapper wrapper){
        return model.pid > 0L && new Select(Method.count()).from(TripData.class)
                .where(this.getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    /**
     * Matches on pid alone; exists() uses this clause to locate the row.
     */
    public final ConditionGroup getPrimaryConditionClause(TripData model){
        ConditionGroup group = ConditionGroup.clause();
        group.and(TripData_Table.pid.eq(model.pid));
        return group;
    }


    public final TripData newInstance(){
        return new TripData();
    }

    /**
     * Delegates to TripData_Table, which throws for an unknown column name instead of returning
     * null.
     */
    public final BaseProperty getProperty(String p){
        return TripData_Table.getProperty(p);
    }

    /**
     * Must name the AUTOINCREMENT column from getCreationQuery, the column whose new value reaches
     * updateAutoIncrement.
     */
    public final String getAutoIncrementingColumnName(){
        return "pid";
    }

    /**
     * Lists pid plus the 20 other columns, 21 placeholders in all, in the order bindToStatement
     * fills them.
     */
    public final String getCompiledStatementQuery(){
        return "INSERT INTO `TripData`(`pid`,`tripid`,`vehicleId`,`latitude`,`longitude`,`altitude`,`speed`,`heading`,`ignition`,`odometer`,`battery`,`utc`,`fullAddress`,`deviceActivity`,`llc`,`mcc`,`fuel`,`lac`,`status`,`temperature`,`dutc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * IF NOT EXISTS makes repeated creation harmless. Strings map to TEXT and the ids and dutc to
     * INTEGER, matching the bind calls. A new field needs matching edits here, in both INSERT
     * strings, every binder, loadFromCursor and TripData_Table.
     */
    public final String getCreationQuery(){
        return "CREATE TABLE IF NOT EXISTS `TripData`(`pid` INTEGER PRIMARY KEY AUTOINCREMENT,`tripid` INTEGER,`vehicleId` INTEGER,`latitude` TEXT,`longitude` TEXT,`altitude` TEXT,`speed` TEXT,`heading` TEXT,`ignition` TEXT,`odometer` TEXT,`battery` TEXT,`utc` TEXT,`fullAddress` TEXT,`deviceActivity` TEXT,`llc` TEXT,`mcc` TEXT,`fuel` TEXT,`lac` TEXT,`status` TEXT,`temperature` TEXT,`dutc` INTEGER);";
    }

    /**
     * Leaves out pid so SQLite assigns it; its 20 placeholders pair with bindToInsertStatement at
     * offset 0.
     */
    public final String getInsertStatementQuery(){
        return "INSERT INTO `TripData`(`tripid`,`vehicleId`,`latitude`,`longitude`,`altitude`,`speed`,`heading`,`ignition`,`odometer`,`battery`,`utc`,`fullAddress`,`deviceActivity`,`llc`,`mcc`,`fuel`,`lac`,`status`,`temperature`,`dutc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Returned backquoted, the same quoting the SQL strings use.
     */
    public final String getTableName(){
        return "`TripData`";
    }


}
