/*
 * Loads the alert list from VehicleMessagesModel on every resume and shows it through a fresh
 * AlertsAdapter. It shares state with other screens through static fields in Constants: the filter
 * screen sets IsReadCheck and IsUnreadCheck, and AlertsAdapter works with IsLongAlertPressed and
 * lstSelectedAlerts, calling back through itemcheckedchange. The mark-read and delete menu actions
 * act on the selected message ids and then call leaveMultiSelect, which empties the selection and
 * rebuilds the adapter.
 */
package drasalio.lx.pro;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import drasalio.lx.pro.Adapter.AlertsAdapter;
import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.database.VehicleMessages;
import drasalio.lx.pro.database.queryModel.VehicleMessagesModel;

/**
 * Alerts of the last 7 days, grouped by day, for one vehicle or all of them. A long press starts
 * multi-select, in which the selected alerts can be marked read or deleted.
 */
public class AlertsActivity extends AppCompatActivity implements AlertsAdapter.AlertsAdapterInterface {

    Toolbar toolbar;
    RecyclerView rvAlerts;
    AlertsAdapter adapter;
    ArrayList<VehicleMessages> lstAlerts;
    /**
     * One query model, used for loading, marking read and removing.
     */
    VehicleMessagesModel messagesModel = new VehicleMessagesModel();
    long vID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts);
        // vID <= 0 means all vehicles; the dashboard's all-vehicles entry has vid 0.
        vID = getIntent().getLongExtra(Constants.VEHICLE_ID, -1);
        initilizeToolbar();
        rvAlerts = (RecyclerView) findViewById(R.id.rvAlerts);
        rvAlerts.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initilizeToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        String name = getIntent().getStringExtra(Constants.VEHICLE_NAME);
        // Falls back to "Alerts" when the extra is missing or empty.
        toolbar.setTitle(name != null && name.length() > 0 ? name : "Alerts");
        toolbar.setTitleTextColor(getResources().getColor(R.color.blue_gray));
        toolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.mipmap.back_icon);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after the filter screen closes.
        loadAlerts();
    }

    /**
     * Exactly one of read and unread selects the read-state filter; otherwise the last 7 days of
     * the chosen message types.
     */
    private void loadAlerts() {
        // Example: read ticked and unread not gives true != false, so the filter query runs; both
        // ticked or neither gives the date-range query. The filter query takes no vehicle id, so
        // vID plays no part on that path.
        if (Constants.IsReadCheck != Constants.IsUnreadCheck) {
            lstAlerts = new ArrayList<>(messagesModel.getVehicleMessagesFilterWise());
        } else {
            Calendar from = Calendar.getInstance();
            // Example: opened at 14:00 on the 10th, the range runs from 14:00 on the 3rd up to
            // now.
            from.add(Calendar.DATE, -7);
            // A vID of 0 or less goes in as -1, so the dashboard's vid 0 and a missing extra ask
            // for the same thing.
            lstAlerts = new ArrayList<>(messagesModel.getVehicleMessages(vID > 0 ? vID : -1, from.getTime(), new Date()));
        }
        // Any selection made before the reload refers to the old list, so it is dropped here.
        leaveMultiSelect();
    }

    /**
     * Clears the selection and shows the list on fresh rows, so no row keeps its checkbox state.
     */
    private void leaveMultiSelect() {
        // Both static values are reset before the adapter is built, so the new rows bind in the
        // unselected state.
        Constants.IsLongAlertPressed = false;
        Constants.lstSelectedAlerts.clear();
        adapter = new AlertsAdapter(this, this, lstAlerts);
        rvAlerts.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_alerts, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_alert_filter) {
            startActivity(new Intent(this, AlertFilterActivity.class));
            return true;
        }
        if (id == R.id.action_mark_read) {
            // Only the database rows change here; the list is shown again through
            // leaveMultiSelect.
            for (long messageId : Constants.lstSelectedAlerts) {
                messagesModel.UpdateReadUnReadStatus(messageId, true);
            }
            leaveMultiSelect();
            return true;
        }
        if (id == R.id.action_delete) {
            // Each selected id is removed from the database and then looked up in the list. The
            // break stops at the first row with that id, so the work is about selected count times
            // list size.
            for (long messageId : Constants.lstSelectedAlerts) {
                messagesModel.RemoveAlert(messageId);
                for (int position = 0; position < lstAlerts.size(); position++) {
                    if (lstAlerts.get(position).getId() == messageId) {
                        adapter.removeItem(position);
                        break;
                    }
                }
            }
            leaveMultiSelect();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void itemcheckedchange() {
        // Called when a tick changes; unticking the last selected row ends multi-select as if back
        // were pressed.
        if (Constants.lstSelectedAlerts.isEmpty()) {
            leaveMultiSelect();
        }
    }

    @Override
    public void itemLongPressed(int position) {
    }

    @Override
    public void onBackPressed() {
        // In multi-select, back only leaves the selection. Otherwise the shared selection is
        // cleared before the screen closes, so the next opening starts empty.
        if (Constants.IsLongAlertPressed) {
            leaveMultiSelect();
        } else {
            Constants.lstSelectedAlerts.clear();
            super.onBackPressed();
        }
    }
}
