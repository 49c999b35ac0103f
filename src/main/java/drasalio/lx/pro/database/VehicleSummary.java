/*
 * Holds one row of per-vehicle, per-day driving totals as a DBFlow model. VehicleSummary_Adapter
 * reads and writes these package-private fields directly, and the getters and setters only expose
 * them. The counter, distance and speed fields start at zero, so an unset total is stored as 0
 * rather than NULL.
 */
package drasalio.lx.pro.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class VehicleSummary extends BaseModel {
    /**
     * Auto-increment row key. It stays 0 until the adapter writes back the id of the inserted row,
     * and the adapter's exists check treats 0 as never stored.
     */
    long pid;

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    long vehicleId;

    public long getvehicleId() {
        return vehicleId;
    }

    public void setvehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Stored as a Long through DBFlow's DateConverter, and the only field that can be null; a null
     * day is written and read back as SQL NULL.
     */
    Date day;

    public Date getDay() {
        return day;
    }

    public void setDay(Date day) {
        this.day = day;
    }

    double totaldistance = 0;

    public double getTotalDistance() {
        return totaldistance ;
    }

    public void setTotalDistance(double totaldistance) {
        this.totaldistance = totaldistance;
    }

    long totalduration = 0;

    public long getTotalDuration() {
        return totalduration;
    }

    public void setTotalDuration(long totalduration) {
        this.totalduration = totalduration;
    }

    double maxSpeed = 0;

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    long totalidleseconds = 0;
    public long getTotalidleseconds() {
        return totalidleseconds;
    }

    public void setTotalidleseconds(long totalidleseconds) {
        this.totalidleseconds = totalidleseconds;
    }

    long totalalerts = 0;
    public long getTotalalerts() {
        return totalalerts;
    }

    public void setTotalalerts(long totalalerts) {
        this.totalalerts = totalalerts;
    }

    long totaloverspeedingCount = 0;

    public long getTotaloverspeedingCount() {
        return totaloverspeedingCount;
    }

    public void setTotaloverspeedingCount(long totaloverspeedingCount) {
        this.totaloverspeedingCount = totaloverspeedingCount;
    }
}
