package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.os.AsyncTask;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's From and Where: a SELECT or DELETE on one table, with its conditions and
 * order, run on the table's database with every value bound as a parameter.
 */
public class From<T> {

    private final String statement;
    private final Class<T> table;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private String orderBy = "";
    private boolean async;

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public From<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            this.conditions.add(condition);
        }
        return this;
    }

    public From<T> and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    /**
     * Each call replaces the earlier ORDER BY here, whereas DBFlow keeps every term added, in the
     * order of the calls.
     */
    public From<T> orderBy(OrderBy order) {
        orderBy = " ORDER BY " + order.getQuery();
        return this;
    }

    public From<T> orderBy(IProperty property, boolean ascending) {
        return orderBy(OrderBy.fromString(property.getQuery() + (ascending ? " ASC" : " DESC")));
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        String sql = toSql(adapter, args);
        ArrayList<T> models = new ArrayList<>();
        try (Cursor cursor = database().rawQuery(sql, args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    /**
     * This stub reads every matching row and keeps the first, while DBFlow's single-model loader
     * reads only the first row of the cursor.
     */
    public T querySingle() {
        List<T> models = queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    /**
     * The first column of the first row as a number, as for COUNT(*) or SUM(column).
     */
    public long count() {
        return count(database());
    }

    public long count(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String sql = toSql(FlowManager.getModelAdapter(table), args);
        return wrapper.longForQuery(sql, args.toArray(new String[0]));
    }

    public From<T> async() {
        async = true;
        return this;
    }

    /**
     * Runs a DELETE; after async() it runs on a background thread and returns at once.
     */
    public void execute() {
        final List<String> args = new ArrayList<>();
        final String sql = toSql(FlowManager.getModelAdapter(table), args);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                database().execSQL(sql, args.toArray());
            }
        };
        if (async) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(run);
        } else {
            run.run();
        }
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    private String toSql(ModelAdapter<T> adapter, List<String> args) {
        StringBuilder sql = new StringBuilder(statement).append(" FROM ").append(adapter.getTableName());
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            conditions.get(i).appendConditionToQuery(sql, args);
        }
        return sql.append(orderBy).toString();
    }
}
