/*
 * Robolectric tests for the alerts flow, run against the app database with helpers inherited from
 * FleetTestBase. The first test checks grouping by day and the two filter paths after the filter
 * screen closes. The second covers long-press selection with mark-read and delete. The third feeds
 * pushes to MyFirebaseMessagingService and checks storage, the notification and the list. The
 * static read helper changes Constants flags and sets both back to false, so later loads take the
 * date-range path.
 */
package drasalio.lx.pro;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import drasalio.lx.pro.database.VehicleMessages;
import drasalio.lx.pro.database.queryModel.VehicleMessagesModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlertsTest extends FleetTestBase {

    static RecyclerView rows(AlertsActivity alerts) {
        return alerts.findViewById(R.id.rvAlerts);
    }

    /**
     * Scrolling first makes sure a holder exists, because findViewHolderForAdapterPosition returns
     * null for a position that is not laid out.
     */
    static View row(AlertsActivity alerts, int position) {
        RecyclerView rows = rows(alerts);
        rows.scrollToPosition(position);
        idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Vehicle 101 has ids 1 and 3 and vehicle 102 has id 2; only id 2 is read. Ids 1 and 2 share
     * the last argument 0 and are expected under one header with count 2; id 3, with 1, forms its
     * own group.
     */
    static void seed() {
        saveMessage(1, 101, "TRK-101", "Overspeeding", false, 0);
        saveMessage(2, 102, "VAN-102", "Power", true, 0);
        saveMessage(3, 101, "TRK-101", "Power", false, 1);
    }

    @Test
    public void listsTheLastWeekGroupedByDayAndFiltersIt() {
        seed();
        ActivityController<AlertsActivity> controller = Robolectric.buildActivity(AlertsActivity.class).setup();
        AlertsActivity alerts = controller.get();
        // No vehicle extra, so vID is -1 and every seeded alert from the last 7 days is listed.
        assertEquals(3, rows(alerts).getAdapter().getItemCount());
        View first = row(alerts, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.rv_header).getVisibility());
        assertEquals("2", text(first, R.id.tvCount));
        assertEquals("VAN-102", text(first, R.id.tvVehicleNoAlert));
        assertEquals(View.GONE, row(alerts, 1).findViewById(R.id.rv_header).getVisibility());
        assertEquals("1", text(row(alerts, 2), R.id.tvCount));

        shadowOf(alerts).clickMenuItem(R.id.action_alert_filter);
        AlertFilterActivity filter = startNext(alerts, AlertFilterActivity.class);
        ((CheckBox) filter.findViewById(R.id.chk_unread)).setChecked(true);
        click(filter, R.id.btnSearch);
        assertTrue(filter.isFinishing());
        // Pause and resume run onResume and so loadAlerts; with only unread ticked the filter path
        // returns ids 1 and 3.
        controller.pause().resume();
        idle();
        assertEquals(2, rows(alerts).getAdapter().getItemCount());

        shadowOf(alerts).clickMenuItem(R.id.action_alert_filter);
        filter = startNext(alerts, AlertFilterActivity.class);
        click(filter, R.id.btnReset);
        ViewGroup types = filter.findViewById(R.id.lvbuttonlist);
        for (int i = 0; i < types.getChildCount(); i++) {
            // Each child of the type list is a row whose first child is the type's checkbox.
            CheckBox type = (CheckBox) ((ViewGroup) types.getChildAt(i)).getChildAt(0);
            if (type.getText().toString().equals("Power")) {
                type.setChecked(true);
            }
        }
        click(filter, R.id.btnSearch);
        controller.pause().resume();
        idle();
        // Reset clears the read-state ticks, and the Power type matches ids 2 and 3.
        assertEquals(2, rows(alerts).getAdapter().getItemCount());
        assertEquals("Power alert", text(row(alerts, 0), R.id.tvSpeeding));
    }

    @Test
    public void aLongPressSelectsAlertsToMarkReadOrDelete() throws Exception {
        seed();
        // The literal keys stand for Constants.VEHICLE_ID and VEHICLE_NAME, which the title and
        // row count depend on.
        Intent intent = new Intent(app, AlertsActivity.class).putExtra("vehicleID", 101L).putExtra("vehicleName", "TRK-101");
        AlertsActivity alerts = start(AlertsActivity.class, intent);
        assertEquals("TRK-101", alerts.getSupportActionBar().getTitle().toString());
        // Only ids 1 and 3 belong to vehicle 101.
        assertEquals(2, rows(alerts).getAdapter().getItemCount());

        row(alerts, 0).performLongClick();
        idle();
        // A long press shows a checkbox on every row, not just the pressed one.
        assertEquals(View.VISIBLE, row(alerts, 1).findViewById(R.id.lvrb).getVisibility());
        shadowOf(alerts).clickMenuItem(R.id.action_mark_read);
        VehicleMessagesModel model = new VehicleMessagesModel();
        // Id 2 was seeded read and id 1 is the long-pressed row 0; id 3 stays unread.
        assertEquals(List.of(2L, 1L), ids(read(true)));
        assertEquals(List.of(3L), ids(read(false)));
        // leaveMultiSelect rebuilt the adapter, so the boxes are hidden again.
        assertEquals(View.INVISIBLE, row(alerts, 1).findViewById(R.id.lvrb).getVisibility());

        row(alerts, 1).performLongClick();
        idle();
        // Only the selected row shows a tick.
        assertTrue(((CheckBox) row(alerts, 1).findViewById(R.id.rb)).isChecked());
        assertFalse(((CheckBox) row(alerts, 0).findViewById(R.id.rb)).isChecked());
        shadowOf(alerts).clickMenuItem(R.id.action_delete);
        assertEquals(1, rows(alerts).getAdapter().getItemCount());
        // Polls up to 100 times 20 ms, about 2 seconds, so the database removal can finish after
        // the menu click returns.
        for (int i = 0; i < 100 && model.isSameAlert(3) != null; i++) {
            Thread.sleep(20);
        }
        assertNull(model.isSameAlert(3));
        assertTrue(drasalio.lx.pro.Utils.Constants.lstSelectedAlerts.isEmpty());
    }

    /** The app's read-state filter. */
    static List<VehicleMessages> read(boolean read) {
        // Setting exactly one flag sends getVehicleMessagesFilterWise down the read-state path.
        drasalio.lx.pro.Utils.Constants.IsReadCheck = read;
        drasalio.lx.pro.Utils.Constants.IsUnreadCheck = !read;
        List<VehicleMessages> found = new VehicleMessagesModel().getVehicleMessagesFilterWise();
        drasalio.lx.pro.Utils.Constants.IsReadCheck = drasalio.lx.pro.Utils.Constants.IsUnreadCheck = false;
        return found;
    }

    static List<Long> ids(List<VehicleMessages> messages) {
        List<Long> ids = new java.util.ArrayList<>();
        for (VehicleMessages message : messages) {
            ids.add(message.getId());
        }
        return ids;
    }

    /**
     * The body is the JSON the service parses. The expected notification text is vehicle_number, a
     * newline and message, as in "VAN-102\nSpeed 91 km/h".
     */
    static RemoteMessage push(String vehicle, long vid, String time, String type) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Fleet alert");
        data.put("body", "{\"vehicle_number\":\"" + vehicle + "\",\"event_name\":\"Speed limit\",\"location\":\"Campo Grande\","
                + "\"message_type\":\"" + type + "\",\"time\":\"" + time + "\",\"message\":\"Speed 91 km/h\",\"vehicle_id\":" + vid
                + ",\"speed\":\"25\",\"alert_meta\":{\"Color\":\"red\",\"Icon\":\"car\"}}");
        return new RemoteMessage("fleet-server", data);
    }

    @Test
    public void aPushedAlertIsSavedListedAndNotified() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The server sends a 24-hour time; tests run at local midday, in the 12 o'clock hour.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String now = format.format(new Date());
        service.onMessageReceived(push("TRK-101", 101, now, "Overspeeding"));
        Thread.sleep(2);
        service.onMessageReceived(push("VAN-102", 102, now, "Overspeeding"));

        List<VehicleMessages> saved = new VehicleMessagesModel().getVehicleMessagesByMessageType("Overspeeding");
        // Both pushes are stored as separate rows, one for each vehicle.
        assertEquals(2, saved.size());
        assertEquals(now, format.format(saved.get(0).getMessageTime()));
        // Pushed alerts are saved unread.
        assertEquals(2, read(false).size());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Fleet alert", shadowOf(shown).getContentTitle().toString());
        assertEquals("VAN-102\nSpeed 91 km/h", shadowOf(shown).getContentText().toString());
        // Tapping the notification opens the alert list.
        assertEquals(AlertsActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Without a vehicle extra the list covers all vehicles, and both alerts fall inside the
        // 7-day range.
        AlertsActivity alerts = start(AlertsActivity.class, new Intent(app, AlertsActivity.class));
        assertEquals(2, rows(alerts).getAdapter().getItemCount());
    }
}
