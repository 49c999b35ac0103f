/*
 * Stores vehicle alert messages in the VehicleMessages table and prepares them for a list grouped
 * by day. The three list queries return messages newest first and then run the same pass, which
 * marks the first message of each calendar day as a header and stores that day's message count on
 * it. Which rows come back depends on shared flags and the message-type list held in Constants.
 * saveValid links a message to a vehicle by looking up its vehicle number through
 * VehicleDetailListModel, and the remaining methods delete messages, mark them read, or find a
 * vehicle's earliest and latest message.
 */
package drasalio.lx.pro.database.queryModel;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.database.VehicleDetailListMaster;
import drasalio.lx.pro.database.VehicleMessages;
import drasalio.lx.pro.database.VehicleMessages_Table;

public class VehicleMessagesModel {

    public VehicleMessagesModel() {

    }

    public List<VehicleMessages> getVehicleMessages(long vehicleid, Date sdate, Date edate) {
        List<VehicleMessages> query = new ArrayList<VehicleMessages>();
        // A vehicleid of -1 drops the vehicle condition and returns messages for all vehicles.
        if (vehicleid == -1) {
            // A non-empty type list in Constants restricts results to those message types; an
            // empty list applies no type filter.
            if (Constants.lstalertmessagetype.size() > 0) {
                // Both time bounds are inclusive, and sorting messagetime descending keeps each
                // day's messages next to each other for the grouping pass below.
                query = new Select().from(VehicleMessages.class)
                        .where(VehicleMessages_Table.messagetype.in(Constants.lstalertmessagetype)).and(VehicleMessages_Table.messagetime.greaterThanOrEq(sdate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(edate)).orderBy(VehicleMessages_Table.messagetime, false).queryList();
            } else {
                query = new Select().from(VehicleMessages.class).where(VehicleMessages_Table.messagetime.greaterThanOrEq(sdate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(edate)).orderBy(VehicleMessages_Table.messagetime, false).queryList();
            }
        } else {
            if (Constants.lstalertmessagetype.size() > 0) {
                query = new Select().from(VehicleMessages.class)
                        .where(VehicleMessages_Table.messagetype.in(Constants.lstalertmessagetype)).and(VehicleMessages_Table.vehicleid.eq(vehicleid)).and(VehicleMessages_Table.messagetime.greaterThanOrEq(sdate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(edate)).orderBy(VehicleMessages_Table.messagetime, false).queryList();
            } else {
                query = new Select().from(VehicleMessages.class).where(VehicleMessages_Table.vehicleid.eq(vehicleid)).and(VehicleMessages_Table.messagetime.greaterThanOrEq(sdate))
                        .and(VehicleMessages_Table.messagetime.lessThanOrEq(edate)).orderBy(VehicleMessages_Table.messagetime, false).queryList();
            }
        }
        // strpreviousprintdate holds the day of the last timed message, and intsumforpreviousdate
        // counts the rows in the day group currently open.
        String strpreviousprintdate = "";
        int intsumforpreviousdate = 0;
        // blnisHeaderVisible never changes, so the pass only sets headers to true and never clears
        // one; other rows keep the value they were loaded with.
        Boolean blnisHeaderVisible = true;
        for (int i = 0; i < query.size(); i++) {
            if (query.get(i).getMessageTime() != null) {
                // Days are compared as dd MM yyyy strings in the device's default time zone, so
                // groups follow local calendar days.
                SimpleDateFormat dateTimeFormatCurrent = new SimpleDateFormat("dd MM yyyy");
                dateTimeFormatCurrent.setTimeZone(TimeZone.getDefault());
                // The first timed message always opens a group and gets the header flag.
                if (strpreviousprintdate.equals("") || strpreviousprintdate.isEmpty()) {
                    query.get(i).setIsHeaderVisible(blnisHeaderVisible);
                } else if (strpreviousprintdate.equals(dateTimeFormatCurrent.format(query.get(i).getMessageTime()))) {

                } else {
                    // A new day begins here: this row becomes a header, and the finished group's
                    // size is written onto that group's first row, which lies
                    // intsumforpreviousdate places back.
                    query.get(i).setIsHeaderVisible(blnisHeaderVisible);
                    if (i > 0) {
                        int indexprevious = i - intsumforpreviousdate;
                        if (indexprevious >= 0) {
                            query.get(indexprevious).setMsgCount(intsumforpreviousdate);
                        }
                    }
                    // Reset to 0 so that the increment below counts the current row as 1 in its
                    // new group.
                    intsumforpreviousdate = 0;
                }
                strpreviousprintdate = dateTimeFormatCurrent.format(query.get(i).getMessageTime());
            }
            // Rows without a message time get no header and are counted in whatever group is open.
            intsumforpreviousdate++;
            // The last group is never closed by a change of day, so its count is written here.
            // Example: for days A, A, B, step i=2 sets count 2 on row 0, then this branch sets
            // count 1 on row 2.
            if (i == query.size() - 1) {
                if (intsumforpreviousdate != 0) {
                    int indexprevious = i - intsumforpreviousdate + 1;
                    if (indexprevious >= 0) {
                        query.get(indexprevious).setMsgCount(intsumforpreviousdate);
                    }
                }
            }
        }
        return query;
    }

    public List<VehicleMessages> getVehicleMessagesByMessageType(String messagetype) {

        // Returns all messages of one type, newest first, then applies the same day-grouping pass
        // as getVehicleMessages.
        List<VehicleMessages> query = new Select().from(VehicleMessages.class)
                .where(VehicleMessages_Table.messagetype.eq(messagetype)).orderBy(VehicleMessages_Table.messagetime, false).queryList();
        String strpreviousprintdate = "";
        int intsumforpreviousdate = 0;
        Boolean blnisHeaderVisible = true;
        for (int i = 0; i < query.size(); i++) {
            if (query.get(i).getMessageTime() != null) {
                SimpleDateFormat dateTimeFormatCurrent = new SimpleDateFormat("dd MM yyyy");
                dateTimeFormatCurrent.setTimeZone(TimeZone.getDefault());
                if (strpreviousprintdate.equals("") || strpreviousprintdate.isEmpty()) {
                    query.get(i).setIsHeaderVisible(blnisHeaderVisible);
                } else if (strpreviousprintdate.equals(dateTimeFormatCurrent.format(query.get(i).getMessageTime()))) {

                } else {
                    query.get(i).setIsHeaderVisible(blnisHeaderVisible);
                    if (i > 0) {
                        int indexprevious = i - intsumforpreviousdate;
                        if (indexprevious >= 0) {
                            query.get(indexprevious).setMsgCount(intsumforpreviousdate);
                        }
                    }
                    intsumforpreviousdate = 0;
                }
                strpreviousprintdate = dateTimeFormatCurrent.format(query.get(i).getMessageTime());
            }
            intsumforpreviousdate++;
            if (i == query.size() - 1) {
                if (intsumforpreviousdate != 0) {
                    int indexprevious = i - intsumforpreviousdate + 1;
                    if (indexprevious >= 0) {
                        query.get(indexprevious).setMsgCount(intsumforpreviousdate);
                    }
                }
            }
        }
        return query;
    }

    public List<VehicleMessages> getVehicleMessagesFilterWise() {
        List<VehicleMessages> query = new ArrayList<VehicleMessages>();
        // If both flags are set, the read query runs last and replaces the unread result; if
        // neither is set, the list stays empty.
        if (Constants.IsUnreadCheck)
            query = new Select().from(VehicleMessages.class)
                    .where(VehicleMessages_Table.isread.eq(false)).orderBy(VehicleMessages_Table.messagetime, false).queryList();

        if (Constants.IsReadCheck)
            query = new Select().from(VehicleMessages.class)
                    .where(VehicleMessages_Table.isread.eq(true)).orderBy(VehicleMessages_Table.messagetime, false).queryList();

        // Same day-grouping pass as in getVehicleMessages, applied to the filtered rows.
        String strpreviousprintdate = "";
        int intsumforpreviousdate = 0;
        Boolean blnisHeaderVisible = true;
        for (int i = 0; i < query.size(); i++) {
            if (query.get(i).getMessageTime() != null) {
                SimpleDateFormat dateTimeFormatCurrent = new SimpleDateFormat("dd MM yyyy");
                dateTimeFormatCurrent.setTimeZone(TimeZone.getDefault());
                if (strpreviousprintdate.equals("") || strpreviousprintdate.isEmpty()) {
                    query.get(i).setIsHeaderVisible(blnisHeaderVisible);
                } else if (strpreviousprintdate.equals(dateTimeFormatCurrent.format(query.get(i).getMessageTime()))) {

                } else {
                    query.get(i).setIsHeaderVisible(blnisHeaderVisible);
                    if (i > 0) {
                        int indexprevious = i - intsumforpreviousdate;
                        if (indexprevious >= 0) {
                            query.get(indexprevious).setMsgCount(intsumforpreviousdate);
                        }
                    }
                    intsumforpreviousdate = 0;
                }
                strpreviousprintdate = dateTimeFormatCurrent.format(query.get(i).getMessageTime());
            }
            intsumforpreviousdate++;
            if (i == query.size() - 1) {
                if (intsumforpreviousdate != 0) {
                    int indexprevious = i - intsumforpreviousdate + 1;
                    if (indexprevious >= 0) {
                        query.get(indexprevious).setMsgCount(intsumforpreviousdate);
                    }
                }
            }
        }
        return query;
    }

    public void RemovePreviousData(Date currentdate) {
        // Delete.table runs at once and removes every message timed strictly before currentdate.
        Delete
                .table(VehicleMessages.class, VehicleMessages_Table.messagetime.lessThan(currentdate));
    }

    public List<VehicleMessages> getVehicleMessagesByVehicleId(long vehicleid) {
        List<VehicleMessages> query = new Select().from(VehicleMessages.class).where(
                VehicleMessages_Table.vehicleid.eq(vehicleid)).queryList();
        return query;
    }

    public List<String> getVehicleMessageTypes() {
        List<String> lstmessagetypesReturn = new ArrayList<String>();
        // Selecting only the distinct messagetype column yields one partly filled VehicleMessages
        // per type, and only its type string is taken.
        List<VehicleMessages> lstmessagetypes = new Select(VehicleMessages_Table.messagetype)
                .distinct().from(VehicleMessages.class).queryList();
        for (int i = 0; i < lstmessagetypes.size(); i++) {
            lstmessagetypesReturn.add(lstmessagetypes.get(i).getMessagetype());
        }
        return lstmessagetypesReturn;
    }

    public void saveValid(VehicleMessages vehiclemessages) {
        VehicleMessages vehiclealert = new VehicleMessages();
        // The vehicle number is matched against the name column of the vehicle list, and on a
        // match the message takes that vehicle's vid.
        VehicleDetailListMaster vehiclemaster = new VehicleDetailListModel().isSameVehicle(vehiclemessages.getVehiclenumber());
        if (vehiclemaster != null) {
            vehiclemessages.setVehicleid(vehiclemaster.getVid());
        }
        // The message is saved whether or not a vehicle matched; without a match, vehicleid keeps
        // the value the caller set.
        vehiclemessages.save();
    }

    public VehicleMessages isSameAlert(long MessageId) {
        // Returns null when no message has this id.
        VehicleMessages vehiclealert = new Select().from(VehicleMessages.class).where(VehicleMessages_Table.id.eq(MessageId)).querySingle();
        return vehiclealert;
    }

    /**
     * Linear scan for the earliest messageTime. With no timed rows, this returns a fresh, empty
     * VehicleMessages rather than null.
     */
    public VehicleMessages getFirstSyncDateVehicleMessages(long vehicleid) {
        VehicleMessages firstmessages = new VehicleMessages();
        List<VehicleMessages> query = new Select().from(VehicleMessages.class).where(VehicleMessages_Table.vehicleid.eq(vehicleid)).queryList();
        for (int i = 0; i < query.size(); i++) {
            // Rows without a message time are passed over.
            if (query.get(i).getMessageTime() == null) {
                continue;
            }
            // The first timed row seeds the candidate and is then compared with itself. Each later
            // timed row replaces it only if strictly earlier, so on a tie the row that came first
            // in the query wins.
            if (firstmessages.getMessageTime() == null) {
                firstmessages = query.get(i);
            }
            if (firstmessages.getMessageTime().getTime() > query.get(i).getMessageTime().getTime()) {
                firstmessages = query.get(i);
            }
        }
        return firstmessages;
    }

    public VehicleMessages getLastSyncDateVehicleMessages(long vehicleid) {
        // Same scan as getFirstSyncDateVehicleMessages but keeps the latest messageTime; with no
        // timed rows, a new, empty VehicleMessages comes back.
        VehicleMessages lastmessages = new VehicleMessages();
        List<VehicleMessages> query = new Select().from(VehicleMessages.class).where(VehicleMessages_Table.vehicleid.eq(vehicleid)).queryList();
        for (int i = 0; i < query.size(); i++) {
            // Rows without a message time are passed over.
            if (query.get(i).getMessageTime() == null) {
                continue;
            }
            if (lastmessages.getMessageTime() == null) {
                lastmessages = query.get(i);
            }
            if (lastmessages.getMessageTime().getTime() < query.get(i).getMessageTime().getTime()) {
                lastmessages = query.get(i);
            }
        }
        return lastmessages;
    }

    public void RemoveAlert(long MessageId) {
        // The delete runs asynchronously, so the row may still be readable just after this method
        // returns.
        SQLite.delete(VehicleMessages.class).where(VehicleMessages_Table.id.eq(MessageId)).async().execute();
    }

    public void UpdateReadUnReadStatus(long id, boolean isAlertRead) {
        // Nothing changes when the id is not found.
        VehicleMessages vehiclemessage = isSameAlert(id);
        if (vehiclemessage != null) {
            vehiclemessage.setIsread(isAlertRead);
            vehiclemessage.update();
        }
    }

    public void updateallmessagestoread() {
        // Loads every message and updates each one separately, one write per row, whatever its
        // current read state.
        List<VehicleMessages> lstVehicleMessageMaster = new Select().from(VehicleMessages.class).queryList();

        for (int i = 0; i < lstVehicleMessageMaster.size(); i++) {
            VehicleMessages vehiclemessagemodel = lstVehicleMessageMaster.get(i);
            vehiclemessagemodel.setIsread(true);
            vehiclemessagemodel.update();
        }

    }
}
