package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow's DoubleProperty: a REAL column.
 */
public class DoubleProperty extends BaseProperty {

    public DoubleProperty(Class<?> table, String name) {
        super(table, name);
    }
}
