/*
 * Start screen that requests runtime permissions, copies app settings from the server into
 * preferences, and either forwards a returning user to the dashboard or lets them log in with
 * username and password. onCreate runs these steps in order: the permission check, the settings
 * fetch (only when online), the returning-user check, then view binding. Login runs on
 * AsyncUsernamePasswordVerify and the settings fetch on ASynchGetAppSettins. Both call WebApi off
 * the UI thread and write preferences through the shared Utils instance on the UI thread. The
 * static isPinActive flag, together with Constants.IsForgotPassword, decides how a successful
 * login opens the dashboard.
 */
package drasalio.lx.pro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.orangegangsters.lollipin.lib.PinCompatActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.Utils.Utils;
import drasalio.lx.pro.Utils.WebApi;
import drasalio.lx.pro.database.queryModel.VehicleDetailListModel;
import drasalio.lx.pro.listner.ConnectivityReceiver;
import drasalio.lx.pro.services.BackgroundTrackingService;

import org.json.JSONObject;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * A login screen that offers login via username/password.
 */
public class MainActivity extends PinCompatActivity implements View.OnClickListener {
    private Button signInButton;
    /**
     * Id to identity READ_CONTACTS permission request.
     */
    private static final int REQUEST_READ_CONTACTS = 0;

    private static final int REQUEST_CODE_ENABLE = 11;
    private static final int REQUEST_CODE_UNLOCK = 12;
    /**
     * Static, so its value is shared across instances. In this class it is only read, in the login
     * result.
     */
    protected static boolean isPinActive = false;

    // UI references.
    private AutoCompleteTextView mEmailView;
    private EditText mPasswordView;
    private View mProgressView;
    private View mLoginFormView;
    private Activity activity;
    private AlertDialog dialogWhichDisplayAlert;
    private Dialog fakeDialogUseToGetWindowForBlurEffect;


    private Utils utils;
    private EditText username, password;

    Button btnregister, btnlogin;
    TextView tvforgotPwd;
    TextView tvcallSupport;
    private TextView tv_callSupport;
    boolean isMobileNoVerified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout the standalone login screen uses, so the same view ids are bound
        // below.
        setContentView(R.layout.activity_login);

