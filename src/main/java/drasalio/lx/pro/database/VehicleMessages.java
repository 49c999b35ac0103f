/*
 * Row model for one pushed vehicle alert, with its text, type, location, time, read state and
 * display colours. Besides the stored columns, it carries two values that list code sets for
 * display only.
 */
package drasalio.lx.pro.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * Row model for the messages table. id is the server's message id, not an auto-increment key.
 * isHeaderVisible and msgCount are not columns: the list queries set them to group messages
 * by day.
 */
public class VehicleMessages extends BaseModel {

    /**
     * Because the id comes from the server, setId must be called before saving, and two messages
     * with the same id refer to one row.
     */
    long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    String eventname;

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    long vehicleid;

    public void setVehicleid(long vehicleid) {
        this.vehicleid = vehicleid;
    }

    String vehiclenumber;

    public String getVehiclenumber() {
        return vehiclenumber;
    }

    /**
     * The setter is named setVehicle_number while the getter is getVehiclenumber.
     */
    public void setVehicle_number(String vehiclenumber) {
        this.vehiclenumber = vehiclenumber;
    }

    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    String speed;

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Stored as a Date through the DateConverter registered in GeneratedDatabaseHolder.
     */
    Date messagetime;

    public Date getMessageTime() {
        return messagetime;
    }

    public void setMessageTime(Date messagetime) {
        this.messagetime = messagetime;
    }

    String server;

    public void setServer(String server) {
        this.server = server;
    }

    String messagetype;

    public String getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    /**
     * A boxed Boolean, so besides true and false it can be null when never set.
     */
    Boolean isread;

    public void setIsread(Boolean isread) {
        this.isread = isread;
    }

    String coloricon;

    public String getColoricon() {
        return coloricon;
    }

    public void setColoricon(String coloricon) {
        this.coloricon = coloricon;
    }

    String colorcode;

    public String getColorcode() {
        return colorcode;
    }

    public void setColorcode(String colorcode) {
        this.colorcode = colorcode;
    }

    /**
     * Boxed and null until a list query sets it; unboxing it on a row loaded any other way would
     * throw.
     */
    Boolean isHeaderVisible;

    public Boolean getIsHeaderVisible() {
        return isHeaderVisible;
    }

    public void setIsHeaderVisible(Boolean isHeaderVisible) {
        this.isHeaderVisible = isHeaderVisible;
    }

    /**
     * Example from the tests: a day with two alerts gives its first row a visible header with
     * count 2; the next row hides its header.
     */
    int msgCount;

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
