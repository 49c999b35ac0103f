/*
 * Shows vehicle alert messages as rows and lets the user pick several of them. Which alerts are
 * picked is kept in the static list Constants.lstSelectedAlerts, keyed by message id. Whether the
 * picker column shows is kept in the static flag Constants.IsLongAlertPressed. A long press turns
 * the flag on, ticks that row, rebinds every row so all show the checkbox, and reports the
 * position to the host. Each later tick change adds or removes the id and calls itemcheckedchange.
 * Binding sets the tick from the selected list with the listener detached.
 */
package drasalio.lx.pro.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import drasalio.lx.pro.R;
import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.database.VehicleMessages;

public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.MyViewHolder> {

    Context context;
    /**
     * Host callback. itemLongPressed gets the long-pressed row's layout position, and
     * itemcheckedchange runs after each in-range tick change.
     */
    AlertsAdapterInterface alertsAdapterInterface;

    public interface AlertsAdapterInterface{
        void itemcheckedchange();
        void itemLongPressed(int position);
    }

    /**
     * Held by reference, not copied, so removeItem changes the caller's list too.
     */
    ArrayList<VehicleMessages> lstVehicleAlerts;
    /**
     * The holder is its own checkbox listener, which lets onBindViewHolder detach it and put it
     * back around setChecked.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        private TextView tvVehicleNo, tvSpeeding, tvDate, tvTime, tvAddress,tvCount;
        private ImageView ivVehicle,ivreadunread;
        LinearLayout lvradio;
        RelativeLayout rvheader;
        CheckBox rbmulti;
        public MyViewHolder(View view) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvTime = (TextView) view.findViewById(R.id.tvTimeAgo);
            tvCount = (TextView) view.findViewById(R.id.tvCount);
            tvVehicleNo = (TextView) view.findViewById(R.id.tvVehicleNoAlert);
            tvSpeeding = (TextView) view.findViewById(R.id.tvSpeeding);
            tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            ivVehicle = (ImageView) view.findViewById(R.id.ivVehicle);
            ivreadunread = (ImageView) view.findViewById(R.id.iv_red);
            rbmulti = (CheckBox) view.findViewById(R.id.rb);
            lvradio = (LinearLayout)view.findViewById(R.id.lvrb);
            rvheader = (RelativeLayout)view.findViewById(R.id.rv_header);
            rbmulti.setOnCheckedChangeListener(this);

            // Long press switches the list into multi-select mode
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The flag is static, so it outlives this adapter and is read by every later
                    // bind.
                    Constants.IsLongAlertPressed = true;
                    lvradio.setVisibility(View.VISIBLE);
                    // If the box was unticked, this fires onCheckedChanged, which adds the row's
                    // id to the selection before the refresh.
                    rbmulti.setChecked(true);
                    // Rebinds all rows so each one reads the flag just set and shows its checkbox
                    // column.
                    notifyDataSetChanged();
                    int position = getLayoutPosition();
                    alertsAdapterInterface.itemLongPressed(position);
                    return true;
                }
            });

        }

        @Override
        public void onClick(View view) {
            getAdapterPosition();
        }


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // getAdapterPosition gives -1 when the holder has no position, so this guard skips
            // both the list access and the callback in that case.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition >= 0 && lstVehicleAlerts.size()>adapterPosition) {


                if (isChecked) {

                    // The indexOf check keeps ids unique: ticking an already selected row leaves
                    // the list unchanged.
                    int position = Constants.lstSelectedAlerts.indexOf(lstVehicleAlerts.get(adapterPosition).getId());
                    if (position==-1) {
                        Constants.lstSelectedAlerts.add(lstVehicleAlerts.get(adapterPosition).getId());
                    }
                } else {

                    int position = Constants.lstSelectedAlerts.indexOf(lstVehicleAlerts.get(adapterPosition).getId());
                    if (position!=-1) {
                        Constants.lstSelectedAlerts.remove(lstVehicleAlerts.get(adapterPosition).getId());
                    }
                }


                // Called after every in-range tick change, even if the list ended up unchanged.
                alertsAdapterInterface.itemcheckedchange();
            }
        }
    }

    public AlertsAdapter(AlertsAdapterInterface alertsAdapterInterface,Context context, ArrayList<VehicleMessages> lstVehicleAlerts) {
        this.context = context;
        this.lstVehicleAlerts = lstVehicleAlerts;
        this.alertsAdapterInterface = alertsAdapterInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_alerts, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvVehicleNo.setText(lstVehicleAlerts.get(position).getVehiclenumber());
        holder.tvAddress.setText(lstVehicleAlerts.get(position).getLocation());
        // Both strings start empty, so a row with no message time shows blank date and time
        // instead of text from a recycled row.
        String dateStr="",timeStr="";
        if (lstVehicleAlerts.get(position).getMessageTime()!=null) {
            // Date as two-digit day, short month name and four-digit year; time on a 12-hour clock
            // with an AM/PM marker.
            dateStr = new SimpleDateFormat("dd MMM yyyy").format(lstVehicleAlerts.get(position).getMessageTime());
            timeStr = new SimpleDateFormat("hh:mm a").format(lstVehicleAlerts.get(position).getMessageTime());
        }
        holder.tvTime.setText(timeStr);
        holder.tvDate.setText(dateStr);
        holder.tvSpeeding.setText(lstVehicleAlerts.get(position).getMessage());
        holder.tvCount.setText(String.valueOf(lstVehicleAlerts.get(position).getMsgCount()));
        // The read/unread marker is hidden for every row.
        holder.ivreadunread.setVisibility(View.GONE);
        // A null header flag is treated as false, which hides the header.
        if (lstVehicleAlerts.get(position).getIsHeaderVisible()!=null&&lstVehicleAlerts.get(position).getIsHeaderVisible()){
            holder.rvheader.setVisibility(View.VISIBLE);
        }else {
            holder.rvheader.setVisibility(View.GONE);
        }

        // The colour code is matched without regard to case. "green" gives rgb(21,168,77);
        // anything else, null included, gives rgb(238,124,113).
        if (lstVehicleAlerts.get(position).getColorcode()!=null && lstVehicleAlerts.get(position).getColorcode().toLowerCase().equals("green")) {
            holder.tvVehicleNo.setTextColor(Color.rgb(21,168,77));
        } else {

            holder.tvVehicleNo.setTextColor(Color.rgb(238,124,113));
        }
        // "keys" and "plug" pick a green or red image by colour code, and "car" always shows
        // car_red. Any other icon falls to bells: green shows bell_blue, red shows bell_red,
        // orange shows bell_orange, and anything else shows bell_blue.
        if (lstVehicleAlerts.get(position).getColoricon().toLowerCase().equals("keys")) {

            if (lstVehicleAlerts.get(position).getColorcode()!=null && lstVehicleAlerts.get(position).getColorcode().toLowerCase().equals("green")) {

                holder.ivVehicle.setImageResource(R.mipmap.key_green);
            } else {
                holder.ivVehicle.setImageResource(R.mipmap.key_red);
            }
        } else if (lstVehicleAlerts.get(position).getColoricon().toLowerCase().equals("plug")) {
            if (lstVehicleAlerts.get(position).getColorcode()!=null && lstVehicleAlerts.get(position).getColorcode().toLowerCase().equals("green")) {
                holder.ivVehicle.setImageResource(R.mipmap.plug_green);
            } else {
                holder.ivVehicle.setImageResource(R.mipmap.plug_red);
            }
        } else if (lstVehicleAlerts.get(position).getColoricon().toLowerCase().equals("car")) {
            holder.ivVehicle.setImageResource(R.mipmap.car_red);
        } else {
           if (lstVehicleAlerts.get(position).getColorcode()!=null && lstVehicleAlerts.get(position).getColorcode().toLowerCase().equals("green")) {
                holder.ivVehicle.setImageResource(R.mipmap.bell_blue);
            } else if (lstVehicleAlerts.get(position).getColorcode()!=null && lstVehicleAlerts.get(position).getColorcode().toLowerCase().equals("red")) {
                holder.ivVehicle.setImageResource(R.mipmap.bell_red);
            }
            else if (lstVehicleAlerts.get(position).getColorcode()!=null && lstVehicleAlerts.get(position).getColorcode().toLowerCase().equals("orange")) {
                holder.ivVehicle.setImageResource(R.mipmap.bell_orange);
            } else {
                holder.ivVehicle.setImageResource(R.mipmap.bell_blue);
            }
        }

        // INVISIBLE keeps the checkbox column's space, so row layout does not shift when
        // multi-select mode turns on.
        if (Constants.IsLongAlertPressed) {
            holder.lvradio.setVisibility(View.VISIBLE);
        }
        else {
            holder.lvradio.setVisibility(View.INVISIBLE);
        }
        // The tick follows the selection; the listener is off meanwhile, so binding changes none.
        holder.rbmulti.setOnCheckedChangeListener(null);
        holder.rbmulti.setChecked(Constants.lstSelectedAlerts.contains(lstVehicleAlerts.get(position).getId()));
        holder.rbmulti.setOnCheckedChangeListener(holder);

    }

    @Override
    public int getItemCount() {
        return lstVehicleAlerts.size();
    }

    /**
     * Removes from the shared list, then marks the removed row and every later row as changed so
     * they rebind with new positions. For example, removing position 2 of 5 leaves a size of 4,
     * which gives the range (2, 4).
     */
    public void removeItem(int position) {
        lstVehicleAlerts.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, lstVehicleAlerts.size());
    }
}
