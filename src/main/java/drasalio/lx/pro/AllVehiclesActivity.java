package drasalio.lx.pro;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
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

public class AllVehiclesActivity extends AppCompatActivity  implements OnMapReadyCallback {
    String lat = "", lon = "", vName = "", vehicleDateTime, address = "";
    String speed = "";
    long vID=-1;
    VehicleSummaryModel vsModel=new VehicleSummaryModel();
    VehicleSummary vs=new VehicleSummary();
    int iconId= R.mipmap.icon_blue_car;
    private GoogleMap mMap;
    private List<LatLng> LST_TRAIL = new ArrayList<LatLng>();
    LatLng currentLoc;
    Utils utils;
    ArrayList<VehicleTrackHistory> lstvehicletrack;
    LinearLayout ll_temp, ll_fuel;
    int currentApiVersion;
    MarkerOptions MapMarker,mrkLat,LatLong;
    private PolylineOptions polylineOptions;
    Toolbar toolbar;
    Date StartDate = new Date();
    Date EndDate = new Date();
    SimpleDateFormat df;
    /**
     * The "0.0" defaults let the track markers parse even before any track has loaded.
     */
    String startLat = "0.0", startLon = "0.0", endLat = "0.0", endLon = "0.0", startAdd = "",  endAdd = "";
    private LatLng StartLoc,EndLoc;
    MarkerOptions StartMarker,EndMarker;
    LinearLayout frm_map;
    ImageView ivChangedvehicle;
    Marker[] Markers;
    FrameLayout fmChangeIcon;
    TextView txtViewCount;
    int totalcount=0;
    int count=3;
    List<VehicleDetailListMaster> lstmaplist;
    ArrayList<TripData> locarr;
    ArrayList<String> LST_LATLONG;
    private Marker MapStartMarker = null;
    private Marker MapEndMarker = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_vehicles);

        utils = new Utils(this);
        lstvehicletrack = new ArrayList<>();

        initilizeToolbar();
        initView();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map1);
        mapFragment.getMapAsync(this);
        final ImageButton ibtnRef=(ImageButton)findViewById(R.id.ibRefresh);
        ibtnRef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // onClick already runs on the UI thread, so this Runnable runs straight away
                    // instead of being queued.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(Markers!=null){
                                for(int i=0;i<Markers.length;i++){
                                    // setMapParams has to run before the parse below, because it
                                    // is what loads this vehicle's lat and lon into the fields. It
                                    // ends by redrawing the map, which rebuilds Markers and
                                    // lstmaplist.
                                    setMapParams(lstmaplist.get(i).getVid());
                                    double latt=Double.parseDouble(lat);
                                    double lonn=Double.parseDouble(lon);
                                    // A coordinate of exactly 0 is treated as having no position,
                                    // and that vehicle is skipped.
                                    if(latt!= 0 && lonn!=0) {
                                        polylineOptions = new PolylineOptions()
                                                .color(Color.BLACK)
                                                .width(5)
                                                .visible(true);
                                        LatLng l = new LatLng(latt, lonn);
                                        // LST_TRAIL is appended to and never reset here, so each
                                        // new polyline also includes every point added before.
                                        LST_TRAIL.add(l);
                                        polylineOptions.addAll(LST_TRAIL);
                                        mMap.addPolyline(polylineOptions);

                                        Markers[i].setPosition(new LatLng(latt,lonn));
                                    }
                                    Log.d("For Map Vehicle Updation","Iteration No. "+i);
                                }
                            }
                        }
                    });
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    private void initilizeToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setTitleTextColor(getResources().getColor(R.color.blue_gray));
        toolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = getResources().getDrawable(R.mipmap.back_icon);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
    }

    private void initView() {
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat df1 = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        df1.setTimeZone(TimeZone.getDefault());
        Calendar m_cal = Calendar.getInstance();
        // The history range starts seven days back, with the hour and minute set to zero; seconds
        // are kept from the current time.
        m_cal.add(Calendar.DATE, -7);
        StartDate = m_cal.getTime();
        StartDate.setHours(00);
        StartDate.setMinutes(00);
        getSupportActionBar().setTitle("All Vehicles");
        setUpMapIfNeeded();
        if(getIntent().hasExtra("SINGLE")){
            vID = getIntent().getLongExtra(Constants.VEHICLE_ID, -1);
            // Counts unread messages for the alert badge, limited to vID when the SINGLE extra is
            // present.
            totalcount = new Select().from(VehicleMessages.class).where(VehicleMessages_Table.vehicleid.eq(vID)).and(VehicleMessages_Table.isread.eq(false)).queryList().size();
        }else{
            totalcount = new Select().from(VehicleMessages.class).where(VehicleMessages_Table.isread.eq(false)).queryList().size();
        }
        updateHotCount(totalcount);

    }

    /**
     * The count is stored before the negative check, so a negative value is kept but never shown.
     * A count of 0 hides the badge.
     */
    public void updateHotCount(final int new_hot_number) {
        this.count = new_hot_number;
        if (new_hot_number < 0)
            return;
        runOnUiThread(new Runnable() {
            public void run() {
                // The badge view exists only after the options menu is built, which is why
                // onCreateOptionsMenu calls this again with the stored count.
                if (AllVehiclesActivity.this.txtViewCount != null) {
                    if ((AllVehiclesActivity.this.count == 0))
                        AllVehiclesActivity.this.txtViewCount.setVisibility(View.GONE);

                    else {
                        AllVehiclesActivity.this.txtViewCount.setVisibility(View.VISIBLE);
                        String str=Integer.toString(AllVehiclesActivity.this.count);
                        AllVehiclesActivity.this.txtViewCount.setText(str);

                    }
                }
            }
        });
    }

    private void setAllVehiclesOnMap() {
        locarr=new ArrayList<TripData>();
        VehicleDetailListModel vdlmodel=new VehicleDetailListModel();
        lstmaplist = vdlmodel.getVehicles();
        LatLng mapCoordinate;
        // The array has one slot per listed vehicle, indexed like lstmaplist, and a slot stays
        // null when that vehicle has no coordinates.
        Markers=new Marker[lstmaplist.size()];
        for(int i=0;i<lstmaplist.size();i++){
            String lat=lstmaplist.get(i).getLatitude();
            String lon=lstmaplist.get(i).getLongitude();
            if(lat!=null && lon!=null){
                if(!lat.isEmpty() && !lon.isEmpty()){
                    mapCoordinate = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                    vehicleDateTime = lstmaplist.get(i).getDeviceActivity();
                    if(lstmaplist.get(i).getSpeed()!=null){
                        if(lstmaplist.get(i).getSpeed().equals("null") || lstmaplist.get(i).getSpeed().equals("")){
                            // unknown speed keeps the previous value
                        }
                        else
                        {
                            if (utils.getPreference("DistanceUnit").equals("Miles")) {
                                // Multiplying by 3.6 gives the KPH shown on the label, so the
                                // stored speed is taken as metres per second; 0.6213712 then turns
                                // km/h into mph. For example, 10 gives 36 km/h, or about 22.37
                                // mph, printed as "  22".
                                double s = (Double.parseDouble(lstmaplist.get(i).getSpeed()) * 3.6 * 0.6213712);
                                // Anything under 1 shows as 0, so a parked vehicle reporting 0.4
                                // reads "  0" rather than rounding to "  0" or "  1" by chance.
                                if (s < 1)
                                    s = 0;
                                speed = String.format("  %.0f", s) + " \n MPH";
                            } else {
                                double s = (Double.parseDouble(lstmaplist.get(i).getSpeed()) * 3.6);
                                if (s < 1)
                                    s = 0;

                                speed = String.format("  %.0f", s) + " \n KPH";
                            }
                        }

                    }
                    MapMarker = new MarkerOptions()
                            .position(mapCoordinate)
                            .title(lstmaplist.get(i).getName())
                            .snippet("Time: " + vehicleDateTime + "\nSpeed: " + speed.replace("\n", "") +
                                    "\nIgnition: " + lstmaplist.get(i).getIgnition() + "\nStatus: " + lstmaplist.get(i).getstatus() + "\nAddress: " + lstmaplist.get(i).getAddress())
                            .icon(BitmapDescriptorFactory.fromResource(lstmaplist.get(i).getIgnition().toLowerCase().equals("off") ? R.mipmap.icon_red_car : Utils.speedOf(lstmaplist.get(i).getSpeed())>0 ? R.mipmap.icon_green_truck : R.mipmap.icon_blue_car))
                            .rotation(Float.parseFloat(lstmaplist.get(i).getHeading()));
                    // The camera follows each vehicle in turn, so it ends on the last vehicle
                    // placed, at zoom level 6.
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(mapCoordinate));
                    // One adapter serves every marker, and it is set again on each pass; the last
                    // one set is the one in use.
                    mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                        @Override
                        public View getInfoWindow(Marker marker) {
                            // Returning null keeps the default window frame and puts the view from
                            // getInfoContents inside it.
                            return null;
                        }

                        @Override
                        public View getInfoContents(Marker marker) {

                            LinearLayout info = new LinearLayout(AllVehiclesActivity.this);
                            info.setOrientation(LinearLayout.VERTICAL);

                            TextView title = new TextView(AllVehiclesActivity.this);
                            title.setTextColor(Color.BLACK);
                            title.setGravity(Gravity.CENTER);
                            title.setTypeface(null, Typeface.BOLD);
                            title.setText(marker.getTitle());

                            TextView snippet = new TextView(AllVehiclesActivity.this);
                            snippet.setTextColor(Color.GRAY);
                            // A plain TextView shows every line of the multi-line snippet, one
                            // line each for time, speed, ignition, status and address.
                            snippet.setText(marker.getSnippet());

                            info.addView(title);
                            info.addView(snippet);

                            return info;
                        }
                    });
                    mMap.animateCamera(CameraUpdateFactory.zoomTo(6));
                    Marker marker = mMap.addMarker(MapMarker);
                    Markers[i]=marker;
                }
            }

        }
    }

    /**
     * Copies the stored position of vehicle vid into the lat and lon fields. If there is no
     * record, those fields keep their earlier values. It always ends by redrawing the map.
     */
    private void setMapParams(long vid){
        VehicleDetailListModel vdlmodel=new VehicleDetailListModel();
        VehicleDetailListMaster vlm=vdlmodel.isSameVehicle(vid);
        if(vlm!=null){
            lon=vlm.getLongitude();
            lat=vlm.getLatitude();
            if(vlm.getSpeed()!=null){
                if(vlm.getSpeed().equals("null") || vlm.getSpeed().equals("")){
                    // unknown speed is ignored
                }
                else
                {
                    Double s=Double.parseDouble(vlm.getSpeed());
                }

            }
        }
        setUpMapIfNeeded();
    }

    /**
     * Splits a count of seconds into days, hours and minutes, and drops leftover seconds. For
     * example, 90061 gives "1 Days 1 Hours 1 Min ", and anything under 60 gives an empty string.
     */
    private String ConvertDurationTimeInDisplayFormat(long timeInSecond) {
        long days = TimeUnit.SECONDS.toDays(timeInSecond);
        long hours, minutes, seconds;
        timeInSecond -= TimeUnit.DAYS.toSeconds(days);
        hours = TimeUnit.SECONDS.toHours(timeInSecond);
        timeInSecond -= TimeUnit.HOURS.toSeconds(hours);
        minutes = TimeUnit.SECONDS.toMinutes(timeInSecond);
        timeInSecond -= TimeUnit.MINUTES.toSeconds(minutes);
        seconds = TimeUnit.SECONDS.toSeconds(timeInSecond);

        int sign = (timeInSecond < 0 ? -1 : (timeInSecond == (long)0 ? 0 : +1));
        String display = "";
        if (days != 0) {
            display += days + " Days ";
        }
        if (hours != 0) {
            display += hours + " Hours ";
        }
        if (minutes != 0) {
            display += minutes + " Min ";
        }
        return display;
    }

    /**
     * Draws a track as one black line with a Start marker on the first point and an End marker on
     * the last. It clears the map first, so vehicle markers do not stay on the map.
     */
    private void setUpMap(ArrayList<VehicleTrackHistory> lstvehicletrack) {

        mMap.clear();
        LST_LATLONG=new ArrayList<String>();
        for (int i = 0; i < lstvehicletrack.size(); i++) {
            double lat = Double.parseDouble(lstvehicletrack.get(i).getLatitude());
            double lon = Double.parseDouble(lstvehicletrack.get(i).getLongitude());
            currentLoc = new LatLng(lat, lon);
            LST_TRAIL.add(currentLoc);
        }

        // With an empty track, the start and end fields keep their previous values, which are
        // "0.0" at first, so both markers are placed from those.
        if (lstvehicletrack.size() > 0) {
            startLat = lstvehicletrack.get(0).getLatitude();
            startLon = lstvehicletrack.get(0).getLongitude();

            endLat = lstvehicletrack.get(lstvehicletrack.size() - 1).getLatitude();
            endLon = lstvehicletrack.get(lstvehicletrack.size() - 1).getLongitude();
        }
        polylineOptions = new PolylineOptions()
                .color(Color.BLACK)
                .width(5)
                .visible(true);
        if (LST_TRAIL.size() > 0) {
            polylineOptions.addAll(LST_TRAIL);
        }
        StartLoc = new LatLng(Double.parseDouble(startLat), Double.parseDouble(startLon));
        EndLoc = new LatLng(Double.parseDouble(endLat), Double.parseDouble(endLon));
        StartMarker = new MarkerOptions()
                .position(StartLoc)
                .title("Start")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_blue_car));
        EndMarker = new MarkerOptions()
                .position(EndLoc)
                .title("End")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_red_car));

        MapStartMarker = mMap.addMarker(StartMarker);
        MapEndMarker = mMap.addMarker(EndMarker);
        if (LST_TRAIL.size() > 0) {
            mMap.addPolyline(polylineOptions);
            // The camera centres on the middle stored point; with 5 points that is index 2.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(LST_TRAIL.get(LST_TRAIL.size() / 2)));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(6));

        }

    }

    private void openChangeVehicleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogview = inflater.inflate(R.layout.dialog_change_vehicle_icon, null);
        builder.setView(dialogview);
        builder.show();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
    }



    /**
     * If the map is not ready yet, drawing waits for the callback; otherwise it happens now. Every
     * call that reaches setUpMap clears the map first.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the MapFragment.
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map1))
                    .getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            mMap = googleMap;
                            setUpMap(utils.getPreference(Constants.PREF_MapIcon));
                        }
                    });
        }
        if (mMap != null) {
            setUpMap(utils.getPreference(Constants.PREF_MapIcon));
        }
    }

    /**
     * In SINGLE mode one marker is drawn with the icon named by iconName, and that name is saved
     * back to preferences. In every other case the icon name is ignored and every vehicle is
     * drawn.
     */
    private void setUpMap(String iconName) {
        mMap.clear();
        // getIdentifier returns 0 when no drawable has that name.
        int iconId = getResources().getIdentifier(iconName, "drawable", this.getPackageName());
        if (getIntent().hasExtra("SINGLE")) {
            // An empty lat or lon means no position was loaded, so only a toast is shown.
            if (!lat.equals("") && !lon.equals("")) {
                LatLng coord = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                mMap.addMarker(new MarkerOptions()
                        .position(coord)
                        .title(vName)
                        .icon(BitmapDescriptorFactory.fromResource(iconId)));
                mMap.moveCamera(CameraUpdateFactory.newLatLng(coord));
                mMap.animateCamera(CameraUpdateFactory.zoomTo(6));
                ivChangedvehicle.setImageResource(iconId);
                utils.setStringPrefrences(Constants.PREF_MapIcon, iconName);

            } else

            {
                Toast.makeText(this, "No Location Found For This Vehicle", Toast.LENGTH_SHORT).show();
            }
        } else {setAllVehiclesOnMap();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_map_list, menu);
        View v=menu.findItem(R.id.action_settings).getActionView();
        final MenuItem mItemloc=menu.findItem(R.id.normal_map);
        View view=mItemloc.getActionView();
        final MenuItem mItemsp=menu.findItem(R.id.satelite_map);
        View view1=mItemsp.getActionView();
        final MenuItem mItemt=menu.findItem(R.id.terrain_map);
        View view2=mItemt.getActionView();
        final MenuItem mItemh=menu.findItem(R.id.hybrid_map);
        View view3=mItemh.getActionView();
        txtViewCount = (TextView) v.findViewById(R.id.txtCount);
        updateHotCount(count);
        // The action view takes taps itself, so the badge and the view each need their own
        // listener to open alerts.
        txtViewCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(AllVehiclesActivity.this, AlertsActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra(Constants.VEHICLE_ID, vID);
                mIntent.putExtra(Constants.VEHICLE_NAME, vName);
                startActivity(mIntent);

            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(AllVehiclesActivity.this, AlertsActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra(Constants.VEHICLE_ID, vID);
                mIntent.putExtra(Constants.VEHICLE_NAME, vName);
                startActivity(mIntent);

            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_settings) {

            Intent mIntent = new Intent(AllVehiclesActivity.this, AlertsActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra(Constants.VEHICLE_ID, vID);
            mIntent.putExtra(Constants.VEHICLE_NAME, vName);
            startActivity(mIntent);

            return true;

        } else if (id == R.id.normal_map) {
            // Map-type items can be chosen before the map is ready, so they do nothing until mMap
            // is set.
            if (mMap != null) {
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        } else if (id == R.id.satelite_map) {
            if (mMap != null) {
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            }
        } else if (id == R.id.terrain_map) {
            if (mMap != null) {
                mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            }
        } else if (id == R.id.hybrid_map) {
            if (mMap != null) {
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            }
        }
        // The map-type items fall through to the superclass result instead of returning true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Moves the marker in a straight line to toPosition over 500 ms, one frame every 16 ms. For
     * example, at 250 ms t is 0.5 and the marker is halfway there.
     */
    private void animateMarker(final GoogleMap mMap,final Marker marker, final LatLng toPosition,
                               final boolean hideMarker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = mMap.getProjection();
        // The start position goes to screen pixels and back, so the path starts from the point the
        // current projection maps it to.
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 500;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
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
                    // Visibility is set only once the final frame has run.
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
     * Loads track history for one vehicle and date range, then draws it with setUpMap.
     */
    private class AsyncVehicleTrackHistory extends AsyncTask<Void, Void, String> {
        private String phnNo, vehicleId;
        Date startDate, endDate;
        ProgressDialog dialog;
        private String response;

        public AsyncVehicleTrackHistory(String phnNo, Date startDate, Date endDate, String vehicleId) {
            this.phnNo = phnNo;
            this.startDate = startDate;
            this.endDate = endDate;
            this.vehicleId = vehicleId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                WebApi api = new WebApi();
                response = api.getVehicleTrackHistory(phnNo, startDate, endDate, vehicleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the call throws, response stays null, and the JSON parse in onPostExecute fails
            // into its catch.
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            System.err.println("TrackHistory Result ::::" + s);

            try {

                JSONObject jsonObj = new JSONObject(response);
                boolean isSuccess = jsonObj.getBoolean("IsSuccess");
                // The list is replaced before parsing, so a failed or unsuccessful response leaves
                // it empty.
                lstvehicletrack = new ArrayList<>();
                if (isSuccess) {
                    JSONArray jArr = jsonObj.getJSONArray("Data");
                    // Data holds vehicles, each with trips, each with points. They are flattened
                    // into one list in response order, and each point is tagged with its trip and
                    // vehicle ids.
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject jObjData = jArr.getJSONObject(i);
                        long vehicleId = jObjData.getLong("vehicleId");
                        JSONArray jArrayTrips = jObjData.getJSONArray("Trips");
                        for (int j = 0; j < jArrayTrips.length(); j++) {
                            JSONObject jObjTrip = jArrayTrips.getJSONObject(j);
                            Integer TripId = jObjTrip.getInt("tripId");
                            JSONArray jArrayTripData = jObjTrip.getJSONArray("TripData");
                            for (int k = 0; k < jArrayTripData.length(); k++) {
                                VehicleTrackHistory vm = new VehicleTrackHistory();
                                JSONObject jObjTripData = jArrayTripData.getJSONObject(k);

                                vm.setTripid(TripId);
                                vm.setVehicleId(vehicleId);

                                // lat and lng are required; if either is missing, getString throws
                                // and parsing stops for the whole response.
                                vm.setLatitude(jObjTripData.getString("lat"));
                                vm.setLongitude(jObjTripData.getString("lng"));

                                // alt, speed, heading and utc are optional and left unset when
                                // null or absent.
                                if (!jObjTripData.isNull("alt"))
                                    vm.setAltitude(jObjTripData.getString("alt"));
                                if (!jObjTripData.isNull("speed"))
                                    vm.setSpeed(jObjTripData.getString("speed"));

                                if (!jObjTripData.isNull("heading"))
                                    vm.setHeading(jObjTripData.getString("heading"));
                                if (!jObjTripData.isNull("utc"))
                                    vm.setUtc(jObjTripData.getString("utc"));
                                lstvehicletrack.add(vm);
                            }
                        }

                    }
                    // Summary must be present; if it is missing, the exception comes before
                    // setUpMap and the map is not redrawn.
                    JSONObject jObjSummary = jsonObj.getJSONObject("Summary");
                    String hrs = jObjSummary.getString("FormattedTotalDuration");
                    String km = jObjSummary.getString("FormattedTotalDistance");
                    String totalIdleHr = jObjSummary.getString("FormattedTotalIdleDuration");

                    if (dialog != null)
                        dialog.dismiss();
                    setUpMap(lstvehicletrack);
                } else {
                    utils.showAlertMessage("Ok", jsonObj.getString("Error"));
                    if (dialog != null)
                        dialog.dismiss();

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("Exception_bg", ex.getMessage());
                if (dialog != null)
                    dialog.dismiss();
            }
        }
    }

}
