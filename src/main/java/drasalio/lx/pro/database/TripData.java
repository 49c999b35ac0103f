/*
 * A row object for one tracking record: a long key, trip and vehicle ids, many readings kept as
 * strings, and one Date, each with a getter and setter. It extends DBFlow's BaseModel. Its fields
 * are package-private, so TripData_Adapter in the same package reads and writes them directly,
 * bypassing the accessors, when it binds inserts and loads cursor rows. The accessors matter only
 * to code outside the package.
 */
package drasalio.lx.pro.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class TripData extends BaseModel{
    /**
     * Row key; the adapter sets it from the generated id after an insert, and exists() treats any
     * value of 0 or below as not yet stored.
     */
    long pid;

    long tripid;

    long vehicleId;

    /**
     * Kept as text like every reading below, so the TEXT column stores exactly this string and any
     * numeric parsing is left to callers; a null here is written as SQL NULL.
     */
    String latitude;

    String longitude;

    String altitude;

    String speed;

    String heading;

    String ignition;

    String odometer;

    String battery;

    /**
     * A string column kept apart from dutc; nothing in this class keeps the two in step.
     */
    String utc;

    String fullAddress;

    String deviceActivity;

    String llc;

    String mcc;

    String fuel;

    String lac;

    String status;

    String temperature;

    /**
     * The only Date field; the adapter turns it into an INTEGER column value through a
     * DateConverter and back, and null stays null both ways.
     */
    Date dutc;

    public Date getDutc() {
        return dutc;
    }

    public void setDutc(Date dutc) {
        this.dutc = dutc;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    /**
     * These lowercase accessors (getllc, setmcc and the rest) break the camel-case pattern of the
     * other accessors, so callers must use the names exactly as spelled.
     */
    public String getllc() {
        return llc;
    }

    public void setllc(String llc) {
        this.llc = llc;
    }

    public String getmcc() {
        return mcc;
    }

    public void setmcc(String mcc) {
        this.mcc = mcc;
    }

    public String getfuel() {
        return fuel;
    }

    public void setfuel(String fuel) {
        this.fuel = fuel;
    }

    public String getlac() {
        return lac;
    }

    public void setlac(String lac) {
        this.lac = lac;
    }

    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String gettemperature() {
        return temperature;
    }

    public void settemperature(String temperature) {
        this.temperature = temperature;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getSpeed() {
        return speed;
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

    public String getIgnition() {
        return ignition;
    }

    public void setIgnition(String ignition) {
        this.ignition = ignition;
    }

    public String getUtc() {
        return utc;
    }

    public void setUtc(String utc) {
        this.utc = utc;
    }

    public long getTripid() {
        return tripid;
    }

    public void setTripid(long tripid) {
        this.tripid = tripid;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getDeviceActivity() {
        return deviceActivity;
    }

    public void setDeviceActivity(String deviceActivity) {
        this.deviceActivity = deviceActivity;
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

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }
}
