/*
 * Keeps a local database of vehicles, daily vehicle summaries and vehicle messages in step with a
 * web API while the service runs. At creation it checks the stored vehicle list. If none is
 * stored, it fetches the list once and then starts a chain of summary and message tasks. Each link
 * in that chain sends one batch of vehicles and walks further back through past days, and the
 * timers start once a chain ends or the list fetch fails. If vehicles are already stored, the
 * timers start at once and repeat the list and summary fetches at intervals read from preferences.
 * The outer instance holds the state every task shares: batch cursors, per-vehicle window starts
 * and the first-run flag.
 */
package drasalio.lx.pro.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.Select;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import drasalio.lx.pro.Utils.Utils;
import drasalio.lx.pro.Utils.WebApi;
import drasalio.lx.pro.database.VehicleDetailListMaster;
import drasalio.lx.pro.database.VehicleGroupMaster;
import drasalio.lx.pro.database.VehicleMessages;
import drasalio.lx.pro.database.VehicleSummary;
import drasalio.lx.pro.database.queryModel.VehicleDetailListModel;
import drasalio.lx.pro.database.queryModel.VehicleGroupModel;
import drasalio.lx.pro.database.queryModel.VehicleMessagesModel;
import drasalio.lx.pro.database.queryModel.VehicleSummaryModel;
import drasalio.lx.pro.model.vehicles;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackgroundTrackingService extends Service {
    private static final String TAG = "NRTest_SERVICE";
    /**
     * Set to the application context in onCreate, before Utils is built from it.
     */
    Context mcontext;
    /**
     * Only CheckandSetDataToServer writes this, clearing it once the stored location sync date
     * matches the current-date string.
     */
    boolean Isrecursive = true;
    VehicleDetailListModel vehicleDetailListModel = new VehicleDetailListModel();
    /**
     * The summary task's onPostExecute declares a local JSONObject with this same name, so it
     * reaches this field through BackgroundTrackingService.this.
     */
    VehicleSummaryModel vehsummary = new VehicleSummaryModel();
    VehicleMessagesModel vehmessages = new VehicleMessagesModel();
    /**
     * Built in onCreate. Every preference read goes through it, so no task or timer may run before
     * onCreate has finished.
     */
    Utils utils;

    /**
     * Batch cursors: the index in the stored vehicle list where the next summary or message batch
     * begins. They live on the service because each round is a new task instance that reads the
     * cursor and moves it forward.
     */
    int   LastSummaryIndex 	= 0,
          LastLocationsIndex= 0,
          LastMessagesIndex = 0;

    /**
     * True only while the first-run chain is running. Each path that sees it true clears it before
     * calling SetAllApisTimer, so a second chain ending later finds it false and does not start a
     * second pair of timers.
     */
    boolean IsFirstExecution=false;

    /**
     * Earliest backfill window start requested so far, per vehicle id. A window that stores
     * nothing still moves the next one back, so each backfill reaches its limit and ends.
     */
    HashMap<Long, Date> SummaryWindowStart = new HashMap<>(), MessagesWindowStart = new HashMap<>();

    /**
     * Null until SetAllApisTimer runs, which is why onDestroy checks before cancelling.
     */
    Timer vehicleListTimer, summaryTimer;

    /**
     * Utils must exist before StartService, because the start-up path reads preferences through
     * it, either directly or through the tasks it launches.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mcontext=getApplicationContext();
        utils                       =   new Utils(mcontext );

        StartService();
    }

    /**
     * Works out the next day for a location sync and joins the stored vehicle ids. Its only
     * lasting state is the LastLocationsSyncDate preference and the Isrecursive flag.
     */
    private void CheckandSetDataToServer() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String qDate = utils.getPreference("LastLocationsSyncDate");

        // With no stored sync date, it seeds one at midnight LocationsDataMaxDays days back. For
        // example, a maximum of 5 gives 00:00:00 five days before today, stored in the yyyy-MM-dd
        // HH:mm:ss form.
        if (qDate == null || qDate == "") {


            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -1 * utils.getIntPref("LocationsDataMaxDays"));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);


            Date lasttravelstartdate = calendar.getTime();
            String lsdate = dateFormat.format(lasttravelstartdate);

            utils.setPreference("LastLocationsSyncDate", lsdate);
        }

        qDate = utils.getPreference("LastLocationsSyncDate");
        Calendar cqdate = Calendar.getInstance();


        try {
            // If parsing fails, the calendar keeps the current time from getInstance and the steps
            // below run from there.
            cqdate.setTime(dateFormat.parse(qDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String d = utils.getCurrentDateForLocations();
          // The whole formatted string is compared, time included. On a mismatch the end moves to
          // midnight of the following day, so a stored day D at 00:00:00 becomes D+1 at 00:00:00.
          // On a match the flag is cleared and the end becomes now.
          if(!d.equals(qDate))
          {
              cqdate.add(Calendar.DAY_OF_MONTH, 1);
              cqdate.set(Calendar.HOUR_OF_DAY, 0);
              cqdate.set(Calendar.MINUTE, 0);
              cqdate.set(Calendar.SECOND, 0);

          }
          else
          {
              Isrecursive=false;
             cqdate=  Calendar.getInstance();
          }

          String edate =  dateFormat.format(cqdate.getTime());

                    // The cast requires getVehicles to hand back an ArrayList. Any other List type
                    // throws ClassCastException here.
                    ArrayList<VehicleDetailListMaster> lst = (ArrayList<VehicleDetailListMaster>) new VehicleDetailListModel().getVehicles();
                    String vehicleIds = "";


          // Joins the ids with commas and no spaces, so ids 5 and 9 give "5,9". An empty list
          // leaves the empty string.
          for (int i = 0; i < lst.size(); i++) {
            if (i != 0)
                vehicleIds += ",";

            vehicleIds += lst.get(i).getVid();
        }

    }

    /**
     * Calls run() directly instead of starting a Thread, so the stored-vehicle query in MyRunnable
     * runs on the caller's thread, here the main thread from onCreate.
     */
    private void StartService() {
        new MyRunnable().run();
    }


    /**
     * START_STICKY has the system recreate the service after killing it for memory. onCreate then
     * runs again and repeats the first-run check against the stored vehicles.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        return Service.START_STICKY;
    }


    /**
     * Each Timer owns one background thread. Both tasks fire at once (delay 0) and then once per
     * interval. The preferences are in seconds, so 30 becomes 30000 ms. Timer.schedule throws
     * IllegalArgumentException for a period that is not positive, so both preferences must be at
     * least 1.
     */
    private void SetAllApisTimer() {
        TimerTask vehicleListTask = new TimerTask() {
            public void run() {
                new AsyncVehicleLists().execute();
            }
        };

        vehicleListTimer = new Timer();
        vehicleListTimer.schedule(vehicleListTask, 0, utils.getIntPref("VehicleListApiServiceInterval") * 1000);


        TimerTask summaryTask = new TimerTask() {
            public void run() {
                // Each tick builds a fresh summary task. If that task ends with IsRecursive still
                // true, it keeps chaining further rounds by itself.
                new AsyncVehicleSummary().execute();
            }
        };

        summaryTimer = new Timer();
        summaryTimer.schedule(summaryTask, 0, utils.getIntPref("SummaryApiServiceInterval") * 1000);
    }

    /**
     * SetAllApisTimer creates the two timers together, so the check on one covers both. Cancelling
     * stops future ticks only; tasks already handed to execute still finish.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vehicleListTimer != null) {
            vehicleListTimer.cancel();
            summaryTimer.cancel();
        }
    }



    /**
     * Fetches the full vehicle list for the user and tag view stored in preferences, then writes
     * each vehicle and each of its group names through saveValid. On the first run, a successful
     * list starts the summary chain, and a failure starts the timers instead.
     */
    private class AsyncVehicleLists extends AsyncTask<Void, Void, String> {

        private String response;

        public AsyncVehicleLists() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            WebApi ws = null;
            // Any failure, the WebApi call included, is only printed, which leaves response null
            // for onPostExecute.
            try {
                ws = new WebApi();
                response = ws.vehicleList(utils.getPreference("MobileNo"),utils.getPreference("TagViewName"),utils.getPreference("TagViewId"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.err.println("Login Result ::::" + result);
            try {

                // Parses the response field, which holds the same value as result. A null response
                // makes the JSONObject constructor throw, which sends control to the catch below.
                JSONObject mainobj = new JSONObject(response);
                boolean success = mainobj.getBoolean("IsSuccess");
                if (success) {
                    JSONArray data = mainobj.getJSONArray("Data");
                    // Id, Name, Username, Description, Latitude, Longitude and Groups are read
                    // with getString or getJSONArray, which throw JSONException when a key is
                    // missing. Such a throw ends the whole loop, and vehicles already saved stay
                    // saved.
                    for (int i = 0; i < data.length(); i++) {

                        JSONObject vehobj = data.getJSONObject(i);

                        VehicleDetailListMaster vehicleDetailListMaster = new VehicleDetailListMaster();


                        String Id = vehobj.getString("Id");
                        // Long.parseLong throws NumberFormatException for a non-numeric Id. The
                        // catch below handles that as well.
                        vehicleDetailListMaster.setVid(Long.parseLong(vehobj.getString("Id")));
                        vehicleDetailListMaster.setName(vehobj.getString("Name"));
                        vehicleDetailListMaster.setUserName(vehobj.getString("Username"));

                        vehicleDetailListMaster.setDescription(vehobj.getString("Description"));

                        // An absent or JSON-null Address is skipped. A present one must carry all
                        // eleven keys read below, or getString throws. Its description replaces
                        // the top-level Description set above.
                        if(!vehobj.isNull("Address"))
                        {
                            JSONObject vehaddr = vehobj.getJSONObject("Address");
                            if(vehaddr!=null)
                            {

                                vehicleDetailListMaster.setCountryName(vehaddr.getString("countryName"));
                                vehicleDetailListMaster.setCityName(vehaddr.getString("cityName"));
                                vehicleDetailListMaster.setPostalCode(vehaddr.getString("postalCodeNumber"));
                                vehicleDetailListMaster.setStreetBox(vehaddr.getString("streetBox"));
                                vehicleDetailListMaster.setStreetName(vehaddr.getString("streetName"));
                                vehicleDetailListMaster.setStreetNumber(vehaddr.getString("streetNumber"));
                                vehicleDetailListMaster.setAddress(vehaddr.getString("address"));
                                vehicleDetailListMaster.setAdministrativeAreaName(vehaddr.getString("administrativeAreaName"));
                                vehicleDetailListMaster.setPointOfInterest(vehaddr.getString("pointOfInterest"));

                                vehicleDetailListMaster.setDescription(vehaddr.getString("description"));
                                vehicleDetailListMaster.setFormattedResult(vehaddr.getString("formattedResult"));

                            }
                        }



                        vehicleDetailListMaster.setLatitude(vehobj.getString("Latitude"));
                        vehicleDetailListMaster.setLongitude(vehobj.getString("Longitude"));

                        if(!vehobj.isNull("Make"))
                            vehicleDetailListMaster.setMake(vehobj.getString("Make"));

                        if(!vehobj.isNull("Model"))
                            vehicleDetailListMaster.setModel(vehobj.getString("Model"));

                        if(!vehobj.isNull("InstalledLocation"))
                            vehicleDetailListMaster.setInstallationLocation(vehobj.getString("InstalledLocation"));

                        if(!vehobj.isNull("InstalledOn"))
                            vehicleDetailListMaster.setInstallationDate(vehobj.getString("InstalledOn"));

                        if(!vehobj.isNull("Altitude"))
                            vehicleDetailListMaster.setAltitude(vehobj.getString("Altitude"));

                        if(!vehobj.isNull("Ignition"))
                            vehicleDetailListMaster.setIgnition(vehobj.getString("Ignition"));

                        // When Ignition is "off" in any letter case, speed is stored as "0" and
                        // status as STOPPED. Ignition is read with getString here, so a vehicle
                        // with Speed but no Ignition throws. A Status value further down replaces
                        // STOPPED.
                        if(!vehobj.isNull("Speed"))
                        {
                            if(vehobj.getString("Ignition").equalsIgnoreCase("off")) {
                                vehicleDetailListMaster.setSpeed("0");
                                vehicleDetailListMaster.setstatus("STOPPED");
                            } else {
                                vehicleDetailListMaster.setSpeed(vehobj.getString("Speed"));
                            }
                        }


                        if(!vehobj.isNull("Heading"))
                            vehicleDetailListMaster.setHeading(vehobj.getString("Heading"));

                        if(!vehobj.isNull("Odometer"))
                            vehicleDetailListMaster.setOdometer(vehobj.getString("Odometer"));

                        if(!vehobj.isNull("Battery"))
                            vehicleDetailListMaster.setBattery(vehobj.getString("Battery"));

                        if(!vehobj.isNull("Utc"))
                        {
                            vehicleDetailListMaster.setUtc(vehobj.getString("Utc"));
                            // parse(String) reads only the leading date and time, so the offset
                            // text left by the replacement is ignored. The time is taken as UTC,
                            // and the aa field reads the English AM/PM strings the server sends.
                            SimpleDateFormat utcFormat = new SimpleDateFormat("M/d/yyyy h:mm:ss aa", Locale.ENGLISH);
                            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            vehicleDetailListMaster.setDutc(utcFormat.parse(vehobj.getString("Utc").replaceAll("Z$", "+0000")));
                        }

                        if(!vehobj.isNull("DeviceActivity"))
                            vehicleDetailListMaster.setDeviceActivity(vehobj.getString("DeviceActivity"));

                        if(!vehobj.isNull("Llc"))
                            vehicleDetailListMaster.setllc(vehobj.getString("Llc"));

                        if(!vehobj.isNull("Mcc"))
                            vehicleDetailListMaster.setmcc(vehobj.getString("Mcc"));

                        if(!vehobj.isNull("Fuel"))
                            vehicleDetailListMaster.setfuel(vehobj.getString("Fuel"));

                        if(!vehobj.isNull("Lac"))
                            vehicleDetailListMaster.setlac(vehobj.getString("Lac"));

                        if(!vehobj.isNull("Status"))
                            vehicleDetailListMaster.setstatus(vehobj.getString("Status"));

                        if(!vehobj.isNull("Temperature"))
                            vehicleDetailListMaster.settemperature(vehobj.getString("Temperature"));


                        // The vehicle row is saved before Groups is read, so a missing Groups
                        // array still leaves this vehicle stored.
                        vehicleDetailListModel.saveValid(vehicleDetailListMaster);



                        // Each string in Groups becomes its own row keyed by vehicle id and group
                        // name. For example, ["A","B"] gives two rows.
                        JSONArray groupsarr = vehobj.getJSONArray("Groups");
                        for (int g = 0; g < groupsarr.length(); g++) {

                            String groupnameobj = groupsarr.getString(g);
                            VehicleGroupMaster vmg = new VehicleGroupMaster();
                            vmg.setVid(Long.parseLong(vehobj.getString("Id")));
                            vmg.setGroupName(groupnameobj);
                            new VehicleGroupModel().saveValid(vmg);
                        }

                        Log.e("Dashboard_VehicleList:::", Id+" Inserted Successfully");





                    }


                    // On the first run the summary chain starts only after every vehicle is saved,
                    // because its constructor and doInBackground read the stored list.
                    if(IsFirstExecution)
                        new AsyncVehicleSummary().execute();




                } else {

                    // getString throws if Error is absent. The catch then starts the timers on a
                    // first run, just as this branch does.
                    String msg = mainobj.getString("Error");
                    // A first run that gets no list still starts the timers, which ask again.
                    if(IsFirstExecution)
                    {
                        IsFirstExecution=false;
                        SetAllApisTimer();
                    }

                }
            } catch (Exception ex) {
                // Any parse failure on the first run, a null response included, falls back to the
                // timers so that the list is requested again later.
                if(IsFirstExecution)
                {
                    IsFirstExecution=false;
                    SetAllApisTimer();
                }
                Log.e("Dashboard_VehicleList_exception::::::", ex.getMessage());
            }


        }
    }


    /**
     * Each instance sends one batch of vehicles for a date window and stores the daily summaries
     * returned. It continues by creating a new instance until the windows reach seven days back at
     * the end of the vehicle list.
     */
    private class AsyncVehicleSummary extends AsyncTask<Void, Void, String> {

        private String response;

        ArrayList<vehicles> lstveh = new ArrayList<>();


        boolean IsRecursive =   true;
        /**
         * Set at construction and lowered to the earliest window start of this batch, which the
         * end-of-list stop test reads.
         */
        Date MinFromDate    =   new Date();
        Date FirstSummaryDate = new Date();



        List<VehicleDetailListMaster> vehiclearr     =   new ArrayList<>();

        public AsyncVehicleSummary() {

            vehiclearr=  new VehicleDetailListModel().getVehicles();

            // With no vehicles there is no batch to send, and the chain ends here.
            if (vehiclearr.size() == 0) {
                IsRecursive = false;
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            WebApi ws = null;

            try
            {
            // The list is read again here, so the batch is built from the stored vehicles as they
            // stand when the task runs.
            vehiclearr  =   new VehicleDetailListModel().getVehicles();

                if (vehiclearr.size() > 0)
                {

                    SimpleDateFormat dateFormat    =   new SimpleDateFormat("yyyy-MM-dd");

                    Calendar calendar   =   Calendar.getInstance();
                    // The backfill limit is fixed at seven days before now, whatever the
                    // preferences say.
                    calendar.add(Calendar.DAY_OF_MONTH, -7);

                    FirstSummaryDate        =   calendar.getTime();
                    lstveh                  =   new ArrayList<>();


                    // Batch size is the smaller of the vehicle count and SummaryMaxUserCount. For
                    // example, 25 vehicles with a maximum of 10 gives batches of 10.
                    int TotalRecords    =   vehiclearr.size(), rec     =   utils.getIntPref("SummaryMaxUserCount");

                    // The cursor resets against the full count, before the clamp, so a shrunken
                    // list starts again from index 0.
                    if(LastSummaryIndex>=TotalRecords)
                        LastSummaryIndex=0;


                    if(TotalRecords>rec)
                        TotalRecords=rec;

                    // Process the vehicles in batches, continuing from the last processed index
                    for (int vs =  LastSummaryIndex; vs <  LastSummaryIndex+TotalRecords; vs++)
                    {

                        // The bound check lets the last batch run past the end. With 25 vehicles,
                        // cursor 20 and batch 10, only indexes 20 to 24 are sent.
                        if (vehiclearr.size() > vs)
                        {

                            // The backfill window ends on the day returned here, or on an earlier
                            // window start already asked for, or today when there is neither, and
                            // starts SummaryDateRangeDays earlier. For
                            // example, a stored day D and a range of 3 give D-3 T00:00:00.000Z to
                            // D T23:59:59.999Z.
                            VehicleSummary veh          =   new VehicleSummaryModel().getFirstSyncDateVehicleSummary(vehiclearr.get(vs).getVid());


                            Date  ResqDate      =   Calendar.getInstance().getTime();
                            String sdate        =   "";
                            if(veh != null)
                            {

                                if(veh.getDay()!=null)
                                    ResqDate    =   veh.getDay();

                                Date requested  =   SummaryWindowStart.get(vehiclearr.get(vs).getVid());
                                if(requested != null && requested.before(ResqDate))
                                    ResqDate    =   requested;

                                sdate           =   dateFormat.format(ResqDate);
                            }


                            Calendar ccrequestDate = Calendar.getInstance();
                            ccrequestDate.setTime(ResqDate);
                            ccrequestDate.add(Calendar.DAY_OF_MONTH, -1*utils.getIntPref("SummaryDateRangeDays"));

                            Date rangedate        =   ccrequestDate.getTime();

                            // Despite the names, edate is the window start and goes into FromDate,
                            // while sdate is the end and goes into ToDate.
                            String edate          =   dateFormat.format(rangedate);

                            // Once the window end is at or before the seven-day limit, this
                            // vehicle's backfill is done and it asks for recent days instead. The
                            // start becomes the last stored day if that is later than now,
                            // otherwise today, and the end becomes today. With no last row, the
                            // start stays rangedate, and no window start is recorded.
                            if(ResqDate.getTime()    <=      FirstSummaryDate.getTime())
                            {

                                VehicleSummary vehL  =   new VehicleSummaryModel().getLastSyncDateVehicleSummary(vehiclearr.get(vs).getVid());


                                if(vehL != null)
                                {

                                    if(vehL.getDay()!=null)
                                    {
                                        if(vehL.getDay().compareTo(new Date())>0)
                                            edate          =   dateFormat.format(vehL.getDay());
                                        else
                                            edate          =   dateFormat.format(new Date());
                                    }

                                }


                                sdate          =   dateFormat.format(Calendar.getInstance().getTime());
                            }
                            else
                                SummaryWindowStart.put(vehiclearr.get(vs).getVid(), rangedate);

                            vehicles vh     =   new vehicles();
                            vh.setVehicleId(vehiclearr.get(vs).getVid());
                            vh.setVehicleNumber(vehiclearr.get(vs).getName());
                            // The days are formatted in the device time zone but are sent with
                            // UTC-marked whole-day times.
                            vh.setFromDate(edate+"T00:00:00.000Z");
                            vh.setToDate(sdate+"T23:59:59.999Z");

                            lstveh.add(vh);



                            if(MinFromDate.getTime()>rangedate.getTime())
                                MinFromDate=rangedate;
                        }
                    }

                    // The cursor moves by the clamped batch size, so it can pass the end of the
                    // list; the reset check above handles that next time.
                    LastSummaryIndex    +=  TotalRecords;

                    // The chain stops only after the batch that reaches the end of the list, and
                    // only if that batch's earliest start is no more than 10 ms after the limit.
                    // For example, with one batch and a range of 3, the starts go today−3,
                    // today−6, today−9, and the third round stops the chain and resets the cursor.
                    if(LastSummaryIndex>=vehiclearr.size())
                          if(MinFromDate.getTime() - FirstSummaryDate.getTime() <= 10)
                          {
                              IsRecursive = false;
                              LastSummaryIndex=0;
                          }


                    // An empty batch sends nothing and leaves response null.
                    if (lstveh.size() > 0) {
                        ws = new WebApi();
                        response = ws.getVehicleSummary(utils.getPreference("MobileNo"), lstveh);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.err.println("Summary Result ::::" + result);

            try
            {

                // A null result makes this constructor throw, so control goes to the catch, which
                // decides whether to continue.
                JSONObject mainobj = new JSONObject(result);
                boolean success = mainobj.getBoolean("IsSuccess");
                if (success)
                {

                    JSONArray data = mainobj.getJSONArray("Data");
                    for (int i = 0;
                         i < data.length(); i++)
                    {
                        JSONObject vehobj = data.getJSONObject(i);

                        JSONArray vehdata = vehobj.getJSONArray("Summary");

                        for (int j = 0; j < vehdata.length(); j++)
                        {
                            String VehicleId = vehobj.getString("vehicleId");

                            VehicleSummary vs = new VehicleSummary();
                            vs.setvehicleId(Long.parseLong(vehobj.getString("vehicleId")));

                            JSONObject vehsummary = vehdata.getJSONObject(j);

                            // The day is parsed as dd-MM-yyyy at midnight in the device time zone.
                            String vdate = vehsummary.getString("day");
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                            sdf.setTimeZone(TimeZone.getDefault());
                            vs.setDay(sdf.parse(vdate));

                            // Absent or JSON-null optional fields are skipped, leaving whatever
                            // the VehicleSummary entity holds by default.
                            if (!vehsummary.isNull("totalDistance"))
                                vs.setTotalDistance(vehsummary.getDouble("totalDistance"));


                            if (!vehsummary.isNull("totalDuration"))
                                vs.setTotalDuration(vehsummary.getInt("totalDuration"));

                            if (!vehsummary.isNull("maxSpeed"))
                                vs.setMaxSpeed(vehsummary.getDouble("maxSpeed"));

                            if (!vehsummary.isNull("TotalIdleSeconds"))
                                vs.setTotalidleseconds(vehsummary.getInt("TotalIdleSeconds"));

                            if (!vehsummary.isNull("TotalAlerts"))
                                vs.setTotalalerts(vehsummary.getInt("TotalAlerts"));


                            if (!vehsummary.isNull("TotalOverspeedingCount"))
                                vs.setTotaloverspeedingCount(vehsummary.getInt("TotalOverspeedingCount"));

                            BackgroundTrackingService.this.vehsummary.saveValid(vs);

                            Log.e("VehicleSummary:::", VehicleId + " | " + vdate +" | Inserted Successfully");

                        }

                    }



                    // Each unfinished round starts the next summary batch and also one message
                    // task.
                    if(IsRecursive )
                    {
                        new AsyncVehicleSummary().execute();
                        new AsyncVehicleMessages().execute();
                    }
                    else
                    {
                        // The summary backfill has finished. On a first run, this starts the
                        // periodic timers.
                        if(IsFirstExecution)
                        {
                            IsFirstExecution=false;
                            SetAllApisTimer();
                        }
                    }

                } else
                {
                    // On IsSuccess false the error is only logged. The chain neither continues nor
                    // starts the timers.
                    String msg = mainobj.getString("Error");
                    Log.e(TAG, "onPostExecute: "+msg);
                }

            } catch (Exception ex)
            {
                // A parse failure still moves to the next round while the backfill is unfinished,
                // so one bad response does not stop the chain.
                if(IsRecursive)
                {
                    new AsyncVehicleSummary().execute();
                    new AsyncVehicleMessages().execute();
                }
                else
                {
                    if(IsFirstExecution)
                    {
                        IsFirstExecution=false;
                        SetAllApisTimer();
                    }
                }

                Log.e("Dashboard_VehicleSummary_exception::::::", ex.getMessage());
            }


        }
    }


    /**
     * Does the same batched backward walk as the summary task, for messages. The limit comes from
     * MessagesDataMaxDays, windows carry times of day, and duplicate messages are skipped before
     * saving.
     */
    private class AsyncVehicleMessages extends AsyncTask<Void, Void, String> {

        private String response;
        ArrayList<vehicles> lstveh = new ArrayList<>();

        boolean IsRecursive =   true;
        Date MinFromDate    =   new Date();
        Date FirstMessageDate = new Date();


        List<VehicleDetailListMaster> vehiclearr     =   new ArrayList<>();

        public AsyncVehicleMessages() {

            vehiclearr=  new VehicleDetailListModel().getVehicles();

            // Unlike the summary task, IsRecursive stays true with no vehicles. Still, nothing is
            // sent and onPostExecute skips a null result, so the chain ends there.
            if (vehiclearr.size() == 0) {

            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            WebApi ws = null;

            try
            {

                vehiclearr  =   new VehicleDetailListModel().getVehicles();

                if (vehiclearr.size() > 0)
                {

                    SimpleDateFormat dateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


                    Calendar calendar   =   Calendar.getInstance();
                    // The limit keeps the current time of day, MessagesDataMaxDays days back.
                    calendar.add(Calendar.DAY_OF_MONTH, -1*utils.getIntPref("MessagesDataMaxDays"));

                    FirstMessageDate        =   calendar.getTime();
                    lstveh                  =   new ArrayList<>();

                    // Batch size is the smaller of the vehicle count and MessagesMaxUserCount,
                    // with the same reset and bound rules as the summary batches.
                    int TotalRecords    =   vehiclearr.size(), rec     =   utils.getIntPref("MessagesMaxUserCount");

                    if(LastMessagesIndex>=TotalRecords)
                        LastMessagesIndex=0;


                    if(TotalRecords>rec)
                        TotalRecords=rec;

                    // Process the vehicles in batches, continuing from the last processed index
                    for (int vs =  LastMessagesIndex; vs <  LastMessagesIndex+TotalRecords; vs++)
                    {

                        if (vehiclearr.size() > vs)
                        {

                            Log.e(TAG, "doInBackground: Vehicle Id="+vehiclearr.get(vs).getVid()+"" );

                            // The stored message returned here gives the window end. An earlier
                            // start already requested for this vehicle replaces it below.
                            VehicleMessages veh          =   new VehicleMessagesModel().getFirstSyncDateVehicleMessages(vehiclearr.get(vs).getVid());


                            Date  ResqDate      =   Calendar.getInstance().getTime();
                            String sdate        =   "";
                            if(veh != null)
                            {

                                if(veh.getMessageTime()!=null)
                                    ResqDate    =   veh.getMessageTime();

                                Date requested  =   MessagesWindowStart.get(vehiclearr.get(vs).getVid());
                                if(requested != null && requested.before(ResqDate))
                                    ResqDate    =   requested;

                                sdate           =   dateFormat.format(ResqDate);
                            }


                            Calendar ccrequestDate = Calendar.getInstance();
                            ccrequestDate.setTime(ResqDate);
                            ccrequestDate.add(Calendar.DAY_OF_MONTH, -1*utils.getIntPref("MessagesDateRangeDays"));

                            Date rangedate        =   ccrequestDate.getTime();

                            // These Date setters work in the device time zone and leave the
                            // milliseconds untouched. A start at 14:35:12 becomes 00:00:00 of the
                            // same day.
                            rangedate.setHours(0);
                             rangedate.setMinutes(0);
                            rangedate.setSeconds(0);

                            String edate          =   dateFormat.format(rangedate);

                            // Once the window end reaches the limit, the request runs from the
                            // last stored message time (or the midnight start when there is none)
                            // to now, and no window start is recorded.
                            if(ResqDate.getTime()    <=      FirstMessageDate.getTime())
                            {

                                VehicleMessages vehL  =   new VehicleMessagesModel().getLastSyncDateVehicleMessages(vehiclearr.get(vs).getVid());


                                if(vehL != null && vehL.getMessageTime()!=null)
                                    edate          =   dateFormat.format(vehL.getMessageTime());


                                sdate          =   dateFormat.format(Calendar.getInstance().getTime());
                            }
                            else
                                MessagesWindowStart.put(vehiclearr.get(vs).getVid(), rangedate);


                            vehicles vh     =   new vehicles();
                            // Only the vehicle number is set here, not the vehicle id as in the
                            // summary batch.
                            vh.setVehicleNumber(vehiclearr.get(vs).getName());
                            vh.setFromDate(edate);
                            vh.setToDate(sdate);

                            lstveh.add(vh);



                            if(MinFromDate.getTime()>rangedate.getTime())
                                MinFromDate=rangedate;
                        }
                    }

                    LastMessagesIndex    +=  TotalRecords;

                    // Unlike the summary test, this has no 10 ms margin and does not reset the
                    // cursor. The reset check at the start of the next run sets it back to 0.
                    if(LastMessagesIndex>=vehiclearr.size())
                        if(MinFromDate.getTime() <= FirstMessageDate.getTime())
                            IsRecursive = false;


                    if (lstveh.size() > 0) {
                        ws = new WebApi();
                        response = ws.getVehicleMessages(utils.getPreference("MobileNo"), lstveh);
                    }

                }

            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.err.println("Messages Result ::::" + result);

            // A null result ends this chain quietly, without starting the timers.
            if (result != null)
            {
            try
            {

                JSONObject mainobj = new JSONObject(result);
                boolean success = mainobj.getBoolean("IsSuccess");
                if (success)
                {

                    JSONArray dataarr = mainobj.getJSONArray("Data");

                    for (int i = 0; i < dataarr.length(); i++)
                    {
                        JSONObject vehobj = dataarr.getJSONObject(i);


                        String vmessageDate = vehobj.getString("MessageDate");
                        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy");
                        sdf2.setTimeZone(TimeZone.getDefault());
                        // MessageDate is parsed as MM/dd/yyyy at local midnight. It is only a
                        // first value for the message time, replaced by the send time below.
                        Date messagedate =  sdf2.parse(vmessageDate);


                        JSONArray varray = vehobj.getJSONArray("Messages");


                         for (int j = 0; j < varray.length(); j++)
                         {

                             JSONObject j_obj2 = (JSONObject) varray.get(j);

                             Boolean b=false;
                             String VMId = j_obj2.getString("MessageId");

                             // Every stored message is read again for each incoming message, so
                             // the work grows with table size times message count.
                             List<VehicleMessages> subs = new Select().from(VehicleMessages.class).queryList();

                             // Send times are 12-hour with English AM/PM strings, read in the
                             // device time zone.
                             SimpleDateFormat sdf3 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
                             sdf3.setTimeZone(TimeZone.getDefault());

                             // Skip messages already stored for the same vehicle and send time
                             for (int k = 0; k < subs.size(); k++)
                             {
                                 // A message counts as already stored when it has the same vehicle
                                 // number and the same parsed send time; MessageId is not
                                 // compared. The loop keeps scanning after a match.
                                 if ( (j_obj2.getString("VehicleNumber").equals(subs.get(k).getVehiclenumber()))  &&  (sdf3.parse(j_obj2.getString("StrMessageSentDateTime")).equals(subs.get(k).getMessageTime()))  )
                                 {
                                     b=true;
                                 }

                             }


                             if(!b)
                             {
                                 VehicleMessages vm = new VehicleMessages();
                                 vm.setMessageTime(messagedate);
                                 vm.setId(j_obj2.getLong("MessageId"));
                                 vm.setVehicleid(j_obj2.getLong("VehicleId"));
                                 vm.setVehicle_number(j_obj2.getString("VehicleNumber"));

                                 // MessageText is JSON held inside a string, and alert_meta is
                                 // again a JSON string inside it. A missing key throws, which ends
                                 // the loop, and earlier messages stay saved.
                                 JSONObject j_obj3 = new JSONObject(j_obj2.getString("MessageText"));

                                 vm.setLocation(j_obj3.getString("location"));
                                 vm.setMessage(j_obj3.getString("message"));

                                 JSONObject j_obj5 = new JSONObject(j_obj3.getString("alert_meta"));
                                 vm.setColorcode(j_obj5.getString("Color"));
                                 vm.setColoricon(j_obj5.getString("Icon"));

                                 vm.setEventname(j_obj3.getString("event_name"));

                                 // The parsed send time replaces the MessageDate value set above.
                                 vm.setMessageTime(sdf3.parse(j_obj2.getString("StrMessageSentDateTime")));

                                 vm.setServer(j_obj3.getString("server"));
                                 vm.setMessagetype(j_obj3.getString("message_type"));
                                 // Each new message is stored as unread.
                                 vm.setIsread(false);

                                 vehmessages.saveValid(vm);

                             }

                         }

                    }


                    // Only the message chain continues here. The summary chain schedules its own
                    // rounds.
                    if(IsRecursive )
                    {
                        new AsyncVehicleMessages().execute();
                    }
                    else
                    {
                        if(IsFirstExecution)
                        {
                            IsFirstExecution=false;
                            SetAllApisTimer();
                        }
                    }

                } else
                {
                    String msg = mainobj.getString("Error");
                    Log.e(TAG, "onPostExecute: "+msg);
                }

            } catch (Exception ex)
            {
                // A parse failure still runs the next round while the backfill is unfinished.
                if(IsRecursive)
                {
                    new AsyncVehicleMessages().execute();
                }
                else
                {
                    if(IsFirstExecution)
                    {
                        IsFirstExecution=false;
                        SetAllApisTimer();
                    }
                }

                Log.e("VehicleMessages_exception::::::", ex.getMessage());
            }
            }


        }
    }

    /**
     * Picks the start-up path from the stored vehicles. With none, it runs the first-run chain;
     * otherwise it starts the timers directly. It runs on whichever thread calls run().
     */
    public class MyRunnable implements Runnable {
        @Override
        public void run() {

            List<VehicleDetailListMaster> vlst = new VehicleDetailListModel().getVehicles();
            if (vlst.size() == 0) {

                IsFirstExecution=true;
                new AsyncVehicleLists().execute();
            } else {

                IsFirstExecution=false;
                SetAllApisTimer();

            }
        }
    }

    /**
     * Returning null means clients cannot bind; the service only runs when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
