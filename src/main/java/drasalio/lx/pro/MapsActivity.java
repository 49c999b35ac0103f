/*
 * Shows vehicles on a Google map and lets the user switch between a live view and a replay of past
 * trips. In single-vehicle mode, the selected vehicle's latest row is read from the local database
 * and drawn as a rotated marker whose image depends on its status. A timer refreshes it every ten
 * seconds and appends each new position to a black trail; in the other mode, every vehicle with
 * coordinates gets its own marker. The play button stops that timer, fetches track history for the
 * chosen date range in a background task, and redraws the map with a trail, start and end markers
 * and periodic arrows. Both modes share the map, marker, trail and date fields, and every redraw
 * calls GoogleMap.clear, so whichever pass runs last decides what the map shows.
 */
package drasalio.lx.pro;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.Utils.Utils;
import drasalio.lx.pro.Utils.WebApi;
import drasalio.lx.pro.database.TripData;
import drasalio.lx.pro.database.VehicleDetailListMaster;
import drasalio.lx.pro.database.VehicleMessages;
import drasalio.lx.pro.database.VehicleMessages_Table;
import drasalio.lx.pro.database.VehicleSummary;
import drasalio.lx.pro.database.queryModel.VehicleDetailListModel;
import drasalio.lx.pro.database.queryModel.VehicleSummaryModel;
import drasalio.lx.pro.model.VehicleTrackHistory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own map callback: onMapReady receives the map requested in onCreate, and the drawing
 * methods expect mMap to be set by the time they touch it.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Summary labels of the history panel, filled from the server's preformatted totals.
     */
    private TextView tvTrackIdle;
    private TextView tvTrackDuration;
    private TextView tvTrackDistance;

    int currentApiVersion;
    Runnable updateMapThread;
    MarkerOptions LatLong;
    MarkerOptions mrkLat;
    private GoogleMap mMap;
    /**
     * Live refresh timer, created by AutoRefreshOnTimer and cancelled by the play button, the back
     * button and onDestroy; null until the first live pass has finished.
     */
    Timer mTimerList;
    ArrayList<String> LST_LATLONG;
    /**
     * Arrow markers from the last history replay, one slot per 60 points. It is null until history
     * is shown, after which live passes animate these markers instead of SingleMarker; some slots
     * can stay null.
     */
    Marker[] Markers;
    /**
     * Marker of the followed vehicle, replaced on every single-vehicle redraw and on each vehicle
     * added in all-vehicles mode.
     */
    private Marker SingleMarker = null;
    private Marker MapStartMarker = null;
    private Marker MapEndMarker = null;
    /**
     * Latest heading of the followed vehicle in degrees; it rotates both the map marker and the
     * toolbar icon.
     */
    private float Heading = 0;
    /**
     * Formats device times as day-month-year with a 12-hour clock and AM/PM marker, in the device
     * time zone, for marker snippets.
     */
    SimpleDateFormat df;
    ArrayList<VehicleTrackHistory> lstvehicletrack;
    Utils utils;
    MarkerOptions StartMarker, EndMarker, MapMarker;
    LatLng currentLoc;
    private LatLng EndLoc, StartLoc;
    /**
     * Latest coordinates of the followed vehicle, as stored text; they stay empty until
     * setMapParams finds a row, and setUpMap treats empty as no location. speed holds the last
     * formatted speed label, with a newline before the unit.
     */
    String lat = "", lon = "", vName = "", address = "", speed = "";
    /**
     * Vehicle id from the intent; it stays -1 in all-vehicles mode, where the initial setMapParams
     * call is skipped.
     */
    long vID = -1;
    VehicleSummaryModel vsModel = new VehicleSummaryModel();
    VehicleSummary vs = new VehicleSummary();
    int iconId = R.mipmap.icon_blue_car;
    List<VehicleDetailListMaster> lstmaplist;
    ArrayList<TripData> locarr;
    Toolbar toolbar;
    TextView txtViewCount;
    /**
     * Bounds of the history request. initView sets them to midnight seven days ago and now; the
     * date pickers replace these objects and the time pickers change them in place.
     */
    Date StartDate = new Date(), EndDate = new Date();
    /**
     * Start and end coordinates of the replayed trip, kept as text so that an empty history reuses
     * the last values, which are initially 0.0, 0.0.
     */
    String startLat = "0.0", startLon = "0.0", endLat = "0.0", endLon = "0.0";
    /**
     * True only until the first live pass, which starts the auto-refresh timer and clears it;
     * nothing sets it back to true, so at most one timer is created per activity.
     */
    boolean shouldShowDirect;
    LinearLayout frm_map;

    /**
     * Points of the drawn polyline. A history replay replaces its contents; each live pass appends
     * the current position when it is not already listed and redraws the whole list.
     */
    private List<LatLng> LST_TRAIL = new ArrayList<LatLng>();
    /**
     * Unread alert count for the toolbar badge; initView replaces the starting value of count with
     * the queried total through updateHotCount.
     */
    int totalcount = 0;
    int count = 3;
    Handler mapUpdateHandler = new Handler();

    /**
     * fmChildBottom holds the history summary and is made visible once a history response
     * succeeds.
     */
    private FrameLayout fmChildTop;
    private LinearLayout fmChildBottom;
    private ImageView ivPlay, ivVehicleInfo, ivDashboard, ivTrackHist, ivVehicleLive;
    private TextView tvVehicleNoLive, tvSpeedLive, tvAddressLive, tvStatusLive,
            tvPowerLive, tvIgniLive, tvUpdateTimeLive,
            tvMakeInfo, tvModelInfo, tvInstallDateInfo, tvPlaceInfo, tvStartDate, tvEndDate, tvStartTime, tvEndTime;
    private TextView tvTempLive, tvFuelLive;
    LinearLayout ll_temp, ll_fuel;
    private LinearLayout llDashboard, llTrackHist, llVehicleLive, llVehicleInfo;
    FrameLayout fmChangeIcon;
    ImageView ivChangedvehicle;

    /**
     * Fetches track history over the network off the main thread, then parses it on the main
     * thread and replays it on the map. A new instance is created for each play click.
     */
    private class AsyncVehicleTrackHistory extends AsyncTask<Void, Void, String> {
        private String response;
        private String phnNo;
        private String vehicleId;
        Date startDate, EndDate;
        ProgressDialog dialog;

        /**
         * The Date objects are held by reference, the same ones the activity keeps in StartDate
         * and EndDate.
         */
        public AsyncVehicleTrackHistory(String phnNo, Date startDate, Date endDate, String vehicleId) {
            this.phnNo = phnNo;
            this.startDate = startDate;
            this.EndDate = endDate;
            this.vehicleId = vehicleId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Failures are only printed, which leaves response null for onPostExecute.
            try {
                WebApi web = new WebApi();
                response = web.getVehicleTrackHistory(phnNo, startDate, EndDate, vehicleId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            System.err.println("TrackHistory Result ::::" + s);
            // The play icon is restored before parsing, so the loading animation stops whatever
            // the response holds.
            ivPlay.setImageResource(R.mipmap.button_play);
            try {
                // Expected reply: IsSuccess, then on success a Data array of vehicles, each with
                // Trips, each with TripData points, plus a Summary object; on failure an Error
                // message.
                JSONObject jObject = new JSONObject(s);
                boolean status = jObject.getBoolean("IsSuccess");
                // Replaced on every reply, so a failed or empty reply leaves an empty list rather
                // than the previous trip.
                lstvehicletrack = new ArrayList<VehicleTrackHistory>();
                if (status) {
                    JSONArray vehicleArray = jObject.getJSONArray("Data");
                    // Flattens every vehicle and trip into one ordered list, copying vehicleId and
                    // tripId onto each point; consecutive trips therefore become one continuous
                    // line on the map.
                    for (int j = 0; j < vehicleArray.length(); j++) {
                        JSONObject vObj = vehicleArray.getJSONObject(j);
                        long vehicleID = vObj.getLong("vehicleId");
                        JSONArray tripAr = vObj.getJSONArray("Trips");
                        for (int k = 0; k < tripAr.length(); k++) {
                            JSONObject tripObj = tripAr.getJSONObject(k);
                            Integer tripid = tripObj.getInt("tripId");
                            JSONArray trAr = tripObj.getJSONArray("TripData");
                            for (int l = 0; l < trAr.length(); l++) {
                                VehicleTrackHistory tModel = new VehicleTrackHistory();
                                JSONObject data = trAr.getJSONObject(l);
                                tModel.setTripid(tripid);
                                tModel.setVehicleId(vehicleID);
                                // lat and lng are required and getString throws when they are
                                // missing; alt, speed, heading and utc below are set only when
                                // present and non-null.
                                String latitude = data.getString("lat");
                                tModel.setLatitude(latitude);
                                String longitude = data.getString("lng");
                                tModel.setLongitude(longitude);
                                if (!data.isNull("alt"))
                                {
                                    String altitude = data.getString("alt");
                                    tModel.setAltitude(altitude);
                                }
                                if (!data.isNull("speed"))
                                {
                                    String spd = data.getString("speed");
                                    tModel.setSpeed(spd);
                                }
                                if (!data.isNull("heading"))
                                {
                                    String hdg = data.getString("heading");
                                    tModel.setHeading(hdg);
                                }
                                if (!data.isNull("utc"))
                                {
                                    String utc = data.getString("utc");
                                    tModel.setUtc(utc);
                                }
                                lstvehicletrack.add(tModel);
                            }
                        }

                    }
                    // The summary values arrive already formatted and are shown exactly as
                    // received.
                    JSONObject sum = jObject.getJSONObject("Summary");
                    String DurMS = sum.getString("FormattedTotalDuration");
                    String DistMS = sum.getString("FormattedTotalDistance");
                    String IdlMS = sum.getString("FormattedTotalIdleDuration");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    tvTrackDuration.setText(DurMS);
                    tvTrackDistance.setText(DistMS);
                    tvTrackIdle.setText(IdlMS);
                    fmChildBottom.setVisibility(View.VISIBLE);

                    // setUpMap clears the map, so the live marker and trail are replaced by the
                    // replay.
                    setUpMap(lstvehicletrack);
                } else {
                    // When IsSuccess is false the map is left untouched and the server's Error
                    // text is shown in an alert.
                    utils.showAlertMessage("Ok", jObject.getString("Error"));
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Exception_bg", e.getMessage());
                if (dialog != null)
                    dialog.dismiss();
            }
        }
    }

    /**
     * Order matters: the date format and Utils must exist before initView, which reads
     * preferences, queries the database and may start drawing. The map is requested afterwards,
     * and onMapReady starts the live updates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        df = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getDefault());
        utils = new Utils(MapsActivity.this);
        lstvehicletrack = new ArrayList<VehicleTrackHistory>();

        initilizeToolbar();
        initView();

        // Marks the coming first live pass as the one that starts the auto-refresh timer.
        shouldShowDirect = true;
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        ImageButton refresh = (ImageButton) findViewById(R.id.ibRefresh);
        refresh.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before a manual refresh so this click redraws once and never starts a
                // second timer.
                shouldShowDirect = false;
                setLiveLocation();
            }
        });

        // Run once from onMapReady for the first live pass.
        updateMapThread = new Runnable() {
            @Override
            public void run() {
                setLiveLocation();
            }
        };
    }

    /**
     * Starts a timer that runs a live pass immediately and then every 10 000 ms. Timer tasks run
     * on the timer's own thread, so each pass is posted to the UI thread, where map and view calls
     * must be made.
     */
    private void AutoRefreshOnTimer() {
        final TimerTask refreshVehicleList = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        setLiveLocation();
                    }
                });
            }
        };
        mTimerList = new Timer();
        mTimerList.schedule(refreshVehicleList, 0, 1000 * 10);
    }

    /**
     * One live pass: reloads the followed vehicle's latest row, which redraws its marker, then
     * redraws the trail and animates markers to the current position. Exceptions, such as empty
     * coordinates failing to parse, are printed and skipped, so later timer passes still run.
     */
    private void setLiveLocation() {
        try {
            // This must come before the polyline is added, because it ends in setUpMap, which
            // calls mMap.clear and would erase a trail drawn earlier.
            setMapParams(vID);
            PolylineOptions track = new PolylineOptions().color(Color.BLACK).width(5).visible(true);
            LatLng liveLoc = new LatLng(Double.parseDouble(lat),
                    Double.parseDouble(lon));

            // The duplicate check keeps a parked vehicle from adding the same point every ten
            // seconds; LatLng equality compares the coordinates.
            if (!LST_TRAIL.contains(liveLoc)) {
                LST_TRAIL.add(liveLoc);
            }
            track.addAll(LST_TRAIL);
            mMap.addPolyline(track);
            // After a history replay Markers is non-null, so the live position moves the arrow
            // markers rather than SingleMarker.
            if (Markers != null) {
                for (int i = 0; i < Markers.length; i++) {
                    animateMarker(mMap, Markers[i], liveLoc, false);
                }
            } else {
                animateMarker(mMap, SingleMarker, liveLoc, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Only the first pass that reaches here starts the timer; clearing the flag keeps the
        // timer's own passes from creating more.
        if (shouldShowDirect == true) {
            shouldShowDirect = false;
            AutoRefreshOnTimer();
        }
    }

    /**
     * Slides a marker in a straight latitude/longitude line from where it is to toPosition over
     * 500 ms, stepping every 16 ms. t is elapsed time over duration, capped at 1; after 250 ms t
     * is 0.5 and the marker sits at the midpoint. At the end the marker is shown, or hidden when
     * hideMarker is true.
     */
    private void animateMarker(final GoogleMap map, final Marker marker,
                               final LatLng toPosition, final boolean hideMarker) {
        // A Handler created this way uses the calling thread's looper, so this method has to be
        // called on the UI thread, as every caller here does.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = map.getProjection();
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 500;
        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) Math.min(elapsed, duration)
                        / duration);
                double lng = t * toPosition.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Installs the toolbar as the action bar with a custom back icon. It runs before initView,
     * which sets the action bar title.
     */
    private void initilizeToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.blue_gray));
        toolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable d = getResources().getDrawable(R.mipmap.back_icon);
        getSupportActionBar().setHomeAsUpIndicator(d);
    }

    /**
     * Binds the views, sets the default history range, applies the saved marker icon, picks single
     * or all-vehicles mode from the intent and loads the unread alert count.
     */
    private void initView() {
        ivVehicleLive = (ImageView) findViewById(R.id.ivVehicleLive);
        ivTrackHist = (ImageView) findViewById(R.id.ivTrackHistory);
        ivDashboard = (ImageView) findViewById(R.id.ivDashboard);
        ivVehicleInfo = (ImageView) findViewById(R.id.ivVehicleInfo);
        ivChangedvehicle = (ImageView) findViewById(R.id.ivChangedvehicle);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);

        llDashboard = (LinearLayout) findViewById(R.id.llDashboard);
        llTrackHist = (LinearLayout) findViewById(R.id.llTrackHistory);
        llVehicleInfo = (LinearLayout) findViewById(R.id.llVehicleInfo);
        llVehicleLive = (LinearLayout) findViewById(R.id.llVehicleLive);


        fmChildBottom = (LinearLayout) findViewById(R.id.fmChildBottom);
        fmChildTop = (FrameLayout) findViewById(R.id.fmChildTop);

        tvIgniLive = (TextView) findViewById(R.id.tvIgniLive);
        tvPowerLive = (TextView) findViewById(R.id.tvPowerLive);
        tvStatusLive = (TextView) findViewById(R.id.tvStatusLive);
        tvAddressLive = (TextView) findViewById(R.id.tvAddLive);
        tvSpeedLive = (TextView) findViewById(R.id.tvSpeedLive);
        tvVehicleNoLive = (TextView) findViewById(R.id.tvVehicleNoLive);
        tvUpdateTimeLive = (TextView) findViewById(R.id.tvUpdateTimeLive);
        tvTempLive = (TextView) findViewById(R.id.tvTempLive);
        tvFuelLive = (TextView) findViewById(R.id.tvFuelLive);

        tvMakeInfo = (TextView) findViewById(R.id.tvMakeInfo);
        tvModelInfo = (TextView) findViewById(R.id.tvModelInfo);
        tvInstallDateInfo = (TextView) findViewById(R.id.tvInstallDate);
        tvPlaceInfo = (TextView) findViewById(R.id.tvPlaceInfo);

        tvTrackDuration = (TextView) findViewById(R.id.tvTrackDurationMap);
        tvTrackDistance = (TextView) findViewById(R.id.tvTrackDistMap);
        tvTrackIdle = (TextView) findViewById(R.id.tvTrackIdleMap);
        tvStartDate = (TextView) findViewById(R.id.tvstartdate);
        tvEndDate = (TextView) findViewById(R.id.tvenddate);
        tvStartTime = (TextView) findViewById(R.id.tvstarttime);
        tvEndTime = (TextView) findViewById(R.id.tvendtime);
        ll_fuel = (LinearLayout) findViewById(R.id.llfuel);
        ll_temp = (LinearLayout) findViewById(R.id.lltemp);
        frm_map = (LinearLayout) findViewById(R.id.frm_map);

        boolean trip = false;
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        outputFormat.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        timeFormat.setTimeZone(TimeZone.getDefault());
        Calendar calendar = Calendar.getInstance();
        // The default range starts seven days back at 00:00 of that day and ends now. Opened at
        // 14:30, for example, it runs from midnight a week ago to 14:30 today; seconds of the
        // start are left as they were.
        calendar.add(Calendar.DATE, -7);
        StartDate = calendar.getTime();
        StartDate.setHours(0);
        StartDate.setMinutes(0);

        tvStartDate.setText(outputFormat.format(StartDate));
        tvStartTime.setText("00:00 AM");
        EndDate = Calendar.getInstance().getTime();
        tvEndDate.setText(outputFormat.format(EndDate));
        tvEndTime.setText(timeFormat.format(EndDate));
        fmChangeIcon = (FrameLayout) findViewById(R.id.fmChangeIcon);

        /*****************CHANGE MAP ICON****************/
        if (utils.getPreference(Constants.PREF_MapIcon).length() > 0) {
            String iconname = utils.getPreference(Constants.PREF_MapIcon);
            int drawableResourceId = this.getResources().getIdentifier(iconname, "drawable", this.getPackageName());
            ivChangedvehicle.setImageResource(drawableResourceId);
        }
        else
        {
            utils.setStringPrefrences(Constants.PREF_MapIcon, "car");
        }

        // An intent carrying SINGLE follows one vehicle; any other start shows all vehicles and
        // hides the dashboard row.
        if (getIntent().hasExtra("SINGLE")) {
            // SINGLE CAR
            vID = getIntent().getLongExtra(VehicleListActivity.VEHICLE_ID, -7);
            vName = getIntent().getStringExtra(VehicleListActivity.VEHICLE_NAME);
            // Loads the stored row straight away, so the panels are filled even before the map
            // arrives.
            if (vID != -1) {
                setMapParams(vID);
            }
            address = getIntent().getStringExtra(VehicleListActivity.ADDRESS);
            getSupportActionBar().setTitle(vName);
        } else {
            llDashboard.setVisibility(View.GONE);
            // ALL
            getSupportActionBar().setTitle("All Vehicles");
            // Draws every vehicle, waiting on getMapAsync when the map is not available yet.
            setUpMapIfNeeded(Heading, vehicleDateTime, vehicleIgnition, vehicleStatus, vehicleAddress);
        }
        initilizeoOnClick();
        if (getIntent().hasExtra("SINGLE")) {
            // Counts unread messages (isread false): for this vehicle in single mode, for all
            // vehicles otherwise.
            totalcount = new Select().from(VehicleMessages.class).where(VehicleMessages_Table.vehicleid.eq(vID)).and(VehicleMessages_Table.isread.eq(trip)).queryList().size();
        } else {
            totalcount = new Select().from(VehicleMessages.class).where(VehicleMessages_Table.isread.eq(trip)).queryList().size();
        }
        updateHotCount(totalcount);

    }

    /**
     * Stores the badge count, then shows it, or hides the badge at 0. The badge view does not
     * exist until onCreateOptionsMenu inflates it, which is why that method calls this again with
     * the stored count. A negative value is stored but leaves the badge unchanged.
     */
    public void updateHotCount(final int new_hot_number) {
        count = new_hot_number;
        if (new_hot_number < 0)
            return;
        runOnUiThread(new Runnable() {
            public void run() {
                if (txtViewCount != null) {
                    if (count == 0)
                        txtViewCount.setVisibility(View.GONE);
                    else {
                        txtViewCount.setVisibility(View.VISIBLE);
                        txtViewCount.setText(Integer.toString(count));
                    }
                }
            }
        });
    }

    /**
     * Adds one flat marker per vehicle in the local list, skipping rows whose coordinates are null
     * or empty.
     */
    private void setAllVehiclesOnMap() {
        locarr = new ArrayList<TripData>();
        lstmaplist = new VehicleDetailListModel().getVehicles();
        for (int i = 0; i < lstmaplist.size(); i++) {
            String latitude = lstmaplist.get(i).getLatitude();
            String longitude = lstmaplist.get(i).getLongitude();
            if (latitude != null && longitude != null) {
                if (latitude.isEmpty() || longitude.isEmpty()) {
                } else {
                    LatLng vehicleLoc = new LatLng(
                            Double.parseDouble(latitude),
                            Double.parseDouble(longitude));
                    vehicleDateTime = lstmaplist.get(i).getDeviceActivity();
                    if (lstmaplist.get(i).getSpeed() == null || lstmaplist.get(i).getSpeed ().equals ("null")|| lstmaplist.get(i).getSpeed().equals("")) {
                    } else {
                        // The stored speed is multiplied by 3.6, the metres-per-second to km/h
                        // factor, and by 0.6213712 more for miles. For example, 10 gives 36 KPH or
                        // about 22 MPH; results under 1 show as 0.
                        if (utils.getPreference("DistanceUnit").equals("Miles")) {
                            double spd = Double.parseDouble(lstmaplist.get(i).getSpeed()) * 3.6 * 0.6213712;
                            if (spd < 1)
                                spd = 0;
                            speed = "  " + String.format("%.0f", spd) + " " + "\n" + " MPH";
                        } else {
                            double spd = Double.parseDouble(lstmaplist.get(i).getSpeed()) * 3.6;
                            if (spd < 1)
                                spd = 0;
                            speed = "  " + String.format("%.0f", spd) + " " + "\n" + " KPH";
                        }
                    }
                    int drawableResourceId;
                    // Icon by state: ignition off gives the red car; otherwise a speed above 0
                    // gives the green truck and a stationary vehicle gets the grey car.
                    if (lstmaplist.get(i).getIgnition().toLowerCase().equals("off")) {
                        drawableResourceId = R.mipmap.icon_red_car ;
                    } else {
                        if (Utils.speedOf(lstmaplist.get(i).getSpeed()) > 0) {
                            drawableResourceId = R.mipmap.icon_green_truck;
                        } else {
                            drawableResourceId = R.mipmap.icon_grey_car;
                        }
                    }

                    MapMarker = new MarkerOptions().position(vehicleLoc).
                            icon(BitmapDescriptorFactory.fromResource(drawableResourceId))
                            .title(lstmaplist.get(i).getName())
                            .snippet("Time: "+vehicleDateTime+"\n"+
                                    "Speed: "+speed.replace("\n", "")+"\n"+
                                    "Ignition: "+lstmaplist.get(i).getIgnition()+"\n"+
                                    "Status: "+lstmaplist.get(i).getstatus()+"\n"+
                                    "Address: "+lstmaplist.get(i).getAddress())
                            .flat(true);
                    // The heading is parsed as degrees and rotates the flat marker, which lies on
                    // the map surface.
                    MapMarker.rotation(Float.parseFloat(lstmaplist.get(i).getHeading()));

                    // Returning null from getInfoWindow keeps the default frame, while
                    // getInfoContents fills it with a bold centred title above a grey snippet
                    // holding the time, speed, ignition, status and address lines.
                    mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                        @Override
                        public View getInfoContents(Marker marker) {
                            LinearLayout info = new LinearLayout(MapsActivity.this);
                            info.setOrientation(LinearLayout.VERTICAL);
                            TextView title = new TextView(MapsActivity.this);
                            title.setTextColor(Color.BLACK);
                            title.setGravity(Gravity.CENTER);
                            title.setTypeface(null, Typeface.BOLD);
                            title.setText(marker.getTitle());
                            TextView snippet = new TextView(MapsActivity.this);
                            snippet.setTextColor(Color.GRAY);
                            snippet.setText(marker.getSnippet());
                            info.addView(title);
                            info.addView(snippet);
                            return info;
                        }

                        @Override
                        public View getInfoWindow(Marker marker) {
                            return null;
                        }
                    });

                    // The camera jumps to each vehicle in turn, so after the loop it rests on the
                    // last one with coordinates, at zoom 15.
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(vehicleLoc));
                    mMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                    SingleMarker = mMap.addMarker(MapMarker);

                }

            }
        }

    }

    /**
     * Reads the vehicle's row from the local database and copies it into the live panel, the info
     * panel and the fields shared with drawing, then redraws the marker. When no row is found
     * nothing changes, so lat and lon keep their previous values.
     */
    private void setMapParams(long v_Id) {
        VehicleDetailListMaster sm = new VehicleDetailListModel().isSameVehicle(v_Id);
        if (sm != null) {
            lon = sm.getLongitude();
            lat = sm.getLatitude();
            tvIgniLive.setText(sm.getIgnition());
            String power = sm.getBattery();
            tvPowerLive.setText(power + " " + "V");
            tvStatusLive.setText(sm.getstatus());
            tvAddressLive.setText(sm.getAddress());

            double spd = 0;
            // A null, empty or literal "null" speed is treated as 0.
            if (sm.getSpeed() == null || sm.getSpeed().equals("null")|| sm.getSpeed().equals("")) {
            } else {
                spd = Double.parseDouble(sm.getSpeed());
            }

            if (utils.getPreference("DistanceUnit").equals("Miles")) {
                spd = spd * 3.6 * 0.6213712;
                if (spd < 1)
                    spd = 0;
                // Two-line label: padded number, newline, unit. The same text goes into speed, and
                // snippets remove its newline.
                tvSpeedLive.setText(String.format("  %.0f", spd) + " \n MPH");
                speed = String.format("  %.0f", spd) + " \n MPH";
            } else {
                spd = spd * 3.6;
                if (spd < 1)
                    spd = 0;
                tvSpeedLive.setText(String.format("  %.0f", spd) + " \n KPH");
                speed = String.format("  %.0f", spd) + " \n KPH";
            }

            tvVehicleNoLive.setText(vName);

            tvTempLive.setText(sm.gettemperature());
            tvUpdateTimeLive.setText(sm.getUtc());
            tvFuelLive.setText(sm.getfuel());
            // The fuel and temperature rows are hidden when the vehicle reports nothing for them.
            if(sm.getfuel() == null || sm.getfuel().isEmpty())
            {
                ll_fuel.setVisibility(View.GONE);
            }
            else {
                ll_fuel.setVisibility(View.VISIBLE);
            }
            if(sm.gettemperature() == null || sm.gettemperature().isEmpty())
            {
                ll_temp.setVisibility(View.GONE);
            }
            else{
                ll_temp.setVisibility(View.VISIBLE);
            }
            tvMakeInfo.setText(sm.getMake());
            tvModelInfo.setText(sm.getModel());
            tvInstallDateInfo.setText(sm.getInstallationDate());
            tvPlaceInfo.setText(sm.getInstallationLocation());

        // These fields feed this redraw and, later, the icon dialog opened from fmChangeIcon.
        Heading = Float.parseFloat(sm.getHeading());
        df.setTimeZone(TimeZone.getDefault());
        vehicleDateTime = df.format(sm.getDutc());
        vehicleIgnition = sm.getIgnition();
        vehicleAddress = sm.getAddress();
        vehicleStatus = sm.getstatus ();
        vehicleSpeed = String.valueOf(sm.getSpeed()).replace("\n", "");
        setUpMapIfNeeded(Heading, vehicleDateTime, vehicleIgnition, vehicleStatus, vehicleAddress);
        }

    }

    /**
     * Argument order is the live panel, the info panel, the dashboard row, then the history panel.
     */
    private void setVisibilityOfView(int llliveLoc, int llvehicleInfo, int lldashboard, int lltrackHist) {
        llVehicleLive.setVisibility(llliveLoc);
        llVehicleInfo.setVisibility(llvehicleInfo);
        llDashboard.setVisibility(lldashboard);
        llTrackHist.setVisibility(lltrackHist);
    }

    /**
     * Stops the live timer when leaving, so no further timer passes run setLiveLocation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mTimerList != null)
            mTimerList.cancel();
    }

    /**
     * Cancelling here as well covers exits that do not go through the back button.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimerList != null)
            mTimerList.cancel();
    }

    /**
     * Wires the bottom buttons and the pickers. The live, history and info buttons each toggle
     * their own panel and grey out the other two icons. Every one of these clicks makes the
     * dashboard row visible, including in all-vehicles mode, where initView hid it.
     */
    private void initilizeoOnClick() {

        ivVehicleLive.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llVehicleLive.getVisibility() == View.VISIBLE) {
                    setVisibilityOfView(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                    ivVehicleLive.setImageResource(R.mipmap.icon_vehiclelive_gray);
                } else {
                    setVisibilityOfView(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
                    ivVehicleLive.setImageResource(R.mipmap.icon_vehiclelive_green);
                    ivTrackHist.setImageResource(R.mipmap.icon_trackhistory_gray);
                    ivVehicleInfo.setImageResource(R.mipmap.icon_vehicleinfo_gray);
                }
            }
        });
        ivTrackHist.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llTrackHist.getVisibility() == View.VISIBLE) {
                    setVisibilityOfView(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                    ivTrackHist.setImageResource(R.mipmap.icon_trackhistory_gray);
                } else {
                    setVisibilityOfView(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                    ivTrackHist.setImageResource(R.mipmap.icon_trackhistory_green);
                    ivVehicleLive.setImageResource(R.mipmap.icon_vehiclelive_gray);
                    ivVehicleInfo.setImageResource(R.mipmap.icon_vehicleinfo_gray);
                }

            }
        });
        ivDashboard.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibilityOfView(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                // vName stays empty in all-vehicles mode, so the dashboard opens only for a
                // followed vehicle.
                if (!vName.equals("")) {
                    Intent i = new Intent(MapsActivity.this, DashboardActivity.class);
                    i.putExtra("MAP", true);
                    i.putExtra("VID", vID);
                    i.putExtra("vehicleName", vName);
                    startActivity(i);
                }
            }
        });
        ivVehicleInfo.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llVehicleInfo.getVisibility() == View.VISIBLE) {
                    setVisibilityOfView(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                    ivVehicleInfo.setImageResource(R.mipmap.icon_vehicleinfo_gray);
                } else {
                    setVisibilityOfView(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
                    ivVehicleInfo.setImageResource(R.mipmap.icon_vehicleinfo_green);
                    ivVehicleLive.setImageResource(R.mipmap.icon_vehiclelive_gray);
                    ivTrackHist.setImageResource(R.mipmap.icon_trackhistory_gray);
                }
            }
        });
        ivPlay.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the live timer so a refresh cannot clear the replay; this click does not
                // restart it.
                if (mTimerList != null)
                    mTimerList.cancel();
                // An animated loading image replaces the play icon until onPostExecute puts the
                // play icon back.
                Glide.with(MapsActivity.this)
                        .load(R.drawable.loading)
                        .asGif()
                        .placeholder(R.drawable.loading)
                        .crossFade()
                        .into(ivPlay);
                // Sends the saved mobile number, the current StartDate and EndDate objects and vID
                // as text.
                AsyncVehicleTrackHistory asyncVehicleLiveLocation = new AsyncVehicleTrackHistory(utils.getPreference("MobileNo"), StartDate, EndDate, String.valueOf(vID));
                asyncVehicleLiveLocation.execute();
            }
        });
        fmChangeIcon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the icon chooser with the current heading and status details.
                openChangeVehicleDialog(Heading, vehicleDateTime, vehicleIgnition, vehicleStatus, address);
            }
        });
        tvStartDate.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                // The chosen day is rebuilt as a dd-MM-yyyy string and parsed, which gives
                // midnight of that day; selectedmonth 2 and day 5 give "05-03-" plus the year.
                // Because StartDate is replaced, a start time picked earlier is lost, so the date
                // has to be picked before the time.
                DatePickerDialog mDatePicker = new DatePickerDialog(MapsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear,
                                          int selectedmonth, int selectedday) {
                        // DatePicker months count from zero, hence the +1.
                        int Month = selectedmonth + 1;
                        String month = null, day = null;

                        if (Month < 10) {
                            month = "0" + String.valueOf(Month);
                        } else {
                            month = String.valueOf(Month);
                        }

                        if (selectedday < 10) {
                            day = "0" + String.valueOf(selectedday);
                        } else {
                            day = String.valueOf(selectedday);
                        }
                        Date date = new Date();
                        String time = day + "-" + month + "-" + selectedyear;
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        format.setTimeZone(TimeZone.getDefault());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                        outputFormat.setTimeZone(TimeZone.getDefault());
                        try {
                            // If parsing fails, date keeps its initial value of now.
                            date = format.parse(time);
                            StartDate = date;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String dates = outputFormat.format(date);
                        StartDate = date;
                        tvStartDate.setText(dates);
                    }
                }, mYear, mMonth, mDay);
                // Selectable dates run from seven days ago up to now, the same span as the default
                // range.
                Calendar lastWeek = Calendar.getInstance();
                lastWeek.add(Calendar.DATE, -7);
                Date date = lastWeek.getTime();
                long minDate = date.getTime();
                mDatePicker.getDatePicker().setMinDate(minDate);
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());

                currentApiVersion = Build.VERSION.SDK_INT;
                if (currentApiVersion <= Build.VERSION_CODES.LOLLIPOP) {
                    mDatePicker.setTitle("Select Date");
                    mDatePicker.show();   //for android api 21 or below
                } else {
                    mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                    mDatePicker.setTitle("Select Date");
                    mDatePicker.show();   //for android api 22 or greater
                }
            }
        });
        tvStartTime.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int hours = cal.get(Calendar.HOUR_OF_DAY);
                int mins = cal.get(Calendar.MINUTE);
                // The picker uses the 24-hour clock, so selectedHour is 0 to 23. The label keeps
                // that hour and adds AM below 12 and PM otherwise; 14:05, for example, shows as
                // "14:05 PM".
                TimePickerDialog mTimePicker = new TimePickerDialog(MapsActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String am = "AM";
                        if (selectedHour < 12) {
                            am = "AM";
                        } else {
                            am = "PM";
                        }

                        String hrs = null, min = null;

                        if (selectedHour < 10) {
                            hrs = "0" + String.valueOf(selectedHour);
                        } else {
                            hrs = String.valueOf(selectedHour);
                        }

                        if (selectedMinute < 10) {
                            min = "0" + String.valueOf(selectedMinute);
                        } else {
                            min = String.valueOf(selectedMinute);
                        }

                        String mTime = hrs + ":" + min ;
                        tvStartTime.setText(mTime+" "+am);
                        // Changes StartDate in place, on the object the date picker last set; the
                        // seconds are untouched.
                        StartDate.setHours(selectedHour);
                        StartDate.setMinutes(selectedMinute);

                    }
                }, hours, mins, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });

        tvEndTime.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int hours = cal.get(Calendar.HOUR_OF_DAY);
                int mins = cal.get(Calendar.MINUTE);
                // Same as the start time picker but for EndDate. A later end date pick resets
                // EndDate to midnight, so the end date must also come before the end time.
                TimePickerDialog mTimePicker = new TimePickerDialog(MapsActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String am = "AM";
                        if (selectedHour < 12) {
                            am = "AM";
                        } else {
                            am = "PM";
                        }

                        String hrs, min;

                        if (selectedHour < 10) {
                            hrs = "0" + String.valueOf(selectedHour);
                        } else {
                            hrs = String.valueOf(selectedHour);
                        }

                        if (selectedMinute < 10) {
                            min = "0" + String.valueOf(selectedMinute);
                        } else {
                            min = String.valueOf(selectedMinute);
                        }

                        String mTime = hrs + ":" + min;

                        tvEndTime.setText(mTime+" "+am);
                        EndDate.setHours(selectedHour);
                        EndDate.setMinutes(selectedMinute);
                    }
                }, hours, mins, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });

        tvEndDate.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                // Mirrors the start date picker: EndDate becomes midnight of the chosen day until
                // an end time is picked.
                DatePickerDialog mDatePicker = new DatePickerDialog(MapsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear,
                                          int selectedmonth, int selectedday) {
                        int Month = selectedmonth + 1;
                        String month = null, day = null;

                        if (Month < 10) {
                            month = "0" + String.valueOf(Month);
                        } else {
                            month = String.valueOf(Month);
                        }

                        if (selectedday < 10) {
                            day = "0" + String.valueOf(selectedday);
                        } else {
                            day = String.valueOf(selectedday);
                        }
                        Date date = new Date();
                        String time = day + "-" + month + "-" + selectedyear;
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        format.setTimeZone(TimeZone.getDefault());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                        outputFormat.setTimeZone(TimeZone.getDefault());
                        try {
                            date = format.parse(time);
                            EndDate = date;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String dates = outputFormat.format(date);
                        EndDate = date;
                        tvEndDate.setText(dates);
                    }
                }, mYear, mMonth, mDay);
                Calendar lastWeek = Calendar.getInstance();
                lastWeek.add(Calendar.DATE, -7);
                Date date = lastWeek.getTime();
                long minDate = date.getTime();
                mDatePicker.getDatePicker().setMinDate(minDate);
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());

                currentApiVersion = Build.VERSION.SDK_INT;
                if (currentApiVersion <= Build.VERSION_CODES.LOLLIPOP) {
                    mDatePicker.setTitle("Select Date");
                    mDatePicker.show();   //for android api 21 or below
                } else {
                    mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                    mDatePicker.setTitle("Select Date");
                    mDatePicker.show();   //for android api 22 or greater
                }
            }
        });

    }

    /**
     * Turns a count of seconds into words. For 90061 s, day is 1, hours is 25 - 24 = 1 and minute
     * is 1501 - 25 * 60 = 1, giving "1 Days 1 Hours 1 Min " with a trailing space. Zero parts are
     * left out, so any value under 60 gives an empty string; only days, hours and minutes appear.
     */
    private String ConvertDurationTimeInDisplayFormat(long vTime) {
        int day = (int) TimeUnit.SECONDS.toDays(vTime);
        long hours = TimeUnit.SECONDS.toHours(vTime) - (day * 24);
        long minute = TimeUnit.SECONDS.toMinutes(vTime) - (TimeUnit.SECONDS.toHours(vTime) * 60);
        long second = TimeUnit.SECONDS.toSeconds(vTime) - (TimeUnit.SECONDS.toMinutes(vTime) * 60);

        int sign = (vTime < 0 ? -1 : (vTime == 0 ? 0 : 1));
        String time = "";
        if (day != 0) {
            time += day + " Days ";
        }
        if (hours != 0) {
            time += hours + " Hours ";
        }
        if (minute != 0.0) {
            time += minute + " Min ";
        }
        return time;
    }

    /**
     * Appends every point to LST_TRAIL in order and adds a red arrow marker at indexes 60, 120 and
     * so on, rotated by that point's heading and titled with its time. k fills markers from slot
     * 0. The array from setUpMap is always large enough, since arrows at indexes 60 up to size - 1
     * number at most size / 60.
     */
    private void positionMarkers(Marker[] markers, ArrayList<VehicleTrackHistory> locarr) {
        int k = 0;
        for (int i = 0; i < locarr.size(); i++) {
            double lat = Double.parseDouble(locarr.get(i).getLatitude());
            double lon = Double.parseDouble(locarr.get(i).getLongitude());
            currentLoc = new LatLng(lat, lon);
            if (i > 0 && (i % 60) == 0) {
                MarkerOptions options = new MarkerOptions();
                options.position(currentLoc)
                        .title("Time :" + locarr.get(i).getUtc())
                        .rotation(Float.parseFloat(locarr.get(i).getHeading()))
                        .visible(true).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_red_arrow));

                markers[k] = mMap.addMarker(options);
                k++;
            }

            LST_TRAIL.add(currentLoc);

        }
    }

    /**
     * Replaces the map contents with a replay: clears the map and the trail, adds the arrows and
     * trail points, adds start and end car markers and the black polyline, then centres on the
     * middle point at zoom 15.
     */
    private void setUpMap(ArrayList<VehicleTrackHistory> locarr) {
        mMap.clear();
        LST_LATLONG = new ArrayList<String>();
        LST_TRAIL.clear();

        // One slot per 60 points, rounded down. 120 points give 2 slots, but only index 60 gets an
        // arrow, so slot 1 stays null; the listener below checks for null for this reason.
        int numMarkers = locarr.size() / 60;
        Markers = new Marker[numMarkers];
        positionMarkers(Markers, locarr);

        // Arrows are hidden at zoom 10 or lower and shown when zoomed in further.
        mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (cameraPosition.zoom <= 10f) {
                    for (int i = 0; i < Markers.length; i++) {
                        if (Markers[i] != null)
                            Markers[i].setVisible(false);

                    }
                } else {
                    for (int i = 0; i < Markers.length; i++) {
                        if (Markers[i] != null)
                            Markers[i].setVisible(true);
                    }
                }

            }
        });
        // With an empty list the previous start and end strings are kept, initially 0.0, and both
        // markers are still placed there.
        if (locarr.size() > 0) {
            startLat = locarr.get(0).getLatitude();
            startLon = locarr.get(0).getLongitude();
            endLat = locarr.get(locarr.size() - 1).getLatitude();
            endLon = locarr.get(locarr.size() - 1).getLongitude();
        }

        PolylineOptions options = new PolylineOptions().color(Color.BLACK).width(5).visible(true);
        if (LST_TRAIL.size() > 0)
            options.addAll(LST_TRAIL);

        StartLoc = new LatLng(Double.parseDouble(startLat),
                Double.parseDouble(startLon));

        EndLoc = new LatLng(Double.parseDouble(endLat),
                Double.parseDouble(endLon));

        StartMarker = new MarkerOptions().
                position(StartLoc).title("Start")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_blue_car));
        EndMarker = new MarkerOptions().
                position(EndLoc).title("End")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_red_car));
        MapStartMarker = mMap.addMarker(StartMarker);
        MapEndMarker = mMap.addMarker(EndMarker);
        if (LST_TRAIL.size() > 0) {
            mMap.addPolyline(options);
            // Centres on the middle trail point, for example index 62 of 125, rather than on the
            // trail's bounds.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(LST_TRAIL.get(LST_TRAIL.size() / 2)));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15));

        }
    }

    /**
     * Latest time, ignition, address, status and raw speed of the followed vehicle, set by
     * setMapParams and used by marker snippets and the icon dialog.
     */
    String vehicleDateTime, vehicleIgnition, vehicleAddress, vehicleStatus, vehicleSpeed;

    /**
     * Shows a grid of icon images; tapping one stores its name under PREF_MapIcon and closes the
     * dialog. The map is not redrawn here. The next redraw through setUpMapIfNeeded, such as the
     * next live refresh, reads the stored name and combines it with the status to pick a drawable.
     */
    private void openChangeVehicleDialog(final float Heading, final String vehicleDateTime, final String vehicleIgnition, final String vehicleStatus, final String address) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MapsActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_change_vehicle_icon, null);

        ivTruckBlue = (ImageView) view.findViewById(R.id.ivTruckblue);
        ivTruckGreen = (ImageView) view.findViewById(R.id.ivTruckgreen);
        ivTruckOrange = (ImageView) view.findViewById(R.id.ivTruckorange);

        ivCarBlue = (ImageView) view.findViewById(R.id.ivCarblue);
        ivCarRed = (ImageView) view.findViewById(R.id.ivCarred);
        ivCarWhite = (ImageView) view.findViewById(R.id.ivCarwhite);
        ivCarYellow = (ImageView) view.findViewById(R.id.ivCaryellow);

        ivMarkerGreen = (ImageView) view.findViewById(R.id.ivMarkergreen);
        ivMarkerRed = (ImageView) view.findViewById(R.id.ivMarkerred);

        builder.setView(view);
        // builder.show returns the displayed dialog, which is kept so each click can dismiss it.
        final AlertDialog alertDialog = builder.show();
        ivTruckBlue.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "bus";
                utils.setStringPrefrences(Constants.PREF_MapIcon, str);
                alertDialog.dismiss();
            }
        });

        ivTruckGreen.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "tolla";
                utils.setStringPrefrences(Constants.PREF_MapIcon, str);
                alertDialog.dismiss();
            }
        });

        ivTruckOrange.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "truck";
                utils.setStringPrefrences(Constants.PREF_MapIcon, str);
                alertDialog.dismiss();
            }
        });

        ivCarBlue.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "car";
                utils.setStringPrefrences(Constants.PREF_MapIcon, str);
                alertDialog.dismiss();
            }
        });

        ivCarRed.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "taxi";
                utils.setStringPrefrences(Constants.PREF_MapIcon, str);
                alertDialog.dismiss();
            }
        });

        ivCarWhite.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String str = "metadoor";
                utils.setStringPrefrences(Constants.PREF_MapIcon, str);
                alertDialog.dismiss();
            }
        });

        ivCarYellow.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String str = "xuv";
                utils.setStringPrefrences(Constants.PREF_MapIcon, str);
                alertDialog.dismiss();
            }
        });

        ivMarkerGreen.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String str = "location";
                utils.setStringPrefrences(Constants.PREF_MapIcon, str);
                alertDialog.dismiss();
            }
        });

        ivMarkerRed.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String str = "arrow";
                utils.setStringPrefrences(Constants.PREF_MapIcon, str);
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Icon choices inside the dialog, bound afresh each time it opens.
     */
    private ImageView ivTruckBlue, ivTruckGreen, ivTruckOrange, ivCarBlue, ivCarRed, ivCarWhite, ivCarYellow, ivMarkerGreen, ivMarkerRed;

    /**
     * Stores the map and runs the first live pass. getMapAsync delivers this callback on the main
     * thread, so runOnUiThread runs the runnable at once.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        runOnUiThread(updateMapThread);
    }

    /**
     * Draws now when the map exists; otherwise asks the fragment for it and draws when it arrives.
     * The values are passed in, so a deferred draw uses the ones from the time of the call, while
     * lat, lon and speed are still read from the fields at draw time.
     */
    private void setUpMapIfNeeded(final float Heading, final String vehicleDateTim, final String vehicleIgnitio, final String vehicleStatu, final String address) {

        if (mMap == null) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(new OnMapReadyCallback() {

                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            mMap = googleMap;
                            setUpMap(utils.getPreference(Constants.PREF_MapIcon), Heading, vehicleDateTim, vehicleIgnitio, vehicleStatu, address);
                        }
                    });
        }
        if (mMap != null) {
            setUpMap(utils.getPreference(Constants.PREF_MapIcon), Heading, vehicleDateTim, vehicleIgnitio, vehicleStatu, address);
        }
    }

    /**
     * Clears the map and draws either the followed vehicle or all vehicles.
     */
    private void setUpMap(String mapicon, final float Heading, String vehicleDateTime, final String vehicleIgnition, final String vehicleStatus, final String address) {
        mMap.clear();

        // The drawable is looked up by the icon name and the lowercased status joined with an
        // underscore: icon "car" with status "Moving" looks up car_moving. String.valueOf turns a
        // null status into "null".
        int id = this.getResources().getIdentifier(mapicon + "_" + String.valueOf(vehicleStatus).toLowerCase(), "drawable", this.getPackageName());

        /*************** SINGLE MARKER *****************/
        if (getIntent().hasExtra("SINGLE")) {

            // Empty coordinates mean no database row was found, so a toast is shown instead of a
            // marker.
            if ((!lat.equals("") && (!lon.equals("")))) {
                LatLng vehicleLoc = new LatLng(Double.parseDouble(lat),
                        Double.parseDouble(lon));

                MarkerOptions mSourceMarker = new MarkerOptions()
                        .position(vehicleLoc)
                        .icon(BitmapDescriptorFactory.fromResource(id))
                        .rotation(Heading)
                        .title(vName)
                        .snippet("Time: "+vehicleDateTime+"\n"+
                                "Speed: "+speed.replace("\n", "")+"\n"+
                                "Ignition: "+vehicleIgnition+"\n"+
                                "Status: "+vehicleStatus+"\n"+
                                "Address: "+address);

                SingleMarker = mMap.addMarker(mSourceMarker);

                mMap.moveCamera(CameraUpdateFactory.newLatLng(vehicleLoc));
                mMap.animateCamera(CameraUpdateFactory.zoomTo(15));

                mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoContents(Marker marker) {
                        LinearLayout info = new LinearLayout(MapsActivity.this);
                        info.setOrientation(LinearLayout.VERTICAL);
                        TextView title = new TextView(MapsActivity.this);
                        title.setTextColor(Color.BLACK);
                        title.setGravity(Gravity.CENTER);
                        title.setTypeface(null, Typeface.BOLD);
                        title.setText(marker.getTitle());
                        TextView snippet = new TextView(MapsActivity.this);
                        snippet.setTextColor(Color.GRAY);
                        snippet.setText(marker.getSnippet());
                        info.addView(title);
                        info.addView(snippet);
                        return info;
                    }

                    @Override
                    public View getInfoWindow(Marker marker) {
                        return null;
                    }
                });

                // The toolbar image shows the same drawable rotated by the heading, and the icon
                // name is saved back to the preferences.
                ivChangedvehicle.setImageResource(id);
                ivChangedvehicle.setRotation(Heading);
                utils.setStringPrefrences(Constants.PREF_MapIcon, mapicon);

            } else {
                Toast.makeText(MapsActivity.this, "No Location Found For This Vehicle", Toast.LENGTH_SHORT).show();
            }
        } else {
            /*************** ALL MARKER *****************/
            setAllVehiclesOnMap();
        }
    }

    /**
     * The alerts item uses a custom action view that holds the count badge. Both the badge and the
     * view around it get listeners that open alerts for this vehicle id and name.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_map_list, menu);
         View actionMenuView = menu.findItem(R.id.action_settings).getActionView ();
        txtViewCount = (TextView) actionMenuView.findViewById (R.id.txtCount);

        // Applies the count stored by initView now that the badge view exists.
        updateHotCount (count);
        txtViewCount.setOnClickListener (new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapsActivity.this, AlertsActivity.class);
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constants.VEHICLE_ID, vID);
                intent.putExtra(Constants.VEHICLE_NAME, vName);
                startActivity(intent);
            }
        });
        actionMenuView.setOnClickListener (new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapsActivity.this, AlertsActivity.class);
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constants.VEHICLE_ID, vID);
                intent.putExtra(Constants.VEHICLE_NAME, vName);
                startActivity(intent);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The toolbar back arrow goes through onBackPressed, so the live timer is cancelled on the
        // way out.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Opens alerts in the same way as the badge taps in onCreateOptionsMenu.
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, AlertsActivity.class);
            intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Constants.VEHICLE_ID, vID);
            intent.putExtra(Constants.VEHICLE_NAME, vName);
            startActivity(intent);
            return true;
        }
        // Map type items do nothing until the map has arrived.
        if (id == R.id.normal_map) {
            if (mMap != null)
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (id == R.id.satelite_map) {
            if (mMap != null)
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (id == R.id.terrain_map) {
            if (mMap != null)
                mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        } else if (id == R.id.hybrid_map) {
            if (mMap != null)
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        }

        return super.onOptionsItemSelected(item);
    }
}
