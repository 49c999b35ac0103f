package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for DBFlow's Method: the SQL aggregate functions that the callers select.
 */
public class Method implements IProperty {

    private final String query;

    private Method(String query) {
        this.query = query;
    }

    public static Method count() {
        return new Method("COUNT(*)");
    }

    public static Method sum(IProperty property) {
        return new Method("SUM(" + property.getQuery() + ")");
    }

    @Override
    public String getQuery() {
        return query;
    }
}
