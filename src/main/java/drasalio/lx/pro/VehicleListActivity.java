/*
 * Shows the user's vehicles in a searchable RecyclerView list, which AssignData rebuilds from the
 * local database using the status flags and group names held in Constants. AssignData runs at
 * creation, on pull-to-refresh and on every tick of a Timer whose task posts back to the UI
 * thread. When every listed vehicle's last position time is over a minute old, AssignData launches
 * AsyncVehicleLists. That task downloads the vehicle list, saves each vehicle and its group names
 * locally, then launches AsyncVehicleSummary, which requests daily summaries for one batch of
 * vehicles and saves them. The batch position lives in LastSummaryIndex on the activity, so
 * successive summary tasks move through the vehicle list in turn.
 */
package drasalio.lx.pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import drasalio.lx.pro.Adapter.VehicleListAdapter;
import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.Utils.Utils;
import drasalio.lx.pro.Utils.WebApi;
import drasalio.lx.pro.database.VehicleDetailListMaster;
import drasalio.lx.pro.database.VehicleGroupMaster;
import drasalio.lx.pro.database.VehicleSummary;
import drasalio.lx.pro.database.queryModel.VehicleDetailListModel;
import drasalio.lx.pro.database.queryModel.VehicleGroupModel;
import drasalio.lx.pro.database.queryModel.VehicleSummaryModel;
import drasalio.lx.pro.listner.ConnectivityReceiver;
import drasalio.lx.pro.model.vehicles;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as the SearchView's query listener in onCreateOptionsMenu, so typing in the toolbar
 * search box calls onQueryTextChange.
 */
