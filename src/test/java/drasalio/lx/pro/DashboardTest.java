/*
 * Robolectric tests that run the dashboard against the local fleet server and check what it stores
 * in preferences and the database and what it shows. Most tests sign in through dashboard() first
 * and then act through the small helpers here: chooseMetric picks a row of the metric dialog, tap
 * sends a touch pair at view coordinates, badge reads the unread count, and findDay searches a
 * dialog's view tree for a calendar cell. Each action ends with idle(), so queued main-thread work
 * and AsyncTask results have landed before the assertions read the screen. Messages from
 * todaysMessages feed the badge and the alert totals.
 */
package drasalio.lx.pro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.github.mikephil.charting.charts.PieChart;
import com.squareup.timessquare.CalendarCellView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.database.queryModel.VehicleDetailListModel;
import drasalio.lx.pro.database.queryModel.VehicleGroupModel;
import drasalio.lx.pro.database.queryModel.VehicleMessagesModel;
import drasalio.lx.pro.database.queryModel.VehicleSummaryModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends FleetTestBase {

    /** Two of today's messages for TRK-101 (one read) and one unread for VAN-102. */
    static void todaysMessages() {
        // With daysAgo 0 each message lies just after local midnight today, at 00:02, 00:03 and
        // 00:04, so all three fall inside today.
        saveMessage(1, 101, "TRK-101", Constants.OverSpeeding, false, 0);
        saveMessage(2, 101, "TRK-101", "Ignition", true, 0);
        saveMessage(3, 102, "VAN-102", "Power", false, 0);
    }

    /**
     * Opens the metric picker by clicking the metric title, then clicks the row at position in the
     * dialog's list.
     */
    static void chooseMetric(DashboardActivity dashboard, int position) {
        click(dashboard, R.id.tvTripDuration);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_tripDurations);
        // Passing position as both position and row id means a listener reads the same index
        // whichever argument it uses.
        list.performItemClick(null, position, position);
        idle();
    }

    /**
     * Both events share the same down time, and the up comes only 50 ms later, well under the
     * long-press timeout. x and y are relative to the view.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static String badge(DashboardActivity dashboard) {
        View count = dashboard.findViewById(R.id.txtCount);
        // Returns an empty string whenever the count is not VISIBLE, so a hidden badge compares as
        // "".
        return count.getVisibility() == View.VISIBLE ? text(dashboard, R.id.txtCount) : "";
    }

    @Test
    public void aCustomerWithoutGroupsGetsADashboardWhoseRefreshEndsWithIt() {
        // This number belongs to a customer with no vehicle groups, so the group name preference
        // is left empty.
        utils.setPreference("MobileNo", "5550002");
        org.robolectric.android.controller.ActivityController<DashboardActivity> dashboard =
                org.robolectric.Robolectric.buildActivity(DashboardActivity.class).setup();
        idle();
        assertEquals("New Fleet", utils.getPreference("CustomerName"));
        assertEquals("", utils.getPreference("TagViewName"));
        // The refresh timer is read by reflection before destroy. cancelled() then tries to
        // schedule on it and expects the IllegalStateException a cancelled Timer throws.
        java.util.Timer refresh = org.robolectric.util.ReflectionHelpers.getField(dashboard.get(), "timer");
        dashboard.destroy();
        assertTrue(cancelled(refresh));
    }

    @Test
    public void loadsTheFleetAndShowsStatusesAndTotalsForEachMetric() {
        todaysMessages();
        DashboardActivity dashboard = dashboard().get();
        assertEquals("Harbour Logistics", utils.getPreference("CustomerName"));
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        assertEquals("Harbour Logistics", text(drawer.getHeaderView(0), R.id.tvHTitle));
        assertEquals("All Fleet", text(dashboard, R.id.txtTagViews));
        assertEquals(4, new VehicleDetailListModel().getVehicles().size());
        // Last reports are sent in UTC.
        assertReportedMinutesAgo(101, 0);
        assertReportedMinutesAgo(103, 2);
        assertEquals(2, new VehicleGroupModel().getDistinctVehicleGroups().size());
        // Summaries for today and the 3 days before (SummaryDateRangeDays), for each vehicle.
        assertEquals(16, new VehicleSummaryModel().getVehicleSummary().size());
        // Each of the four vehicles is in a different status, so each label counts one and the pie
        // centre counts four.
        assertEquals("RUNNING (1)", text(dashboard, R.id.running));
        assertEquals("IDLE (1)", text(dashboard, R.id.idle));
        assertEquals("OFFLINE (1)", text(dashboard, R.id.offline));
        assertEquals("STOPPED (1)", text(dashboard, R.id.stopped));
        assertEquals("4\nVehicles", ((PieChart) dashboard.findViewById(R.id.chart1)).getCenterText().toString());
        assertEquals("3", badge(dashboard));

        assertEquals("4.0 Kilometer", text(dashboard, R.id.tvToday));
        assertEquals("18.00 Kilometer", text(dashboard, R.id.tvWeek));
        assertEquals("TODAY", text(dashboard, R.id.tvTodayText));
        // Position 1 switches to trip duration. The title changes, and the today, week and total
        // figures are recomputed for that metric.
        chooseMetric(dashboard, 1);
        assertEquals("Trip Duration", text(dashboard, R.id.tvTripDuration));
        assertEquals("33 Min ", text(dashboard, R.id.tvToday));
        assertEquals("8100000 ", text(dashboard, R.id.tvWeek));
        assertEquals("8100000", text(dashboard, R.id.tvTotalKms));
        chooseMetric(dashboard, 2);
        // 1000 s idle today.
        assertEquals("16 Min ", text(dashboard, R.id.tvToday));
        assertEquals("3800 ", text(dashboard, R.id.tvMonth));
        chooseMetric(dashboard, 3);
        assertEquals("1 ", text(dashboard, R.id.tvToday));
        assertEquals("1", text(dashboard, R.id.tvTotalKms));
        chooseMetric(dashboard, 4);
        // Position 4 counts alerts. Today's three saved messages give 3, read ones included.
        assertEquals("3 ", text(dashboard, R.id.tvToday));
        // The week ends today, and today's messages count in it.
        assertEquals("3 ", text(dashboard, R.id.tvWeek));
        assertTrue(text(dashboard, R.id.tvTimePeriod).startsWith("Alerts Since "));

        // The unit is read when figures are drawn, so choosing distance again redraws them. 4.0 km
        // × 0.6214 ≈ 2.486 gives 2.49 mi, and 18 km gives 11.18 mi.
        utils.setPreference("DistanceUnit", "Miles");
        chooseMetric(dashboard, 0);
        assertEquals("2.49 Miles", text(dashboard, R.id.tvToday));
        assertEquals("11.18 Miles", text(dashboard, R.id.tvWeek));
    }

    @Test
    public void aPickedVehicleAndAPickedDayNarrowTheFigures() {
        todaysMessages();
        DashboardActivity dashboard = dashboard().get();
        click(dashboard, R.id.tvAllVehicles);
        RecyclerView vehicles = ShadowDialog.getLatestDialog().findViewById(R.id.rv_Vehicles);
        // The fourth row of the vehicle dialog is TRK-101, and the name assertion guards that
        // order.
        View trk = vehicles.getChildAt(3);
        assertEquals("TRK-101", text(trk, R.id.tvVehicles));
        // The row is chosen by a touch on the RecyclerView, 5 px inside the row's top-left corner,
        // and not by performClick on the row.
        tap(vehicles, trk.getLeft() + 5, trk.getTop() + 5);
        assertEquals("TRK-101", text(dashboard, R.id.tvAllVehicles));
        // With one vehicle picked, the centre shows its name and status, and the per-status labels
        // are hidden.
        assertEquals("TRK-101\nRUNNING", ((PieChart) dashboard.findViewById(R.id.chart1)).getCenterText().toString());
        assertEquals(View.GONE, dashboard.findViewById(R.id.running).getVisibility());
        // Today's unread messages of this vehicle only.
        assertEquals("1", badge(dashboard));
        assertEquals("3.0 Kilometer", text(dashboard, R.id.tvToday));

        // Clicking the today box opens a calendar dialog. Picking a day replaces the TODAY caption
        // with that date and its figures.
        click(dashboard, R.id.llTodaykm);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The search starts from the dialog's decor view, because the calendar cells sit several
        // layouts deep.
        CalendarCellView day = findDay(ShadowDialog.getLatestDialog().getWindow().getDecorView(), yesterday.get(Calendar.DAY_OF_MONTH));
        day.performClick();
        idle();
        assertTrue(text(dashboard, R.id.tvTodayText).matches("\\d\\d-\\d\\d-\\d{4}"));
        assertEquals("4.0 Kilometer", text(dashboard, R.id.tvToday));
    }

    /**
     * Depth-first search that returns the first matching cell in child order, or null. A cell
     * matches only if it is in the shown month, is selectable and its day text equals dayOfMonth.
     * A cell that fails to match ends its branch, and the search moves on to the next sibling.
     */
    static CalendarCellView findDay(View view, int dayOfMonth) {
        if (view instanceof CalendarCellView) {
            CalendarCellView cell = (CalendarCellView) view;
            boolean match = cell.isCurrentMonth() && cell.isSelectable()
                    && cell.getDayOfMonthTextView().getText().toString().equals(String.valueOf(dayOfMonth));
            return match ? cell : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarCellView found = findDay(((ViewGroup) view).getChildAt(i), dayOfMonth);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void switchingTheVehicleGroupReloadsThatGroupsVehicles() {
        DashboardActivity dashboard = dashboard().get();
        click(dashboard, R.id.txtTagViews);
        ListView groups = ShadowDialog.getLatestDialog().findViewById(R.id.rv_TagViews);
        // Row 1 of the group list is the group named North with id 2. Both are saved to
        // preferences and the label is updated.
        groups.performItemClick(null, 1, 1);
        idle();
        assertEquals("North", utils.getPreference("TagViewName"));
        assertEquals("2", utils.getPreference("TagViewId"));
        assertEquals("North", text(dashboard, R.id.txtTagViews));
        List<String> names = new ArrayList<>();
        for (drasalio.lx.pro.database.VehicleDetailListMaster vehicle : new VehicleDetailListModel().getVehicles()) {
            names.add(vehicle.getName());
        }
        // After the switch the table holds only North's two vehicles, so the vehicles of the
        // previous group are not kept.
        assertEquals(List.of("TRK-101", "VAN-102"), names);
        assertEquals("OFFLINE (0)", text(dashboard, R.id.offline));
        assertEquals("IDLE (1)", text(dashboard, R.id.idle));
    }

    @Test
    public void aStatusSliceOpensTheVehicleListOfThatStatus() {
        DashboardActivity dashboard = dashboard().get();
        PieChart chart = dashboard.findViewById(R.id.chart1);
        // Slices run clockwise from 3 o'clock: Offline, Stopped, Idle, Running, a quarter each.
        float r = Math.min(chart.getWidth(), chart.getHeight()) / 4f;
        tap(chart, chart.getWidth() / 2f - r, chart.getHeight() / 2f - r / 4);
        assertTrue(Constants.IsIdleCheck);
        // Tapping the slice sets the Idle filter flag and asks for the vehicle list. That list
        // then shows the one idle vehicle.
        VehicleListActivity list = startNext(dashboard, VehicleListActivity.class);
        assertEquals("Vehicles ( 1 ) ", list.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void theDrawerStoresTheMapIconAndCallsSupport() {
        DashboardActivity dashboard = dashboard().get();
        DrawerLayout layout = dashboard.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once, so Back meets an open drawer.
        layout.openDrawer(GravityCompat.START, false);
        // The dialog seen last before Back is kept, so the test can show later that Back closed
        // the drawer and opened no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        dashboard.onBackPressed();
        // The drawer slides shut as it is drawn, a frame at a time.
        for (int frame = 0; frame < 60; frame++) {
            // Each computeScroll moves the drawer one step of its drag animation. Sixty 16 ms
            // frames give it close to a second to finish closing.
            layout.computeScroll();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
        assertFalse(layout.isDrawerOpen(GravityCompat.START));
        assertSame(before, ShadowDialog.getLatestDialog());
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.actionMapIcon, 0);
        idle();
        // Picking the blue car image in the map icon dialog stores its value in the map icon
        // preference.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ivCarblue));
        assertEquals("tolla", utils.getPreference(Constants.PREF_MapIcon));

        drawer.getMenu().performIdentifierAction(R.id.actionCallSupport, 0);
        // Call support starts an ACTION_CALL intent for the support number loaded at startup. The
        // base test grants CALL_PHONE.
        Intent call = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:+10005550100"), call.getData());
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void aMobileNumberTheServerDoesNotKnowIsReported() {
        // The server does not know this number. The dashboard starts without signIn, so no earlier
        // session data is present.
        utils.setPreference("MobileNo", "000");
        DashboardActivity dashboard = start(DashboardActivity.class, new Intent(app, DashboardActivity.class));
        assertEquals("Unknown mobile number", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("Select Vehicle Group", text(dashboard, R.id.txtTagViews));
        // A refused lookup leaves the group label at its placeholder and saves no vehicles.
        assertEquals(0, new VehicleDetailListModel().getVehicles().size());
    }
}
