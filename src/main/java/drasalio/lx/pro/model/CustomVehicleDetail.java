package drasalio.lx.pro.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row model of the custom vehicle table. Fields are package-private for
 * CustomVehicleDetail_Adapter.
 */
public class CustomVehicleDetail extends BaseModel {

    long id;

    long vehicleId;

    String vehiclceNo;

    String count;

    String speed;

    String address;

    String ignition;

    String power;

    String status;

    String fuel;

    String lat;

    String lon;
}
