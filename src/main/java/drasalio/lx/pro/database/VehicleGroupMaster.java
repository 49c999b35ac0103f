package drasalio.lx.pro.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row model pairing one vehicle id with one group name. Fields are package-private for
 * VehicleGroupMaster_Adapter.
 */
public class VehicleGroupMaster extends BaseModel {

    long id;

    public long getId() {
        return id;
    }

    long vid;

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    String groupname;

    public String getGroupName() {
        return groupname;
    }

    public void setGroupName(String groupname) {
        this.groupname = groupname;
    }
}
