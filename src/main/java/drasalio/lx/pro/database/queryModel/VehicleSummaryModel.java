/*
 * Reads and writes per-vehicle daily summary rows and turns them, together with stored vehicle
 * messages, into figures for display. Summary rows are matched by vehicle id plus an exact day
 * value: saveValid looks a row up through isSameVehicle and either updates it in place or inserts
 * the new one, and RemovePreviousData prunes rows older than a week. The query helpers return raw
 * row lists, a single row for today, or the earliest and latest row for a vehicle.
 * getTotalDistance takes one of five metric names and sums or counts matching rows over today,
 * week, month and all time. It returns the results as rounded strings on a new instance of this
 * class, whose five string fields only carry those results.
 */
package drasalio.lx.pro.database.queryModel;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.database.VehicleMessages;
import drasalio.lx.pro.database.VehicleMessages_Table;
import drasalio.lx.pro.database.VehicleSummary;
import drasalio.lx.pro.database.VehicleSummary_Table;

/**
 * The query methods read only their arguments and the database, never the fields below, so one
 * instance can serve any vehicle and any number of calls.
 */
public class VehicleSummaryModel {


    /**
     * Whole-number string for the today window, filled in by getTotalDistance on the instance it
     * returns; it is null on any instance that method did not produce.
     */
    private String todayvalue;
    /**
     * Whole-number string for the week window, set the same way as the today value.
     */
    private String weekValue;
    /**
     * Whole-number string for the month window, set the same way as the today value.
     */
    private String monthvalue;
    /**
     * Whole-number string for the all-time figure, which always covers every vehicle whatever id
     * was passed.
     */
    private String totalvalue;
    /**
     * Label made of the metric wording plus the earliest date found; it is an empty string when
     * the metric name matched none of the branches.
     */
    private String totaltext;


    /**
     * Loads every summary row for every vehicle, in whatever order the database returns them; an
     * empty table gives an empty list.
     */
    public List<VehicleSummary> getVehicleSummary() {

        List<VehicleSummary> vehiclesummarylist = new Select()
                .from(VehicleSummary.class)
                .queryList();

        return vehiclesummarylist;
    }

    /**
     * Rows for one vehicle, sorted by day in ascending order because the second orderBy argument
     * is true, so the oldest day comes first.
     */
    public List<VehicleSummary> getVehicleSummaryVehicleWise(long vehicleID) {

        List<VehicleSummary> vehiclesummarylist = new Select()
                .from(VehicleSummary.class)
                .where(VehicleSummary_Table.vehicleId.is(vehicleID))
                .orderBy(VehicleSummary_Table.day, true)
                .queryList();

        return vehiclesummarylist;
    }

    /**
     * Finds the row for one vehicle whose day equals the start of the current day. Matching is by
     * equality, so it only finds a row whose stored day is exactly midnight in the default time
     * zone. When no row matches, querySingle returns null, so callers must handle a null result.
     */
    public VehicleSummary getTodayVehicleSummary(long vehicleID) {
        VehicleSummary VehicleSummary;
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        dateFormat.setTimeZone(TimeZone.getDefault());
        // Formatting now as day-month-year and parsing it back drops the time of day, so a clock
        // reading of 14:35 becomes 00:00:00 of the same date.
        String Startdate = dateFormat.format(cal.getTime());

        Date StartDateformat = null;

        try {
            StartDateformat = dateFormat.parse(Startdate);

        } catch (ParseException e) {
            // If parsing ever failed, the date would stay null and be passed on to the query as it
            // is.
            e.printStackTrace();
        }


        VehicleSummary = (VehicleSummary) new Select().
                from(VehicleSummary.class).
                where(VehicleSummary_Table.vehicleId.is(vehicleID)).
                and(VehicleSummary_Table.day.is(StartDateformat)).querySingle();


        return VehicleSummary;
    }


    /**
     * Deletes every summary row, for all vehicles, whose day is earlier than the current moment
     * minus seven days.
     */
    public void  RemovePreviousData(Date orignaldate)
    {

        Calendar startCal2 = Calendar.getInstance();
        // The subtraction keeps the time of day. For a call at 10:00 the cut-off is 10:00 seven
        // days back, so a row stamped midnight of that day is deleted, while a row stamped
        // midnight of the following day is kept.
        startCal2.add(Calendar.DATE, -7);


        Delete.table(VehicleSummary.class,
                VehicleSummary_Table.day.lessThan((startCal2.getTime())));

    }


