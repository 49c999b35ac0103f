/*
 * Runs a fleet dashboard: a ring chart of vehicle counts by status, today, week and month totals
 * of a chosen metric, and an unread-message badge, all read from local DBFlow tables. The tables
 * are filled by a chain of AsyncTasks started from initView. Customer details come first, then
 * vehicle groups, then, when no group is saved, the vehicle list, which in turn starts a summary
 * batch. Each stage writes the database or preferences and calls checkCount to redraw. checkCount
 * is also driven by a Timer, by the dialogs that change the metric, vehicle, group or date range,
 * and by onResume. State is shared through fields (vID, the five range dates, the metric label),
 * global Constants flags and Utils preferences, and the request tasks read those preferences, so
 * they must be stored before a task starts.
 */
package drasalio.lx.pro;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.squareup.timessquare.CalendarPickerView;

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

import drasalio.lx.pro.Adapter.DialogVehicleListAdapter;
import drasalio.lx.pro.Adapter.TagView;
import drasalio.lx.pro.Adapter.TagViewListAdapter;
import drasalio.lx.pro.Utils.BadgeDrawable;
import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.Utils.Utils;
import drasalio.lx.pro.Utils.WebApi;
import drasalio.lx.pro.database.TripData;
import drasalio.lx.pro.database.VehicleDetailListMaster;
import drasalio.lx.pro.database.VehicleDetailListMaster_Table;
import drasalio.lx.pro.database.VehicleGroupMaster;
import drasalio.lx.pro.database.VehicleMessages;
import drasalio.lx.pro.database.VehicleMessages_Table;
import drasalio.lx.pro.database.VehicleSummary;
import drasalio.lx.pro.database.queryModel.VehicleDetailListModel;
import drasalio.lx.pro.database.queryModel.VehicleGroupModel;
import drasalio.lx.pro.database.queryModel.VehicleMessagesModel;
import drasalio.lx.pro.database.queryModel.VehicleSummaryModel;
import drasalio.lx.pro.listner.ConnectivityReceiver;
import drasalio.lx.pro.listner.MessageEvent;
import drasalio.lx.pro.listner.RecyclerItemClickListner;
import drasalio.lx.pro.model.vehicles;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnChartValueSelectedListener {
    /**
     * Activity-wide progress dialog; the summary, vehicle-list and customer-details tasks relabel
     * or dismiss it only when it is not null.
     */
    public ProgressDialog dialog;
    NavigationView navigationView;
    TextView tvTripDuration, tvVehicleList;
    RecyclerView rv_Vehicles;
    ListView rv_tripDuration;
    ArrayAdapter<String> adapter;
    String[] trip_durations;
    /**
     * Mode codes passed to openBottomCalender; its switch cases 0, 1 and 2 match these three
     * values.
     */
    public static int DAY = 0;
    public static int WEEK = 1;
    public static int MONTH = 2;
    /**
     * Written both by checkCount, from the summary model's total, and by onMessageEvent from an
     * EventBus event, so whichever runs last decides the shown value.
     */
    public static TextView tvTotalKms;
    ArrayList<VehicleDetailListMaster> vehiclearr;
    TextView tvTotalVehicles, tvTimePeriod;
    TextView tvToday, tvWeek, tvMonth, tvTodayText, tvWeekText, tvMonthText;
    LinearLayout llToday, llWeek, llMonth;
    DialogVehicleListAdapter vehicleListAdapter;
    Timer timer;
    Button closeDialog, closeDialog2;
    BottomSheetDialog bottomSheetDialog;
    TextView tv_running, tv_offline, tv_idle, tv_stopped;
    PieChart mChart;
    TextView txtTagViews;
    private Utils utils;
    TextView tvHeaderMobile, tvHearderName;
    ImageView ivHeaderLogo;
    /**
     * Index in values of the saved group name, found by AsyncViewTags; while it stays -1 the group
     * dialog scrolls to the first entry.
     */
    int TagViewselection = -1;
    /**
     * Tells AsyncVehicleLocations whether to request the next day window; CheckandSetDataToServer
     * clears it once the window reaches the current date.
     */
    boolean Isrecursive = true;
    TagView[] values;
    TagViewListAdapter tagViewListAdapter;
    ListView rv_TagViews;


    TextView lstViewTags;
    TextView tvcount;

    Button btn_selectedDate;

    BarEntry beidle, berunning, beoffline, bestop;
    VehicleSummaryModel vehsummary = new VehicleSummaryModel();
    /**
     * Metric picked in the trip-duration dialog; checkCount reads the label text of tvTripDuration
     * rather than this field.
     */
    String type = "Total Distance";
    /**
     * Selected vehicle: -1 by default, 0 for the all-vehicles entry, above 0 for one vehicle; the
     * checks in this class test vID > 0 or vID <= 0, so -1 and 0 both mean the whole fleet.
     */
    long vID = -1;
    boolean isOverSpeeding = false;
    /**
     * Range bounds at local midnight; TodayDate is the single day, and the week and month pairs
     * come from initView or from the range picker.
     */
    Date TodayDate = null;
    Date WeekStartDate = null;
    Date WeekEndDate = null;
    Date MonthStartDate = null;
    Date MonthEndDate = null;
    String vname = "";


    /**
     * Position in the vehicle list where the next summary batch starts; it lives on the activity
     * so successive AsyncVehicleSummary tasks carry on where the last one stopped.
     */
    int LastSummaryIndex=0;
    ImageView imgWait;
    Toolbar toolbar;

    /**
     * Picks one of two setups: with the MAP extra the screen is a child view with a back arrow,
     * scoped to the vehicle id and name from the extras; otherwise it is the top screen with the
     * navigation drawer. initView runs after either, so it sees vID and, on the drawer path,
     * navigationView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        imgWait = findViewById(R.id.imgViews);
        utils = new Utils(this);
        if (getIntent().hasExtra("MAP")) {
            initilizeToolbar();
            getSupportActionBar().setTitle("DASHBOARD");
            // -1 is the fallback when VID is absent, which the later vID > 0 checks treat as the
            // whole fleet.
            vID = getIntent().getLongExtra("VID", -1);
            vname = getIntent().getStringExtra("vehicleName");

        } else {
            setSupportActionBar(toolbar = (Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setTitle("DASHBOARD");

            initilizeDrawer(toolbar);

        }

        initView();
        // Loads the animated loading image into imgWait; AsyncVehicleLists shows and hides that
        // view around its request.
        Glide.with(this).load(R.drawable.loading).into(imgWait);
    }

    /**
     * Sets up the toolbar for the MAP path with a centered title and an up button using the back
     * icon; the up press reaches onOptionsItemSelected as android.R.id.home.
     */
    private void initilizeToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.blue_gray));
        toolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable ic = getResources().getDrawable(R.mipmap.back_icon);
        getSupportActionBar().setHomeAsUpIndicator(ic);
    }

    /**
     * Binds views, sets the date ranges and starts background work. The order matters: the ranges
     * must exist before checkCount runs, and setPiechart must build the chart before StartService,
     * whose timer fires at once and posts checkCount.
     */
    private void initView() {
        tvTripDuration = findViewById(R.id.tvTripDuration);
        tvVehicleList = findViewById(R.id.tvAllVehicles);
        tvTotalKms = findViewById(R.id.tvTotalKms);
        tvTotalVehicles = findViewById(R.id.tvTotalVehicles);
        llToday = findViewById(R.id.llTodaykm);
        llWeek = findViewById(R.id.llWeekkm);
        llMonth = findViewById(R.id.llMonthkm);
        tvTimePeriod = findViewById(R.id.tvTimePeriod);

        tvToday = findViewById(R.id.tvToday);
        tvWeek = findViewById(R.id.tvWeek);
        tvMonth = findViewById(R.id.tvMonth);
        tvTodayText = findViewById(R.id.tvTodayText);
        tvWeekText = findViewById(R.id.tvWeekText);
        tvMonthText = findViewById(R.id.tvMonthText);

        tv_idle = findViewById(R.id.idle);
        tv_offline = findViewById(R.id.offline);
        tv_running = findViewById(R.id.running);
        tv_stopped = findViewById(R.id.stopped);
        txtTagViews = findViewById(R.id.txtTagViews);
        // A group name saved in an earlier session is shown at once, and the connectivity receiver
        // is run directly with the activity's own intent rather than through a broadcast.
        if (utils.getPreference("TagViewName").length() > 0) {
            txtTagViews.setText(utils.getPreference("TagViewName"));
            ConnectivityReceiver receiver = new ConnectivityReceiver();
            receiver.onReceive(this,getIntent());

        }
        txtTagViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTagViewListDialog();
            }
        });


        setDrawerHeader();

        // Created before any dialog or checkCount uses it; AsyncVehicleLists also saves vehicles
        // through this same instance.
        vehicleDetailListModel = new VehicleDetailListModel();

        Calendar c1 = Calendar.getInstance();

        // Formatting to dd-MM-yyyy and parsing back drops the time of day, so each date becomes
        // local midnight; 15:40 on day D becomes 00:00 on D. The week and month ends share the
        // same instant as TodayDate.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        sdf.setTimeZone(TimeZone.getDefault());
        String strDate = sdf.format(c1.getTime());
        try {
            TodayDate = sdf.parse(strDate);
            WeekEndDate = TodayDate;
            MonthEndDate = TodayDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // c1 still holds the current clock time, so this gives D-7 at that time, cut back to
        // midnight by the same format and parse round trip.
        c1.add(Calendar.DATE, -7);
        try {
            WeekStartDate = sdf.parse(sdf.format(c1.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // c1 was already moved back 7 days above, so 23 more land 30 days before today. If today
        // is day D, the week range is D-7..D and the month range is D-30..D.
        c1.add(Calendar.DATE, -23);
        try {
            MonthStartDate = sdf.parse(sdf.format(c1.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A tile is hidden only when its preference is exactly the string "0"; any other stored
        // value keeps it visible.
        if (utils.getPreference("DashboardShowThisWeekButton").equals("0")) {
            llWeek.setVisibility(View.GONE);
        } else {
            llWeek.setVisibility(View.VISIBLE);

        }
        if (utils.getPreference("DashboardShowThisMonthButton").equals("0")) {
            llMonth.setVisibility(View.GONE);
        } else {
            llMonth.setVisibility(View.VISIBLE);

        }

        // isOverSpeeding starts false; when it is set, the two selector labels show a fixed
        // caption and the vehicle name instead of their defaults.
        if (isOverSpeeding) {
            tvTripDuration.setText("Over Speeding");
            tvVehicleList.setText(vname);
        }


        setPiechart();
        initilizeOnClickEvent();

        StartService();
        // Summary and message rows dated before now minus seven days, at the current time of day
        // rather than midnight, are removed before any new data is fetched.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);
        Date resultdate = new Date(calendar.getTimeInMillis());
        new VehicleSummaryModel().RemovePreviousData(resultdate);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.DATE, -7);
        Date resultdate2 = new Date(calendar2.getTimeInMillis());
        new VehicleMessagesModel().RemovePreviousData(resultdate2);
        // The fetch chain starts only when online; offline, the screen shows whatever the local
        // tables already hold.
        if (utils.isNetConnected()) {
            new AsyncCustomerDetails(utils.getPreference("MobileNo")).execute();
        }
    }

    /**
     * Fills the drawer header from cached preferences; it runs at start and again after
     * AsyncCustomerDetails stores a new name and logo. When navigationView was never set up, as on
     * the MAP path, the exception is caught and printed and the header is left as laid out.
     */
    private void setDrawerHeader() {
        try {
            View headerview = navigationView.getHeaderView(0);
            tvHeaderMobile = (TextView) headerview.findViewById(R.id.tvHMobile);
            tvHearderName = (TextView) headerview.findViewById(R.id.tvHTitle);
            ivHeaderLogo = (ImageView) headerview.findViewById(R.id.ivHLogo);
            tvHeaderMobile.setText(utils.getPreference("MobileNo"));
            tvHearderName.setText(utils.getPreference("CustomerName"));
            Glide.with(this).load(utils.getPreference("Logo")).into(ivHeaderLogo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lists the metric names from the trip_durations array; a pick is written into tvTripDuration,
     * whose text checkCount uses both for the summary query and for formatting, so the array
     * entries must match the strings tested there ("Total Distance", "Trip Duration", "Idle
     * Duration").
     */
    private void openTripDurationDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DashboardActivity.this);
        View convertView = (View) getLayoutInflater().inflate(R.layout.dialog_trip_durations, null);
        rv_tripDuration = (ListView) convertView.findViewById(R.id.rv_tripDurations);
        closeDialog = (Button) convertView.findViewById(R.id.closeDialog);
        trip_durations = getResources().getStringArray(R.array.trip_durations);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, trip_durations);
        rv_tripDuration.setAdapter(adapter);
        alertDialog.setView(convertView);
        // Not cancelable, so the dialog closes only through its close button or a pick.
        alertDialog.setCancelable(false);
        final AlertDialog ad = alertDialog.show();
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });

        rv_tripDuration.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                type = rv_tripDuration.getItemAtPosition(position).toString();
                tvTripDuration.setText(type);
                Toast.makeText(DashboardActivity.this, type, Toast.LENGTH_SHORT).show();
                checkCount();
                ad.dismiss();
            }
        });
    }

    VehicleDetailListModel vehicleDetailListModel;

    /**
     * Redraws the chart, the three period tiles and the unread badge for the current metric,
     * vehicle and ranges. The chart is always rebuilt; the tiles and badge are skipped when any of
     * the five range dates is null.
     */
    private void checkCount() {

        setPieChartData();
        if (TodayDate != null && WeekStartDate != null && WeekEndDate != null && MonthStartDate != null && MonthEndDate != null) {
            // TodayDate is passed as both from and to for the day range; the metric name comes
            // from the label.
            // Week and month end at 23:59:59 of their last day, so that its messages count.
            VehicleSummaryModel vehicleSummaryModel = vehsummary.getTotalDistance(tvTripDuration.getText().toString(), vID, TodayDate, TodayDate, WeekStartDate, endOfDay(WeekEndDate), MonthStartDate, endOfDay(MonthEndDate));
            Calendar c1 = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            sdf.setTimeZone(TimeZone.getDefault());
            String strDate = sdf.format(c1.getTime());
            // Today is recomputed on each call, so labels follow the clock across midnight; a
            // range ending on today's midnight gets the short label, and a picked week ending
            // today still reads THIS WEEK.
            Date Today = new Date();
            try {
                Today = sdf.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (TodayDate.getTime() == Today.getTime()) {
                tvTodayText.setText("TODAY");
            } else {
                tvTodayText.setText(sdf.format(TodayDate));
            }
            if (WeekEndDate.getTime() == Today.getTime()) {
                tvWeekText.setText("THIS WEEK");
            } else {
                tvWeekText.setText(sdf.format(WeekStartDate) + " To " + sdf.format(WeekEndDate));
            }
            if (MonthEndDate.getTime() == Today.getTime()) {
                tvMonthText.setText("THIS MONTH");
            } else {
                tvMonthText.setText(sdf.format(MonthStartDate) + " To " + sdf.format(MonthEndDate));
            }
            String distanceunits = "";
            String todayVal;
            String strDuration = tvTripDuration.getText().toString();
            // Distance values are parsed, converted at 1.609344 km per mile in Miles mode, and
            // rewritten with two decimals, so a today value of 16.09344 km becomes "10.00". The
            // today tile then parses that string again and shows "10.0 Miles", while week and
            // month keep "10.00 Miles".
            if (strDuration.equals("Total Distance")) {
                distanceunits = utils.getPreference("DistanceUnit");
                double val_todayvalue = Double.parseDouble(vehicleSummaryModel.getTodayvalue());
                double val_weekvalue = Double.parseDouble(vehicleSummaryModel.getWeekValue());
                double val_monthvalue = Double.parseDouble(vehicleSummaryModel.getMonthvalue());
                if (utils.getPreference("DistanceUnit").equals("Miles")) {
                    vehicleSummaryModel.setTodayvalue(String.format("%.2f", (val_todayvalue / 1.609344)));
                    vehicleSummaryModel.setWeekValue(String.format("%.2f", (val_weekvalue / 1.609344)));
                    vehicleSummaryModel.setMonthvalue(String.format("%.2f", (val_monthvalue / 1.609344)));

                } else {

                    vehicleSummaryModel.setTodayvalue(String.format("%.2f", (val_todayvalue)));
                    vehicleSummaryModel.setWeekValue(String.format("%.2f", (val_weekvalue)));
                    vehicleSummaryModel.setMonthvalue(String.format("%.2f", (val_monthvalue)));
                }
                todayVal = Double.parseDouble(vehicleSummaryModel.getTodayvalue()) + " " + distanceunits;
            } else if (strDuration.equals("Trip Duration") || strDuration.equals("Idle Duration")) {
                // The today value must be an integer string, of milliseconds for trips and of
                // seconds for idle; anything else makes parseLong throw. Example: 93,784,000 ms is
                // 93,784 s, giving 1 day, 26-24 = 2 hours and 1563-26*60 = 3 minutes, shown as
                // "1 Days 2 Hours 3 Min ". Leftover seconds are dropped, and under 60 s the text is empty.
                Long longval = Long.parseLong(vehicleSummaryModel.getTodayvalue()) / (strDuration.equals("Trip Duration") ? 1000 : 1);
                int day = (int) TimeUnit.SECONDS.toDays(longval);
                long hours = TimeUnit.SECONDS.toHours(longval) - (day * 24);
                long minute = TimeUnit.SECONDS.toMinutes(longval) - (TimeUnit.SECONDS.toHours(longval) * 60);
                long second = TimeUnit.SECONDS.toSeconds(longval);
                long minutesInt = TimeUnit.SECONDS.toMinutes(longval);
                todayVal = day != 0 ? day + " Days " : "";
                todayVal += hours != 0 ? hours + " Hours " : "";
                todayVal += minute != 0 ? minute + " Min " : "";
            } else {
                todayVal = vehicleSummaryModel.getTodayvalue() + " ";
            }
            tvToday.setText(todayVal);
            tvWeek.setText(vehicleSummaryModel.getWeekValue() + " " + distanceunits);
            tvMonth.setText(vehicleSummaryModel.getMonthvalue() + " " + distanceunits);
            // The total and its caption come straight from the summary model and skip the unit
            // conversion applied to the tiles above.
            tvTotalKms.setText(vehicleSummaryModel.getTotalvalue());
            tvTimePeriod.setText(vehicleSummaryModel.getTotaltext());
            int count;

            // For one vehicle only its unread messages on the TodayDate day are counted; for the
            // fleet every message on that day counts, read or not. Both windows run from 00:00:00
            // to 23:59:59 of TodayDate.
            if (vID > 0) {
                Calendar fromcalendar = Calendar.getInstance();
                fromcalendar.setTime(TodayDate);
                fromcalendar.setTime(TodayDate);
                fromcalendar.set(Calendar.HOUR_OF_DAY, 0);
                fromcalendar.set(Calendar.MINUTE, 0);
                fromcalendar.set(Calendar.SECOND, 0);
                Date Fromdate = fromcalendar.getTime();
                Calendar cal = Calendar.getInstance();
                cal.setTime(TodayDate);
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
                Date TODate = cal.getTime();
                count = new Select().
                        from(VehicleMessages.class)
                        .where(VehicleMessages_Table.vehicleid.eq(vID))
                        .and(VehicleMessages_Table.isread.eq(false))
                        .and(VehicleMessages_Table.messagetime.greaterThanOrEq(Fromdate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(TODate)).queryList().size();


            } else {
                Calendar fromcalendar = Calendar.getInstance();
                fromcalendar.setTime(TodayDate);
                fromcalendar.setTime(TodayDate);
                fromcalendar.set(Calendar.HOUR_OF_DAY, 0);
                fromcalendar.set(Calendar.MINUTE, 0);
                fromcalendar.set(Calendar.SECOND, 0);
                Date Fromdate = fromcalendar.getTime();
                Calendar cal = Calendar.getInstance();
                cal.setTime(TodayDate);
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
                Date TODate = cal.getTime();
                count = new Select().
                        from(VehicleMessages.class)
                        .where(VehicleMessages_Table.messagetime.greaterThanOrEq(Fromdate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(TODate)).queryList().size();
            }
            // The badge shows this count, and updateHotCount hides it when the count is zero.
            updateHotCount(count);
        }
    }

    /** 23:59:59 of the given date's day. */
    private static Date endOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        // Milliseconds keep the input's value, which is zero for dates produced by the dd-MM-yyyy
        // round trip.
        return cal.getTime();
    }

    /**
     * Lists the vehicle groups held in values, which AsyncViewTags fills, and scrolls to the saved
     * group or to the top.
     */
    private void openTagViewListDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DashboardActivity.this);
        View convertView = (View) getLayoutInflater().inflate(R.layout.lst_tagview, null);
        rv_TagViews = (ListView) convertView.findViewById(R.id.rv_TagViews);
        tagViewListAdapter = new TagViewListAdapter(DashboardActivity.this, android.R.layout.simple_spinner_dropdown_item, values);
        rv_TagViews.setAdapter(tagViewListAdapter);
        if(TagViewselection >=0)
            rv_TagViews.setSelection(TagViewselection);
        else
            rv_TagViews.setSelection(0);
        rv_TagViews.setSelected(true);
        closeDialog2 = (Button) convertView.findViewById(R.id.closeDialog2);
        // Refreshes vehiclearr from the database; the group dialog itself does not read it.
        vehiclearr = (ArrayList<VehicleDetailListMaster>) vehicleDetailListModel.getVehicles();

        alertDialog.setView(convertView);


        final AlertDialog ad = alertDialog.show();
        closeDialog2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        rv_TagViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TagView item = tagViewListAdapter.getItem(position);
                // Picking a group stores its id and name first, because AsyncVehicleLists reads
                // both preferences in doInBackground. Cached messages, vehicles and summaries are
                // then wiped so rows of the old group cannot mix with the new one. The checkCount
                // below sees the emptied tables and shows zeros until the list task finishes and
                // calls checkCount again.
                utils.setPreference("TagViewId", String.valueOf(item.getId()));
                utils.setPreference("TagViewName", String.valueOf(item.getName()));
               Delete.table(VehicleMessages.class, VehicleMessages_Table.messagetime.isNotNull());
               Delete.table(VehicleDetailListMaster.class, VehicleDetailListMaster_Table.vid.isNotNull());
               Delete.table(VehicleSummary.class, VehicleMessages_Table.vehicleid.isNotNull());
                Toast.makeText(DashboardActivity.this,"Please wait till the vehicle list "+ item.getName() +" get load.",Toast.LENGTH_LONG).show();
              String phnNo = utils.getPreference("MobileNo");
              new AsyncVehicleLists(phnNo, 0).execute();
              checkCount();

              // The broadcast names ConnectivityReceiver by class, so only that receiver gets it.
              sendBroadcast(new Intent(DashboardActivity.this, ConnectivityReceiver.class));
              txtTagViews.setText(item.getName());
                ad.dismiss();
            }
        });
    }


    VehicleDetailListMaster masteritem;

    /**
     * Shows the cached vehicles with an extra first entry of vid 0, named by the all_vehicles
     * string; the list is reloaded on each open before that entry goes in. Click positions index
     * this same list, so position 0 selects vID 0, which the vID > 0 checks treat as the whole
     * fleet.
     */
    private void openVehicleListDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DashboardActivity.this);
        View convertView = (View) getLayoutInflater().inflate(R.layout.dialog_vehicle_list, null);
        rv_Vehicles = (RecyclerView) convertView.findViewById(R.id.rv_Vehicles);
        closeDialog2 = (Button) convertView.findViewById(R.id.closeDialog2);
        vehiclearr = (ArrayList<VehicleDetailListMaster>) vehicleDetailListModel.getVehicles();

        masteritem = new VehicleDetailListMaster();
        masteritem.setVid(0);
        masteritem.setName(this.getResources().getString(R.string.all_vehicles));
        vehiclearr.add(0,masteritem);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv_Vehicles.setLayoutManager(mLayoutManager);
        rv_Vehicles.setItemAnimator(new DefaultItemAnimator());
        vehicleListAdapter = new DialogVehicleListAdapter(DashboardActivity.this, vehiclearr);
        rv_Vehicles.setAdapter(vehicleListAdapter);

        alertDialog.setView(convertView);


        final AlertDialog ad = alertDialog.show();
        closeDialog2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });


        rv_Vehicles.addOnItemTouchListener(new RecyclerItemClickListner(DashboardActivity.this, new RecyclerItemClickListner.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // vname feeds the chart's center text and, when isOverSpeeding is set, the alerts
                // intent.
                vID = vehiclearr.get(position).getVid();
                vname = vehiclearr.get(position).getName();
                tvVehicleList.setText(vehiclearr.get(position).getName());
                tvVehicleList.refreshDrawableState();
                Toast.makeText(DashboardActivity.this, vehiclearr.get(position).getName(), Toast.LENGTH_SHORT).show();
                checkCount();
                ad.dismiss();
            }
        }));

    }

    /**
     * Each period tile opens the range picker with its own mode code; the day tile also refreshes
     * the counts before the sheet opens.
     */
    private void initilizeOnClickEvent() {
        tvTripDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTripDurationDialog();

            }
        });
        tvVehicleList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVehicleListDialog();
            }
        });
        llMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBottomCalender(MONTH);
            }
        });
        llWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBottomCalender(WEEK);
            }
        });

        llToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCount();
                openBottomCalender(DAY);
            }
        });
    }


    /**
     * Links the drawer to the toolbar's toggle and routes menu picks to onNavigationItemSelected;
     * navigationView is assigned only here, so it stays null on the MAP path.
     */
    private void initilizeDrawer(Toolbar toolbar) {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * The alert menu item uses a custom action view holding the badge. updateHotCount is given the
     * count already kept, because checkCount may have run before the menu existed, while the badge
     * view was still null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        MenuItem item = menu.findItem(R.id.action_settings);

        View actionView = item.getActionView();
        txtViewCount = (TextView) actionView.findViewById(R.id.txtCount);
        updateHotCount(count);
        // Taps on the badge and on the whole action view both open AlertsActivity; with
        // isOverSpeeding set the intent carries the current vehicle id and name.
        txtViewCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isOverSpeeding) {
                    startActivity(new Intent(DashboardActivity.this, AlertsActivity.class));
                }else{
                    Intent i = new Intent(DashboardActivity.this, AlertsActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra(Constants.VEHICLE_ID, vID);
                    i.putExtra(Constants.VEHICLE_NAME, vname);
                    startActivity(i);
                }
            }
        });
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isOverSpeeding) {
                    startActivity(new Intent(DashboardActivity.this, AlertsActivity.class));
                }else{
                    Intent i = new Intent(DashboardActivity.this, AlertsActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra(Constants.VEHICLE_ID, vID);
                    i.putExtra(Constants.VEHICLE_NAME, vname);
                    startActivity(i);
                }

            }
        });

        return true;
    }


    TextView txtViewCount;
    int count = 0;

    /**
     * count is stored before the checks, so a later call made once the view exists can show it. A
     * negative number is stored but changes nothing on screen, and zero hides the badge. The view
     * is changed through runOnUiThread, so the method may be called from any thread.
     */
    public void updateHotCount(final int new_hot_number) {
        count = new_hot_number;
        if (new_hot_number < 0) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (txtViewCount == null) return;
                if (count == 0)
                    txtViewCount.setVisibility(View.GONE);
                else {
                    txtViewCount.setVisibility(View.VISIBLE);
                    txtViewCount.setText(Integer.toString(count));
                }

            }

        });
    }


    /**
     * The alert item does what the badge tap does; home is the up arrow of the MAP toolbar and
     * goes through onBackPressed, so the drawer check there applies.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            if(! isOverSpeeding) {
                startActivity(new Intent(DashboardActivity.this, AlertsActivity.class));
            }else{
                Intent i = new Intent(DashboardActivity.this, AlertsActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(Constants.VEHICLE_ID, vID);
                i.putExtra(Constants.VEHICLE_NAME, vname);
                startActivity(i);
            }
            return true;
        }
        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The dashboard item does nothing because this is that screen. The vehicle item first clears
     * the four status flags and the group list in Constants, so the list opens without a status or
     * group filter.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.actionDashboard) {
        } else if (id == R.id.actionVehicle) {
            Constants.IsOfflineCheck=Constants.IsIdleCheck=Constants.IsRunningCheck=Constants.IsStopCheck=false;
            Constants.lstgroupname = new ArrayList<>();
            startActivity(new Intent(DashboardActivity.this, VehicleListActivity.class));

        } else if (id == R.id.actionAlert) {
            startActivity(new Intent(DashboardActivity.this, AlertsActivity.class));
        } else if (id == R.id.actionSetting) {
            startActivity(new Intent(DashboardActivity.this, Settings.class));
        } else if (id == R.id.actionCallSupport) {
            // The call starts only when CALL_PHONE is already granted; otherwise the tap does
            // nothing and no permission is requested.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + utils.getPreference("SupportPhoneNumber")));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(intent);
            }

        } else {
            // Any other drawer item opens the map icon chooser.
            openChangeVehicleDialog();
        }
        // The drawer is closed after every pick, including the ones that start another activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Opens a bottom sheet date picker in the mode given by DAY, WEEK or MONTH. nextYear holds
     * seven days back and lastYear holds tomorrow, and they are the picker's bounds, so choices
     * are limited to that span. Week and month use range selection and day uses single selection,
     * each preselecting TodayDate.
     */
    private void openBottomCalender(int WhichCal) {

        View bottomSheet = getLayoutInflater().inflate(R.layout.calender_view, null);
        final CalendarPickerView calendar = (CalendarPickerView) bottomSheet.findViewById(R.id.cal);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, 1);
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.DATE, -7);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.DATE, 1);

        switch (WhichCal) {
            case 1:
                //Week Selection Mode
                calendar.init(nextYear.getTime(), lastYear.getTime())
                        .inMode(CalendarPickerView.SelectionMode.RANGE)
                        .withSelectedDate(TodayDate);

                break;

            case 2:
                //Month Selection Mode
                calendar.init(nextYear.getTime(), lastYear.getTime())
                        .inMode(CalendarPickerView.SelectionMode.RANGE)
                        .withSelectedDate(TodayDate);

                break;
            case 0:
                //Day Selection Mode
                calendar.init(nextYear.getTime(), lastYear.getTime())
                        .withSelectedDate(TodayDate);
                break;
        }
        final int finalWhichCal = WhichCal;
        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {

                // Range modes change the stored range only when more than one date is selected,
                // taking the first and last; with a lone date the range stays as it was, but the
                // counts still refresh and the sheet still closes. Picking D-5 through D-2 sets
                // D-5 to D-2, labelled with both dates because the end is not today.
                switch (finalWhichCal) {
                    case 2:
                        //Month Selection Mode
                        if (calendar.getSelectedDates().size() > 1) {
                            MonthStartDate = calendar.getSelectedDates().get(0);
                            MonthEndDate = calendar.getSelectedDates().get(calendar.getSelectedDates().size() - 1);
                        }
                        checkCount();
                        bottomSheetDialog.dismiss();
                        break;
                    case 1:
                        //Week Selection Mode
                        if (calendar.getSelectedDates().size() > 1) {
                            WeekStartDate = calendar.getSelectedDates().get(0);
                            WeekEndDate = calendar.getSelectedDates().get(calendar.getSelectedDates().size() - 1);
                        }
                        checkCount();
                        bottomSheetDialog.dismiss();
                        break;
                    case 0:
                        //Day Selection Mode
                        TodayDate = calendar.getSelectedDate();
                        checkCount();
                        bottomSheetDialog.dismiss();
                        break;
                }
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });

        // bottomSheetDialog is a field because the date listener built above dismisses it; it is
        // assigned before show, so it is set by the time any date can be tapped.
        bottomSheetDialog = new BottomSheetDialog(DashboardActivity.this);
        bottomSheetDialog.setContentView(bottomSheet);
        bottomSheetDialog.show();
    }

    /**
     * EventBus registration follows the visible lifetime, from onStart to onStop; events posted
     * while the screen is stopped are not delivered to this activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    // This method will be called when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // MAIN mode delivers the event on the main thread, so the view is set directly; the value
        // replaces whatever checkCount last put there.
        tvTotalKms.setText(String.valueOf(event.totlKMS));
    }

    /**
     * An open drawer is closed first. On the top screen the user confirms exit, and Yes opens
     * CustomPinActivity with EXIT set instead of finishing here; with the MAP extra or
     * isOverSpeeding set, normal back handling applies.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout dl = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (dl.isDrawerOpen(GravityCompat.START)) {
            dl.closeDrawer(GravityCompat.START);
        } else if (!isOverSpeeding && !getIntent().hasExtra("MAP")) {
            new AlertDialog.Builder(DashboardActivity.this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Alert")
                    .setMessage("Are you sure you want to Exit?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(getApplicationContext(), CustomPinActivity.class);
                            i.putExtra("EXIT",true);
                            startActivity(i);
                        }
                    })
                    .setNegativeButton("No", null).show();
        } else
            super.onBackPressed();
    }

    /**
     * Marks the first drawer item as current, reloads the group list unless the label still reads
     * "Select Vehicle Group", runs the connectivity receiver directly and redraws, so data changed
     * in other screens appears on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(navigationView != null)
            navigationView.getMenu().getItem(0).setChecked(true);
        if (!txtTagViews.getText().equals("Select Vehicle Group")) {
            String phnNo = utils.getPreference("MobileNo");
            new AsyncViewTags(phnNo).execute();
        }
        ConnectivityReceiver receiver = new ConnectivityReceiver();
        receiver.onReceive(this,getIntent());
        checkCount();
    }

    /**
     * Puts count into the ic_badge layer of a layered icon, reusing the BadgeDrawable already
     * there if there is one. mutate is called before the layer is replaced so the change does not
     * spread to other drawables sharing the same constant state.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {

        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(count);
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    /**
     * Stops the refresh timer; StartService in initView creates it during onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * run is called directly, so no thread is started; it only schedules the timer from the
     * calling thread.
     */
    private void StartService() {
        MyRunnable runnable = new MyRunnable();
        runnable.run();

    }


    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            AutoRefreshOnTimer();
        }
    }

    /**
     * The TimerTask runs on the Timer's own thread and hands checkCount to the UI thread because
     * it touches views. A delay of 0 runs it at once; the period is BackgroundPageInterval
     * seconds, so 60 gives 60,000 ms, and a value of 0 falls back to 900 s.
     */
    private void AutoRefreshOnTimer() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkCount();

                    }
                });
            }
        };
        timer = new Timer();
        int RefreashTime = utils.getIntPref("BackgroundPageInterval");
        if (RefreashTime == 0) {
            RefreashTime = 15 * 60; //set 15 minutes time for refreash page
        }
        int Interval = RefreashTime * 1000;
        timer.schedule(timerTask, 0, Interval);
    }

    ArrayList<PieEntry> entries;
    ArrayList<String> PieEntryLabels;
    PieDataSet pieDataSet;
    PieData pieData;

    /**
     * Configures the chart as a ring with an 80% hole, no description or legend, no rotation, taps
     * reported to this activity, and a custom renderer. Entry label drawing is flipped from the
     * chart's current setting, so calling this a second time would flip it back.
     */
    public void setPiechart() {

        mChart = (PieChart) findViewById(R.id.chart1);
        mChart.setUsePercentValues(false);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(80f);
        mChart.setTransparentCircleRadius(81f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setOnChartValueSelectedListener(this);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mChart.getLegend().setEnabled(false);
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setDrawEntryLabels(!mChart.isDrawEntryLabelsEnabled());
        mChart.setRenderer(new CustomPieChartRenderer(mChart,mChart.getAnimator(),mChart.getViewPortHandler()));
        mChart.setEntryLabelTextSize(12);
    }

    /**
     * Builds the four status slices from per-status counts in the cached vehicle table. With one
     * vehicle selected and found, the statuses it is not in are zeroed so the ring shows one full
     * slice, and the four count labels are hidden. If that vehicle is not in the table, fleet
     * counts remain and status stays empty.
     */
    private void setPieChartData() {
        int IsRunning = vehicleDetailListModel.getVehiclesFilterWiseCount(Constants.Running);
        int IsStop = vehicleDetailListModel.getVehiclesFilterWiseCount(Constants.Stop);
        int IsOffline = vehicleDetailListModel.getVehiclesFilterWiseCount(Constants.Offline);
        int IsIdle = vehicleDetailListModel.getVehiclesFilterWiseCount(Constants.Idle);
        VehicleDetailListMaster vehicle = null;
        String status="";
        if(vID>0){
            vehicle = vehicleDetailListModel.isSameVehicle(vID);
            if(vehicle!=null) {
                status = vehicle.getstatus();
                if (status.equals(Constants.Running)) {
                    IsStop = 0;
                    IsIdle = 0;
                    IsOffline = 0;
                }else if (status.equals(Constants.Idle)) {
                    IsStop = 0;
                    IsRunning = 0;
                    IsOffline = 0;
                }else if (status.equals(Constants.Offline)) {
                    IsStop = 0;
                    IsRunning = 0;
                    IsIdle = 0;
                }else if (status.equals(Constants.Stop)) {
                    IsOffline = 0;
                    IsRunning = 0;
                    IsIdle = 0;
                }
                tv_running.setVisibility(View.GONE);
                tv_stopped.setVisibility(View.GONE);
                tv_offline.setVisibility(View.GONE);
                tv_idle.setVisibility(View.GONE);
                tvVehicleList.setText(vehicle.getName());
            }
        }else{
            tv_running.setVisibility(View.VISIBLE);
            tv_stopped.setVisibility(View.VISIBLE);
            tv_offline.setVisibility(View.VISIBLE);
            tv_idle.setVisibility(View.VISIBLE);
        }
        // Entry order Offline, Stop, Idle, Running lines up with the four colors added below. Each
        // label is the status constant plus its count, so an Offline count of 3 gives
        // Constants.Offline followed by " (3)", and onValueSelected matches the constant inside
        // that label.
        ArrayList<PieEntry> entries = new ArrayList<>();
         entries.add(new PieEntry(IsOffline, Constants.Offline+" ("+IsOffline+")"));
        entries.add(new PieEntry(IsStop, Constants.Stop+" ("+IsStop+")"));
        entries.add(new PieEntry(IsIdle, Constants.Idle+" ("+IsIdle+")"));
        entries.add(new PieEntry(IsRunning, Constants.Running+" ("+IsRunning+")"));


        // With isOverSpeeding set the four texts are made INVISIBLE and keep their space,
        // overriding the GONE or VISIBLE chosen above.
        if(!isOverSpeeding) {
            tv_running.setText("RUNNING (" + IsRunning + ")");
            tv_stopped.setText("STOPPED (" + IsStop + ")");
            tv_offline.setText("OFFLINE (" + IsOffline + ")");
            tv_idle.setText("IDLE (" + IsIdle + ")");
        }else{
            tv_running.setVisibility(View.INVISIBLE);
            tv_stopped.setVisibility(View.INVISIBLE);
            tv_offline.setVisibility(View.INVISIBLE);
            tv_idle.setVisibility(View.INVISIBLE);
        }
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setSelectionShift(5f);
        // Color i paints entry i, so this list must stay in the same order as the entries.
        xcolors = new ArrayList<>();
        xcolors.add(Color.rgb(255,154,96));
        xcolors.add(Color.rgb(238,124,113));
        xcolors.add(Color.rgb(46,188,212));
        xcolors.add(Color.rgb(21,168,77));
        dataSet.setColors(xcolors);
        pieData = new PieData(dataSet);
        // PercentFormatter adds a percent sign to each drawn value, and those values are raw
        // counts here because percent values are turned off on the chart.
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);


        mChart.setData(pieData);
        // toggle value drawing on every data set
        for (IDataSet<?> set : mChart.getData().getDataSets()) {
            // Flips value drawing from the data set's current setting; the set is built anew on
            // each call, so every call ends in the same state.
            set.setDrawValues(!set.isDrawValuesEnabled());
        }

        // undo all highlights
        mChart.highlightValues(null);

        // The fleet view centers the vehicle count over "Vehicles"; a single vehicle, or the
        // isOverSpeeding view, centers its name over its status.
        if (!isOverSpeeding) {
            if (vID <= 0) {
                mChart.setCenterText(generateCenterSpannableText(String.valueOf(vehicleDetailListModel.getVehicles().size()), "Vehicles"));
            } else {
                mChart.setCenterText(generateCenterSpannableText(vname, status));
            }
        }else{
            mChart.setCenterText(generateCenterSpannableText(vname, status));
        }
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.invalidate();
    }

    /**
     * Builds two lines of center text: the first scaled 5x for a fleet count or 1.5x for a vehicle
     * name, and the whole text in one gray. For "12\nVehicles" the size span covers characters 0
     * to 2 and the color span 0 to 11.
     */
    private SpannableString generateCenterSpannableText(String VehCount, String vehicle) {

        String strVehCount = String.valueOf(VehCount);
        SpannableString s = new SpannableString(VehCount + "\n" + vehicle);
        if (isOverSpeeding || vID >0)
            s.setSpan(new RelativeSizeSpan(1.5f), 0, strVehCount.length(), 0);
        else
            s.setSpan(new RelativeSizeSpan(5f), 0, strVehCount.length(), 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), strVehCount.length(), s.length() - vehicle.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.rgb(145, 156, 176)), 0, s.length(), 0);
        return s;
    }
    ArrayList<Integer> xcolors;

    /**
     * A slice tap clears all four status flags, sets the one whose constant appears in the slice
     * label, checked in the order Offline, Stop, Idle, Running, and opens the vehicle list; a
     * label matching none leaves all four false.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        if (entry == null)
            return;
        PieEntry pieEntry = (PieEntry) entry;
        Constants.IsRunningCheck = false;
        Constants.IsIdleCheck = false;
        Constants.IsStopCheck = false;
        Constants.IsOfflineCheck = false;
       if(pieEntry.getLabel().contains(Constants.Offline)) {
            Constants.IsOfflineCheck = true;
        }
        else if(pieEntry.getLabel().contains(Constants.Stop)) {
           Constants.IsStopCheck = true;
        }
        else if(pieEntry.getLabel().contains(Constants.Idle)) {
           Constants.IsIdleCheck = true;
        }
        else if(pieEntry.getLabel().contains(Constants.Running)) {
           Constants.IsRunningCheck = true;
        }
        else {
           Constants.IsOfflineCheck = Constants.IsRunningCheck = Constants.IsIdleCheck = Constants.IsStopCheck = false;
        }

        startActivity(new Intent(DashboardActivity.this, VehicleListActivity.class));
    }

    @Override
    public void onNothingSelected() {
        // Clearing the selection resets all four flags and does not navigate.
        Constants.IsRunningCheck=Constants.IsIdleCheck=Constants.IsStopCheck=Constants.IsOfflineCheck=false;
    }


    /**
     * Fetches the customer's vehicle groups in the background and parses them on the UI thread
     * into values. The saved group name is matched ignoring case, and with duplicate names the
     * last match wins. A response that fails to parse as JSON is only printed, leaving values as
     * it was.
     */
    private class AsyncViewTags extends AsyncTask<Void, Void, String> {
        private String phoneNo;

        AsyncViewTags(String Phoneno) {
            phoneNo = Phoneno;
        }

        @Override
        protected String doInBackground(Void... voids) {
            return new WebApi().getVehicleTagViewList(phoneNo);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                JSONObject obj = new JSONObject(s);
                if (obj.getBoolean("IsSuccess")) {
                    JSONArray customerDetailsList = obj.getJSONArray("Data");
                    values = new TagView[customerDetailsList.length()];
                    for (int i = 0; i < customerDetailsList.length(); i++) {
                        values[i] = new TagView(customerDetailsList.getJSONObject(i).getInt("ID"),customerDetailsList.getJSONObject(i).getString("Name"));

                        if(utils.getPreference("TagViewName").equalsIgnoreCase(customerDetailsList.getJSONObject(i).getString("Name"))) {
                            TagViewselection = i;
                        }
                    }
                    // With no saved group, the first group, if any, is chosen and stored before the
                    // vehicle list request, which reads those preferences.
                    if (utils.getPreference("TagViewName").length() == 0 && values.length > 0) {

                        txtTagViews.setText(values[0].getName());
                        utils.setPreference("TagViewName", values[0].getName());
                        utils.setPreference("TagViewId", String.valueOf(values[0].getId()));
                        String phnNo = utils.getPreference("MobileNo");
                        new AsyncVehicleLists(phnNo, 0).execute();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * First link of the fetch chain: loads the customer name and logo, refreshes the drawer header
     * and, if still online, requests the groups. A request failure leaves response null, so
     * parsing throws and lands in the catch, which logs and dismisses the activity's dialog if
     * set. An unsuccessful reply shows the server's Error text.
     */
    private class AsyncCustomerDetails extends AsyncTask<Void, Void, String> {
        private String phnNo, response;
        int Count;


        public AsyncCustomerDetails(String phnNo) {
            this.phnNo = phnNo;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                response = new WebApi().getCustomeDetails(phnNo);
            } catch (Exception e) {

                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("CustomerDetails_Result ::::", String.valueOf(s));
            try {
                JSONObject obj = new JSONObject(response);

                if (obj.getBoolean("IsSuccess")) {
                    JSONObject customerDetailsList = obj.getJSONObject("CustomerDetail");
                    // The drawer header was filled in initView before this arrives, so it is set
                    // again with the new name and logo.
                    utils.setPreference("CustomerName", customerDetailsList.getString("CustomerName"));
                    utils.setPreference("Logo", customerDetailsList.getString("CustomerLogoUrl"));
                    setDrawerHeader();
                    if (utils.isNetConnected()) {
                        new AsyncViewTags(phnNo).execute();
                    }
                } else {
                    String message = obj.getString("Error");
                    Toast.makeText(DashboardActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                Log.e("CustomerDetails exception::::::", ex.getMessage());
                if (DashboardActivity.this.dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Requests stored trip locations one window at a time. The first window starts at midnight
     * LocationsDataMaxDays back; after that LastLocationsSyncDate, advanced by
     * AsyncVehicleLocations, is the start. While the start differs from
     * utils.getCurrentDateForLocations the window ends at the next midnight; once they match it
     * ends now and Isrecursive is cleared, so the chain stops after that request. With 2 days: D-2
     * to D-1, then D-1 to D, and so on.
     */
    private void CheckandSetDataToServer() {
        SimpleDateFormat Date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date_format.setTimeZone(TimeZone.getDefault());
        String LastSyncDate = utils.getPreference("LastLocationsSyncDate");
        if (LastSyncDate == null || LastSyncDate == "") {
            int Days = utils.getIntPref("LocationsDataMaxDays");
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            calendar.add(Calendar.DATE, -Days);
            calendar.set(Calendar.HOUR_OF_DAY,0);
            calendar.set(Calendar.MINUTE,0);
            calendar.set(Calendar.SECOND,0);
            LastSyncDate = Date_format.format(calendar.getTime());
            utils.setPreference("LastLocationsSyncDate", LastSyncDate);
        }

        String From_Date = utils.getPreference("LastLocationsSyncDate");

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        if (!(utils.getCurrentDateForLocations()).equals(From_Date)) {
            try {
                calendar.setTime(Date_format.parse(From_Date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

        } else {
            Isrecursive = false;
            calendar = Calendar.getInstance(TimeZone.getDefault());
        }

        String To_Date = Date_format.format(calendar.getTime());

        VehicleDetailListModel vehicleDetailListModel = new VehicleDetailListModel();
        ArrayList<VehicleDetailListMaster> vehicle_arr = (ArrayList<VehicleDetailListMaster>) vehicleDetailListModel.getVehicles();
        String VIDs = "";
        String separator = "";
        // Joins all cached vehicle ids with commas, so ids 5, 8 and 13 give "5,8,13"; the
        // separator is set only from the second item on.
        for (int j = 0; j < vehicle_arr.size(); j++) {
            if (j != 0)
                separator = ",";
            VIDs = VIDs + separator + vehicle_arr.get(j).getVid();
        }

        if (VIDs != "") {
            new AsyncVehicleLocations(utils.getPreference("MobileNo"), From_Date, To_Date, VIDs).execute();
        }
    }


    /**
     * Lets the user pick a map marker style: each image writes its own key under
     * Constants.PREF_MapIcon and closes the dialog.
     */
    private void openChangeVehicleDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DashboardActivity.this);
        View convertView = (View) getLayoutInflater().inflate(R.layout.dialog_change_vehicle_icon, null);
        ImageView ivTruckblue = (ImageView) convertView.findViewById(R.id.ivTruckblue);
        ImageView ivTruckgreen = (ImageView) convertView.findViewById(R.id.ivTruckgreen);
        ImageView ivTruckorange = (ImageView) convertView.findViewById(R.id.ivTruckorange);

        ImageView ivCarblue = (ImageView) convertView.findViewById(R.id.ivCarblue);
        ImageView ivCarred = (ImageView) convertView.findViewById(R.id.ivCarred);
        ImageView ivCarwhite = (ImageView) convertView.findViewById(R.id.ivCarwhite);
        ImageView ivCaryellow = (ImageView) convertView.findViewById(R.id.ivCaryellow);

        ImageView ivMarkergreen = (ImageView) convertView.findViewById(R.id.ivMarkergreen);
        ImageView ivMarkerred = (ImageView) convertView.findViewById(R.id.ivMarkerred);


        alertDialog.setView(convertView);

        final AlertDialog ad = alertDialog.show();
        ivTruckblue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.setStringPrefrences(Constants.PREF_MapIcon, "bus");
                ad.dismiss();
            }
        });
        ivTruckgreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.setStringPrefrences(Constants.PREF_MapIcon, "truck");
                ad.dismiss();
            }
        });
        ivTruckorange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.setStringPrefrences(Constants.PREF_MapIcon, "car");
                ad.dismiss();
            }
        });

        ivCarblue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.setStringPrefrences(Constants.PREF_MapIcon, "tolla");
                ad.dismiss();
            }
        });
        ivCarred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.setStringPrefrences(Constants.PREF_MapIcon, "xuv");
                ad.dismiss();
            }
        });
        ivCarwhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.setStringPrefrences(Constants.PREF_MapIcon, "taxi");
                ad.dismiss();
            }
        });

        ivCaryellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.setStringPrefrences(Constants.PREF_MapIcon, "metadoor");
                ad.dismiss();
            }
        });
        ivMarkergreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.setStringPrefrences(Constants.PREF_MapIcon, "location");
                ad.dismiss();
            }
        });
        ivMarkerred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.setStringPrefrences(Constants.PREF_MapIcon, "arrow");
                ad.dismiss();
            }
        });

    }

    /**
     * Fetches location points for the comma-separated vehicle ids between startDate and endDate
     * under its own blocking progress dialog, a field that shadows the activity's dialog.
     */
    private class AsyncVehicleLocations extends AsyncTask<Void, Void, String> {
        ProgressDialog dialog;
        private String phnNo, response, startDate, endDate, vehicleId;

        public AsyncVehicleLocations(String phnNo, String startDate, String endDate, String vehicleId) {
            this.phnNo = phnNo;
            this.startDate = startDate;
            this.endDate = endDate;
            this.vehicleId = vehicleId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(DashboardActivity.this);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                response = new WebApi().getVehicleLocations(phnNo, startDate, endDate, vehicleId);
            } catch (Exception e) {

                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            System.err.println("Login Result ::::" + s);

            JSONObject obj;
            try {
                obj = new JSONObject(response);

                if (obj.getBoolean("IsSuccess")) {
                    JSONArray JSvehicleLocationsList = obj.getJSONArray("Data");

                    // The reply nests vehicles, their trips and each trip's points. Every point
                    // becomes a TripData carrying the vehicle and trip ids; lat and lng are read
                    // with throwing getters, and each other field is copied only when present and
                    // not null.
                    for (int i = 0; i < JSvehicleLocationsList.length(); i++) {
                        JSONObject jsonObject = JSvehicleLocationsList.getJSONObject(i);
                        long vehicleid = jsonObject.getLong("vehicleId");
                            JSONArray JSTripsList = jsonObject.getJSONArray("Trips");

                            for (int j = 0; j < JSTripsList.length(); j++) {
                                JSONObject jsonObject2 = JSTripsList.getJSONObject(j);
                                Integer tripID = jsonObject2.getInt("tripId");

                                JSONArray JStripDataList = jsonObject2.getJSONArray("TripData");

                                for (int k = 0; k < JStripDataList.length(); k++) {
                                    TripData tripdata = new TripData();
                                    JSONObject jsonObject3 = JStripDataList.getJSONObject(k);
                                    tripdata.setTripid(tripID);
                                    tripdata.setVehicleId(vehicleid);
                                    tripdata.setLatitude(jsonObject3.getString("lat"));
                                    tripdata.setLongitude(jsonObject3.getString("lng"));
                                    if (!jsonObject3.isNull("alt")) {
                                        tripdata.setAltitude(jsonObject3.getString("alt"));
                                    }
                                    if (!jsonObject3.isNull("speed")) {
                                        tripdata.setSpeed(jsonObject3.getString("speed"));
                                    }
                                    if (!jsonObject3.isNull("heading")) {
                                        tripdata.setHeading(jsonObject3.getString("heading"));
                                    }
                                    if (!jsonObject3.isNull("ignition")) {
                                        tripdata.setIgnition(jsonObject3.getString("ignition"));
                                    }
                                    if (!jsonObject3.isNull("odometer")) {
                                        tripdata.setOdometer(jsonObject3.getString("odometer"));
                                    }
                                    if (!jsonObject3.isNull("battery")) {
                                        tripdata.setBattery(jsonObject3.getString("battery"));
                                    }
                                    if (!jsonObject3.isNull("utc")) {
                                        tripdata.setUtc(jsonObject3.getString("utc"));
                                    }
                                    if (!jsonObject3.isNull("fulladdress")) {
                                        tripdata.setFullAddress(jsonObject3.getString("fulladdress"));
                                    }
                                    if (!jsonObject3.isNull("deviceActivity")) {
                                        tripdata.setDeviceActivity(jsonObject3.getString("deviceActivity"));
                                    }
                                    if (!jsonObject3.isNull("llc")) {
                                        tripdata.setllc(jsonObject3.getString("llc"));
                                    }
                                    if (!jsonObject3.isNull("mcc")) {
                                        tripdata.setmcc(jsonObject3.getString("mcc"));
                                    }
                                    if (!jsonObject3.isNull("fuel")) {
                                        tripdata.setfuel(jsonObject3.getString("fuel"));
                                    }
                                    if (!jsonObject3.isNull("lac")) {
                                        tripdata.setlac(jsonObject3.getString("lac"));
                                    }
                                    if (!jsonObject3.isNull("status")) {
                                        tripdata.setstatus(jsonObject3.getString("status"));
                                    }
                                    if (!jsonObject3.isNull("temperature")) {
                                        tripdata.settemperature(jsonObject3.getString("temperature"));
                                    }
                                    if (!jsonObject3.isNull("make")) {
                                        tripdata.settemperature(jsonObject3.getString("make"));
                                    }
                                    if (!jsonObject3.isNull("model")) {
                                        tripdata.settemperature(jsonObject3.getString("model"));
                                    }
                                    if (!jsonObject3.isNull("InstalledOn")) {
                                        tripdata.settemperature(jsonObject3.getString("InstalledOn"));
                                    }
                                    Log.e("TripDatatbl_bg", tripdata.toString());

                                }

                            }
                    }

                    // On success endDate becomes the next window's start, then the chain either
                    // continues or, once at the current date, broadcasts to ConnectivityReceiver.
                    // A reply with IsSuccess false stops the chain here.
                    if (dialog != null)
                        dialog.dismiss();

                    utils.setPreference("LastLocationsSyncDate", endDate);
                    if (Isrecursive) {
                        CheckandSetDataToServer();
                    } else {
                        sendBroadcast(new Intent(DashboardActivity.this, ConnectivityReceiver.class));
                    }

                }

            } catch (Exception e) {
                // On any exception, a null response included, the dialog closes and the chain
                // continues the same way; the sync date is not advanced, so the next call asks for
                // the same window again.
                e.printStackTrace();
                Log.e("Exception_bg", e.getMessage());
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (Isrecursive) {
                    CheckandSetDataToServer();
                } else {
                    sendBroadcast(new Intent(DashboardActivity.this, ConnectivityReceiver.class));
                }
            }
        }
    }

    /**
     * Requests daily summaries for one batch of cached vehicles, at most SummaryMaxUserCount per
     * task, starting at LastSummaryIndex. Rows are saved through vehsummary and checkCount then
     * redraws. The dialog it relabels and dismisses is the activity's field, since this class
     * declares none.
     */
    public class AsyncVehicleSummary extends AsyncTask<Void, Void, String> {
        private String response, ToDate;
        ArrayList<vehicles> lstveh = new ArrayList<>();
        List<VehicleDetailListMaster> vehiclearr;
        boolean IsRecursive = true;
        Date MinFromDate = new Date();
        Date FirstSummaryDate = new Date();

        public AsyncVehicleSummary() {
            vehiclearr = new VehicleDetailListModel().getVehicles();
            if (vehiclearr.size() == 0) {

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (dialog != null) {
                dialog.setMessage("Please wait Get Summary Data");
            }

        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                vehiclearr = new VehicleDetailListModel().getVehicles();
                if (vehiclearr.size() > 0) {
                    SimpleDateFormat sdfJS = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    sdfJS.setTimeZone(TimeZone.getDefault());
                    Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                    cal.add(Calendar.DATE, -7);
                    FirstSummaryDate = cal.getTime();

                    lstveh = new ArrayList<>();
                    int intVehCount = vehiclearr.size();
                    int Max = utils.getIntPref("SummaryMaxUserCount");

                    // With 25 vehicles and a maximum of 10, successive tasks cover indices 0-9,
                    // 10-19 and 20-24, since the size check skips 25-29. That leaves the index at
                    // 30, which the next task resets to 0. A maximum of 0 selects no vehicles and
                    // sends no request.
                    if (LastSummaryIndex >= intVehCount) {
                        LastSummaryIndex = 0;
                    }
                    int i = intVehCount > Max ? Max : intVehCount;
                    for (int k = LastSummaryIndex; k < LastSummaryIndex + i; k++) {
                        if (vehiclearr.size() > k) {
                            // d is the day of the summary returned by
                            // getFirstSyncDateVehicleSummary, or now if none exists, and the
                            // window runs from SummaryDateRangeDays before d up to d. With no
                            // stored summary the to-date string stays empty. A range of 3 and a
                            // stored day of D-2 give D-5 to D-2.
                            VehicleSummary lastsummary = new VehicleSummaryModel().getFirstSyncDateVehicleSummary(vehiclearr.get(k).getVid());
                            Date d = Calendar.getInstance(TimeZone.getDefault()).getTime();
                            String Max_summaryDate = "";
                            if (lastsummary != null) {
                                if (lastsummary.getDay() != null)
                                    d = lastsummary.getDay();
                                Max_summaryDate = sdfJS.format(d);
                            }
                            Calendar calfrom = Calendar.getInstance(TimeZone.getDefault());
                            calfrom.setTime(d);
                            int RangeDays = utils.getIntPref("SummaryDateRangeDays");
                            calfrom.add(Calendar.DATE, -RangeDays);
                            Date mfromdt = calfrom.getTime();
                            String mfromdtString = sdfJS.format(mfromdt);

                            // When d is at or before seven days ago, the window instead starts at
                            // the day from getLastSyncDateVehicleSummary, when it has one, and
                            // ends today; d = D-9 with a last day of D-1 asks for D-1 to D.
                            if(d.getTime()<=FirstSummaryDate.getTime()){
                                lastsummary=new VehicleSummaryModel().getLastSyncDateVehicleSummary(vehiclearr.get(k).getVid());
                                if (lastsummary != null){
                                    if(lastsummary.getDay() != null)mfromdtString=sdfJS.format(lastsummary.getDay());
                                }
                                Max_summaryDate = sdfJS.format(Calendar.getInstance(TimeZone.getDefault()).getTime());
                            }

                            vehicles objven = new vehicles();
                            objven.setVehicleId(vehiclearr.get(k).getVid());
                            objven.setFromDate(mfromdtString);
                            objven.setToDate(Max_summaryDate);
                            lstveh.add(objven);

                            // MinFromDate keeps the earliest computed start in the batch; when a
                            // batch ends exactly at the list's end, IsRecursive is cleared if that
                            // start is at or before seven days ago.
                            if (MinFromDate.getTime() > mfromdt.getTime()) {
                                MinFromDate = mfromdt;
                            }
                        }
                    }
                    LastSummaryIndex = LastSummaryIndex + i;
                    if (LastSummaryIndex == vehiclearr.size()) {
                        if (MinFromDate.getTime() <= FirstSummaryDate.getTime())
                            IsRecursive = false;
                    }
                    // The request is sent only for a non-empty batch; otherwise response stays
                    // null and the parse in onPostExecute falls into its catch.
                    if(lstveh.size()>0) {
                        response = new WebApi().getVehicleSummary(utils.getPreference("MobileNo"), lstveh);
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            System.err.println("Summary Result ::::" + s);

            JSONObject obj;
            try {
                obj = new JSONObject(response);

                if (obj.getBoolean("IsSuccess")) {
                    JSONArray JSvehiclesummaryList = obj.getJSONArray("Data");
                    for (int i = 0; i < JSvehiclesummaryList.length(); i++) {
                        JSONObject jsonObject = JSvehiclesummaryList.getJSONObject(i);
                        JSONArray JSsummaryList = jsonObject.getJSONArray("Summary");
                        for (int j = 0; j < JSsummaryList.length(); j++) {
                            VehicleSummary objVhsummary = new VehicleSummary();
                            // Each summary row is keyed by the outer vehicleId and a day parsed as
                            // dd-MM-yyyy at local midnight; numeric fields are set only when
                            // present and not null, then saveValid stores the row.
                            objVhsummary.setvehicleId(Long.parseLong(jsonObject.getString("vehicleId")));
                            JSONObject JSsummaryobj = JSsummaryList.getJSONObject(j);
                            String str_Date = JSsummaryobj.getString("day");
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                            sdf.setTimeZone(TimeZone.getDefault());
                            objVhsummary.setDay(sdf.parse(str_Date));

                            if (!JSsummaryobj.isNull("totalDistance")) {
                                objVhsummary.setTotalDistance(JSsummaryobj.getDouble("totalDistance"));
                            }
                            if (!JSsummaryobj.isNull("totalDuration")) {
                                objVhsummary.setTotalDuration(JSsummaryobj.getInt("totalDuration"));
                            }
                            if (!JSsummaryobj.isNull("maxSpeed")) {
                                objVhsummary.setMaxSpeed(JSsummaryobj.getDouble("maxSpeed"));
                            }
                            if (!JSsummaryobj.isNull("TotalIdleSeconds")) {
                                objVhsummary.setTotalidleseconds(JSsummaryobj.getInt("TotalIdleSeconds"));
                            }
                            if (!JSsummaryobj.isNull("TotalAlerts")) {
                                objVhsummary.setTotalalerts(JSsummaryobj.getInt("TotalAlerts"));
                            }
                            if (!JSsummaryobj.isNull("TotalOverspeedingCount")) {
                                objVhsummary.setTotaloverspeedingCount(JSsummaryobj.getInt("TotalOverspeedingCount"));
                            }
                            vehsummary.saveValid(objVhsummary);

                        }
                        Log.e("VehicleSummary:::", "Inserted Successfully");
                    }

                    // Redraws once, after every row in the reply has been saved.
                    checkCount();
                    utils.setPreference("LastSummarySyncDate", ToDate);

                } else {
                    String message = obj.getString("Error");
                    Toast.makeText(DashboardActivity.this, message, Toast.LENGTH_SHORT).show();

                }
                if (dialog != null) {
                    dialog.dismiss();

                }
            } catch (Exception e) {
                if (dialog != null) {
                    dialog.dismiss();

                }
                Log.e("Dashboard_VehicleList_exception::::::", e.getMessage());
            }
        }
    }

    /**
     * Downloads the vehicles of the saved group, named by the TagViewName and TagViewId
     * preferences, saves each with its groups, then starts AsyncVehicleSummary. The loading image
     * shows for the whole request, and onPostExecute ends by redrawing and hiding it.
     */
    public class AsyncVehicleLists extends AsyncTask<Void, Void, String> {
        private String response;
        private String phnNo;
        Date StDate = new Date();
        Date EdDate;
        String Startdate = "";
        int Count;

        /**
         * Startdate is stamped when the task is built. A nonzero Count dismisses the activity's
         * dialog before the request; the calls in this class pass 0.
         */
        public AsyncVehicleLists(String phnNo, int Count) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS", Locale.ENGLISH);
            sdf2.setTimeZone(TimeZone.getDefault());
            Startdate = sdf2.format(new Date());
            this.phnNo = phnNo;
            this.Count = Count;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            imgWait.setVisibility(View.VISIBLE);
            if (Count != 0) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                response = new WebApi().vehicleList(phnNo, utils.getPreference("TagViewName"), utils.getPreference("TagViewId"));
            } catch (Exception e) {

                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            System.err.println("Login Result ::::" + s);

            JSONObject obj;
            try {
                obj = new JSONObject(response);

                if (obj.getBoolean("IsSuccess")) {
                    JSONArray JSvehicleList = obj.getJSONArray("Data");
                    for (int i = 0; i < JSvehicleList.length(); i++) {
                        JSONObject jsonObject = JSvehicleList.getJSONObject(i);
                        VehicleDetailListMaster objVh = new VehicleDetailListMaster();
                        // Id, Name, Username, Description, Latitude, Longitude and Groups are read
                        // with throwing getters, so a vehicle lacking one sends the rest of the
                        // list into the catch, while vehicles saved before it stay saved; the
                        // other fields are optional.
                        objVh.setVid(Long.parseLong(jsonObject.getString("Id")));
                        objVh.setName(jsonObject.getString("Name"));
                        objVh.setUserName(jsonObject.getString("Username"));
                        objVh.setDescription(jsonObject.getString("Description"));
                        // When an Address object is present, its description replaces the
                        // top-level Description set just above.
                        if (!jsonObject.isNull("Address")) {
                            JSONObject JSAddressObj = jsonObject.getJSONObject("Address");
                            if (JSAddressObj != null) {

                                objVh.setCountryName(JSAddressObj.getString("countryName"));
                                objVh.setCityName(JSAddressObj.getString("cityName"));
                                objVh.setPostalCode(JSAddressObj.getString("postalCodeNumber"));
                                objVh.setStreetBox(JSAddressObj.getString("streetBox"));
                                objVh.setStreetName(JSAddressObj.getString("streetName"));
                                objVh.setStreetNumber(JSAddressObj.getString("streetNumber"));
                                objVh.setAddress(JSAddressObj.getString("address"));
                                objVh.setAdministrativeAreaName(JSAddressObj.getString("administrativeAreaName"));
                                objVh.setPointOfInterest(JSAddressObj.getString("pointOfInterest"));
                                objVh.setDescription(JSAddressObj.getString("description"));
                                objVh.setFormattedResult(JSAddressObj.getString("formattedResult"));

                            }
                        }

                        objVh.setLatitude(jsonObject.getString("Latitude"));
                        objVh.setLongitude(jsonObject.getString("Longitude"));
                        if (!jsonObject.isNull("Altitude")) {
                            objVh.setAltitude(jsonObject.getString("Altitude"));
                        }
                        if (!jsonObject.isNull("Heading")) {
                            objVh.setHeading(jsonObject.getString("Heading"));
                        }
                        if (!jsonObject.isNull("Ignition")) {
                            objVh.setIgnition(jsonObject.getString("Ignition"));
                        }
                        // With Ignition equal to off, ignoring case, the speed is forced to 0 and
                        // the status to STOPPED; a non-null Status later in the record replaces
                        // that status. When Speed is present, Ignition is read with getString, so
                        // it must be present too.
                        if (!jsonObject.isNull("Speed")) {
                            if (jsonObject.getString("Ignition").equalsIgnoreCase("off")) {
                                objVh.setSpeed("0");
                                objVh.setstatus("STOPPED");
                            } else {
                                objVh.setSpeed(jsonObject.getString("Speed"));
                            }
                        }
                        if (!jsonObject.isNull("Odometer")) {
                            objVh.setOdometer(jsonObject.getString("Odometer"));
                        }
                        if (!jsonObject.isNull("Battery")) {
                            objVh.setBattery(jsonObject.getString("Battery"));
                        }
                        if (!jsonObject.isNull("Utc")) {
                            objVh.setUtc(jsonObject.getString("Utc"));
                            SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy h:mm:ss aa", Locale.ENGLISH);
                            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                            // SimpleDateFormat.parse reads from the start and ignores trailing
                            // text. The appended "+0000" is not read, so the time is taken as UTC
                            // by the format's zone.
                            objVh.setDutc(sdf.parse(jsonObject.getString("Utc").replaceAll("Z$", "+0000")));
                        }
                        if (!jsonObject.isNull("DeviceActivity")) {
                            objVh.setDeviceActivity(jsonObject.getString("DeviceActivity"));
                        }
                        if (!jsonObject.isNull("Llc")) {
                            objVh.setllc(jsonObject.getString("Llc"));
                        }
                        if (!jsonObject.isNull("Mcc")) {
                            objVh.setmcc(jsonObject.getString("Mcc"));
                        }
                        if (!jsonObject.isNull("Fuel")) {
                            objVh.setfuel(jsonObject.getString("Fuel"));
                        }
                        if (!jsonObject.isNull("Lac")) {
                            objVh.setlac(jsonObject.getString("Lac"));
                        }
                        if (!jsonObject.isNull("Status")) {
                            objVh.setstatus(jsonObject.getString("Status"));
                        }
                        if (!jsonObject.isNull("Temperature")) {
                            objVh.settemperature(jsonObject.getString("Temperature"));
                        }
                        if (!jsonObject.isNull("Make")) {
                            objVh.setMake(jsonObject.getString("Make"));
                        }
                        if (!jsonObject.isNull("Model")) {
                            objVh.setModel(jsonObject.getString("Model"));
                        }
                        if (!jsonObject.isNull("InstalledOn")) {
                            objVh.setInstallationDate(jsonObject.getString("InstalledOn"));
                        }
                        // The vehicle is stored before its group rows, which are one
                        // VehicleGroupMaster per group name.
                        vehicleDetailListModel.saveValid(objVh);
                        JSONArray VehGroupList = jsonObject.getJSONArray("Groups");
                        for (int v = 0; v < VehGroupList.length(); v++) {
                            String GroupName = VehGroupList.getString(v);
                            VehicleGroupMaster objVG = new VehicleGroupMaster();
                            objVG.setVid(Long.parseLong(jsonObject.getString("Id")));
                            objVG.setGroupName(GroupName);
                            new VehicleGroupModel().saveValid(objVG);

                        }
                        Log.e("Dashboard_VehicleList:::", "Inserted Successfully");
                    }

                    // The two group lists are read only for their sizes in the log line below.
                    VehicleGroupModel vehicleGroupModel = new VehicleGroupModel();
                    List lstvehGrp = vehicleGroupModel.getVehicleGroups();
                    List distlstvehGrp = vehicleGroupModel.getDistinctVehicleGroups();

                    Log.e("Dashboard_VehicleList:::", "vehiclegroup Successfully" + lstvehGrp.size() + "|" + distlstvehGrp.size());
                    // vehiclearr is refreshed for the dialogs, and the summary task runs next so
                    // the tiles have data for the newly saved vehicles.
                    vehiclearr = (ArrayList<VehicleDetailListMaster>) vehicleDetailListModel.getVehicles();
                    new AsyncVehicleSummary().execute();
                } else {
                    String message = obj.getString("Error");
                    Toast.makeText(DashboardActivity.this, message, Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                if (dialog != null) {
                    dialog.dismiss();

                }
                Log.e("Dashboard_VehicleList_exception::::::", e.getMessage());
            }
            // Runs after the success, error and exception paths alike, so the screen reflects the
            // tables as they now stand and the loading image is hidden.
            checkCount();
            imgWait.setVisibility(View.GONE);
        }
    }
}
