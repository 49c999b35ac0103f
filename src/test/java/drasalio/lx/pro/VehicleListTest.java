/*
 * Tests VehicleListActivity and the screens around it: row texts, a rebound row, search, the map
 * and alerts intents a row starts, the filter screen, the all-vehicles map, the server fetch for
 * an empty list, the reload timer and TraackHistoryList. vehicleList opens the list as a user
 * would, through the dashboard drawer. row finds a vehicle by scrolling each adapter position into
 * view, since RecyclerView binds only the rows it lays out. The activity's lstVehicleAlerts and
 * searchMenuItem are read directly, while its timer and the map's mMap are read by reflection.
 */
package drasalio.lx.pro;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import drasalio.lx.pro.Utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VehicleListTest extends FleetTestBase {

    /** Signs in, loads the fleet through the dashboard and opens the list from the drawer. */
    VehicleListActivity vehicleList() {
        // performIdentifierAction runs the drawer's handler for the vehicle item, and startNext
        // then opens the screen it started.
        DashboardActivity dashboard = dashboard().get();
        ((android.support.design.widget.NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.actionVehicle, 0);
        return startNext(dashboard, VehicleListActivity.class);
    }

    static RecyclerView rows(VehicleListActivity list) {
        return list.findViewById(R.id.rvVehicleList);
    }

    /** The row of a vehicle, scrolled into view. */
    static View row(VehicleListActivity list, String name) {
        RecyclerView rows = rows(list);
        // Scrolls to each position in turn, with idle() laying it out before its holder is read.
        // It throws an AssertionError when no row's name matches.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            idle();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.tvVehicleNoV)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void listsSearchesAndOpensTheMapAndTheAlertsOfAVehicle() {
        VehicleListActivity list = vehicleList();
        // The title carries the count between spaced brackets, and a trailing space.
        assertEquals("Vehicles ( 4 ) ", list.getSupportActionBar().getTitle().toString());
        View truck = row(list, "TRK-101");
        assertEquals("  50\n KPH", ((TextView) truck.findViewById(R.id.tvKmV)).getText().toString());
        assertEquals("12 V", ((TextView) truck.findViewById(R.id.tvPower)).getText().toString());
        assertEquals("4\u00B0C", ((TextView) truck.findViewById(R.id.tvTemprature)).getText().toString());
        // A vehicle that is off shows "Vehicle Off" in place of its speed.
        assertEquals("Vehicle Off", ((TextView) row(list, "CAR-103").findViewById(R.id.tvKmV)).getText().toString());

        // A row reused for a vehicle whose battery is not a whole number keeps no other value.
        drasalio.lx.pro.database.VehicleDetailListMaster second = list.lstVehicleAlerts.get(1);
        second.setBattery("12.6");
        // Rebinds the truck's own holder to position 1. An old value would stay visible if binding
        // did not clear the power text for a battery such as 12.6.
        rows(list).getAdapter().bindViewHolder(rows(list).getChildViewHolder(truck), 1);
        assertEquals("", ((TextView) truck.findViewById(R.id.tvPower)).getText().toString());

        shadowOf(list).clickMenuItem(R.id.actionsearch);
        SearchView search = (SearchView) list.searchMenuItem.getActionView();
        // The query is typed but not submitted, and "van" already narrows the list to one row.
        search.setQuery("van", false);
        idle();
        assertEquals(1, rows(list).getAdapter().getItemCount());

        // Tapping the name opens the single-vehicle map for id 102, and the alerts icon opens
        // AlertsActivity named for the van.
        row(list, "VAN-102").findViewById(R.id.tvVehicleNoV).performClick();
        Intent map = shadowOf(list).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertTrue(map.getBooleanExtra(Constants.SINGLE, false));
        assertEquals(102L, map.getLongExtra(Constants.VEHICLE_ID, 0));
        row(list, "VAN-102").findViewById(R.id.img_alerts).performClick();
        Intent alerts = shadowOf(list).getNextStartedActivity();
        assertEquals(AlertsActivity.class.getName(), alerts.getComponent().getClassName());
        assertEquals("VAN-102", alerts.getStringExtra(Constants.VEHICLE_NAME));
    }

    @Test
    public void anEmptyListFetchesTheVehiclesFromTheServer() {
        signIn();
        // With only signIn and no dashboard, the list starts empty, so opening it fetches the
        // fleet from the server.
        VehicleListActivity list = start(VehicleListActivity.class, new Intent(app, VehicleListActivity.class));
        drasalio.lx.pro.database.VehicleDetailListMaster truck = new drasalio.lx.pro.database.queryModel.VehicleDetailListModel().isSameVehicle(101);
        assertEquals("Volvo", truck.getMake());
        assertEquals("FH16", truck.getModel());
        // The battery is stored as the bare number "12"; the list adds the " V" when it shows it.
        assertEquals("12", truck.getBattery());
        assertReportedMinutesAgo(101, 0);
        assertEquals(4, new drasalio.lx.pro.database.queryModel.VehicleSummaryModel().getVehicleSummaryVehicleWise(101).size());
    }

    @Test
    public void theListStopsReloadingWhenItCloses() {
        dashboard();
        org.robolectric.android.controller.ActivityController<VehicleListActivity> list =
                org.robolectric.Robolectric.buildActivity(VehicleListActivity.class).setup();
        idle();
        // The reload timer is read by reflection under the name timer, then checked for
        // cancellation after destroy.
        java.util.Timer reload = ReflectionHelpers.getField(list.get(), "timer");
        list.destroy();
        assertTrue(cancelled(reload));
    }

    @Test
    public void theFilterScreenNarrowsTheListByStatusAndByGroup() {
        VehicleListActivity list = vehicleList();
        shadowOf(list).clickMenuItem(R.id.action_filter_vehicle);
        VehicleFilterActivity filter = startNext(list, VehicleFilterActivity.class);
        ((CheckBox) filter.findViewById(R.id.chk_Offline)).setChecked(true);
        click(filter, R.id.btnSearch);
        list = startNext(filter, VehicleListActivity.class);
        assertEquals("Vehicles ( 1 ) ", list.getSupportActionBar().getTitle().toString());
        row(list, "BUS-104");

        shadowOf(list).clickMenuItem(R.id.action_filter_vehicle);
        filter = startNext(list, VehicleFilterActivity.class);
        // Reset clears the status choice. Each group row's first child is its checkbox, and row 1
        // is North, which leaves 2 vehicles.
        click(filter, R.id.btnReset);
        ViewGroup groups = filter.findViewById(R.id.lvbuttonlist);
        assertEquals(2, groups.getChildCount());
        CheckBox north = (CheckBox) ((ViewGroup) groups.getChildAt(1)).getChildAt(0);
        assertEquals("North", north.getText().toString());
        north.setChecked(true);
        click(filter, R.id.btnSearch);
        list = startNext(filter, VehicleListActivity.class);
        assertEquals("Vehicles ( 2 ) ", list.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void theAllVehiclesMapShowsAMarkerForEachVehicle() {
        VehicleListActivity list = vehicleList();
        shadowOf(list).clickMenuItem(R.id.action_all_vehicle_map);
        AllVehiclesActivity all = startNext(list, AllVehiclesActivity.class);
        GoogleMap map = ReflectionHelpers.getField(all, "mMap");
        assertEquals(4, map.getMarkers().size());
        assertEquals("All Vehicles", all.getSupportActionBar().getTitle().toString());
        // Refresh keeps the same four markers instead of adding new ones.
        click(all, R.id.ibRefresh);
        assertEquals(4, map.getMarkers().size());
        // Refreshing moves each marker to its stored place and draws the trail through them.
        assertEquals(4, map.getPolylines().get(0).getPoints().size());
    }

    @Test
    public void theHistoryListShowsTheDailyRowsOfTheGivenDates() {
        dashboard();
        // The dates are written with the default locale. From two days back to today gives three
        // days, so three daily rows appear.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -2);
        Intent intent = new Intent(app, TraackHistoryList.class).putExtra("VNAME", "TRK-101").putExtra("VID", 101L)
                .putExtra("StartDate", format.format(from.getTime())).putExtra("EndDate", format.format(Calendar.getInstance().getTime()));
        TraackHistoryList history = start(TraackHistoryList.class, intent);
        assertEquals("TRK-101", history.getSupportActionBar().getTitle().toString());
        RecyclerView rows = history.findViewById(R.id.rvTrackHist);
        assertEquals(3, rows.getAdapter().getItemCount());
    }
}