    /**
     * Rows for one vehicle whose day lies in the closed range from fromDate to toDate, with both
     * ends included. No ordering is applied, so a caller that needs the rows in order must sort
     * them.
     */
    public List<VehicleSummary> getVehicleSummaryList(long vehicleID, Date fromDate, Date toDate) {

        List<VehicleSummary> vehiclesummarylist = new Select()
                .from(VehicleSummary.class)
                .where(VehicleSummary_Table.vehicleId.is(vehicleID))
                .and(VehicleSummary_Table.day.greaterThanOrEq(fromDate))
                .and(VehicleSummary_Table.day.lessThanOrEq(toDate))
                .queryList();

        return vehiclesummarylist;
    }


    /**
     * Returns the row with the smallest day for the vehicle by a linear scan. When the vehicle has
     * no rows it returns a new, empty VehicleSummary rather than null, so a non-null result does
     * not prove that a row exists.
     */
    public VehicleSummary getFirstSyncDateVehicleSummary(long vehicleId) {
        VehicleSummary FSvehiclesummarylist = new VehicleSummary();

        List<VehicleSummary> vehiclesummarylist = new Select()
                .from(VehicleSummary.class)
                .where(VehicleSummary_Table.vehicleId.is(vehicleId))
                .queryList();


        for (int i = 0; i < vehiclesummarylist.size(); i++) {
            // The first element seeds the running minimum. For i equal to 0 the comparison below
            // then checks that row against itself and changes nothing.
            if (i == 0) {
                FSvehiclesummarylist = vehiclesummarylist.get(i);


            }
            // The comparison is strict, so on equal days the row listed first wins. Example: days
            // with times 500, 200 and 900 give 500 after the seed, 200 at the second row, and 200
            // stays at the third.
            if (FSvehiclesummarylist.getDay().getTime() > vehiclesummarylist.get(i).getDay().getTime()) {
                FSvehiclesummarylist = vehiclesummarylist.get(i);

            }
        }


        return FSvehiclesummarylist;
    }

    /**
     * Mirror of the first-sync lookup that keeps the row with the greatest day instead. It behaves
     * the same way on no rows and returns a new, empty VehicleSummary.
     */
    public VehicleSummary getLastSyncDateVehicleSummary(long vehicleId) {
        VehicleSummary LSvehiclesummarylist = new VehicleSummary();

        List<VehicleSummary> vehiclesummarylist = new Select()
                .from(VehicleSummary.class)
                .where(VehicleSummary_Table.vehicleId.is(vehicleId))
                .queryList();


        for (int i = 0; i < vehiclesummarylist.size(); i++) {
            if (i == 0) {
                LSvehiclesummarylist = vehiclesummarylist.get(i);


            }
            // The strict greater-than means that, among rows sharing the latest day, the first one
            // listed is kept.
            if (LSvehiclesummarylist.getDay().getTime() < vehiclesummarylist.get(i).getDay().getTime()) {
                LSvehiclesummarylist = vehiclesummarylist.get(i);

            }
        }


        return LSvehiclesummarylist;
    }

    /**
     * Inserts or updates by the pair of vehicle id and day. If isSameVehicle finds a stored row
     * for that pair, the measured fields are copied onto it and written with update, so the stored
     * row keeps its identity; otherwise the given object is saved as a new row. The lookup uses
     * exact day equality, so two days that differ only in time of day become separate rows.
     */
    public void saveValid(VehicleSummary vehicleSummary) {

        VehicleSummary tempVehicleSummary = new VehicleSummary();
        tempVehicleSummary = isSameVehicle(vehicleSummary.getvehicleId(),
                vehicleSummary.getDay());
        if (tempVehicleSummary != null) {

            // Day is written back with the same value the lookup matched on. The vehicle id is not
            // copied because it already matches.
            tempVehicleSummary.setDay(vehicleSummary.getDay());
            tempVehicleSummary.setTotalDistance(vehicleSummary.getTotalDistance());
            tempVehicleSummary.setTotalDuration(vehicleSummary.getTotalDuration());
            tempVehicleSummary.setMaxSpeed(vehicleSummary.getMaxSpeed());
            tempVehicleSummary.setTotalidleseconds(vehicleSummary.getTotalidleseconds());
            tempVehicleSummary.setTotalalerts(vehicleSummary.getTotalalerts());
            tempVehicleSummary.setTotaloverspeedingCount(vehicleSummary.getTotaloverspeedingCount());
            // update runs on the stored row, so in this path the argument object itself is not
            // written.
            tempVehicleSummary.update();

        } else {
            vehicleSummary.save();
        }
    }

