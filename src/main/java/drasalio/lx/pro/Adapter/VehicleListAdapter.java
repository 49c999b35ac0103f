/*
 * Binds a list of vehicle records to recycler rows, each showing name, address, speed, ignition,
 * battery, status, last-seen time, temperature and a message count. onBindViewHolder reads one
 * record by position and turns its raw fields into display text and a status colour. MyViewHolder
 * sends taps on the name, address and alerts icon to other activities. The row list, removeItem,
 * filter and the tap handler all share lstVehicleAlerts, so a position reported by a holder must
 * still index that list when a tap arrives.
 */
package drasalio.lx.pro.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import drasalio.lx.pro.AlertsActivity;
import drasalio.lx.pro.MapsActivity;
import drasalio.lx.pro.R;
import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.Utils.Utils;
import drasalio.lx.pro.database.VehicleDetailListMaster;
import drasalio.lx.pro.database.queryModel.VehicleDetailListModel;
import drasalio.lx.pro.database.queryModel.VehicleMessagesModel;

public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.MyViewHolder> {

    Context context;
    ArrayList<VehicleDetailListMaster> lstVehicleAlerts;
    ArrayList<VehicleDetailListModel> lst;
    String lat = "", lon = "";
    /**
     * All three formats use the default time zone set in the constructor. sd gives only a clock
     * time in "hh:mm a" form and sdprevious prefixes "dd/MM/yy". sdcmp builds a day key that is
     * compared with utils.getCurrentDate().
     */
    SimpleDateFormat sd = new SimpleDateFormat("hh:mm a");
    SimpleDateFormat sdprevious = new SimpleDateFormat("dd/MM/yy hh:mm a");
    SimpleDateFormat sdcmp = new SimpleDateFormat("ddMMMyyyy");
    Utils utils;

    /**
     * Keeps the caller's list itself, not a copy, so removeItem changes that list until filter
     * swaps in a new one.
     */
    public VehicleListAdapter(Context context, ArrayList<VehicleDetailListMaster> lstVehicleAlerts) {
        this.context = context;
        this.lstVehicleAlerts = lstVehicleAlerts;
        sd.setTimeZone(TimeZone.getDefault());
        sdprevious.setTimeZone(TimeZone.getDefault());
        sdcmp.setTimeZone(TimeZone.getDefault());
        utils = new Utils(context);

    }

    @Override
    public VehicleListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_vehiclelists, parent, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Holders are reused across positions, so every view must be set for each record, or a
        // previous vehicle's value stays visible.
        holder.tvVehicleNo.setText(lstVehicleAlerts.get(position).getName());
        holder.tvAddress.setText(lstVehicleAlerts.get(position).getAddress());
        lat = lstVehicleAlerts.get(position).getLatitude();
        lon = lstVehicleAlerts.get(position).getLongitude();
        // Blanks these four views before they are refilled further down.
        holder.tvCount.setText("");
        holder.tvIgnition.setText("");
        holder.tvStatus.setText("");
        holder.tvLastSeen.setText("");
        // Preliminary unit label. The speed block further down sets tvKms again for both ignition
        // states.
        if (!lstVehicleAlerts.get(position).getIgnition().equalsIgnoreCase("off")) {
            if (utils.getPreference("DistanceUnit").equals("Miles")) {
                holder.tvKms.setText("MPH");
            } else {
                holder.tvKms.setText("KPH");
            }
        } else {
            holder.tvKms.setText("Off");
        }
        holder.tvIgnition.setText(lstVehicleAlerts.get(position).getIgnition());
        Log.e("IgnitionSpeed", "onBindViewHolder: " + lstVehicleAlerts.get(position).getName() + " " + lstVehicleAlerts.get(position).getIgnition() + " " + lstVehicleAlerts.get(position).getSpeed());
        try {
            // Only whole-number battery values are shown. Anything else empties tvPower, so a
            // reused row shows no other vehicle's value.
            int ba = Integer.parseInt(lstVehicleAlerts.get(position).getBattery());

            holder.tvPower.setText(ba + " V");
        } catch (Exception e) {
            holder.tvPower.setText("");
        }
        holder.tvStatus.setText(lstVehicleAlerts.get(position).getstatus());
        // When the record's dutc, formatted as ddMMMyyyy, equals the string from
        // utils.getCurrentDate(), only the clock time is shown. Otherwise the date is added in
        // front.
        if (utils.getCurrentDate().equals(sdcmp.format(lstVehicleAlerts.get(position).getDutc()))) {
            holder.tvLastSeen.setText(sd.format(lstVehicleAlerts.get(position).getDutc()));
        } else {
            holder.tvLastSeen.setText(sdprevious.format(lstVehicleAlerts.get(position).getDutc()));
        }
        // Shows the device activity text from its first space to the end, keeping that space, so
        // "A B C" appears as " B C".
        holder.tvLastUpdate.setText(lstVehicleAlerts.get(position).getDeviceActivity().substring(lstVehicleAlerts.get(position).getDeviceActivity().indexOf(" "), (lstVehicleAlerts.get(position).getDeviceActivity().length())));
        // An empty temperature hides the whole temperature group instead of showing a bare unit.
        if (lstVehicleAlerts.get(position).gettemperature().length() > 0) {
            holder.llTemperature.setVisibility(View.VISIBLE);
            holder.tvTemprature.setText(lstVehicleAlerts.get(position).gettemperature() + "\u00B0" + "C");
        } else {
            holder.llTemperature.setVisibility(View.GONE);
        }
        if (!lstVehicleAlerts.get(position).getIgnition().equalsIgnoreCase("off")) {
            // A null, "null" or empty speed counts as 0 before parsing.
            double speed = (lstVehicleAlerts.get(position).getSpeed() != null && !lstVehicleAlerts.get(position).getSpeed().equals("null") && !lstVehicleAlerts.get(position).getSpeed().equals("")) ? Double.parseDouble(lstVehicleAlerts.get(position).getSpeed()) : 0;
            double speed1;
            if (utils.getPreference("DistanceUnit").equals("Miles")) {
                // The raw speed is multiplied by 3.6, and by a further 0.6213712 for miles. A raw
                // 10 gives 36 KPH, or 22 MPH after "%.0f" rounding. Raw values below 1, such as
                // 0.8 (2.88 KPH), are forced to 0.
                speed1 = (speed * 3.6 * 0.6213712);
                if (speed < 1) {
                    speed1 = 0;
                }
                holder.tvKms.setText(String.format("  %.0f", speed1) + "\n MPH");
            } else {
                speed1 = (speed * 3.6);
                if (speed < 1) {
                    speed1 = 0;
                }
                holder.tvKms.setText(String.format("  %.0f", speed1) + "\n KPH");
            }
            // Ignition is reported as on here, but when the shown speed is 0 the ignition label is
            // replaced with "OFF".
            if (speed1 == 0) {
                holder.tvIgnition.setText("OFF");

            }

        } else {
            holder.tvKms.setText("Vehicle Off");
        }
        VehicleMessagesModel messagesModel = new VehicleMessagesModel();
        // Queries the message list for this vehicle id on every bind and shows only its size.
        int countMessages = messagesModel.getVehicleMessagesByVehicleId(lstVehicleAlerts.get(position).getVid()).size();
        holder.tvCount.setText("" + countMessages);


        if (holder.vehview != null) {
            // A null, "null" or empty status skips the checks below and uses the red style.
            if (lstVehicleAlerts.get(position).getstatus() != null && !lstVehicleAlerts.get(position).getstatus().equals("null") && !lstVehicleAlerts.get(position).getstatus().equals("")) {
                // Staleness is checked before status. If the last update is more than 500000 ms
                // (about 8 minutes 20 seconds) old and ignition is not "off", the row turns grey
                // whatever the status says. The status comparisons that follow ignore case.
                if ((new Date().getTime() - lstVehicleAlerts.get(position).getDutc().getTime()) > 500000 && !lstVehicleAlerts.get(position).getIgnition().toLowerCase().equals("off")) {
                    holder.vehview.setBackgroundResource(R.mipmap.sideline_gray);
                    holder.tvVehicleNo.setTextColor(Color.rgb(150, 150, 150));
                } else if (lstVehicleAlerts.get(position).getstatus().toLowerCase().equals(Constants.Running.toLowerCase())) {
                    holder.vehview.setBackgroundResource(R.mipmap.sideline_green);
                    holder.tvVehicleNo.setTextColor(Color.rgb(21, 168, 77));
                } else if (lstVehicleAlerts.get(position).getstatus().toLowerCase().equals(Constants.Idle.toLowerCase())) {
                    holder.vehview.setBackgroundResource(R.mipmap.sideline_blue);
                    holder.tvVehicleNo.setTextColor(Color.rgb(46, 188, 212));
                } else if (lstVehicleAlerts.get(position).getstatus().toLowerCase().equals(Constants.Offline.toLowerCase())) {
                    holder.vehview.setBackgroundResource(R.mipmap.sideline_orange);
                    holder.tvVehicleNo.setTextColor(Color.rgb(255, 154, 96));
                } else {
                    // Any status that is not Running, Idle or Offline, including unknown ones,
                    // gets the red style.
                    holder.vehview.setBackgroundResource(R.mipmap.sideline_red);
                    holder.tvVehicleNo.setTextColor(Color.rgb(238, 124, 113));

                }
            }
            else{
                holder.vehview.setBackgroundResource(R.mipmap.sideline_red);
                holder.tvVehicleNo.setTextColor(Color.rgb(238, 124, 113));
            }
        }


    }

    @Override
    public int getItemCount() {
        // The row count always follows the current list, which filter may have replaced.
        return lstVehicleAlerts.size();

    }

    /**
     * Removes the record from whichever list the adapter currently holds and tells the
     * RecyclerView, so the row can animate out.
     */
    public void removeItem(int position) {
        lstVehicleAlerts.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
        // Rebinds from the removed position onward, so rows that shift up one place refresh their
        // bound data.
        notifyItemRangeChanged(position, lstVehicleAlerts.size());
    }

    /**
     * Replaces the list with a new ArrayList holding the given records, so later edits to
     * reportModels do not change the rows. notifyDataSetChanged then rebinds every visible row.
     */
    public void filter(ArrayList<VehicleDetailListMaster> reportModels) {
        lstVehicleAlerts = new ArrayList<>();
        lstVehicleAlerts.addAll(reportModels);
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once and serves as the click listener for three of them. onClick
     * tells those three apart by view id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvCount;
        private TextView tvVehicleNo;
        private TextView tvAddress;
        private TextView tvKms;
        private TextView tvIgnition;
        private TextView tvPower;
        private TextView tvStatus;
        private TextView tvLastSeen;
        private TextView tvTemprature;
        private TextView tvLastUpdate;
        LinearLayout llParent, llLastSeen, llLastUpdate, llTemperature;
        ImageView img_Alerts;
        View vehview;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvCount = (TextView) itemView.findViewById(R.id.tvCountV);
            tvVehicleNo = (TextView) itemView.findViewById(R.id.tvVehicleNoV);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddressV);
            tvKms = (TextView) itemView.findViewById(R.id.tvKmV);
            tvIgnition = (TextView) itemView.findViewById(R.id.tvIgnition);
            tvPower = (TextView) itemView.findViewById(R.id.tvPower);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvLastSeen = (TextView) itemView.findViewById(R.id.tvLastSeen);
            tvTemprature = (TextView) itemView.findViewById(R.id.tvTemprature);
            llParent = (LinearLayout) itemView.findViewById(R.id.llParent);
            llLastSeen = (LinearLayout) itemView.findViewById(R.id.llLastSeen);
            llLastUpdate = (LinearLayout) itemView.findViewById(R.id.llLastUpdate);
            llTemperature = (LinearLayout) itemView.findViewById(R.id.llTemprature);
            tvLastUpdate = (TextView) itemView.findViewById(R.id.tvLastUpdate);
            vehview=itemView.findViewById(R.id.view);
            img_Alerts = (ImageView) itemView.findViewById(R.id.img_alerts);
            // Only the alerts icon, the address and the vehicle name react to taps.
            img_Alerts.setOnClickListener(this);
            tvAddress.setOnClickListener(this);
            tvVehicleNo.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the holder's position in the adapter at tap time, so it reflects removals made
            // since the row was bound.
            int position = getAdapterPosition();

            if (v.getId() == img_Alerts.getId()) {

                Intent intent = new Intent(context, AlertsActivity.class);
                // Starting an activity from a context that is not an Activity requires the
                // new-task flag, and the adapter's context may be any Context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constants.VEHICLE_ID, lstVehicleAlerts.get(position).getVid());
                intent.putExtra(Constants.VEHICLE_NAME, lstVehicleAlerts.get(position).getName());
                context.startActivity(intent);
            } else if (v.getId() == tvAddress.getId()) {
                Intent intent = new Intent(context, MapsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constants.SINGLE, true);
                intent.putExtra(Constants.VEHICLE_ID, lstVehicleAlerts.get(position).getVid());
                intent.putExtra(Constants.VEHICLE_NAME, lstVehicleAlerts.get(position).getName());
                intent.putExtra(Constants.ADDRESS, lstVehicleAlerts.get(position).getAddress());
                context.startActivity(intent);
            } else if (v.getId() == tvVehicleNo.getId()) {
                Intent intent = new Intent(context, MapsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constants.SINGLE, true);
                intent.putExtra(Constants.VEHICLE_ID, lstVehicleAlerts.get(position).getVid());
                intent.putExtra(Constants.VEHICLE_NAME, lstVehicleAlerts.get(position).getName());
                intent.putExtra(Constants.ADDRESS, lstVehicleAlerts.get(position).getAddress());
                context.startActivity(intent);
            }
        }
    }
}
