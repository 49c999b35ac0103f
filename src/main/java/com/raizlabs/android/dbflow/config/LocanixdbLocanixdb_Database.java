/*
 * Registers seven model classes with a DBFlow database definition named "Locanixdb" and fixes its
 * settings. The constructor binds each model class to this definition in the shared holder, then
 * records the class in this definition's model list, its table-name map and its adapter map. Each
 * adapter is built from the same holder and this instance. The overrides return fixed values that
 * the library reads when it opens the database: version 1, kept in a file, with foreign keys,
 * consistency checks and backup turned off.
 */
package com.raizlabs.android.dbflow.config;

import drasalio.lx.pro.database.Locanixdb;
import drasalio.lx.pro.database.TripData;
import drasalio.lx.pro.database.TripData_Adapter;
import drasalio.lx.pro.database.TripMaster;
import drasalio.lx.pro.database.TripMaster_Adapter;
import drasalio.lx.pro.database.VehicleDetailListMaster;
import drasalio.lx.pro.database.VehicleDetailListMaster_Adapter;
import drasalio.lx.pro.database.VehicleGroupMaster;
import drasalio.lx.pro.database.VehicleGroupMaster_Adapter;
import drasalio.lx.pro.database.VehicleMessages;
import drasalio.lx.pro.database.VehicleMessages_Adapter;
import drasalio.lx.pro.database.VehicleSummary;
import drasalio.lx.pro.database.VehicleSummary_Adapter;
import drasalio.lx.pro.model.CustomVehicleDetail;
import drasalio.lx.pro.model.CustomVehicleDetail_Adapter;

/**
 * This is generated code. Please do not modify!
 */
public final class LocanixdbLocanixdb_Database extends DatabaseDefinition {
  /**
   * The holder calls for all seven classes run before any adapter is created, so every model
   * already maps to this definition by the time the first adapter is constructed.
   */
  public LocanixdbLocanixdb_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(CustomVehicleDetail.class, this);
    holder.putDatabaseForTable(TripMaster.class, this);
    holder.putDatabaseForTable(VehicleDetailListMaster.class, this);
    holder.putDatabaseForTable(VehicleSummary.class, this);
    holder.putDatabaseForTable(VehicleGroupMaster.class, this);
    holder.putDatabaseForTable(VehicleMessages.class, this);
    holder.putDatabaseForTable(TripData.class, this);

    // Each model gets three entries that must agree: the class in models, its plain class name as
    // the key in modelTableNames, and its adapter in modelAdapters.
    models.add(CustomVehicleDetail.class);
    modelTableNames.put("CustomVehicleDetail", CustomVehicleDetail.class);
    modelAdapters.put(CustomVehicleDetail.class, new CustomVehicleDetail_Adapter(holder, this));
    models.add(TripMaster.class);
    modelTableNames.put("TripMaster", TripMaster.class);
    modelAdapters.put(TripMaster.class, new TripMaster_Adapter(holder, this));
    models.add(VehicleDetailListMaster.class);
    modelTableNames.put("VehicleDetailListMaster", VehicleDetailListMaster.class);
    modelAdapters.put(VehicleDetailListMaster.class, new VehicleDetailListMaster_Adapter(holder, this));
    models.add(VehicleSummary.class);
    modelTableNames.put("VehicleSummary", VehicleSummary.class);
    modelAdapters.put(VehicleSummary.class, new VehicleSummary_Adapter(holder, this));
    models.add(VehicleGroupMaster.class);
    modelTableNames.put("VehicleGroupMaster", VehicleGroupMaster.class);
    modelAdapters.put(VehicleGroupMaster.class, new VehicleGroupMaster_Adapter(holder, this));
    models.add(VehicleMessages.class);
    modelTableNames.put("VehicleMessages", VehicleMessages.class);
    modelAdapters.put(VehicleMessages.class, new VehicleMessages_Adapter(holder, this));
    models.add(TripData.class);
    modelTableNames.put("TripData", TripData.class);
    modelAdapters.put(TripData.class, new TripData_Adapter(holder, this));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    // Points this definition back to the Locanixdb class that declares the database.
    return Locanixdb.class;
  }

  @Override
  public final String getDatabaseName() {
    return "Locanixdb";
  }

  /**
   * DBFlow compares this number with the version stored on the device, so it must be raised for an
   * existing install to be upgraded.
   */
  @Override
  public final int getDatabaseVersion() {
    return 1;
  }

  /**
   * With false, foreign key enforcement is not switched on for this database's connections.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  /**
   * With false, the data is kept in a file named after getDatabaseName rather than in memory.
   */
  @Override
  public final boolean isInMemory() {
    return false;
  }
}
