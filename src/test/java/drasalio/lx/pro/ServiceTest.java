package drasalio.lx.pro;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        shadowOf(app).clearStartedServices();
        new ConnectivityReceiver().onReceive(app, new Intent());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundTrackingService.class.getName(), start.getComponent().getClassName());

        Robolectric.buildService(BackgroundTrackingService.class, start).create().startCommand(0, 1);
        idle();
        assertEquals(4, new VehicleDetailListModel().getVehicles().size());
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
        assertEquals(4, new VehicleDetailListModel().getVehicles().size());

        Intent loggedOut = new Intent().putExtra("LoggedOut", true);
        new ConnectivityReceiver().onReceive(app, loggedOut);
        assertTrue(shadowOf(app).getNextStoppedService().getComponent().getClassName().endsWith("BackgroundTrackingService"));
    }
}
