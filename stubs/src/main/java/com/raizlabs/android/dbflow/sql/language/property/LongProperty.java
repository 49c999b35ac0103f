package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * Stand-in for DBFlow's LongProperty: an INTEGER column.
 */
public class LongProperty extends BaseProperty {

    public LongProperty(Class<?> table, String name) {
        super(table, name);
    }

    public Operator eq(long value) {
        return operator("=", value);
    }

    public Operator is(long value) {
        return eq(value);
    }
}