public class VehicleListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private RecyclerView rvVehicleList;
    private View view;
    private AlertDialog.Builder alertDialog;
    VehicleDetailListModel vehicleDetailListModel;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * First visible adapter position, recorded whenever the scroll state changes; AssignData
     * scrolls back to it after swapping in a new adapter and layout manager, which would otherwise
     * leave the list at the top.
     */
    private int scrollToPos;
    /**
     * Unfiltered list last built by AssignData or reloaded by AsyncVehicleLists; the toolbar count
     * uses its size, and search builds a filtered copy from it.
     */
    ArrayList<VehicleDetailListMaster> lstVehicleAlerts;
    VehicleListAdapter adapter;
    /**
     * One Paint reused for every swipe background and icon; its color is set again before each
     * use.
     */
    private Paint p = new Paint();
    Toolbar toolbar;
    /**
     * Null until onCreateOptionsMenu runs after onCreate, so AssignData and the refresh listener
     * check it before reaching the SearchView.
     */
    public MenuItem searchMenuItem;
    ImageView img_Alerts;
    Utils utils;
    public static String VEHICLE_ID = "vehicleID";
    public static String VEHICLE_NAME = "vehicleName";
    public static String ADDRESS = "address";

    /*
     * LastSummary Index
     * */
    int LastSummaryIndex = 0;
    /**
     * Shared by every AsyncVehicleSummary task to store the parsed daily summaries.
     */
    VehicleSummaryModel vehsummary = new VehicleSummaryModel();
    /**
     * Created by AutoRefreshOnTimer during onCreate and cancelled in onDestroy, so the periodic
     * refresh stops with the activity.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_list);
        utils = new Utils(this);

        // Starts empty so initilizeToolbar can show a count of 0 before any data is loaded.
        lstVehicleAlerts = new ArrayList<>();
        img_Alerts = findViewById(R.id.img_alerts);

        // initilizeToolbar must run before initView, because initView calls AssignData, which sets
        // the toolbar title. AssignData therefore runs twice during onCreate, and the timer's
        // first tick, posted to the UI thread with no delay, runs it again once onCreate has
        // returned.
        initilizeToolbar();
        initView();
        initDialog();
        // Schedules the auto-refresh timer synchronously; no background thread does work until the
        // timer fires.
        StartService();
        AssignData();
    }

    private void initView() {
        mSwipeRefreshLayout = findViewById(R.id.swifeRefresh);
        rvVehicleList = (RecyclerView) findViewById(R.id.rvVehicleList);
        // The position is sampled only when the scroll state changes, such as when a fling settles
        // or the list goes idle, not on every scrolled pixel.
        rvVehicleList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvVehicleList.getLayoutManager();
                scrollToPos = linearLayoutManager.findFirstVisibleItemPosition();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Collapsing the search view empties its query, so the AssignData call below finds
                // no text and restores the saved scroll position instead of re-filtering.
                if (searchMenuItem != null)
                    MenuItemCompat.collapseActionView(searchMenuItem);
                AssignData();
            }
        });
        // Must exist before the AssignData call below, which queries it.
        vehicleDetailListModel = new VehicleDetailListModel();
        AssignData();
    }


    /**
     * Auto Refresh List
     */

    private void AssignData() {
        // Any status flag selects the filtered query. With no flag set, a non-empty group
        // selection starts from an empty list, and otherwise every stored vehicle is shown.
        if (Constants.IsRunningCheck || Constants.IsStopCheck || Constants.IsOfflineCheck || Constants.IsIdleCheck) {
            lstVehicleAlerts = (ArrayList<VehicleDetailListMaster>) vehicleDetailListModel.getVehiclesFilterWise();
        } else {
            if (Constants.lstgroupname.size() > 0)
                lstVehicleAlerts = new ArrayList<>();
            else
                lstVehicleAlerts = (ArrayList<VehicleDetailListMaster>) vehicleDetailListModel.getVehicles();
        }
        // A group selection discards the status-filtered result, so the list is then built only
        // from group members.
        if (Constants.lstgroupname.size() > 0) {
            lstVehicleAlerts = new ArrayList<>();
        }

        /*
         * Add group wise vehicles
         * */
        List<VehicleGroupMaster> vehiclegroups = new ArrayList<>();
        // Collects the group rows for every selected name; a vehicle in two selected groups
        // appears twice here and is deduplicated below.
        for (int i = 0; i < Constants.lstgroupname.size(); i++) {
            vehiclegroups.addAll(new VehicleGroupModel().getVehicleGroupByGroupName(Constants.lstgroupname.get(i)));
        }
        /*
         * Add if vehicle not in lstVehicleAlerts
         * */
        for (int i = 0; i < vehiclegroups.size(); i++) {
            // Linear search by vid over the list, which grows as vehicles are added, so a vid
            // already added from an earlier group is skipped; the cost is group rows times list
            // length.
            long vid = vehiclegroups.get(i).getVid();
            boolean IsContain = false;
            for (int j = 0; j < lstVehicleAlerts.size(); j++) {
                if (lstVehicleAlerts.get(j).getVid() == vid) {
                    IsContain = true;
                    break;
                }
            }
            if (!IsContain) {
                // A null lookup result is dropped rather than added to the list.
                VehicleDetailListMaster lst = vehicleDetailListModel.isSameVehicle(vid);
                if (lst != null)
                    lstVehicleAlerts.add(lst);
            }
        }

        // Counts vehicles whose Dutc is more than 60,000 ms old. Example: three vehicles last seen
        // 5 minutes ago give 3 == size and trigger a download; if one was seen 30 seconds ago, the
        // count is 2 and nothing is fetched. An empty list also matches, since 0 equals 0.
        int countLocDate = 0;
        for (int x = 0; x < lstVehicleAlerts.size(); x++) {
            Date currDate = new Date();
            long diff = currDate.getTime() - lstVehicleAlerts.get(x).getDutc().getTime();
            if (diff > 1 * 60 * 1000) {
                countLocDate = countLocDate + 1;
            }
        }
        if (countLocDate == lstVehicleAlerts.size()) {
            // The download runs asynchronously, so this call still builds the adapter from the
            // current list; fresh rows appear on a later AssignData.
            new AsyncVehicleLists(utils.getPreference("MobileNo"), 0).execute();
        }

        // A new adapter and layout manager are set on every call, which resets scrolling; the
        // block below restores the position or re-applies the search.
        adapter = new VehicleListAdapter(this, lstVehicleAlerts);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvVehicleList.setLayoutManager(mLayoutManager);
        rvVehicleList.setItemAnimator(new DefaultItemAnimator());
        rvVehicleList.setAdapter(adapter);

        if (searchMenuItem != null) {
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

            // With text still in the search box, the new list is filtered again so refreshes do
            // not undo the search; the saved scroll position is restored only when there is no
            // query.
            if (searchView.getQuery().length() > 0) {
                onQueryTextChange(searchView.getQuery().toString());
            } else {
                LinearLayoutManager llayoutManager = (LinearLayoutManager) rvVehicleList.getLayoutManager();
                llayoutManager.scrollToPosition(scrollToPos);
            }
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // Shows the unfiltered count, even while a search narrows the visible rows.
        toolbar.setTitle("Vehicles ( " + lstVehicleAlerts.size() + " ) ");
    }


    @Override
    public void onResume() {
        super.onResume();
        // The receiver is not registered; its onReceive is called directly with this activity's
        // launch intent, so its handling runs once on each resume.
        final ConnectivityReceiver mConnectivityReceiver = new ConnectivityReceiver();
        mConnectivityReceiver.onReceive(VehicleListActivity.this, getIntent());
    }


    private void initilizeToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // lstVehicleAlerts must already be initialised here; onCreate sets it before calling this.
        toolbar.setTitle("Vehicles ( " + lstVehicleAlerts.size() + " ) ");
        toolbar.setTitleTextColor(getResources().getColor(R.color.blue_gray));
        toolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.mipmap.back_icon);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

    }

    private void initSwipe() {
        // Drag directions are 0, and both left and right swipes are enabled, but onSwiped acts on
        // only one of them.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // 4 is the value of ItemTouchHelper.LEFT, so only a left swipe opens MapsActivity;
                // a right swipe does nothing here.
                if (direction == 4) {
                    Intent i = new Intent(VehicleListActivity.this, MapsActivity.class);
                    startActivity(i);
                }

            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                Bitmap icon;
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    View itemView = viewHolder.itemView;
                    // The icon is a square one third of the row height, inset one icon width from
                    // the edge and from top and bottom. Example: a 90 px row gives width 30, so
                    // the icon box spans 30 to 60 px from the left and sits 30 px in from top and
                    // bottom.
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    float width = height / 3;

                    // A positive dX is a rightward drag and fills green from the row's left side
                    // to dX. A zero or negative dX takes the else branch and fills red from right
                    // + dX back to the right edge.
                    if (dX > 0) {
                        p.setColor(Color.parseColor("#388E3C"));
                        RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                        c.drawRect(background, p);
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_edit_white);
                        RectF icon_dest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width, (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    } else {
                        p.setColor(Color.parseColor("#D32F2F"));
                        RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                        c.drawRect(background, p);
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_white);
                        RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    }
                }
                // Calling super after painting lets ItemTouchHelper translate the row itself by dX
                // over the painted background.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        // Swipe handling is active only once this helper is attached to the list.
        itemTouchHelper.attachToRecyclerView(rvVehicleList);
    }

    private void initDialog() {
        alertDialog = new AlertDialog.Builder(this);
        // Inflated with a null parent, so the root's layout parameters are dropped; the view is
        // attached to the builder instead.
        view = getLayoutInflater().inflate(R.layout.dialog_trip_durations, null);
        alertDialog.setView(view);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vehicle_list, menu);
        // Stored so AssignData and the refresh listener can reach the SearchView later.
        searchMenuItem = menu.findItem(R.id.actionsearch);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onQueryTextChange(String query) {
        // Lowercases with the default locale; an empty query matches every name, since any string
        // contains the empty string. Example: "tru" keeps "Truck 7" and "BIG TRUCK" but not "Van
        // 2".
        query = query.toLowerCase();
        final ArrayList<VehicleDetailListMaster> filteredModelList = new ArrayList<>();
        for (VehicleDetailListMaster model : lstVehicleAlerts) {
            final String text = model.getName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }

        // Filters from lstVehicleAlerts every time, so deleting characters widens the result
        // again.
        adapter.filter(filteredModelList);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happened as
        // the text changed.
        return false;
    }

    /**
     * run calls AutoRefreshOnTimer on whatever thread invokes it; StartService calls it directly,
     * so no extra thread is started.
     */
    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            AutoRefreshOnTimer();
        }
    }

    private void AutoRefreshOnTimer() {
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the Timer's own thread, while AssignData touches views, so
                // the work is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AssignData();
                    }
                });
            }
        };
        // run immediately, then every BackgroundPageInterval seconds
        timer = new Timer();
        // The preference is seconds converted to milliseconds, so 30 gives 30000. Timer.schedule
        // rejects a period of zero or less, so a zero preference throws here during onCreate.
        timer.schedule(doAsynchronousTask, 0, utils.getIntPref("BackgroundPageInterval") * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // StartService always sets timer in onCreate, so it is non-null here; cancelling stops
        // future ticks but not AsyncTasks already running.
        timer.cancel();
    }

    /**
     * Keeps models whose vehicle list's string form contains the lowercased query; the compared
     * text itself is not lowercased.
     */
    private List<VehicleDetailListModel> filter(List<VehicleDetailListModel> models, String query) {
        query = query.toLowerCase();

        final List<VehicleDetailListModel> filteredModelList = new ArrayList<>();
        for (VehicleDetailListModel model : models) {
            final String text = model.getVehicles().toString();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case R.id.action_filter_vehicle:
                // This screen is finished before the filter screen starts, so it is not left
                // underneath; the break then falls through to super.
                finish();
                startActivity(new Intent(this, VehicleFilterActivity.class));
                break;
            case android.R.id.home:
                // The toolbar up arrow behaves like the back key.
                onBackPressed();
                return true;
            case R.id.action_all_vehicle_map:
                // Starts the map screen on top, keeping this list on the back stack.
                Intent intent = new Intent(this, AllVehiclesActivity.class);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * GET VEHICLE LISTS METHOD
     */
    public class AsyncVehicleLists extends AsyncTask<Void, Void, String> {
        /**
         * Set in doInBackground and read in onPostExecute; it stays null if the request threw.
         */
        private String response;
        private String phnNo;
        String Startdate = "";
        Date StDate = new Date();
        Date EdDate;
        int Count;

        public AsyncVehicleLists(String phnNo, int Cout) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS", Locale.ENGLISH);
            df.setTimeZone(TimeZone.getDefault());
            Startdate = df.format(new Date());
            this.phnNo = phnNo;
            this.Count = Cout;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                WebApi webServiceCall = new WebApi();
                // Runs off the UI thread and sends the tag view name and id preferences with the
                // phone number. Any exception is printed and leaves response null.
                response = webServiceCall.vehicleList(phnNo, utils.getPreference("TagViewName"), utils.getPreference("TagViewId"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.err.println("Login Result ::::" + result);

            // onPostExecute runs on the UI thread, so all parsing and database saves below happen
            // there after the download.
            try {
                // Parses the response field, which holds the same value as result. A null response
                // makes the JSONObject constructor throw, and the catch at the end only logs it,
                // so nothing is saved or shown.
                JSONObject obj = new JSONObject(response);
                if (obj.getBoolean("IsSuccess")) {
                    JSONArray dataJSONArray = obj.getJSONArray("Data");
                    // Each entry in Data becomes one VehicleDetailListMaster. Id is read as a
                    // string and parsed as a long, so a non-numeric id throws and ends parsing for
                    // that entry and all later ones.
                    for (int i = 0; i <= dataJSONArray.length() - 1; i++) {
                        JSONObject vehicleJsonObject = dataJSONArray.getJSONObject(i);

                        VehicleDetailListMaster vehicleDetails = new VehicleDetailListMaster();
                        vehicleDetails.setVid(Long.parseLong(vehicleJsonObject.getString("Id")));
                        vehicleDetails.setName(vehicleJsonObject.getString("Name"));
                        vehicleDetails.setUserName(vehicleJsonObject.getString("Username"));
                        vehicleDetails.setDescription(vehicleJsonObject.getString("Description"));

                        // isNull is true for a missing key or a JSON null, so the optional fields
                        // below are set only when present with a value.
                        if (!vehicleJsonObject.isNull("Address")) {
                            JSONObject addressJsonObject = vehicleJsonObject.getJSONObject("Address");
                            if (addressJsonObject != null) {
                                vehicleDetails.setCountryName(addressJsonObject.getString("countryName"));
                                vehicleDetails.setCityName(addressJsonObject.getString("cityName"));
                                vehicleDetails.setPostalCode(addressJsonObject.getString("postalCodeNumber"));
                                vehicleDetails.setStreetBox(addressJsonObject.getString("streetBox"));
                                vehicleDetails.setStreetName(addressJsonObject.getString("streetName"));
                                vehicleDetails.setStreetNumber(addressJsonObject.getString("streetNumber"));
                                vehicleDetails.setAddress(addressJsonObject.getString("address"));
                                vehicleDetails.setAdministrativeAreaName(addressJsonObject.getString("administrativeAreaName"));
                                vehicleDetails.setPointOfInterest(addressJsonObject.getString("pointOfInterest"));
                                // Overwrites the vehicle-level Description read above whenever an
                                // Address object is present.
                                vehicleDetails.setDescription(addressJsonObject.getString("description"));
                                vehicleDetails.setFormattedResult(addressJsonObject.getString("formattedResult"));
                            }
                        }
                        vehicleDetails.setLatitude(vehicleJsonObject.getString("Latitude"));
                        vehicleDetails.setLongitude(vehicleJsonObject.getString("Longitude"));
                        if (!vehicleJsonObject.isNull("Altitude")) {
                            vehicleDetails.setAltitude(vehicleJsonObject.getString("Altitude"));
                        }
                        if (!vehicleJsonObject.isNull("Heading")) {
                            vehicleDetails.setHeading(vehicleJsonObject.getString("Heading"));
                        }
                        if (!vehicleJsonObject.isNull("Ignition")) {
                            vehicleDetails.setIgnition(vehicleJsonObject.getString("Ignition"));
                        }
                        if (!vehicleJsonObject.isNull("Speed")) {
                            // Ignition must be present whenever Speed is, because getString throws
                            // on a missing key. With ignition "off" in any case, speed is forced
                            // to "0" and status to STOPPED, but a non-null Status later in this
                            // loop overwrites that status.
                            if (vehicleJsonObject.getString("Ignition").equalsIgnoreCase("off")) {
                                vehicleDetails.setSpeed("0");
                                vehicleDetails.setstatus("STOPPED");
                            } else {
                                vehicleDetails.setSpeed(vehicleJsonObject.getString("Speed"));
                            }
                        }
                        if (!vehicleJsonObject.isNull("Odometer")) {
                            vehicleDetails.setOdometer(vehicleJsonObject.getString("Odometer"));
                        }
                        if (!vehicleJsonObject.isNull("Battery")) {
                            vehicleDetails.setBattery(vehicleJsonObject.getString("Battery"));
                        }
                        if (!vehicleJsonObject.isNull("Make")) {
                            vehicleDetails.setMake(vehicleJsonObject.getString("Make"));
                        }
                        if (!vehicleJsonObject.isNull("Model")) {
                            vehicleDetails.setModel(vehicleJsonObject.getString("Model"));
                        }
                        if (!vehicleJsonObject.isNull("Utc")) {
                            vehicleDetails.setUtc(vehicleJsonObject.getString("Utc"));
                            // The pattern has no zone field, and parse ignores trailing text. So
                            // the time is read as UTC, and the offset left after the seconds and
                            // AM/PM marker has no effect.
                            SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss aa", Locale.ENGLISH);
                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            vehicleDetails.setDutc(format.parse((vehicleJsonObject.getString("Utc").replaceAll("Z$", "+0000"))));

                        }
                        if (!vehicleJsonObject.isNull("DeviceActivity")) {
                            vehicleDetails.setDeviceActivity(vehicleJsonObject.getString("DeviceActivity"));
                        }
                        if (!vehicleJsonObject.isNull("Llc")) {
                            vehicleDetails.setllc(vehicleJsonObject.getString("Llc"));
                        }
                        if (!vehicleJsonObject.isNull("Mcc")) {
                            vehicleDetails.setmcc(vehicleJsonObject.getString("Mcc"));
                        }
                        if (!vehicleJsonObject.isNull("Fuel")) {
                            vehicleDetails.setfuel(vehicleJsonObject.getString("Fuel"));
                        }
                        if (!vehicleJsonObject.isNull("Lac")) {
                            vehicleDetails.setlac(vehicleJsonObject.getString("Lac"));
                        }
                        if (!vehicleJsonObject.isNull("Status")) {
                            vehicleDetails.setstatus(vehicleJsonObject.getString("Status"));
                        }
                        if (!vehicleJsonObject.isNull("Temperature")) {
                            vehicleDetails.settemperature(vehicleJsonObject.getString("Temperature"));
                        }
                        // The vehicle is saved before its groups, and each group name becomes one
                        // VehicleGroupMaster row with the same vid.
                        vehicleDetailListModel.saveValid(vehicleDetails);

                        // Groups is required; a missing array throws and stops parsing of the
                        // remaining vehicles.
                        JSONArray groupArray = vehicleJsonObject.getJSONArray("Groups");

                        for (int j = 0; j <= groupArray.length() - 1; j++) {

                            String GroupName = groupArray.getString(j);
                            VehicleGroupMaster vehiclegroup = new VehicleGroupMaster();
                            vehiclegroup.setVid(Long.parseLong(vehicleJsonObject.getString("Id")));
                            vehiclegroup.setGroupName(GroupName);
                            new VehicleGroupModel().saveValid(vehiclegroup);
                        }
                        Log.e("Dashboard_VehicleList:::", "Inserted Successfully");
                    }

                    VehicleGroupModel vehgroup = new VehicleGroupModel();

                    List<VehicleGroupMaster> vehicleGroups = vehgroup.getVehicleGroups();
                    List<VehicleGroupMaster> distinctVehicleGroups = vehgroup.getDistinctVehicleGroups();

                    // The group counts are only logged. The statements after this reload
                    // lstVehicleAlerts with every stored vehicle, ignoring filters, and start
                    // AsyncVehicleSummary; the adapter and title wait for the next AssignData.
                    Log.e("Dashboard_VehicleList:::", "vehiclegroup Successfully" + vehicleGroups.size() + "|" + distinctVehicleGroups.size());

                    /*
                     * Bind Data On Load Vehicle List First Call Data get from DB
                     * */
                    lstVehicleAlerts = (ArrayList<VehicleDetailListMaster>) vehicleDetailListModel.getVehicles();

                    /*
                     * Get Vehicle Summary
                     * */

                    new AsyncVehicleSummary().execute();
                } else {
                    // When IsSuccess is false, the Error text is shown as a toast and nothing is
                    // saved.
                    String error = obj.getString("Error");
                    Toast.makeText(VehicleListActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }catch (Exception ex){
                Log.e("Dashboard_VehicleList_exception::::::", String.valueOf(ex.getMessage()));
            }
        }
    }
    /**
     * GET VEHICLE SUMMARY METHOD
     */
    private class AsyncVehicleSummary extends AsyncTask<Void, Void, String> {
        private String response;

        private String ToDate;
        /**
         * Request items for the current batch, one per vehicle with its from and to dates.
         */
        ArrayList<vehicles> lstveh = new ArrayList<vehicles>();
        boolean IsRecursive = true;
        /*
         * Minimum FromDate set to current date
         * */
        Date MinFromDate = new Date();
        /**
         * Replaced in doInBackground by now minus seven days; vehicles whose stored history
         * reaches back to this point switch to forward syncing.
         */
        Date FirstSummaryDate = new Date();
        List<VehicleDetailListMaster> vehiclearr;

        /**
         * vehiclearr is loaded here and loaded again in doInBackground, where the empty check
         * actually ends the task.
         */
        public AsyncVehicleSummary() {

            VehicleDetailListModel model = new VehicleDetailListModel();
            vehiclearr = model.getVehicles();
            if (vehiclearr.size() == 0) {
                return;
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                VehicleDetailListModel model = new VehicleDetailListModel();
                vehiclearr = model.getVehicles();
                // With no stored vehicles, the task returns a null response, so onPostExecute's
                // parse throws and is only logged.
                if (vehiclearr.size() == 0) {
                    return response;
                }

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                dateFormat.setTimeZone(TimeZone.getDefault());
                Calendar calFirstSummaryDate = Calendar.getInstance();
                // Seven days before now; the per-vehicle date choice below compares against this.
                calFirstSummaryDate.add(Calendar.DATE, -7);
                FirstSummaryDate = calFirstSummaryDate.getTime();

                lstveh = new ArrayList<vehicles>();
                int vehSize = vehiclearr.size();
                int maxVcount = utils.getIntPref("SummaryMaxUserCount");
                // LastSummaryIndex is an activity field, so the paging position survives between
                // tasks; it wraps to 0 once it reaches or passes the list size.
                if (LastSummaryIndex >= vehSize) {
                    LastSummaryIndex = 0;
                }
                /*
                 * Run paging wise
                 * */
                if (vehSize > maxVcount) {
                    // The batch size is the smaller of the vehicle count and SummaryMaxUserCount.
                    // Example: 25 vehicles with a maximum of 10 give batches starting at 0, 10 and
                    // 20; the last uses only 20 to 24, the index becomes 30, and the next task
                    // wraps to 0. A maximum of 0 gives an empty batch and no request.
                    vehSize = maxVcount;
                }
                for (int j = LastSummaryIndex; j < LastSummaryIndex + vehSize; j++) {
                    // Skips indexes past the end instead of wrapping, so the final batch can be
                    // shorter than the others.
                    if (vehiclearr.size() <= j) {
                        continue;
                    }
                    /*
                     * Get first synced summary from local
                     * */
                    VehicleSummary vehiclesummary = new VehicleSummaryModel().getFirstSyncDateVehicleSummary(vehiclearr.get(j).getVid());
                    /*
                    * Get Current date
                    * */
                    Date FromDate = Calendar.getInstance().getTime();
                    // Stays empty when the vehicle has no stored summary, so the request's ToDate
                    // is then an empty string.
                    String Local_LastSync = "";
                    if (vehiclesummary != null) {
                        if (vehiclesummary.getDay() != null) {
                            // FromDate starts at now and moves to the first synced summary's day
                            // when one exists; that day is also sent as ToDate.
                            FromDate = vehiclesummary.getDay();
                        }

                        Local_LastSync = dateFormat.format(FromDate);
                    }

                    String FromDateS = "";
                    /*FromDate - SummaryDateRangeDays*/
                    Calendar calfrom = Calendar.getInstance();
                    calfrom.setTime(FromDate);
                    // Goes SummaryDateRangeDays back from FromDate, so each run requests the days
                    // just before the oldest stored one. Example: with a range of 3 and a first
                    // stored day 2 days ago, the request covers 5 days ago to 2 days ago.
                    calfrom.add(Calendar.DATE, utils.getIntPref("SummaryDateRangeDays") * -1);
                    Date MaxFromDate = calfrom.getTime();
                    FromDateS = dateFormat.format(MaxFromDate);
                    /*
                     * If FromDate is on or before FirstSummaryDate, fetch from the last sync date up to today
                     * */
                    if (FromDate.getTime() <= FirstSummaryDate.getTime()) {
                        VehicleSummary Lastsyncdate = new VehicleSummaryModel().getLastSyncDateVehicleSummary(vehiclearr.get(j).getVid());
                        if (Lastsyncdate != null && Lastsyncdate.getDay() != null) {
                            FromDateS = dateFormat.format(Lastsyncdate.getDay());
                        }
                        Local_LastSync = dateFormat.format(Calendar.getInstance().getTime());
                    }

                    vehicles vh = new vehicles();
                    vh.setVehicleId(vehiclearr.get(j).getVid());
                    vh.setFromDate(FromDateS);
                    vh.setToDate(Local_LastSync);
                    lstveh.add(vh);
                    /*
                     * Set MinFromDate
                     * */
                    if (MinFromDate.getTime() > MaxFromDate.getTime()) {
                        MinFromDate = MaxFromDate;
                    }
                }
                // Advances by the full batch size even when indexes were skipped, which is why it
                // can exceed the vehicle count.
                LastSummaryIndex += vehSize;
                /*
                 * Recursive Data call
                 * */
                if(LastSummaryIndex ==vehiclearr.size() ) {
                    if (MinFromDate.getTime() <= FirstSummaryDate.getTime()) {
                        IsRecursive = false;
                    }
                }

                // No request is made for an empty batch, which leaves response null.
                if (lstveh.size() > 0) {
                    WebApi webServiceCall = new WebApi();
                    response = webServiceCall.getVehicleSummary(utils.getPreference("MobileNo"), lstveh);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.err.println("Summary Result ::::" + result);
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.getBoolean("IsSuccess")) {
                    JSONArray summaryArray = obj.getJSONArray("Data");
                    // Data holds one object per vehicle, each with a Summary array of daily rows;
                    // every row is saved as its own VehicleSummary with the parent's vehicleId.
                    for (int i = 0; i <= summaryArray.length() - 1; i++) {
                        JSONObject summaryJsonObject = summaryArray.getJSONObject(i);
                        JSONArray VehicleArray = summaryJsonObject.getJSONArray("Summary");
                        for (int j = 0; j <= VehicleArray.length() - 1; j++) {
                            VehicleSummary vsummary = new VehicleSummary();
                            vsummary.setvehicleId(Long.parseLong(summaryJsonObject.getString("vehicleId")));
                            JSONObject vehJsonObject = VehicleArray.getJSONObject(j);
                            String dday = vehJsonObject.getString("day");
                            // Days arrive as dd-MM-yyyy and are parsed as midnight in the device's
                            // default time zone, while requests send yyyy-MM-dd.
                            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                            format.setTimeZone(TimeZone.getDefault());
                            vsummary.setDay(format.parse((dday)));
                            if (!vehJsonObject.isNull("totalDistance")) {
                                vsummary.setTotalDistance(vehJsonObject.getDouble("totalDistance"));
                            }
                            if (!vehJsonObject.isNull("totalDuration")) {
                                vsummary.setTotalDuration(vehJsonObject.getInt("totalDuration"));
                            }
                            if (!vehJsonObject.isNull("maxSpeed")) {
                                vsummary.setMaxSpeed(vehJsonObject.getDouble("maxSpeed"));
                            }
                            if (!vehJsonObject.isNull("TotalIdleSeconds")) {
                                vsummary.setTotalidleseconds(vehJsonObject.getInt("TotalIdleSeconds"));
                            }
                            if (!vehJsonObject.isNull("TotalAlerts")) {
                                vsummary.setTotalalerts(vehJsonObject.getInt("TotalAlerts"));
                            }
                            if (!vehJsonObject.isNull("TotalOverspeedingCount")) {
                                vsummary.setTotaloverspeedingCount(vehJsonObject.getInt("TotalOverspeedingCount"));
                            }
                            // Rows are saved one at a time, so an exception partway leaves earlier
                            // rows saved, skips the rest and leaves the sync preference unchanged.
                            vehsummary.saveValid(vsummary);
                        }
                        Log.e("VehicleSummary:::", "Inserted Successfully");
                    }
                    /*
                     * Save Success updated date
                     * */
                    utils.setPreference("LastSummarySyncDate", ToDate);
                } else {
                    String error = obj.getString("Error");
                    Toast.makeText(VehicleListActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                Log.e("Dashboard_VehicleList_exception::::::", String.valueOf(ex.getMessage()));
            }
        }
    }
    /**
     * No Android Service is started: MyRunnable.run executes here on the calling thread and only
     * schedules the refresh timer.
     */
    private void StartService() {
        new MyRunnable().run();
    }

}
