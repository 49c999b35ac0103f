/*
 * Settings screen that links to support, feedback and PIN change, lets the user pick a distance
 * unit, and handles logout. onCreate builds the toolbar, then looks up the views, and only then
 * attaches listeners, because initilizeClickListners dereferences the fields that initViews fills.
 * The unit is held in the unitType field. The dialog's preselection, its spinner listener and its
 * OK button all read or write that field, and the listener also stores it in preferences. Logout
 * passes through a confirmation dialog into stopServiceNLogout. That method nulls stored session
 * values and empties local tables, then relaunches MainActivity in a fresh task and ends the
 * process.
 */
package drasalio.lx.pro;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.orangegangsters.lollipin.lib.managers.AppLock;
import com.github.orangegangsters.lollipin.lib.managers.LockManager;
import com.raizlabs.android.dbflow.sql.language.Delete;

import java.util.ArrayList;
import java.util.List;

import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.Utils.Utils;
import drasalio.lx.pro.database.TripData;
import drasalio.lx.pro.database.TripMaster;
import drasalio.lx.pro.database.VehicleDetailListMaster;
import drasalio.lx.pro.database.VehicleGroupMaster;
import drasalio.lx.pro.database.VehicleMessages;
import drasalio.lx.pro.database.VehicleSummary;
import drasalio.lx.pro.listner.ConnectivityReceiver;
import drasalio.lx.pro.services.BackgroundTrackingService;

public class Settings extends AppCompatActivity {
    private Button btnLgout;
    TextView tvAboutUs, tvFeedback, tvchangepin, tvUnitType;
    Toolbar toolbar;
    LinearLayout tvdistance;
    AlertDialog alertDialog;
    AlertDialog.Builder builder;
    ArrayAdapter<String> adapDistUnit;
    Utils utils;
    /**
     * Current unit label, shared by onCreate, the dialog's preselection, its spinner listener and
     * its OK button.
     */
    String unitType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initilizeToolbar();

