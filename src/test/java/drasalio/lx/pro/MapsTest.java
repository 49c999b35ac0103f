/*
 * Robolectric tests that open MapsActivity and AllVehiclesActivity through intents, then drive
 * them with clicks, menu items and a date picker. Each test checks the texts shown, the markers
 * and polylines on the GoogleMap kept in the activity's mMap field, and the intents the screens
 * start. Most tests call dashboard() first, so the vehicle rows they read or edit are in place
 * before a map opens. The track-history checks depend on the clock, because they choose yesterday
 * or today's midnight relative to the moment the test runs.
 */
package drasalio.lx.pro;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.Utils.WebApi;
import drasalio.lx.pro.database.VehicleDetailListMaster;
import drasalio.lx.pro.database.queryModel.VehicleDetailListModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MapsTest extends FleetTestBase {

    /**
     * Calls dashboard() before starting MapsActivity in single-vehicle mode. The id goes in as a
     * long extra, the same type the other tests give with 101L, so an int argument such as 101 is
     * widened first.
     */
    MapsActivity singleMap(long vid, String name) {
        dashboard();
        Intent intent = new Intent(app, MapsActivity.class).putExtra(Constants.SINGLE, true)
                .putExtra(Constants.VEHICLE_ID, vid).putExtra(Constants.VEHICLE_NAME, name);
        return start(MapsActivity.class, intent);
    }

    @Test
    public void theSingleVehicleMapShowsTheLiveAndInfoPanelsAndTheMarker() {
        MapsActivity maps = singleMap(101, "TRK-101");
        assertEquals("TRK-101", text(maps, R.id.tvVehicleNoLive));
        // The live speed keeps two leading spaces and a space before the line break. The list
        // screen writes the same speed without that space.
        assertEquals("  50 \n KPH", text(maps, R.id.tvSpeedLive));
        assertEquals("on", text(maps, R.id.tvIgniLive));
        assertEquals("RUNNING", text(maps, R.id.tvStatusLive));
        assertEquals("12 V", text(maps, R.id.tvPowerLive));
        assertEquals("Volvo", text(maps, R.id.tvMakeInfo));
        assertEquals("FH16", text(maps, R.id.tvModelInfo));
        assertEquals("2021-03-15", text(maps, R.id.tvInstallDate));
        // The map is read by reflection under the field name mMap, so renaming that field in the
        // activity breaks these tests.
        GoogleMap map = ReflectionHelpers.getField(maps, "mMap");
        Marker marker = map.getMarkers().get(0);
        assertEquals("TRK-101", marker.getTitle());
        assertEquals(38.7223, marker.getPosition().latitude, 1e-9);
        assertEquals(-9.1393, marker.getPosition().longitude, 1e-9);
        // The drawable is looked up by name at run time, which ties the RUNNING status to the
        // car_running icon.
        assertEquals(maps.getResources().getIdentifier("car_running", "drawable", maps.getPackageName()), marker.getIcon().getResourceId());

        // The info icon swaps the panels: the info panel becomes visible and the live panel is
        // hidden.
        click(maps, R.id.ivVehicleInfo);
        assertEquals(View.VISIBLE, maps.findViewById(R.id.llVehicleInfo).getVisibility());
        assertEquals(View.GONE, maps.findViewById(R.id.llVehicleLive).getVisibility());
    }

    @Test
    public void trackHistoryForADateRangeDrawsTheRouteAndTotals() {
        MapsActivity maps = singleMap(101, "TRK-101");
        click(maps, R.id.ivTrackHistory);
        // Opens the start-date picker and moves it to one day back, which takes in yesterday's
        // trip as well as today's.
        click(maps, R.id.tvstartdate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -1);
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs before play, so the work queued by confirming the date has finished first.
        idle();

        click(maps, R.id.ivPlay);
        assertEquals(View.VISIBLE, maps.findViewById(R.id.fmChildBottom).getVisibility());
        // Yesterday's trip and today's: 7.26 km, 40 + 20 minutes, 15 + 10 minutes idle.
        assertEquals("7.26 km", text(maps, R.id.tvTrackDistMap));
        // Minutes are shown as whole hours plus the rest, with a zero hour still written: 60
        // minutes give "1 h 0 min" and 25 give "0 h 25 min".
        assertEquals("1 h 0 min", text(maps, R.id.tvTrackDurationMap));
        assertEquals("0 h 25 min", text(maps, R.id.tvTrackIdleMap));
        GoogleMap map = ReflectionHelpers.getField(maps, "mMap");
        // The trail starts afresh: the 9 points of the two trips only.
        assertEquals(9, map.getPolylines().get(0).getPoints().size());
        // The first marker is the route's start and the second its end. The end sits at 38.7223,
        // -9.1393, the same place the live marker shows in the first test.
        assertEquals("Start", map.getMarkers().get(0).getTitle());
        assertEquals("End", map.getMarkers().get(1).getTitle());
        assertEquals(new LatLng(38.7223, -9.1393), map.getMarkers().get(1).getPosition());
    }

    @Test
    public void aTrackHistoryAsksForTheLocalTimesGiven() throws Exception {
        // Today's trip of TRK-101 starts at 00:05 local time and has 5 points in 20 minutes.
        Calendar from = Calendar.getInstance();
        // Only the hour and minute are reset, so the window runs from 00:00:ss to 00:30:ss. With
        // any seconds value, the 00:05 trip and its 20 minutes still fall inside.
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        Calendar to = (Calendar) from.clone();
        to.set(Calendar.MINUTE, 30);
        // Calls WebApi directly with Date values. The five points of the first trip come back only
        // if the request keeps these local times.
        JSONObject answer = new JSONObject(new WebApi().getVehicleTrackHistory(MOBILE, from.getTime(), to.getTime(), "101"));
        assertEquals(5, answer.getJSONArray("Data").getJSONObject(0).getJSONArray("Trips").getJSONObject(0)
                .getJSONArray("TripData").length());
    }

    /**
     * Counts the markers on the mMap field of any activity passed in. Both MapsActivity and
     * AllVehiclesActivity are read through this helper.
     */
    static int markers(android.app.Activity maps) {
        return ((GoogleMap) ReflectionHelpers.getField(maps, "mMap")).getMarkers().size();
    }

    @Test
    public void theMapsOpenWithoutAVehicleAndDrawVehiclesWithoutSpeedOrPlace() {
        dashboard();
        // One vehicle loses its speed to null, another to an empty string, and a third loses both
        // coordinates. Each change is saved before any map opens.
        VehicleDetailListModel model = new VehicleDetailListModel();
        VehicleDetailListMaster truck = model.isSameVehicle(101);
        truck.setSpeed(null);
        truck.save();
        VehicleDetailListMaster van = model.isSameVehicle(102);
        van.setSpeed("");
        van.save();
        VehicleDetailListMaster bus = model.isSameVehicle(104);
        bus.setLatitude("");
        bus.setLongitude("");
        bus.save();
        // The list's swipe opens the map with no vehicle: every vehicle with a place is drawn.
        assertEquals(3, markers(start(MapsActivity.class, new Intent(app, MapsActivity.class))));
        assertEquals(3, markers(start(AllVehiclesActivity.class, new Intent(app, AllVehiclesActivity.class))));
        // For one vehicle the badge counts its unread messages only.
        saveMessage(1, 101, "TRK-101", "Power", false, 0);
        saveMessage(2, 102, "VAN-102", "Power", false, 0);
        // With SINGLE and id 101L, only one of the two unread messages saved above counts toward
        // the badge.
        AllVehiclesActivity one = start(AllVehiclesActivity.class, new Intent(app, AllVehiclesActivity.class)
                .putExtra(Constants.SINGLE, true).putExtra(Constants.VEHICLE_ID, 101L));
        assertEquals("1", text(one, R.id.txtCount));

        // A template intent without an id. Each start copies it with new Intent(single), so the
        // two ids do not mix.
        Intent single = new Intent(app, MapsActivity.class).putExtra(Constants.SINGLE, true).putExtra(Constants.VEHICLE_NAME, "TRK-101");
        MapsActivity withoutSpeed = start(MapsActivity.class, new Intent(single).putExtra(Constants.VEHICLE_ID, 101L));
        // Vehicle 101's speed was set to null above, and it is shown as 0.
        assertEquals("  0 \n KPH", text(withoutSpeed, R.id.tvSpeedLive));
        // Id 999 has no stored vehicle: the screen still opens and draws no marker.
        MapsActivity unknown = start(MapsActivity.class, new Intent(single).putExtra(Constants.VEHICLE_ID, 999L));
        assertEquals(0, markers(unknown));
    }

    @Test
    public void theLiveRefreshStopsWithTheScreenEvenBeforeTheMapIsReady() {
        dashboard();
        Intent intent = new Intent(app, MapsActivity.class).putExtra(Constants.SINGLE, true)
                .putExtra(Constants.VEHICLE_ID, 101L).putExtra(Constants.VEHICLE_NAME, "TRK-101");
        // create().start().resume() skips the postCreate and visible steps that setup() runs.
        // Refresh and back on this screen must still not fail.
        MapsActivity early = Robolectric.buildActivity(MapsActivity.class, intent).create().start().resume().get();
        early.findViewById(R.id.ibRefresh).performClick();
        early.onBackPressed();

        ActivityController<MapsActivity> maps = Robolectric.buildActivity(MapsActivity.class, intent).setup();
        idle();
        // The refresh timer is read by reflection under the name mTimerList before destroy, so the
        // same Timer object can be checked afterwards.
        java.util.Timer refresh = ReflectionHelpers.getField(maps.get(), "mTimerList");
        maps.destroy();
        assertTrue(cancelled(refresh));
    }

    @Test
    public void theMapTypeMenuAndTheAlertsBadgeWork() {
        MapsActivity maps = singleMap(102, "VAN-102");
        // The satellite menu item switches the map type. The settings item opens the alerts screen
        // for the vehicle shown.
        org.robolectric.Shadows.shadowOf(maps).clickMenuItem(R.id.satelite_map);
        GoogleMap map = ReflectionHelpers.getField(maps, "mMap");
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        org.robolectric.Shadows.shadowOf(maps).clickMenuItem(R.id.action_settings);
        Intent alerts = org.robolectric.Shadows.shadowOf(maps).getNextStartedActivity();
        assertEquals(102L, alerts.getLongExtra(Constants.VEHICLE_ID, 0));
        assertTrue(alerts.getComponent().getClassName().endsWith("AlertsActivity"));
    }
}
