/*
 * A plain holder for one track point: trip and vehicle ids with position, speed, heading and time
 * as text.
 */
package drasalio.lx.pro.model;

/**
 * One point of a vehicle's track history, as the server sends it.
 */
public class VehicleTrackHistory {

    /**
     * tripid is a boxed Integer and can be null, while vehicleId is a primitive and reads 0 until
     * set.
     */
    private Integer tripid;
    private long vehicleId;
    /**
     * All measurements are text, so callers must parse them before use.
     */
    private String latitude;
    private String longitude;
    private String altitude;
    private String speed;
    private String heading;
    private String utc;

    public void setTripid(Integer tripid) {
        this.tripid = tripid;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Altitude, speed, trip id and vehicle id have setters only; nothing in this class reads them
     * back.
     */
    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getUtc() {
        return utc;
    }

    public void setUtc(String utc) {
        this.utc = utc;
    }
}
