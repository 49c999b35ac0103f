package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for DBFlow's Select: the columns to read (all when none are given).
 */
public class Select {

    private final IProperty[] properties;
    private boolean distinct;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    public <T> From<T> from(Class<T> table) {
        StringBuilder columns = new StringBuilder(distinct ? "SELECT DISTINCT " : "SELECT ");
        for (int i = 0; i < properties.length; i++) {
            columns.append(i == 0 ? "" : ",").append(properties[i].getQuery());
        }
        return new From<>(properties.length == 0 ? columns.append('*').toString() : columns.toString(), table);
    }
}
