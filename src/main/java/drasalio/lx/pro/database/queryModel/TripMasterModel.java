/*
 * Reads and writes trip records through DBFlow. TripMaster rows hold per-trip totals keyed by
 * tripId, and TripData rows hold timestamped position samples keyed by vehicle, trip and utc. The
 * two saveValid methods work as upserts: each calls its isSame lookup, then either copies fields
 * onto the stored row and updates it or saves the new object. The other methods are read-only
 * queries, and several of them take a vehicle's newest sample by sorting utc descending.
 */
package drasalio.lx.pro.database.queryModel;

import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.Date;
import java.util.List;

import drasalio.lx.pro.database.TripData;
import drasalio.lx.pro.database.TripData_Table;
import drasalio.lx.pro.database.TripMaster;
import drasalio.lx.pro.database.TripMaster_Table;

public class TripMasterModel {

    public TripMasterModel() {

    }

    /**
     * Returns whichever TripMaster row the unordered query yields first, or null when the table is
     * empty.
     */
    public TripMaster getTripId() {
        TripMaster query = new Select().from(TripMaster.class).querySingle();
        return query;
    }

    public List<TripData> getTripMasterList(long vehicleid, Date sdate, Date edate) {

        // Keeps one vehicle's samples whose dutc lies in the inclusive range sdate to edate, with
        // identical rows collapsed by DISTINCT, newest utc first.
        List<TripData> query = new Select().distinct().from(TripData.class).where(TripData_Table.vehicleId.eq(vehicleid))
                .and(TripData_Table.dutc.greaterThanOrEq(sdate)).and(TripData_Table.dutc.lessThanOrEq
                        (edate)).orderBy(TripData_Table.utc, false).queryList();

        return query;
    }

    public TripData getTripMasterVehicleWise(long vehicleid) {
        // Sorting utc descending and taking one row gives the vehicle's sample with the greatest
        // utc value as the column sorts, or null if it has none.
        TripData query = new Select().from(TripData.class).where(TripData_Table.vehicleId.eq(vehicleid))
                .orderBy(TripData_Table.utc, false).querySingle();
        return query;
    }

    public List<TripData> getVehicleLocationList() {
        // Only the distinct vehicleId column is selected, so each returned TripData carries a
        // vehicle id and its other fields are not filled from the table.
        List<TripData> query = new Select(TripData_Table.vehicleId.distinct()).from(TripData.class)
                .orderBy(TripData_Table.utc, false).queryList();

        return query;

    }

    public void saveValid(TripMaster tripmaster) {
        TripMaster trip = new TripMaster();
        // On a match only tripId, distance and maxSpeed are copied onto the stored row, so other
        // fields of the incoming object are not written by the update.
        trip = isSameTripID(tripmaster.getTripId());
        if (trip != null) {
            trip.setTripId(tripmaster.getTripId());
            trip.setDistance(tripmaster.getDistance());
            trip.setMaxSpeed(tripmaster.getMaxSpeed());

            trip.update();
        } else {
            tripmaster.save();
        }
    }

    public TripMaster isSameTripID(long tripid) {
        TripMaster trip = new Select().from(TripMaster.class).where(TripMaster_Table.tripId.eq(tripid)).querySingle();
        return trip;
    }

    public void saveValidTripData(TripData tripdata) {
        TripData triplocation = new TripData();
        // A sample counts as the same when vehicle id, trip id and the utc string all match
        // exactly.
        triplocation = isSameTripData(tripdata.getVehicleId(), tripdata.getTripid(), tripdata.getUtc());
        if (triplocation != null) {
            triplocation.setTripid(tripdata.getTripid());
            triplocation.setLongitude(tripdata.getLongitude());
            triplocation.setLatitude(tripdata.getLatitude());
            triplocation.setSpeed(tripdata.getSpeed());
            triplocation.setHeading(tripdata.getHeading());
            triplocation.setIgnition(tripdata.getIgnition());
            triplocation.setOdometer(tripdata.getOdometer());
            triplocation.setBattery(tripdata.getBattery());
            triplocation.setUtc(tripdata.getUtc());
            triplocation.setFullAddress(tripdata.getFullAddress());

            triplocation.update();
        } else {
            tripdata.save();
        }
    }

    public TripData isSameTripData(long vehicleid, long tripid, String date) {
        TripData trip = new Select().from(TripData.class).where(TripData_Table.vehicleId.eq
                (vehicleid)).and(TripData_Table.tripid.eq(tripid)).and(TripData_Table.utc
                .eq(date)).querySingle();
        return trip;
    }

    public TripData getFirstSyncDateTripData(long vehicleid) {
        TripData firsttripdata = new TripData();
        List<TripData> query = new Select().from(TripData.class).where(TripData_Table
                .vehicleId.eq(vehicleid)).queryList();
        // Index 0 seeds the candidate and is compared with itself once, and each later row
        // replaces it only when its dutc is strictly earlier. With no rows for the vehicle, the
        // fresh TripData created above is returned rather than null.
        for (int i = 0; i < query.size(); i++) {
            if (i == 0) {
                firsttripdata = query.get(i);
            }
            if (firsttripdata.getDutc().getTime() > query.get(i).getDutc().getTime()) {
                firsttripdata = query.get(i);
            }
        }
        return firsttripdata;
    }

    public TripData getLastSyncDateTripData(long vehicleid) {
        TripData lasttripdata = new TripData();
        List<TripData> query = new Select().from(TripData.class).where(TripData_Table
                .vehicleId.eq(vehicleid)).queryList();
        // Same scan as getFirstSyncDateTripData but keeps the latest dutc; an empty result
        // likewise yields a new, empty TripData.
        for (int i = 0; i < query.size(); i++) {
            if (i == 0) {
                lasttripdata = query.get(i);
            }
            if (lasttripdata.getDutc().getTime() < query.get(i).getDutc().getTime()) {
                lasttripdata = query.get(i);
            }
        }

        return lasttripdata;
    }

    public long sumTripKMS() {
        // count() reads the single SUM(distance) value the query returns as a long.
        return SQLite.select(Method.sum(TripMaster_Table.distance)).from(TripMaster.class).
                count();
    }
}
