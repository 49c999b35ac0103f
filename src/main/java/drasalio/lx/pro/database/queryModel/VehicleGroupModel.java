/*
 * Stores vehicle-to-group memberships as VehicleGroupMaster rows, one per vid and group-name pair,
 * and reads them back whole, filtered by group name, or as distinct group names. saveValid only
 * inserts pairs that isSameVehicleGroup does not already find.
 */
package drasalio.lx.pro.database.queryModel;

import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import drasalio.lx.pro.database.VehicleGroupMaster;
import drasalio.lx.pro.database.VehicleGroupMaster_Table;

public class VehicleGroupModel {
    public VehicleGroupModel() {
    }

    public List<VehicleGroupMaster> getDistinctVehicleGroups() {
        // Only the groupname column is selected, so each returned object carries just a group
        // name, and repeated names are dropped.
        List<VehicleGroupMaster> lstGroups = new Select(VehicleGroupMaster_Table.groupname.distinct()).from(VehicleGroupMaster.class).queryList();
        return lstGroups;
    }

    public List<VehicleGroupMaster> getVehicleGroups() {
        List<VehicleGroupMaster> lstGroups = new Select().from(VehicleGroupMaster.class).queryList();
        return lstGroups;
    }

    public void saveValid(VehicleGroupMaster vehiclegroupParam) {
        // Insert-only: a pair that is already stored is left untouched, so other fields on
        // vehiclegroupParam are never written for it.
        VehicleGroupMaster vehiclegroupmaster = isSameVehicleGroup(vehiclegroupParam.getVid(), vehiclegroupParam.getGroupName());
        if (vehiclegroupmaster == null) {
            vehiclegroupParam.save();
        }
    }
    public VehicleGroupMaster isSameVehicleGroup(long vid,String groupname){
        VehicleGroupMaster vehiclegroupmaster = new Select().from(VehicleGroupMaster.class).where(
                VehicleGroupMaster_Table.vid.eq(vid)).
                and(VehicleGroupMaster_Table.groupname.eq(groupname)).querySingle();
        return vehiclegroupmaster;
    }

    public List<VehicleGroupMaster> getVehicleGroupByGroupName(String GroupName){
        List<VehicleGroupMaster> lstGroups = new Select().from(VehicleGroupMaster.class).where(VehicleGroupMaster_Table.groupname.eq(GroupName)).queryList();

        return lstGroups;
    }
}