        utils = new Utils(this);
        initViews();
        initilizeClickListners();
        // The stored unit is shown at once as the row's label, and the dialog later uses the same
        // value to choose its starting spinner position.
        unitType = utils.getPreference(Constants.PREF_DistanceUnit);
        tvUnitType.setText(unitType);
    }

    private void initilizeClickListners() {
        btnLgout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

           LogOutDialog();

            }
        });

        tvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Settings.this, SupportActivity.class);
                startActivity(i);
            }
        });

        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent feed = new Intent(Settings.this, ShareFeedback.class);
                startActivity(feed);
            }
        });

        tvchangepin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent change = new Intent(Settings.this, CustomPinActivity.class);
                // The static flag is raised before the launch so it is already set when
                // CustomPinActivity starts; the extra asks the lock library for its enable-PIN
                // flow.
                Constants.IsChangePin = true;
                change.putExtra(AppLock.EXTRA_TYPE, AppLock.ENABLE_PINLOCK);
                startActivity(change);
            }
        });

        tvdistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distanceUnitDialog();
            }
        });
    }

    private void initViews() {
        btnLgout = (Button) findViewById(R.id.btnLgout);
        tvAboutUs = (TextView)findViewById(R.id.tv_AboutUs);
        tvFeedback = (TextView)findViewById(R.id.tv_feedback);
        tvdistance = (LinearLayout) findViewById(R.id.tv_distance);
        tvchangepin = (TextView)findViewById(R.id.tv_changepin);
        tvUnitType= findViewById(R.id.tvUnitType);
    }

    private void initilizeToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitleTextColor(getResources().getColor(R.color.blue_gray));
        toolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // must follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.mipmap.back_icon);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }

    /**
     * Only the positive button reaches stopServiceNLogout; No just dismisses and leaves every
     * stored value and table untouched.
     */
    public void LogOutDialog  ()
    {
        new AlertDialog.Builder(Settings.this)
                .setTitle("Logout")
                .setMessage("Would you like to logout?")
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                stopServiceNLogout();
                            }
                        }
                )
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                )
                .show();
    }

    private void stopServiceNLogout() {
        Intent i = new Intent(Settings.this,MainActivity.class);
        // The LoggedOut extra travels with the relaunch of MainActivity; the same intent object is
        // also passed to the connectivity receiver below.
        i.putExtra("LoggedOut",true);

        Intent Service = new Intent(this, BackgroundTrackingService.class);

        // Each session key is cleared by writing null to it.
        utils.setPreference("MobileNo",null);
        utils.setPreference("TagViewId",null);
        utils.setPreference("TagViewName",null);
        utils.setPreference("CustomerName",null);

        // DBFlow's Delete.table removes every row of each listed table, so no cached vehicle,
        // message or trip data remains for the next login.
        Delete.table(VehicleMessages.class);
        Delete.table(VehicleDetailListMaster.class);
        Delete.table(VehicleSummary.class);
        Delete.table(VehicleGroupMaster.class);
        Delete.table(TripData.class);
        Delete.table(TripMaster.class);

        new ConnectivityReceiver().onReceive(this,i);
        // Stops the background tracking service before the activity closes and the process ends.
        stopService(Service);
        finish();

        // Registering MainActivity as ignored keeps the PIN lock screen from being demanded when
        // the logged-out MainActivity opens.
        LockManager<CustomPinActivity> lockManager = LockManager.getInstance();
        lockManager.getAppLock().addIgnoredActivity(MainActivity.class);

        i.addCategory(Intent.CATEGORY_HOME);
        // setFlags replaces any flags already on the intent and addFlags adds to them, so the
        // final set is CLEAR_TOP, NEW_TASK and CLEAR_TASK; NEW_TASK with CLEAR_TASK discards the
        // existing task, so Back cannot return to screens of the old session.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(i);
        // Terminates the process right after the launch request, so nothing further in this
        // activity runs.
        System.exit(0);
    }

    /**
     * Builds a fresh dialog each time with fixed spinner positions: 0 is the prompt, 1 is
     * Kilometer and 2 is Miles. The preselection, the OK check and the item listener all depend on
     * these indices.
     */
    private void distanceUnitDialog()
    {
        builder = new AlertDialog.Builder(this);
        LayoutInflater mInflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
        View mView = mInflater.inflate(R.layout.distance_unit_dialog, null);
        List<String> unit = new ArrayList<String>();
        unit.add("Select Unit Type");
        unit.add("Kilometer");
        unit.add("Miles");
       final Spinner spinner= (Spinner)mView.findViewById(R.id.spinner);
        Button btnOkUnit= (Button)mView.findViewById(R.id.btnOkUnit);
        adapDistUnit = new ArrayAdapter<String>(this,R.layout.spinner_item ,  unit);
        adapDistUnit.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapDistUnit);
        // Preselection follows the stored label: "Miles" gives position 2, any other non-empty
        // value such as "Kilometer" gives 1, and an empty value leaves the prompt at 0.
        if (!unitType.isEmpty())
        {
            if (unitType.equals("Miles"))
            {
                spinner.setSelection(2);
            }
            else
            {
                spinner.setSelection(1);
            }

        }
        btnOkUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the prompt, so OK shows a toast and keeps the dialog open;
                // otherwise the label is set from unitType, which the spinner listener has already
                // updated.
                if (spinner.getSelectedItemPosition() == 0)
                {
                    Toast.makeText(Settings.this, "Select Unit Type", Toast.LENGTH_SHORT).show();
                } else
                {
                    tvUnitType.setText(unitType);
                    // alertDialog is assigned at the end of this method, after this listener is
                    // registered, so it is set by the time any click arrives.
                    alertDialog.dismiss();
                }
            }
        });
        // The preference is written on every change to a real unit, before OK is pressed; OK only
        // refreshes the label. The prompt at position 0 is never saved.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0)
                    return;
                // The saved value is the item's own text, so it is exactly "Kilometer" or "Miles",
                // matching the checks in the preselection above.
                unitType = spinner.getSelectedItem().toString();
                utils.setPreference("DistanceUnit",unitType);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        builder.setView(mView);
        // show() both creates and displays the dialog; the instance is kept so the OK button can
        // dismiss it.
        alertDialog = builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id)
        {
            // The toolbar's up arrow is routed through the same path as the Back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
