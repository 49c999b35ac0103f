/*
 * Shows one row per day of a vehicle's track summary: the date plus total distance, total duration
 * and total idle seconds. Values come straight from the VehicleSummary list passed in, one row per
 * element.
 */
package drasalio.lx.pro.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import drasalio.lx.pro.R;
import drasalio.lx.pro.database.VehicleSummary;

public class TrackHistoryAdapter extends RecyclerView.Adapter<TrackHistoryAdapter.MyViewHolder> {

    Context context;
    ArrayList<VehicleSummary> lstVehicleSum;

    public TrackHistoryAdapter(Context context, ArrayList<VehicleSummary> lstVehicleSum) {
        this.context = context;
        // The list is kept by reference, so changes the caller makes to it show only after the
        // caller notifies the adapter.
        this.lstVehicleSum = lstVehicleSum;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate, tvDistance, tvDuration, tvIdleDuration;

        public MyViewHolder(View view) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.tvTrackDate);
            tvDistance = (TextView) view.findViewById(R.id.tvTrackDistance);
            tvDuration = (TextView) view.findViewById(R.id.tvTrackDuration);
            tvIdleDuration = (TextView) view.findViewById(R.id.tvTrackIdle);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_track_hist_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The day is shown as two-digit day, short month name and four-digit year.
        holder.tvDate.setText(new SimpleDateFormat("dd MMM yyyy").format(lstVehicleSum.get(position).getDay()));

        // Appending "" turns each number into text as-is, with no units or formatting.
        holder.tvDistance.setText(lstVehicleSum.get(position).getTotalDistance() + "");
        holder.tvDuration.setText(lstVehicleSum.get(position).getTotalDuration() + "");
        holder.tvIdleDuration.setText(lstVehicleSum.get(position).getTotalidleseconds() + "");
    }

    @Override
    public int getItemCount() {
        return lstVehicleSum.size();
    }
}
