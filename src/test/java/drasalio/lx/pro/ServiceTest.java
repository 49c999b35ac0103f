/*
 * Tests BackgroundTrackingService and the ConnectivityReceiver that starts and stops it. For a
 * signed-in user the receiver starts the service, whose first run fills the vehicle, group,
 * summary and message tables; a LoggedOut extra stops it. Other tests cover the backfill ending
 * for a fleet with no vehicles, message windows that find nothing older, and a first run whose
 * server is unreachable. The tests change the MobileNo preference, the MessagesDateRangeDays and
 * VehicleListApiServiceInterval preferences, and the drasalio.api.url system property to set up
 * each case.
 */
package drasalio.lx.pro;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import drasalio.lx.pro.database.queryModel.VehicleDetailListModel;
import drasalio.lx.pro.database.queryModel.VehicleGroupModel;
import drasalio.lx.pro.database.queryModel.VehicleMessagesModel;
import drasalio.lx.pro.database.queryModel.VehicleSummaryModel;
import drasalio.lx.pro.listner.ConnectivityReceiver;
import drasalio.lx.pro.services.BackgroundTrackingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceTest extends FleetTestBase {

    @Test
    public void theReceiverStartsTheServiceWhichFillsTheTablesAndLogoutStopsIt() throws Exception {
        signIn();
        // Clears what earlier steps started, so the next started service read is the receiver's.
        shadowOf(app).clearStartedServices();
        new ConnectivityReceiver().onReceive(app, new Intent());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundTrackingService.class.getName(), start.getComponent().getClassName());

        // The server's AM/PM markers are English, whatever the device's language.
        java.util.Locale language = java.util.Locale.getDefault();
        // The default locale is Korean only while the service runs. It is restored in finally, so
        // later tests keep the old locale even if the run throws.
        java.util.Locale.setDefault(java.util.Locale.KOREAN);
        try {
            // The service is built from the receiver's own intent; startCommand passes flags 0 and
            // start id 1.
            Robolectric.buildService(BackgroundTrackingService.class, start).create().startCommand(0, 1);
            idle();
        } finally {
            java.util.Locale.setDefault(language);
        }
        assertEquals(4, new VehicleDetailListModel().getVehicles().size());
        assertReportedMinutesAgo(103, 2);
        assertEquals(6, new VehicleGroupModel().getVehicleGroups().size());
        // Summaries are backfilled 3 days a batch until they reach a week back: today and 9 days before.
        assertEquals(40, new VehicleSummaryModel().getVehicleSummary().size());
        assertEquals(3, new VehicleSummaryModel().getVehicleSummaryVehicleWise(101).stream()
                .filter(s -> s.getTotalDistance() > 0).count());
        // Every message of the last 8 days, unread.
        assertEquals(4, new VehicleMessagesModel().getVehicleMessageTypes().size());
        assertEquals(7, AlertsTest.read(false).size());
        // The periodic timers run their first request at once; let it land.
        Thread.sleep(300);
        idle();
        // After the timers' first refresh the table still holds four vehicles.
        assertEquals(4, new VehicleDetailListModel().getVehicles().size());

        Intent loggedOut = new Intent().putExtra("LoggedOut", true);
        // A LoggedOut extra makes the same receiver stop the service instead of starting it.
        new ConnectivityReceiver().onReceive(app, loggedOut);
        assertTrue(shadowOf(app).getNextStoppedService().getComponent().getClassName().endsWith("BackgroundTrackingService"));
    }

    /**
     * Built without an intent, then created and started once with flags 0 and start id 1.
     */
    static ServiceController<BackgroundTrackingService> startService() {
        return Robolectric.buildService(BackgroundTrackingService.class).create().startCommand(0, 1);
    }

    @Test
    public void theBackfillEndsForAnEmptyFleetAndWhenNothingOlderComes() {
        signIn();
        // This mobile number is used so that the service runs for an empty fleet.
        utils.setPreference("MobileNo", "5550002");
        ServiceController<BackgroundTrackingService> empty = startService();
        assertTrue(settles());
        empty.destroy();

        utils.setPreference("MobileNo", MOBILE);
        // Windows of 3 days find no messages older than the stored ones, yet reach a week back.
        utils.setIntPrefrences("MessagesDateRangeDays", 3);
        ServiceController<BackgroundTrackingService> service = startService();
        assertTrue(settles());
        // The 3-day windows leave the same 7 unread messages the full first run stores.
        assertEquals(7, AlertsTest.read(false).size());
        service.destroy();
    }

    @Test
    public void aFirstRunWithoutTheServerLeavesTheTimersToFetchLater() throws Exception {
        signIn();
        String api = System.getProperty("drasalio.api.url");
        System.setProperty("drasalio.api.url", unreachableApiUrl());
        // An interval of 1 makes the list timer retry each second instead of waiting for the
        // default.
        utils.setIntPrefrences("VehicleListApiServiceInterval", 1);
        ServiceController<BackgroundTrackingService> service = startService();
        idle();
        // The old address is restored before waiting, so the timer's later requests go to the
        // working server.
        System.setProperty("drasalio.api.url", api);
        // The list timer asks again each second.
        for (int wait = 0; wait < 50 && new VehicleDetailListModel().getVehicles().isEmpty(); wait++) {
            Thread.sleep(200);
            idle();
        }
        service.destroy();
        assertEquals(4, new VehicleDetailListModel().getVehicles().size());
    }
}
