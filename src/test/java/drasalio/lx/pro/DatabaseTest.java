/*
 * Tests the query models directly on the app's SQLite database, with no screen involved. The
 * helpers build vehicle and summary rows and store them through saveValid, which updates the row
 * for a key already present. Several queries read the global filter flags and type lists in
 * Constants, which the base test resets before each test, so each test sets only the flags it
 * needs.
 */
package drasalio.lx.pro;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.database.VehicleDetailListMaster;
import drasalio.lx.pro.database.VehicleMessages;
import drasalio.lx.pro.database.VehicleSummary;
import drasalio.lx.pro.database.queryModel.VehicleDetailListModel;
import drasalio.lx.pro.database.queryModel.VehicleMessagesModel;
import drasalio.lx.pro.database.queryModel.VehicleSummaryModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The query models as the screens call them, on the SQLite database of the app. */
public class DatabaseTest extends FleetTestBase {

    /**
     * Local midnight daysAgo days back, in the default zone the base test sets.
     */
    static Date midnight(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    static void vehicle(long vid, String name, String status, String speed) {
        VehicleDetailListMaster vehicle = new VehicleDetailListMaster();
        vehicle.setVid(vid);
        vehicle.setName(name);
        vehicle.setstatus(status);
        vehicle.setSpeed(speed);
        new VehicleDetailListModel().saveValid(vehicle);
    }

    static void summary(long vid, int daysAgo, double km, long idleSeconds) {
        VehicleSummary summary = new VehicleSummary();
        summary.setvehicleId(vid);
        summary.setDay(midnight(daysAgo));
        summary.setTotalDistance(km);
        summary.setTotalidleseconds(idleSeconds);
        new VehicleSummaryModel().saveValid(summary);
    }

    @Test
    public void aVehicleSavedTwiceStaysOneUpdatedRowAndStatusesCountAndFilter() {
        // The second save for vid 7 overwrites the first, so the table has three rows and vehicle
        // 7 is IDLE with speed "0".
        vehicle(7, "A-7", "RUNNING", "10");
        vehicle(7, "A-7", "IDLE", "0");
        vehicle(8, "B-8", "IDLE", "0");
        vehicle(9, "C-9", "OFFLINE", "0");
        VehicleDetailListModel model = new VehicleDetailListModel();
        assertEquals(3, model.getVehicles().size());
        assertEquals("0", model.isSameVehicle(7).getSpeed());
        // isSameVehicle also looks a vehicle up by its name, as well as by vid.
        assertEquals("B-8", model.isSameVehicle("B-8").getName());
        assertEquals(2, model.getVehiclesFilterWiseCount(Constants.Idle));
        assertEquals(0, model.getVehiclesFilterWiseCount(Constants.Running));

        // With no status flag set, the filtered list is empty, not the whole fleet.
        assertEquals(0, model.getVehiclesFilterWise().size());
        Constants.IsIdleCheck = Constants.IsOfflineCheck = true;
        assertEquals(3, model.getVehiclesFilterWise().size());
        Constants.IsIdleCheck = false;
        // With only Offline left set, C-9 is the one vehicle that matches.
        assertEquals("C-9", model.getVehiclesFilterWise().get(0).getName());
    }

    @Test
    public void totalsSumTheDayTheWeekAndTheMonthForOneVehicleOrAll() {
        // The second save for vehicle 1 today replaces the 10.4 km and 120 s row with 12.4 km and
        // 180 s.
        summary(1, 0, 10.4, 120);
        summary(1, 0, 12.4, 180);
        summary(1, 3, 5, 60);
        summary(2, 0, 7, 0);
        summary(2, 20, 30, 0);
        VehicleSummaryModel model = new VehicleSummaryModel();
        // Saving the same vehicle and day again updates the row.
        assertEquals(12.4, model.getTodayVehicleSummary(1).getTotalDistance(), 0);
        // The week window starts 7 days back and the month window 37 days back, so the summary 20
        // days ago counts only in the month.
        Date today = midnight(0), week = midnight(7), month = midnight(37);

        // Vehicle 1 has 12.4 km today, and 12.4 + 5 = 17.4 km in both the week and the month.
        // These show as "12", "17" and "17".
        VehicleSummaryModel one = model.getTotalDistance("Total Distance", 1, today, today, week, today, month, today);
        assertEquals("12", one.getTodayvalue());
        assertEquals("17", one.getWeekValue());
        assertEquals("17", one.getMonthvalue());
        // vid -1 means all vehicles. Today 12.4 + 7 = 19.4, the week adds 5 for 24.4, and the
        // month adds 30 for 54.4. The caption dates from the oldest summary, 20 days back.
        VehicleSummaryModel all = model.getTotalDistance("Total Distance", -1, today, today, week, today, month, today);
        assertEquals("19", all.getTodayvalue());
        assertEquals("24", all.getWeekValue());
        assertEquals("54", all.getMonthvalue());
        assertEquals("54", all.getTotalvalue());
        assertEquals("Kilometer Since " + new SimpleDateFormat("dd MMM yyyy").format(midnight(20)), all.getTotaltext());

        // The week's idle time for vehicle 1 is 180 + 60 = 240 s, because the replaced 120 s no
        // longer counts.
        assertEquals("240", model.getTotalDistance("Idle Duration", 1, today, today, week, today, month, today).getWeekValue());
        // A metric name that the model does not handle gives zeros and an empty caption.
        VehicleSummaryModel unknown = model.getTotalDistance("Speed", 1, today, today, week, today, month, today);
        assertEquals("0", unknown.getTodayvalue());
        assertEquals("", unknown.getTotaltext());
    }

    @Test
    public void theFirstAndLastSyncedMessagesPassOverOnesWithoutATime() {
        // This message has no time, and neither the first nor the last sync query picks it.
        VehicleMessages untimed = new VehicleMessages();
        untimed.setId(9);
        untimed.setVehicleid(1);
        untimed.setVehicle_number("A-1");
        new VehicleMessagesModel().saveValid(untimed);
        saveMessage(1, 1, "A-1", "Power", false, 0);
        saveMessage(4, 1, "A-1", "Power", false, 2);
        VehicleMessagesModel model = new VehicleMessagesModel();
        // The earliest timed message is id 4, from two days back. The latest is id 1, from today.
        assertEquals(4L, model.getFirstSyncDateVehicleMessages(1).getId());
        assertEquals(1L, model.getLastSyncDateVehicleMessages(1).getId());
    }

    @Test
    public void messagesComeNewestFirstWithDayHeadersAndFilters() {
        saveMessage(1, 1, "A-1", Constants.OverSpeeding, false, 0);
        saveMessage(2, 1, "A-1", "Power", true, 0);
        saveMessage(3, 2, "B-2", "Power", false, 0);
        saveMessage(4, 1, "A-1", Constants.OverSpeeding, false, 2);
        saveMessage(5, 1, "A-1", "Power", false, 9);
        VehicleMessagesModel model = new VehicleMessagesModel();
        Date from = midnight(7), to = new Date();

        // Messages come newest first: today's 3, 2 and 1 at 00:04, 00:03 and 00:02, then id 4 two
        // days back. Id 5, nine days back, is before from.
        List<VehicleMessages> all = model.getVehicleMessages(-1, from, to);
        assertEquals(List.of(3L, 2L, 1L, 4L), AlertsTest.ids(all));
        // The first row of each day carries the header and that day's count. Later rows of the day
        // leave the header null, not false.
        assertTrue(all.get(0).getIsHeaderVisible());
        assertEquals(3, all.get(0).getMsgCount());
        assertNull(all.get(1).getIsHeaderVisible());
        assertTrue(all.get(3).getIsHeaderVisible());
        assertEquals(1, all.get(3).getMsgCount());
        assertEquals(List.of(2L, 1L, 4L), AlertsTest.ids(model.getVehicleMessages(1, from, to)));
        Constants.lstalertmessagetype = new ArrayList<>(List.of(Constants.OverSpeeding));
        assertEquals(List.of(1L, 4L), AlertsTest.ids(model.getVehicleMessages(1, from, to)));
        assertEquals(List.of("Overspeeding", "Power"), model.getVehicleMessageTypes());

        // Read wins when both read and unread are set; neither gives nothing.
        Constants.IsReadCheck = Constants.IsUnreadCheck = true;
        assertEquals(List.of(2L), AlertsTest.ids(model.getVehicleMessagesFilterWise()));
        Constants.IsReadCheck = Constants.IsUnreadCheck = false;
        assertEquals(0, model.getVehicleMessagesFilterWise().size());

        // The cut-off keeps id 4, which lies just after midnight two days back, and removes only
        // id 5. That leaves 3 + 1 rows for vehicle 1 and 1 row for vehicle 2.
        model.RemovePreviousData(midnight(2));
        assertEquals(4, model.getVehicleMessagesByVehicleId(1).size() + model.getVehicleMessagesByVehicleId(2).size());
        assertNull(model.isSameAlert(5));
    }
}
