/*
 * Filter screen for the vehicle list. Four status checkboxes mirror static flags in Constants, and
 * one checkbox per distinct vehicle group mirrors membership in Constants.lstgroupname. Every
 * change is written to those statics at once, so the choice persists after the screen closes.
 * Reset clears both the flags and the group list. Search, the back key and the toolbar arrow all
 * finish this screen and start VehicleListActivity.
 */
package drasalio.lx.pro;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.Utils.Utils;
import drasalio.lx.pro.database.VehicleGroupMaster;
import drasalio.lx.pro.database.queryModel.VehicleGroupModel;

public class VehicleFilterActivity extends AppCompatActivity {

    Toolbar toolbar;

    LinearLayout lvbuttons;
    ImageView ivsearch;

    CheckBox chk_Running,chk_Offline,chk_Idle,chk_Stop;
    TextView tvReset,tv_search;

    Button btnIdle,btnStop,btnOffline,btnRun ,btnSearch,btnreset;
    Utils utils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_filter);

        // Order matters: initViewss must find the checkboxes and buttons before
        // initializeClickListners attaches listeners to them.
        initilizeToolbar();
        initViewss();
        initializeClickListners();

        // The listeners are already attached here, so any box whose state changes writes the same
        // value straight back into its Constants flag.
        chk_Running.setChecked(Constants.IsRunningCheck);
        chk_Offline.setChecked(Constants.IsOfflineCheck);
        chk_Stop.setChecked(Constants.IsStopCheck);
        chk_Idle.setChecked(Constants.IsIdleCheck);

        VehicleGroupModel vehiclemodel = new VehicleGroupModel();
     final    List<VehicleGroupMaster> list = vehiclemodel.getDistinctVehicleGroups();


        // Looked up again here, though initViewss already set it; the same layout gives the same
        // view.
        lvbuttons = (LinearLayout) findViewById(R.id.lvbuttonlist);
        lvbuttons.setOrientation(LinearLayout.VERTICAL);

        // One checkbox row per vehicle group
        for (int i=0;i<list.size();i++){

            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1.0f;
            lp.gravity = Gravity.CENTER;
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(lp);

            LinearLayout.LayoutParams lpbutton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpbutton.weight = 1.0f;
            // Margins are in pixels: 12 on the left and 12 at the bottom of each group row.
            lpbutton.setMargins(12,0,0,12);

            final CheckBox checkBox = new CheckBox(this);
            checkBox.setLayoutParams(lpbutton);
            checkBox.setText(list.get(i).getGroupName());
            // The group id is cast from long to int to become the view id.
            checkBox.setId((int)list.get(i).getId());

         // A group is pre-ticked only if its name is already selected; unselected groups also get
         // dark grey text, which this code never changes back.
         if (Constants.lstgroupname.indexOf(list.get(i).getGroupName())==-1) {
             checkBox.setTextColor(getResources().getColor(R.color.dark_grey_color));
             checkBox.setChecked(false);
         }else {
             checkBox.setChecked(true);
         }

          // Toggles the group name in the selected group list
          checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                  CheckBox cb=(CheckBox)buttonView;
                String groupname =  cb.getText().toString();

                int index = Constants.lstgroupname.indexOf(groupname);
                if (index==-1) {
                    Constants.lstgroupname.add(groupname);
                    checkBox.setChecked(true);
                }else {
                    Constants.lstgroupname.remove(index);
                    checkBox.setChecked(false);
                }
              }
          });

            linearLayout.addView(checkBox);
            lvbuttons.addView(linearLayout);
        }
    }

    private void initilizeToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Vehicle List Filter");
        toolbar.setTitleTextColor(getResources().getColor(R.color.blue_gray));
        toolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Drawable drawable = getResources().getDrawable(R.mipmap.back_icon);

        getSupportActionBar().setHomeAsUpIndicator(drawable);
    }

    @Override
    public void onBackPressed() {

        // Finishing before starting means this screen is not left on the back stack behind the
        // list.
        Intent i = new Intent(this,VehicleListActivity.class);

        finish();
        startActivity(i);
    }

    private void initializeClickListners(){
        // Each status box writes its state straight into the matching static flag.
        chk_Running.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Constants.IsRunningCheck = isChecked;
            }
        });

        chk_Stop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Constants.IsStopCheck = isChecked;

            }
        });

        chk_Idle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Constants.IsIdleCheck = isChecked;

            }
        });

        chk_Offline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Constants.IsOfflineCheck = isChecked;

            }
        });

        btnreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unticking each group box fires its listener, which drops that name from
                // lstgroupname; the list is then replaced with a fresh empty one.
                for (int i=0;i<lvbuttons.getChildCount();i++){
                    LinearLayout lv = (LinearLayout)lvbuttons.getChildAt(i);

                    for (int j=0;j< lv.getChildCount();j++){
                        CheckBox cb = (CheckBox)lv.getChildAt(j);
                        if (cb!=null){
                            cb.setChecked(false);
                        }
                    }
                }
                Constants.lstgroupname = new ArrayList<>();
                // Clears the four status flags and boxes as well, so reset affects both filters.
                resetButtons();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is passed in the intent; the choices made here live only in the
                // Constants statics.
                finish();
               Intent i = new Intent(VehicleFilterActivity.this,VehicleListActivity.class);
                startActivity(i);
            }
        });
    }


    private void resetButtons(){

        // The flags are cleared first; unticking the boxes afterwards fires their listeners, which
        // write false again.
        Constants.IsOfflineCheck = false;
        Constants.IsStopCheck = false;
        Constants.IsRunningCheck = false;
        Constants.IsIdleCheck = false;
        chk_Offline.setChecked(false);
        chk_Idle.setChecked(false);
        chk_Running.setChecked(false);
        chk_Stop.setChecked(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it too reopens the vehicle list.
        if (item.getItemId()==android.R.id.home){
          onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void initViewss() {
        utils = new Utils(this);

        lvbuttons = (LinearLayout) findViewById(R.id.lvbuttonlist);
        chk_Running = (CheckBox)findViewById(R.id.chk_Running);
        chk_Idle = (CheckBox)findViewById(R.id.chk_Idle);
        chk_Offline = (CheckBox)findViewById(R.id.chk_Offline);
       // chk_Stop is bound to the view with id chk_Stopped.
       chk_Stop = (CheckBox)findViewById(R.id.chk_Stopped);
        btnreset = (Button) findViewById(R.id.btnReset) ;
        btnSearch = (Button)findViewById(R.id.btnSearch);

    }


}