    /**
     * Returns the single row for the given id and exact day, or null when none exists; saveValid
     * relies on that null to choose an insert. The first argument is matched against the vehicleId
     * column.
     */
    public VehicleSummary isSameVehicle(long vendorId, Date summaryDate) {
        VehicleSummary getvehicle_summary_temp = (VehicleSummary) new Select().from(VehicleSummary.class).where(VehicleSummary_Table.vehicleId.is(vendorId)).and(VehicleSummary_Table.day.is(summaryDate)).querySingle();

        return getvehicle_summary_temp;

    }


    /**
     * Builds the four figures and the label for one metric. SummaryName must equal one of five
     * exact, case-sensitive strings; any other value skips every branch and returns zeros with an
     * empty label. The distance, trip and idle metrics sum summary columns, while the
     * over-speeding and alerts metrics count message rows.
     */
    public VehicleSummaryModel getTotalDistance(String SummaryName, long vehicleid, Date todayStartDate, Date todayEndDate, Date weekStartDate, Date weekEndDate, Date monthStartDate , Date monthEndDate) {
        List<VehicleSummary> vehiclesummarylist_temp = new ArrayList<VehicleSummary>();
        List<VehicleSummary> vehiclesummarylist2_temp = new ArrayList<VehicleSummary>();

        // Results go on this new instance, not on the instance the method was called on, so the
        // caller's own fields are left untouched.
        VehicleSummaryModel data=new VehicleSummaryModel();
        double totalvalue = 0;
        double monthvalue = 0;
        double weekValue = 0;
        double todayvalue = 0;
        // Earliest record date, shown in the "... Since" text
        Date sincedate = new Date();
        // Stays empty unless one of the metric branches runs.
        String strdate = "";

        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMM yyyy");

        Calendar cal = Calendar.getInstance();
        cal.setTime(todayEndDate);
        // Only the end of the today window is stretched to 23:59:59 of its date, so rows stamped
        // later that day are still included; the milliseconds of todayEndDate are kept. The week
        // and month end dates are used exactly as passed, so callers must supply end-of-day values
        // if they want whole days counted.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        Date tempenddate = cal.getTime();

        if (SummaryName.equals("Total Distance")) {


            //Today value total
            if (vehicleid > 0) {

                // This path runs when vehicleid is above zero and adds the vehicle filter to each
                // window query; zero or below takes the all-vehicles path. The three windows are
                // queried independently, so one row can count toward today, week and month at the
                // same time.
                vehiclesummarylist_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.vehicleId.is(vehicleid))
                        .and(VehicleSummary_Table.day.greaterThanOrEq(todayStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(tempenddate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist_temp.size(); i++) {
                    // Example: two rows with distances 12.4 and 7.9 sum to 20.3, which is later
                    // shown as "20".
                    todayvalue = todayvalue + vehiclesummarylist_temp.get(i).getTotalDistance();
                }

                //Week value total

                vehiclesummarylist2_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.vehicleId.is(vehicleid))
                        .and(VehicleSummary_Table.day.greaterThanOrEq(weekStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(weekEndDate))
                        .queryList();


                // The week sum uses its own query result, so it does not depend on the today list
                // computed above.
                for (int i = 0; i < vehiclesummarylist2_temp.size(); i++) {
                    weekValue = weekValue + vehiclesummarylist2_temp.get(i).getTotalDistance();

                }

                //Month value total

                vehiclesummarylist2_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.vehicleId.is(vehicleid))
                        .and(VehicleSummary_Table.day.greaterThanOrEq(monthStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(monthEndDate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist2_temp.size(); i++) {
                    monthvalue = monthvalue + vehiclesummarylist2_temp.get(i).getTotalDistance();

                }

            } else {

                // All-vehicles path: the same three windows without the vehicle filter, so each
                // figure adds up the rows of every vehicle.
                vehiclesummarylist_temp = new Select()
                        .from(VehicleSummary.class).
                                where(VehicleSummary_Table.day.greaterThanOrEq(todayStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(tempenddate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist_temp.size(); i++) {
                    todayvalue = todayvalue + vehiclesummarylist_temp.get(i).getTotalDistance();
                }

                //Week value total
                vehiclesummarylist2_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.day.greaterThanOrEq(weekStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(weekEndDate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist2_temp.size(); i++) {
                    weekValue = weekValue + vehiclesummarylist2_temp.get(i).getTotalDistance();

                }

                //Month value total

                vehiclesummarylist2_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.day.greaterThanOrEq(monthStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(monthEndDate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist2_temp.size(); i++) {
                    monthvalue = monthvalue + vehiclesummarylist2_temp.get(i).getTotalDistance();

                }
            }

            //Total value

            vehiclesummarylist_temp = new Select().from(VehicleSummary.class).queryList();


            // The all-time pass reads every row of every vehicle, even when a vehicle id was
            // given. The same loop also tracks the smallest day for the label, seeding it from the
            // first row.
            for (int i = 0; i < vehiclesummarylist_temp.size(); i++) {

                if (i == 0) {
                    sincedate = vehiclesummarylist_temp.get(i).getDay();
                }
                if (sincedate.getTime() > vehiclesummarylist_temp.get(i).getDay().getTime()) {
                    sincedate = vehiclesummarylist_temp.get(i).getDay();

                }
                totalvalue = totalvalue + vehiclesummarylist_temp.get(i).getTotalDistance();
            }

             // The "dd MMM yyyy" pattern gives the day, the abbreviated month name in the default
             // locale, and a four-digit year.
             strdate = "Kilometer Since " + dateFormat2.format(sincedate);


        } else if (SummaryName.equals("Trip Duration")) {

            // Same structure as the distance branch, but it sums getTotalDuration. Values are
            // added in whatever unit the column stores, with no conversion here.
            if (vehicleid > 0) {

                vehiclesummarylist_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.vehicleId.is(vehicleid))
                        .and(VehicleSummary_Table.day.greaterThanOrEq(todayStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(tempenddate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist_temp.size(); i++) {
                    // The cast turns the stored value into a double, so this running sum is
                    // formatted the same way as the other metrics.
                    todayvalue = todayvalue + ((double) vehiclesummarylist_temp.get(i).getTotalDuration());
                }

                //Week value total

                vehiclesummarylist2_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.vehicleId.is(vehicleid))
                        .and(VehicleSummary_Table.day.greaterThanOrEq(weekStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(weekEndDate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist2_temp.size(); i++) {
                    weekValue = weekValue + ((double) vehiclesummarylist2_temp.get(i).getTotalDuration());

                }

                //Month value total

                vehiclesummarylist2_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.vehicleId.is(vehicleid))
                        .and(VehicleSummary_Table.day.greaterThanOrEq(monthStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(monthEndDate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist2_temp.size(); i++) {
                    monthvalue = monthvalue + ((double) vehiclesummarylist2_temp.get(i).getTotalDuration());

                }

            } else {

                vehiclesummarylist_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.day.greaterThanOrEq(todayStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(tempenddate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist_temp.size(); i++) {
                    todayvalue = todayvalue + ((double) vehiclesummarylist_temp.get(i).getTotalDuration());
                }

                //Week value total

                vehiclesummarylist2_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.day.greaterThanOrEq(weekStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(weekEndDate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist2_temp.size(); i++) {
                    weekValue = weekValue + ((double) vehiclesummarylist2_temp.get(i).getTotalDuration());

                }

                //Month value total

                vehiclesummarylist2_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.day.greaterThanOrEq(monthStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(monthEndDate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist2_temp.size(); i++) {
                    monthvalue = monthvalue + ((double) vehiclesummarylist2_temp.get(i).getTotalDuration());

                }
            }

            // All-time duration sum and since-date over every summary row, with no vehicle filter.
            vehiclesummarylist_temp = new Select()
                    .from(VehicleSummary.class)
                    .queryList();


            for (int i = 0; i < vehiclesummarylist_temp.size(); i++) {
                if (i == 0) {
                    sincedate = vehiclesummarylist_temp.get(i).getDay();
                }
                if (sincedate.getTime() > vehiclesummarylist_temp.get(i).getDay().getTime()) {
                    sincedate = vehiclesummarylist_temp.get(i).getDay();

                }
                totalvalue = totalvalue + ((double) vehiclesummarylist_temp.get(i).getTotalDuration());
            }

            // The date part comes from the earliest summary day of any vehicle, not only the
            // selected one.
            strdate = "Trip Hours Since " + dateFormat2.format(sincedate);


        } else if (SummaryName.equals("Idle Duration")) {


            // Same structure again, this time summing getTotalidleseconds; the figures stay in the
            // stored unit and are rounded only at the end.
            if (vehicleid > 0) {

                vehiclesummarylist_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.vehicleId.is(vehicleid))
                        .and(VehicleSummary_Table.day.greaterThanOrEq(todayStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(tempenddate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist_temp.size(); i++) {
                    // Each row adds its idle value, so three rows of 60, 0 and 45 give 105.
                    todayvalue = todayvalue + ((double) vehiclesummarylist_temp.get(i).getTotalidleseconds());
                }

                //Week value total

                vehiclesummarylist2_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.vehicleId.is(vehicleid))
                        .and(VehicleSummary_Table.day.greaterThanOrEq(weekStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(weekEndDate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist2_temp.size(); i++) {
                    weekValue = weekValue + ((double) vehiclesummarylist2_temp.get(i).getTotalidleseconds());

                }

                //Month value total

                vehiclesummarylist2_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.vehicleId.is(vehicleid))
                        .and(VehicleSummary_Table.day.greaterThanOrEq(monthStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(monthEndDate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist2_temp.size(); i++) {
                    monthvalue = monthvalue + ((double) vehiclesummarylist2_temp.get(i).getTotalidleseconds());

                }

            } else {

                vehiclesummarylist_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.day.greaterThanOrEq(todayStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(tempenddate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist_temp.size(); i++) {
                    todayvalue = todayvalue + ((double) vehiclesummarylist_temp.get(i).getTotalidleseconds());
                }

                //Week value total

                vehiclesummarylist2_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.day.greaterThanOrEq(weekStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(weekEndDate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist2_temp.size(); i++) {
                    weekValue = weekValue + ((double) vehiclesummarylist2_temp.get(i).getTotalidleseconds());

                }

                //Month value total

                vehiclesummarylist2_temp = new Select()
                        .from(VehicleSummary.class)
                        .where(VehicleSummary_Table.day.greaterThanOrEq(monthStartDate))
                        .and(VehicleSummary_Table.day.lessThanOrEq(monthEndDate))
                        .queryList();


                for (int i = 0; i < vehiclesummarylist2_temp.size(); i++) {
                    monthvalue = monthvalue + ((double) vehiclesummarylist2_temp.get(i).getTotalidleseconds());

                }
            }

            // All-time idle sum and earliest day, read across every vehicle.
            vehiclesummarylist_temp = new Select()
                    .from(VehicleSummary.class)
                    .queryList();


            for (int i = 0; i < vehiclesummarylist_temp.size(); i++) {
                if (i == 0) {
                    sincedate = vehiclesummarylist_temp.get(i).getDay();
                }
                if (sincedate.getTime() > vehiclesummarylist_temp.get(i).getDay().getTime()) {
                    sincedate = vehiclesummarylist_temp.get(i).getDay();

                }
                totalvalue = totalvalue + ((double) vehiclesummarylist_temp.get(i).getTotalidleseconds());
            }

            // Built the same way as the other labels from the earliest day found.
            strdate = "Idle Hours Since " + dateFormat2.format(sincedate);


        } else if (SummaryName.equals("Over Speeding")) {

            // Counts message rows of type Constants.OverSpeeding instead of reading the summary
            // table's over-speeding column. Each figure is the size of a list, and the date
            // filters apply to messagetime rather than a day column.
            List<VehicleMessages> vehiclemessagelist;
            List<VehicleMessages> vehiclemessagelist2;

            if (vehicleid > 0) {

                vehiclemessagelist = new Select()
                        .from(VehicleMessages.class)
                        .where(VehicleMessages_Table.vehicleid.is(vehicleid))
                        .and(VehicleMessages_Table.messagetype.is(Constants.OverSpeeding))
                        .and(VehicleMessages_Table.messagetime.greaterThanOrEq(todayStartDate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(tempenddate))
                        .queryList();
                // Only the size is used. Example: three matching messages today give 3.0, which is
                // shown as "3".
                todayvalue=(double)vehiclemessagelist.size();

                //Week value total

                vehiclemessagelist2 = new Select()
                        .from(VehicleMessages.class)
                        .where(VehicleMessages_Table.vehicleid.is(vehicleid))
                        .and(VehicleMessages_Table.messagetype.is(Constants.OverSpeeding))
                        .and(VehicleMessages_Table.messagetime.greaterThanOrEq(weekStartDate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(weekEndDate))
                        .queryList();


                // The week count is its own query, so a message from today is counted again here.
                weekValue = (double)vehiclemessagelist2.size();


                //Month value total

                vehiclemessagelist2 = new Select()
                        .from(VehicleMessages.class)
                        .where(VehicleMessages_Table.vehicleid.is(vehicleid))
                        .and(VehicleMessages_Table.messagetype.is(Constants.OverSpeeding))
                        .and(VehicleMessages_Table.messagetime.greaterThanOrEq(monthStartDate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(monthEndDate))
                        .queryList();


                // The month count is likewise independent of the two counts above.
                monthvalue=(double)vehiclemessagelist2.size();

            } else {

                vehiclemessagelist = new Select()
                        .from(VehicleMessages.class)
                        .where(VehicleMessages_Table.messagetype.is(Constants.OverSpeeding))
                        .and(VehicleMessages_Table.messagetime.greaterThanOrEq(todayStartDate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(tempenddate))
                        .queryList();


                todayvalue = (double)vehiclemessagelist.size();

                //Week value total

                vehiclemessagelist2 = new Select()
                        .from(VehicleMessages.class)
                        .where(VehicleMessages_Table.messagetype.is(Constants.OverSpeeding))
                        .and(VehicleMessages_Table.messagetime.greaterThanOrEq(weekStartDate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(weekEndDate))
                        .queryList();


                weekValue = (double)vehiclemessagelist2.size();


                //Month value total

                vehiclemessagelist2 = new Select()
                        .from(VehicleMessages.class)
                        .where(VehicleMessages_Table.messagetype.is(Constants.OverSpeeding))
                        .and(VehicleMessages_Table.messagetime.greaterThanOrEq(monthStartDate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(monthEndDate))
                        .queryList();


                monthvalue = (double)vehiclemessagelist2.size();

            }

            // The total and since-date here are read from all over-speeding rows, with no
            // vehicle filter.
            List<VehicleMessages> allmessagelisttemp = new Select()
                    .from(VehicleMessages.class)
                    .where(VehicleMessages_Table.messagetype.is(Constants.OverSpeeding))
                    .queryList();

            // The total is the number of over-speeding messages of any vehicle ever stored.
            totalvalue = (double)allmessagelisttemp.size();

            // Scans the same list to find the earliest message time, seeding it from the first
            // element.
            for (int i = 0; i < allmessagelisttemp.size(); i++) {

                if (i == 0) {
                    sincedate = allmessagelisttemp.get(i).getMessageTime();
                }
                if (sincedate.getTime() > allmessagelisttemp.get(i).getMessageTime().getTime()) {
                    sincedate = allmessagelisttemp.get(i).getMessageTime();

                }

            }

             // If no over-speeding messages exist, the date part shows the current date from the
             // default set earlier.
             strdate = "Times Overspeeding Since " + dateFormat2.format(sincedate);



        } else if (SummaryName.equals("Alerts")) {


            List<VehicleMessages> vehiclemessagelist;
            List<VehicleMessages> vehiclemessagelist2;

            // Alerts count every message for the window with no messagetype filter, so
            // over-speeding messages are counted here too.
            if (vehicleid > 0) {

                vehiclemessagelist = new Select()
                        .from(VehicleMessages.class)
                        .where(VehicleMessages_Table.vehicleid.is(vehicleid))
                        .and(VehicleMessages_Table.messagetime.greaterThanOrEq(todayStartDate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(tempenddate))
                        .queryList();


                // The today count is the number of messages of any type for the vehicle within the
                // stretched today window.
                todayvalue = (double)vehiclemessagelist.size();

                //Week value total

                vehiclemessagelist2 = new Select()
                        .from(VehicleMessages.class)
                        .where(VehicleMessages_Table.vehicleid.is(vehicleid))
                        .and(VehicleMessages_Table.messagetime.greaterThanOrEq(weekStartDate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(weekEndDate))
                        .queryList();


                weekValue = (double)vehiclemessagelist2.size();


                for (int i = 0; i < vehiclesummarylist_temp.size(); i++) {
                    weekValue = weekValue + vehiclesummarylist_temp.get(i).getTotalalerts();
                }


                //Month value total

                vehiclemessagelist2 = new Select()
                        .from(VehicleMessages.class)
                        .where(VehicleMessages_Table.vehicleid.is(vehicleid))
                        .and(VehicleMessages_Table.messagetime.greaterThanOrEq(monthStartDate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(monthEndDate))
                        .queryList();


                // The month count comes from its own query over the month range.
                monthvalue = (double)vehiclemessagelist2.size();


            } else {


                // All-vehicles version of the same counts, filtered only by message time.
                vehiclemessagelist = new Select()
                        .from(VehicleMessages.class)
                        .where(VehicleMessages_Table.messagetime.greaterThanOrEq(todayStartDate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(tempenddate))
                        .queryList();

                todayvalue = (double)vehiclemessagelist.size();

                //Week value total

                vehiclemessagelist2 = new Select()
                        .from(VehicleMessages.class)
                        .where(VehicleMessages_Table.messagetime.greaterThanOrEq(weekStartDate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(weekEndDate))
                        .queryList();


                // The week count covers all vehicles and all message types.
                weekValue = (double)vehiclemessagelist2.size();

                //Month value total

                vehiclemessagelist2 = new Select()
                        .from(VehicleMessages.class)
                        .where(VehicleMessages_Table.messagetime.greaterThanOrEq(monthStartDate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(monthEndDate))
                        .queryList();


                monthvalue = (double)vehiclemessagelist2.size();


            }

            // The all-time count includes every stored message of every type and vehicle.
            vehiclemessagelist = new Select()
                    .from(VehicleMessages.class)

                    .queryList();
            totalvalue = (double)vehiclemessagelist.size();

            // The try guards the scan for the earliest time. If reading a message time throws, the
            // loop stops and the label uses the earliest time found so far, or the current moment
            // if none was found.
            try {
                for (int i = 0; i < vehiclemessagelist.size(); i++) {
                    if (i ==0) {
                        sincedate=vehiclemessagelist.get(i).getMessageTime();
                    }


                    if (sincedate.getTime() > vehiclemessagelist.get(i).getMessageTime().getTime()) {
                        sincedate = vehiclemessagelist.get(i).getMessageTime();

                    }
                }

            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            // This runs after the try as well, so a label is always produced for this branch.
            strdate = "Alerts Since " + dateFormat2.format(sincedate);

        }


        // "%.0f" rounds half up to a whole number with no decimal point: 20.3 gives "20" and 20.5
        // gives "21".
        data.setTodayvalue(String.format("%.0f", todayvalue));

        data.setWeekValue(String.format("%.0f", weekValue));

        data.setMonthvalue(String.format("%.0f", monthvalue));

        // The total is formatted the same way, so large sums print without grouping separators.
        data.setTotalvalue(String.format("%.0f", totalvalue));

        // The label is passed through unchanged, so it stays empty when no branch ran.
        data.setTotaltext(strdate);

        return data;
    }


    /**
     * Returns null unless this instance came from getTotalDistance.
     */
    public String getTodayvalue() {
        return todayvalue;
    }

    public void setTodayvalue(String todayvalue) {
        this.todayvalue = todayvalue;
    }

    public String getWeekValue() {
        return weekValue;
    }

    public void setWeekValue(String weekValue) {
        this.weekValue = weekValue;
    }

    public String getMonthvalue() {
        return monthvalue;
    }

    public void setMonthvalue(String monthvalue) {
        this.monthvalue = monthvalue;
    }

    public String getTotalvalue() {
        return totalvalue;
    }

    public void setTotalvalue(String totalvalue) {
        this.totalvalue = totalvalue;
    }

    public String getTotaltext() {
        return totaltext;
    }

    /**
     * Within this class, this is set only by getTotalDistance on the instance it returns.
     */
    public void setTotaltext(String totaltext) {
        this.totaltext = totaltext;
    }
}
