/*
 * This stub offers six comparisons; DBFlow's Property also has notEq, like and between.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;

/**
 * Stand-in for DBFlow's Property: a column holding values of type T.
 */
public class Property<T> extends BaseProperty {

    public Property(Class<?> table, String name) {
        super(table, name);
    }

    public Operator eq(T value) {
        return operator("=", value);
    }

    public Operator is(T value) {
        return eq(value);
    }

    public Operator in(Collection<T> values) {
        return operatorIn(values);
    }

    public Operator greaterThanOrEq(T value) {
        return operator(">=", value);
    }

    public Operator lessThanOrEq(T value) {
        return operator("<=", value);
    }

    public Operator lessThan(T value) {
        return operator("<", value);
    }
}
