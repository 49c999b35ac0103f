/*
 * Keeps the local vehicle list in VehicleDetailListMaster and answers lookups and status filters
 * over it. saveValid is an upsert keyed by vid: it finds the stored row through isSameVehicle and
 * overwrites its fields, or saves the incoming object when there is none. UpdateVehicleStatus
 * changes only the last-status field, which saveValid does not copy, so a status set there
 * outlives later refreshes of an existing row. The filter queries build their status set from
 * boolean check flags in Constants, so their results depend on that shared state at call time.
 */
package drasalio.lx.pro.database.queryModel;

import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.database.VehicleDetailListMaster;
import drasalio.lx.pro.database.VehicleDetailListMaster_Table;
import drasalio.lx.pro.model.CustomVehicleDetail;

 public class VehicleDetailListModel {

 	public VehicleDetailListModel() {

 	}

 	public List<VehicleDetailListMaster> getVehicles() {
 		// Orders by the raw column name Name, which SQL sorts ascending by default.
 		List<VehicleDetailListMaster> query = new Select().from(VehicleDetailListMaster.class).orderBy(OrderBy.fromString("Name")).queryList();
 		return query;
 	}

    public List<CustomVehicleDetail> getCustomVehicleList() {
        // Reads a separate CustomVehicleDetail table with the same Name ordering.
        List<CustomVehicleDetail> query = new Select().from(CustomVehicleDetail.class).orderBy(
                OrderBy.fromString("Name")).queryList();
        return query;
    }

 	public void saveValid(VehicleDetailListMaster vehicleList) {
 		VehicleDetailListMaster vehiclemaster = new VehicleDetailListMaster();

        // On a match, every field listed below is copied onto the stored row; lastvehicleStatus is
        // not among them, so the value kept by UpdateVehicleStatus stays in place.
        vehiclemaster = isSameVehicle(vehicleList.getVid());

        if (vehiclemaster != null) {
            vehiclemaster.setVid(vehicleList.getVid());
            vehiclemaster.setName(vehicleList.getName());
            vehiclemaster.setUserName(vehicleList.getUserName());
            vehiclemaster.setDescription(vehicleList.getDescription());

            vehiclemaster.setLatitude(vehicleList.getLatitude());
            vehiclemaster.setLongitude(vehicleList.getLongitude());
            vehiclemaster.setCountryName(vehicleList.getCountryName());
            vehiclemaster.setCityName(vehicleList.getCityName());
            vehiclemaster.setPostalCode(vehicleList.getPostalCode());
            vehiclemaster.setStreetBox(vehicleList.getStreetBox());
            vehiclemaster.setStreetName(vehicleList.getStreetName());
            vehiclemaster.setStreetNumber(vehicleList.getStreetNumber());
            vehiclemaster.setAdministrativeAreaName(vehicleList.getAdministrativeAreaName());
            vehiclemaster.setSubAdministrativeAreaName(vehicleList.getSubAdministrativeAreaName());
            vehiclemaster.setPointOfInterest(vehicleList.getPointOfInterest());
            vehiclemaster.setAddress(vehicleList.getAddress());
            vehiclemaster.setAddressDescription(vehicleList.getAddressDescription());
            vehiclemaster.setFormattedResult(vehicleList.getFormattedResult());

            vehiclemaster.setMake(vehicleList.getMake());
            vehiclemaster.setModel(vehicleList.getModel());
            vehiclemaster.setInstallationLocation(vehicleList.getInstallationLocation());
            vehiclemaster.setInstallationDate(vehicleList.getInstallationDate());

            vehiclemaster.setAltitude(vehicleList.getAltitude());
            vehiclemaster.setSpeed(vehicleList.getSpeed());
            vehiclemaster.setHeading(vehicleList.getHeading());
            vehiclemaster.setIgnition(vehicleList.getIgnition());
            vehiclemaster.setOdometer(vehicleList.getOdometer());
            vehiclemaster.setBattery(vehicleList.getBattery());
            vehiclemaster.setUtc(vehicleList.getUtc());
            vehiclemaster.setDutc(vehicleList.getDutc());
            vehiclemaster.setDeviceActivity(vehicleList.getDeviceActivity());
            vehiclemaster.setllc(vehicleList.getllc());
            vehiclemaster.setmcc(vehicleList.getmcc());
            vehiclemaster.setfuel(vehicleList.getfuel());
            vehiclemaster.setlac(vehicleList.getlac());
            vehiclemaster.setstatus(vehicleList.getstatus());
            vehiclemaster.settemperature(vehicleList.gettemperature());

 			vehiclemaster.update();

 		} else {
 			// No row with this vid exists yet, so the incoming object itself is inserted,
 			// including whatever last status it carries.
 			vehicleList.save();
 		}

 	}

	public void UpdateVehicleStatus(long vehicleid,String LastUpdatedStatus){
		VehicleDetailListMaster vehiclemaster = new VehicleDetailListMaster();
		// Does nothing when no vehicle has this id.
		vehiclemaster = isSameVehicle(vehicleid);
		if (vehiclemaster != null) {
			vehiclemaster.setLastvehicleStatus(LastUpdatedStatus);

			vehiclemaster.update();
		}
	}
    /**
     * Returns null when no row has the given vid.
     */
    public VehicleDetailListMaster isSameVehicle(long vid) {
        VehicleDetailListMaster currentvehicle = new Select().from(VehicleDetailListMaster.class)
                .where(VehicleDetailListMaster_Table.vid.eq(vid)).querySingle();
        return currentvehicle;
    }

    /**
     * Looks up by the name column instead; if several rows share a name, querySingle returns only
     * one of them.
     */
    public VehicleDetailListMaster isSameVehicle(String vehiclename) {
        VehicleDetailListMaster currentvehicle = new Select().from(VehicleDetailListMaster.class)
                .where(VehicleDetailListMaster_Table.name.eq(vehiclename)).querySingle();
        return currentvehicle;
    }

    public List<VehicleDetailListMaster> getVehiclesFilterWise() {
        List<VehicleDetailListMaster> query;
        // Each checked flag in Constants adds its status string; for example, with Running and
        // Idle checked, the query becomes status IN (Running, Idle).
        List<String> lstfilter = new ArrayList<>();
        if (Constants.IsRunningCheck)
            lstfilter.add(Constants.Running);
        if (Constants.IsStopCheck)
            lstfilter.add(Constants.Stop);
        if (Constants.IsOfflineCheck)
            lstfilter.add(Constants.Offline);
        if (Constants.IsIdleCheck)
            lstfilter.add(Constants.Idle);

        query = new Select().from(VehicleDetailListMaster.class)
                .where(VehicleDetailListMaster_Table.status.in(lstfilter)).queryList();
        return query;
    }

    public int getVehiclesFilterWiseCount(String status) {
        // Counts by loading all matching rows and taking the list size, so the cost grows with the
        // number of matches.
        List<VehicleDetailListMaster> query = new Select().from(VehicleDetailListMaster.class)
                .where(VehicleDetailListMaster_Table.status.eq(status)).queryList();
        return query.size();
    }

 	public void deleteAll() {
 	}



 }
