package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for DBFlow's BaseContentProvider: only the converter from a column name to its
 * property, which the generated _Table classes implement.
 */
public abstract class BaseContentProvider {

    public interface PropertyConverter {
        IProperty fromName(String propertyName);
    }
}
