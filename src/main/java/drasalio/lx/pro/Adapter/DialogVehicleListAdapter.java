/*
 * Lists vehicle names and colours each one by its status. Status is matched case-insensitively
 * against Constants.Running, Idle and Offline: running is green, idle is cyan, offline is orange,
 * and any other status is red.
 */
package drasalio.lx.pro.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import drasalio.lx.pro.MapsActivity;
import drasalio.lx.pro.R;
import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.database.VehicleDetailListMaster;

public class DialogVehicleListAdapter extends RecyclerView.Adapter<DialogVehicleListAdapter.MyViewHolder> {

    Context context;
    /**
     * Held by reference, so removeItem also shrinks the caller's list.
     */
    ArrayList<VehicleDetailListMaster> lstVehicleAlerts;

    public DialogVehicleListAdapter(Context context, ArrayList<VehicleDetailListMaster> lstVehicleAlerts) {
        this.context = context;
        this.lstVehicleAlerts = lstVehicleAlerts;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvVehicles;
         LinearLayout llParent;

        public MyViewHolder(View view) {
            super(view);
            tvVehicles = (TextView) view.findViewById(R.id.tvVehicles);
        }

        @Override
        public void onClick(View view) {

            context.startActivity(new Intent(context,MapsActivity.class));

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_dialog_vehiclelist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvVehicles.setText(lstVehicleAlerts.get(position).getName());

        // A null status, or the literal text "null", leaves the text colour as it was.
        if (lstVehicleAlerts.get(position).getstatus()!=null && !lstVehicleAlerts.get(position).getstatus().equals("null")){


            // Both sides are lowercased, so a status like "RUNNING" matches a constant spelled
            // "Running".
            if (lstVehicleAlerts.get(position).getstatus().toLowerCase().equals(Constants.Running.toLowerCase())) {
                holder.tvVehicles.setTextColor(Color.rgb(21, 168, 77));
            }else if (lstVehicleAlerts.get(position).getstatus().toLowerCase().equals(Constants.Idle.toLowerCase())) {
                holder.tvVehicles.setTextColor(Color.rgb(46,188,212));
            }else if (lstVehicleAlerts.get(position).getstatus().toLowerCase().equals(Constants.Offline.toLowerCase())) {
                holder.tvVehicles.setTextColor(Color.rgb(255,154,96));
            }else  {

                // Any status other than the three named ones is shown in rgb(238,124,113).
                holder.tvVehicles.setTextColor(Color.rgb(238,124,113));
            }
        }
    }

    @Override
    public int getItemCount() {
        return lstVehicleAlerts.size();
    }

    /**
     * Deletes from the shared list, then rebinds from that position on so later rows get their new
     * positions.
     */
    public void removeItem(int position) {
        lstVehicleAlerts.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, lstVehicleAlerts.size());
    }
}
