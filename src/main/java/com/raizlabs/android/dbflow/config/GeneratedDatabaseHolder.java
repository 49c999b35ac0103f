package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Registers the type converters and the Locanixdb database. FlowManager loads this class by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    // The converters go in first: the adapters that LocanixdbLocanixdb_Database creates look the
    // Date converter up in their constructors.
    typeConverters.put(Date.class, new DateConverter());
    typeConverters.put(Boolean.class, new BooleanConverter());
    new LocanixdbLocanixdb_Database(this);
  }
}
