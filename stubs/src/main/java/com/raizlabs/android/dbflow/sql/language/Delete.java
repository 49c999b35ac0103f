package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow's Delete: removes the rows of a table that meet all the conditions (every
 * row when none are given).
 */
public class Delete {

    public static <T> void table(Class<T> table, SQLOperator... conditions) {
        SQLite.delete(table).where(conditions).execute();
    }
}
