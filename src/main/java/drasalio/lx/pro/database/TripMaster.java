/*
 * Row model for one trip of a vehicle, with its times and distance, speed and alert counts.
 */
package drasalio.lx.pro.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row model for the trip table, one row per trip. Fields are package-private for
 * TripMaster_Adapter.
 */
public class TripMaster extends BaseModel {

    long pid;

    long tripId;

    public long getTripId() {
        return tripId;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    long vehicleId;

    /**
     * Times, duration, distance and speeds are stored as text, so callers must parse them and cope
     * with null.
     */
    String startTime;

    String endTime;

    String duration;

    String distance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    String maxSpeed;

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    String idleSecondsToPrevTrip;

    /**
     * The counts are plain longs and read as 0 until they are set.
     */
    long alertsCount;

    long overspeedingCount;
}
