package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Stand-in for DBFlow's IProperty: something that can be selected, written as SQL.
 */
public interface IProperty {

    String getQuery();
}
