package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;
import java.util.Collections;

/**
 * Stand-in for DBFlow's property base: one column of a table, and the conditions on it.
 */
public abstract class BaseProperty implements IProperty {

    private final String name;

    /**
     * The table argument is ignored in this stub; DBFlow keeps it for getTable() and for
     * table-qualified names.
     */
    protected BaseProperty(Class<?> table, String name) {
        this.name = name;
    }

    public String getCursorKey() {
        return name;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    public IProperty distinct() {
        return new IProperty() {
            @Override
            public String getQuery() {
                return "DISTINCT " + BaseProperty.this.getQuery();
            }
        };
    }

    public Operator isNotNull() {
        return new Operator(getQuery(), " IS NOT NULL", null);
    }

    protected Operator operator(String operation, Object value) {
        return new Operator(getQuery(), operation, Collections.singletonList(value));
    }

    protected Operator operatorIn(Collection<?> values) {
        return new Operator(getQuery(), " IN ", values);
    }
}
