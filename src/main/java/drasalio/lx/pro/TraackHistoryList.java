/*
 * Shows one vehicle's track-history summaries for a date range in a RecyclerView. initView reads
 * the vehicle name, id, start date and end date from the launching intent. It then queries
 * VehicleSummaryModel for the matching VehicleSummary rows and hands the list to
 * TrackHistoryAdapter. The toolbar must be set up first, because initView sets the action bar
 * title.
 */
package drasalio.lx.pro;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import drasalio.lx.pro.Adapter.TrackHistoryAdapter;
import drasalio.lx.pro.database.VehicleSummary;
import drasalio.lx.pro.database.queryModel.VehicleSummaryModel;

public class TraackHistoryList extends AppCompatActivity {

    RecyclerView rvTrackHist;
    Toolbar toolbar;
    TrackHistoryAdapter adap;
    VehicleSummary vs;
    ArrayList<VehicleSummary> lstTrackHist;
    VehicleSummaryModel vsmodel;
    /**
     * Stays 0 when the VID extra is absent.
     */
    long vid;
    /**
     * Both dates start as the moment the activity object is created, and they keep that value when
     * an extra is missing or fails to parse.
     */
    Date StartDate = new Date();
    Date EndDate = new Date();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traack_history_list);

        initilizeToolbar();
        initView();

    }

    private void initView() {
        rvTrackHist = (RecyclerView) findViewById(R.id.rvTrackHist);
//TO get Vehicle Name
        if (getIntent().hasExtra("VNAME"))
        {
            // Works only because initilizeToolbar ran first; getSupportActionBar returns nothing
            // before setSupportActionBar.
            getSupportActionBar().setTitle(getIntent().getStringExtra("VNAME"));
        }
//TO get Vehicle ID
        if (getIntent().hasExtra("VID"))
        {
            // getLongExtra also falls back to 0 if the extra was stored with a non-long type.
            vid = getIntent().getLongExtra("VID",0);
        }

//TO get From date
        if(getIntent().hasExtra("StartDate"))
        {
            String strFrom = getIntent().getStringExtra("StartDate");
            // The pattern expects a day, a short month name and a four-digit year separated by
            // spaces; the month name is matched in the device's default locale.
            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
            try {
                StartDate = df.parse(strFrom);

            } catch (ParseException e) {
                // On a parse failure the stack trace is printed and StartDate keeps its initial
                // value, so the query still runs.
                e.printStackTrace();
            }
        }
//TO get To date
        if(getIntent().hasExtra("EndDate"))
        {
            String strTo = getIntent().getStringExtra("EndDate");
            SimpleDateFormat dfe = new SimpleDateFormat("dd MMM yyyy");
            try {
                EndDate = dfe.parse(strTo);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        lstTrackHist = new ArrayList<>();
        vs = new VehicleSummary();
        vsmodel = new VehicleSummaryModel();
        // The raw cast assumes the model returns an ArrayList, and this result replaces the list
        // created just above.
        lstTrackHist = (ArrayList) vsmodel.getVehicleSummaryList(vid,StartDate,EndDate);

        adap = new TrackHistoryAdapter(getApplicationContext(),lstTrackHist);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvTrackHist.setLayoutManager(mLayoutManager);
        rvTrackHist.setItemAnimator(new DefaultItemAnimator());
        rvTrackHist.setAdapter(adap);

    }

    private void initilizeToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitleTextColor(getResources().getColor(R.color.blue_gray));
        toolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.mipmap.back_icon);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:

                finish(); // close this activity and return to preview activity (if there is any)
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
