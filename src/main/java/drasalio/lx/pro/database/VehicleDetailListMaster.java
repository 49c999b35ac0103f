/*
 * Row model holding a vehicle's last reported state: its position, the parts of its resolved
 * address, device details and readings such as speed, ignition, odometer, battery and fuel. Almost
 * every value is stored as text exactly as it is set, and a field left unset stays null. dutc is
 * the one Date column. Most fields come with a getter and a setter; lastvehicleStatus has only a
 * setter.
 */
package drasalio.lx.pro.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * Row model for the vehicle list table. Fields are package-private because
 * VehicleDetailListMaster_Adapter reads and writes them directly; id is the auto-increment key
 * and vid the server's vehicle id.
 */
public class VehicleDetailListMaster extends BaseModel {

    long id;

    long vid;

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    /**
     * Name, user name and description are free text with no checks on length or content.
     */
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Latitude and longitude are text, not numbers, so map code must parse them and allow for null
     * or empty values.
     */
    String latitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    String longitude;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * countryName through formattedResult keep separate parts of an address next to the full
     * address text. Each one is set on its own, so the parts and the full text only match if the
     * caller sets all of them together.
     */
    String countryName;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    String postalCode;

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    String streetBox;

    public String getStreetBox() {
        return streetBox;
    }

    public void setStreetBox(String streetBox) {
        this.streetBox = streetBox;
    }

    String streetName;

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    String streetNumber;

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    String administrativeAreaName;

    public String getAdministrativeAreaName() {
        return administrativeAreaName;
    }

    public void setAdministrativeAreaName(String administrativeAreaName) {
        this.administrativeAreaName = administrativeAreaName;
    }

    String subAdministrativeAreaName;

    public String getSubAdministrativeAreaName() {
        return subAdministrativeAreaName;
    }

    public void setSubAdministrativeAreaName(String subAdministrativeAreaName) {
        this.subAdministrativeAreaName = subAdministrativeAreaName;
    }

    String pointOfInterest;

    public String getPointOfInterest() {
        return pointOfInterest;
    }

    public void setPointOfInterest(String pointOfInterest) {
        this.pointOfInterest = pointOfInterest;
    }

    String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    String addressDescription;

    public String getAddressDescription() {
        return addressDescription;
    }

    public void setAddressDescription(String addressDescription) {
        this.addressDescription = addressDescription;
    }

    String formattedResult;

    public String getFormattedResult() {
        return formattedResult;
    }

    public void setFormattedResult(String formattedResult) {
        this.formattedResult = formattedResult;
    }

    /**
     * Make, model and installation details describe the device and vehicle and are not parsed
     * here.
     */
    String make;

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    String installationLocation;

    public String getInstallationLocation() {
        return installationLocation;
    }

    public void setInstallationLocation(String installationLocation) {
        this.installationLocation = installationLocation;
    }

    /**
     * The field is spelled installationdate while its accessors say InstallationDate. Code that
     * uses the field directly, as the adapter does, must use the lowercase name.
     */
    String installationdate;

    public String getInstallationDate() {
        return installationdate;
    }

    public void setInstallationDate(String installationdate) {
        this.installationdate = installationdate;
    }

    String altitude;

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    /**
     * Kept as text. Utils.speedOf turns null, "" or the literal "null" into 0 and parses anything
     * else, so "42.5" becomes 42.5f and "fast" throws NumberFormatException.
     */
    String speed;

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    String heading;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    /**
     * Ignition is text, not a boolean, so any on or off test compares strings.
     */
    String ignition;

    public String getIgnition() {
        return ignition;
    }

    public void setIgnition(String ignition) {
        this.ignition = ignition;
    }

    String odometer;

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    String battery;

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    /**
     * utc is the timestamp as text and is not kept in step with dutc by this class.
     */
    String utc;

    public String getUtc() {
        return utc;
    }

    public void setUtc(String utc) {
        this.utc = utc;
    }

    /**
     * Stored through the DateConverter that GeneratedDatabaseHolder registers for Date before the
     * database is created.
     */
    Date dutc;

    public Date getDutc() {
        return dutc;
    }

    public void setDutc(Date dutc) {
        this.dutc = dutc;
    }

    String deviceActivity;

    public String getDeviceActivity() {
        return deviceActivity;
    }

    public void setDeviceActivity(String deviceActivity) {
        this.deviceActivity = deviceActivity;
    }

    /**
     * The accessors for llc through temperature use lowercase names such as getllc and setstatus,
     * so callers must use those exact spellings.
     */
    String llc;

    public String getllc() {
        return llc;
    }

    public void setllc(String llc) {
        this.llc = llc;
    }

    String mcc;

    public String getmcc() {
        return mcc;
    }

    public void setmcc(String mcc) {
        this.mcc = mcc;
    }

    String fuel;

    public String getfuel() {
        return fuel;
    }

    public void setfuel(String fuel) {
        this.fuel = fuel;
    }

    String lac;

    public String getlac() {
        return lac;
    }

    public void setlac(String lac) {
        this.lac = lac;
    }

    String status;

    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    String temperature;

    public String gettemperature() {
        return temperature;
    }

    public void settemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * Write-only from this class; no getter exists here, so only the adapter reads it.
     */
    String lastvehicleStatus;

    public void setLastvehicleStatus(String lastvehicleStatus) {
        this.lastvehicleStatus = lastvehicleStatus;
    }
}
