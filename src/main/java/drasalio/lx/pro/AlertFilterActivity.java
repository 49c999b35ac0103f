/*
 * Screen for editing the alert filter, which lives in static fields of Constants rather than in
 * this activity. onCreate restores the three read-state checkboxes from Constants. It then builds
 * one checkbox for each message type returned by VehicleMessagesModel, checked when that type is
 * in Constants.lstalertmessagetype. Every toggle writes straight back to those statics, so the
 * filter already holds the user's choices when the screen closes. Search and back only finish the
 * activity. Reset clears the type list and all three flags.
 */
package drasalio.lx.pro;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.Utils.Utils;
import drasalio.lx.pro.database.queryModel.VehicleMessagesModel;

public class AlertFilterActivity extends AppCompatActivity {


    CheckBox chk_Both, chk_Read, chk_Unread;
    Button btnreset, btnSearch;
    LinearLayout lvbuttons;
    Utils utils;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_filter);
        initilizeToolbar();
        initViewss();
        initializeClickListners();

        // The listeners are already attached here, so restoring each saved state fires them and
        // writes the same value back to Constants.
        chk_Both.setChecked(Constants.IsBothCheck);
        chk_Read.setChecked(Constants.IsReadCheck);
        chk_Unread.setChecked(Constants.IsUnreadCheck);

        VehicleMessagesModel messagesModel = new VehicleMessagesModel() ;
        List<String> listMsg = messagesModel.getVehicleMessageTypes();

        lvbuttons = (LinearLayout) findViewById(R.id.lvbuttonlist);
        lvbuttons.setOrientation(LinearLayout.VERTICAL);

        // Each type gets its own horizontal row holding a single checkbox; the reset handler
        // depends on this two-level shape when it casts the children.
        for (int i = 0; i < listMsg.size(); i++) {
            final LinearLayout lvbutton = new LinearLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1.0f;
            lp.gravity = Gravity.CENTER;
            lvbutton.setOrientation(LinearLayout.HORIZONTAL);
            lvbutton.setLayoutParams(lp);

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.weight = 1.0f;
            // setMargins takes pixels, so this is 12 px on the left and bottom, not
            // density-independent units.
            lp1.setMargins(12, 0, 0, 12);

            final CheckBox checkbox = new CheckBox(this);
            checkbox.setLayoutParams(lp1);
            checkbox.setText(listMsg.get(i));

            // Example: with the list ["Idle"] and the types ["Idle", "Stop"], Idle starts checked
            // and Stop starts unchecked with grey text. The grey is set only here and does not
            // change on later toggles.
            if (Constants.lstalertmessagetype.indexOf(listMsg.get(i)) == -1) {
                checkbox.setTextColor(getResources().getColor(R.color.dark_grey_color));
                checkbox.setChecked(false);
            } else {
                checkbox.setChecked(true);
            }

            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    String name = ((CheckBox) buttonView).getText().toString();

                    // The listener ignores isChecked and toggles list membership instead. Checking
                    // an absent name adds it, and unchecking a present name removes it. The
                    // following setChecked matches the box's current state, so it does not fire
                    // the listener again.
                    int index = Constants.lstalertmessagetype.indexOf(name);
                    if (index == -1) {
                        Constants.lstalertmessagetype.add(name);
                        checkbox.setChecked(true);
                    } else {
                        Constants.lstalertmessagetype.remove(index);
                        checkbox.setChecked(false);
                    }


                }
            });

            lvbutton.addView(checkbox);

            lvbuttons.addView(lvbutton);

        }
    }

    private void initilizeToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Alert Filter");
        toolbar.setTitleTextColor(getResources().getColor(R.color.blue_gray));
        toolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = getResources().getDrawable(R.mipmap.back_icon);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
    }

    /**
     * Nothing needs saving on exit because every change was already written to Constants.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow takes the same path as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void initViewss() {

        utils = new Utils(this);
        lvbuttons = (LinearLayout) findViewById(R.id.lvbuttonlist);
        chk_Both = (CheckBox) findViewById(R.id.chk_both);
        chk_Read = (CheckBox) findViewById(R.id.chk_read);
        chk_Unread = (CheckBox) findViewById(R.id.chk_unread);
        btnreset = (Button) findViewById(R.id.btnReset);
        btnSearch = (Button) findViewById(R.id.btnSearch);

    }

    private void initializeClickListners() {

        chk_Both.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Constants.IsBothCheck = isChecked;
            }
        });

        chk_Read.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Constants.IsReadCheck = isChecked;
            }
        });

        chk_Unread.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Constants.IsUnreadCheck = isChecked;
            }
        });

        btnreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unchecking a checked box fires its listener, which removes that name from the
                // list one box at a time. Boxes that are already unchecked do not fire.
                for(int c=0;c<lvbuttons.getChildCount();++c) {
                    LinearLayout ll = (LinearLayout) lvbuttons.getChildAt(c);
                    for (int i = 0; i < ll.getChildCount(); i++) {
                        CheckBox child = (CheckBox) ll.getChildAt(i);
                        if(child!=null){
                            child.setChecked(false);
                        }
                    }
                }

                // Replacing the list afterwards also drops any names that have no checkbox on this
                // screen.
                Constants.lstalertmessagetype = new ArrayList<>();
                resetButtons();

            }
        });

        // The filter is already applied to Constants, so Search only has to close the screen.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * The flags are cleared first. Unchecking the three boxes then fires their listeners, which
     * store false again.
     */
    private void resetButtons(){
        Constants.IsBothCheck = false;
        Constants.IsReadCheck = false;
        Constants.IsUnreadCheck = false ;
        chk_Both.setChecked(false);
        chk_Unread.setChecked(false);
        chk_Read.setChecked(false);
    }


}