        // The check runs before any view binding. If a request is made, its answer arrives later
        // in onRequestPermissionsResult, where it only shows a toast.
        if (checkPermission()) { // Permission is already available
            Toast.makeText(this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();
        } else { // Permission is missing and must be requested.
            requestPermission();
        }

        utils = new Utils(this);
        // Stores the current push token in a global. getToken can return null before a token has
        // been issued.
        Constants.FcmId = FirebaseInstanceId.getInstance().getToken();
        // Settings are fetched only when online; offline, previously saved preference values stay
        // in place.
        if (utils.isNetConnected()) {
            new ASynchGetAppSettins().execute();
        }

        VehicleDetailListModel model = new VehicleDetailListModel();
        utils = new Utils(this);
        Intent i = null;
        String Mobile = utils.getPreference(Constants.PREF_MobileNo);
        // Either a saved mobile number or a non-empty vehicle list marks a returning user.
        // length() is called directly, so getPreference must return a non-null string for a
        // missing key.
        if (Mobile.length() > 0 || model.getVehicles().size() > 0) {

            // After a logout the intent carries LoggedOut=true, and the user stays on this login
            // screen.
            if (getIntent().getBooleanExtra("LoggedOut", false)) {

            } else {

                try {
                    Constants.IsChangePin = false;
                    i = new Intent(this, DashboardActivity.class);
                    ConnectivityReceiver receiver = new ConnectivityReceiver();
                    // onReceive is called directly with the dashboard intent, so the receiver's
                    // connectivity handling runs once rather than being registered.
                    receiver.onReceive(this, i);
                    startActivityForResult(i, REQUEST_CODE_ENABLE);
                } catch (Exception ex) {
                    // On any exception the same steps run once more, with no further catch, so a
                    // second failure propagates out of onCreate.
                    i = new Intent(this, DashboardActivity.class);
                    ConnectivityReceiver receiver = new ConnectivityReceiver();
                    receiver.onReceive(this, i);
                    startActivityForResult(i, REQUEST_CODE_ENABLE);
                }
            }
        }


        // Views are bound even after the dashboard was started above, because this activity is not
        // finished and stays in the back stack.
        username = (EditText) findViewById(R.id.Username);
        password = (EditText) findViewById(R.id.Password);
        activity = this;
        signInButton = (Button) findViewById(R.id.email_sign_in_button);
        signInButton.setOnClickListener(this);

        tv_callSupport = findViewById(R.id.tv_callSupport);

        tv_callSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent dialIntent = new Intent(Intent.ACTION_CALL);
                // Uses the support number saved by the settings fetch; until that fetch has stored
                // one, the number is whatever getPreference returns for a missing key.
                dialIntent.setData(Uri.parse("tel:" + utils.getPreference("SupportPhoneNumber")));
                // ACTION_CALL needs CALL_PHONE at run time. Without it the tap returns quietly
                // instead of starting the call and throwing a SecurityException.
                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(dialIntent);

            }
        });

    }


    @Override
    public void onClick(View view) {
        // When offline a tap does nothing: no task and no dialog are started.
        if (utils.isNetConnected()) {
            new AsyncUsernamePasswordVerify(username.getText().toString(), password.getText().toString()).execute();
        }
    }

    private void requestPermission() {

        // This order must match the grantResults indexes read in onRequestPermissionsResult, from
        // 0 for READ_PHONE_STATE through 5 for CALL_PHONE.
        ActivityCompat.requestPermissions(this, new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, CALL_PHONE}, RequestPermissionCode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                // An empty array means the request was interrupted. Only the non-empty case reads
                // the six entries, which assumes all six permissions were requested together.
                if (grantResults.length > 0) {
                    boolean ReadPhoneState = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean WriteExternalStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadExternalStorage = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean accessCoarsLocation = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean accessFineLocation = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    boolean callPhone = grantResults[5] == PackageManager.PERMISSION_GRANTED;

                    // The granted toast needs all six; a single denial shows the denied toast. The
                    // result changes nothing else.
                    if (ReadPhoneState && WriteExternalStorage && ReadExternalStorage && accessCoarsLocation && accessFineLocation && callPhone) {
                        Toast.makeText(MainActivity.this, "Permission Granted", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MainActivity.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Request code that ties requestPermission to its case in onRequestPermissionsResult.
     */
    public static final int RequestPermissionCode = 1;

    /**
     * Checks the same six permissions that requestPermission asks for, and is true only when every
     * one is granted.
     */
    public boolean checkPermission() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_PHONE_STATE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        int ForthPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_COARSE_LOCATION);
        int FifthPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_FINE_LOCATION);
        int SixthPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), CALL_PHONE);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED && SecondPermissionResult == PackageManager.PERMISSION_GRANTED && ThirdPermissionResult == PackageManager.PERMISSION_GRANTED && ForthPermissionResult == PackageManager.PERMISSION_GRANTED && FifthPermissionResult == PackageManager.PERMISSION_GRANTED && SixthPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    private class AsyncUsernamePasswordVerify extends AsyncTask<Void, Void, String> {
        private String response;
        private WebApi webapi;
        private String username, password;

        public AsyncUsernamePasswordVerify(String numb, String passw) {
            this.username = numb;
            this.password = passw;
        }

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(MainActivity.this);
            dialog.setMessage("Verifying your Credentials...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                WebApi objApi = new WebApi();
                // On an exception response stays null, so onPostExecute ends in its catch with res
                // null.
                response = objApi.verifyNumberWithUsernamePassword(username, password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            System.err.println("Login Result ::::" + res);
            try {
                // A non-JSON body or a missing IsSuccess key also ends in the outer catch; there,
                // a non-null body is reported as wrong credentials.
                JSONObject json = new JSONObject(response);
                boolean IsSuccess = json.getBoolean("IsSuccess");
                if (IsSuccess) {
                    try {

                        utils.setPreference("MobileNo", json.getString("MobileNumber"));
                        Intent i = new Intent(MainActivity.this, DashboardActivity.class);

                        // When not in forgot-password mode and a PIN is active, the tracking
                        // service starts and the dashboard opens on top of this screen. Otherwise
                        // this activity finishes and the dashboard is started with
                        // REQUEST_CODE_ENABLE.
                        if (!Constants.IsForgotPassword && isPinActive) {
                            Constants.IsForgotPassword = false;
                            Intent svc = new Intent(MainActivity.this, BackgroundTrackingService.class);
                            startService(svc);
                            startActivity(i);


                        } else {

                            finish();
                            startActivityForResult(i, REQUEST_CODE_ENABLE);

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    // Every IsSuccess=false reply shows this fixed text, without reading any error
                    // message from the server.
                    utils.showAlertMessage("Ok", "Username or Password is wrong");
                }
            } catch (Exception exp) {
                // No answer at all means the server was not reached.
                utils.showAlertMessage("Ok", res == null ? "Server not responding." : "Username or Password is wrong");
                exp.printStackTrace();
            }

            // Reached after both catches, since neither rethrows, so the non-cancelable dialog is
            // closed on every path here.
            dialog.dismiss();
        }
    }


    /**
     * Settings task: downloads the app settings and copies them into preferences under the same
     * names as the JSON fields.
     */
    private class ASynchGetAppSettins extends AsyncTask<Void, Void, String> {
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {

                WebApi objApi = new WebApi();
                response = objApi.GetAppSettings();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;

        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            try {
                // A body equal to the text "null" counts as no settings. A Java null response
                // makes equals throw instead, and the catch then shows "Server not responding.".
                if (!response.equals("null")) {
                    JSONObject json = new JSONObject(response);
                    // Every key read here is required. All reads come before the first write, so
                    // one missing or mistyped key throws before any preference is saved, and a
                    // partial reply saves nothing.
                    String SupportUrl = json.getString("SupportUrl");
                    Integer BackgroundServicePageSize = json.getInt("BackgroundServicePageSize");
                    String SupportPhoneNumber = json.getString("SupportPhoneNumber");
                    String FeedbackPageUrl = json.getString("FeedbackPageUrl");
                    String AboutUsUrl = json.getString("AboutUsUrl");
                    Integer BackgroundPageInterval = json.getInt("BackgroundPageInterval");
                    Integer SummaryApiServiceInterval = json.getInt("SummaryApiServiceInterval");
                    Integer LocationsApiServiceInterval = json.getInt("LocationsApiServiceInterval");
                    // These three values are set here rather than read from the reply, so values
                    // the server sends for them are not stored.
                    Integer SummaryDataMaxDays = -7;
                    Integer LocationsDataMaxDays = -7;
                    Integer VehicleListApiServiceInterval = json.getInt("VehicleListApiServiceInterval");
                    Integer DefaultServiceInterval = json.getInt("DefaultServiceInterval");
                    Integer LocationsMaxUserCount = json.getInt("LocationsMaxUserCount");
                    Integer SummaryMaxUserCount = json.getInt("SummaryMaxUserCount");
                    Integer LocationsDateRangeDays = 7;
                    Integer SummaryDateRangeDays = json.getInt("SummaryDateRangeDays");
                    Integer MessagesMaxUserCount = json.getInt("MessagesMaxUserCount");
                    Integer MessagesDateRangeDays = json.getInt("MessagesDateRangeDays");
                    Integer MessagesDataMaxDays = json.getInt("MessagesDataMaxDays");
                    String DashboardShowThisWeekButton = json.getString("DashboardShowThisWeekButton");
                    String DashboardShowThisMonthButton = json.getString("DashboardShowThisMonthButton");
                    String DistanceUnit = json.getString("DistanceUnit");
                    String TimeUnit = json.getString("TimeUnit");
                    String SpeedUnit = json.getString("SpeedUnit");

                    utils.setPreference("SupportUrl", SupportUrl);
                    utils.setIntPrefrences("BackgroundServicePageSize", BackgroundServicePageSize);
                    utils.setPreference("SupportPhoneNumber", SupportPhoneNumber);
                    utils.setPreference("FeedbackPageUrl", FeedbackPageUrl);
                    utils.setPreference("AboutUsUrl", AboutUsUrl);
                    utils.setIntPrefrences("BackgroundPageInterval", BackgroundPageInterval);
                    utils.setIntPrefrences("SummaryApiServiceInterval", SummaryApiServiceInterval);
                    utils.setIntPrefrences("LocationsApiServiceInterval", LocationsApiServiceInterval);
                    utils.setIntPrefrences("SummaryDataMaxDays", SummaryDataMaxDays);
                    utils.setIntPrefrences("LocationsDataMaxDays", LocationsDataMaxDays);
                    utils.setIntPrefrences("VehicleListApiServiceInterval", VehicleListApiServiceInterval);
                    utils.setIntPrefrences("DefaultServiceInterval", DefaultServiceInterval);
                    utils.setIntPrefrences("LocationsMaxUserCount", LocationsMaxUserCount);
                    utils.setIntPrefrences("SummaryMaxUserCount", SummaryMaxUserCount);
                    utils.setIntPrefrences("LocationsDateRangeDays", LocationsDateRangeDays);
                    utils.setIntPrefrences("SummaryDateRangeDays", SummaryDateRangeDays);
                    utils.setIntPrefrences("MessagesMaxUserCount", MessagesMaxUserCount);
                    utils.setIntPrefrences("MessagesDateRangeDays", MessagesDateRangeDays);
                    utils.setIntPrefrences("MessagesDataMaxDays", MessagesDataMaxDays);
                    utils.setPreference("DashboardShowThisWeekButton", DashboardShowThisWeekButton);
                    utils.setPreference("DashboardShowThisMonthButton", DashboardShowThisMonthButton);

                    // DistanceUnit is written only when no value is stored yet, so an existing
                    // unit is kept. TimeUnit and SpeedUnit are overwritten on every fetch.
                    if (utils.getPreference("DistanceUnit") == null || utils.getPreference("DistanceUnit").length() == 0) {
                        utils.setPreference("DistanceUnit", DistanceUnit);
                    }

                    utils.setPreference("TimeUnit", TimeUnit);
                    utils.setPreference("SpeedUnit", SpeedUnit);

                } else {
                    Toast.makeText(MainActivity.this, "No data Found in CallList", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A reply whose text contains "error" in any case gets its own toast. A null res,
                // or any other unparsable reply, falls to the second toast.
                if (res != null && res.toLowerCase().contains("error")) {
                    Toast.makeText(MainActivity.this, "Error in CallList.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MainActivity.this, "Server not responding.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
