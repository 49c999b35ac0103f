/*
 * Plain bean that holds a vehicle number, a from/to date pair stored as strings, and a numeric
 * vehicle id.
 */
package drasalio.lx.pro.model;

public class vehicles {
    private String vehicleNumber;
    private String FromDate;
    private String ToDate;
    /**
     * Reached through getVehicleId and setVehicleId, whose names differ from the field name.
     */
    private long vId;

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getFromDate() {
        return FromDate;
    }

    /**
     * The date is stored exactly as given, with no parsing or format check.
     */
    public void setFromDate(String fromDate) { FromDate = fromDate; }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public long getVehicleId() {
        return vId;
    }

    public void setVehicleId(long vehicleId) {
        this.vId = vehicleId;
    }
}
