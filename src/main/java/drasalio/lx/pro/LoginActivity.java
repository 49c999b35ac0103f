/*
 * Login screen that sends the entered username and password to a web API on a background task and,
 * on success, stores the returned mobile number and starts PIN setup. onCreate binds the two
 * fields and the button. A click starts AsyncUsernamePasswordVerify, which shows a blocking
 * progress dialog, calls WebApi off the UI thread, then parses the JSON reply back on the UI
 * thread. GetText is a separate blocking HTTP read that joins the response lines, or shows a toast
 * and returns an empty string when anything throws.
 */
package drasalio.lx.pro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.github.orangegangsters.lollipin.lib.managers.AppLock;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import drasalio.lx.pro.Utils.Utils;
import drasalio.lx.pro.Utils.WebApi;
import drasalio.lx.pro.listner.ConnectivityReceiver;

import org.json.JSONObject;

/**
 * A login screen that offers login via username/password.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private Button saveme;
    /**
     * Id to identity READ_CONTACTS permission request.
     */
    private static final int REQUEST_READ_CONTACTS = 0;

    private static final int REQUEST_CODE_ENABLE = 11;

    // UI references.
    private AutoCompleteTextView mEmailView;
    private EditText mPasswordView;
    private View mProgressView;
    private View mLoginFormView;
    private Activity activity;
    private Utils utils;
    private EditText username, password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        username = findViewById(R.id.Username);
        password = findViewById(R.id.Password);
        activity = this;
        utils = new Utils(this);
        saveme = (Button) findViewById(R.id.email_sign_in_button);
        saveme.setOnClickListener(this);
        ConnectivityReceiver receiver = new ConnectivityReceiver();
        // Passes the launching intent straight to the receiver, so its connectivity handling runs
        // once at startup without being registered for later broadcasts.
        receiver.onReceive(this, getIntent());

    }


    public String GetText(String Api, String URL) throws UnsupportedEncodingException {
        String OurData = "";

        BufferedReader reader = null;
        try {
            URL url = new URL("http://apps.fleet.example:84/api/fleet/Login?username=USERNAME&password=PASSWORD&udid=addasda");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.disconnect();
            connection.setDoOutput(false);
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, gets a trailing newline, so a one-line body "ok"
                // comes back as "ok\n".
                sb.append(line + "\n");
            }
            OurData = sb.toString();
            return OurData;

        } catch (Exception ex) {
            Toast.makeText(this, "Due To Some Unexpected Error Unable To Login " + ex.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            try {
                // Any exception from closing is swallowed, so it cannot replace the value already
                // chosen for return.
                reader.close();
            } catch (Exception ex) {

            }
        }
        return "";

    }

    @Override
    public void onClick(View view) {
        // Each click starts a new task with the field values read at that moment. The
        // non-cancelable dialog covers the screen while one is running.
        new AsyncUsernamePasswordVerify(username.getText().toString(), password.getText().toString()).execute();
    }

    private class AsyncUsernamePasswordVerify extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        private String response;
        private WebApi webapi;
        private String username, password;

        public AsyncUsernamePasswordVerify(String numb, String pass) {
            this.username = numb;
            this.password = pass;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(LoginActivity.this);
            dialog.setMessage("Verifying your Credentials...");
            // Non-cancelable so the user cannot dismiss it mid-request. It is dismissed only at
            // the end of onPostExecute.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {

                WebApi objApi = new WebApi();
                // If this call throws, response stays null and null is returned. onPostExecute
                // then fails to build the JSON and shows the "Server not responding." alert.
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
                // Parses the field response, which holds the same string that was passed in as
                // res.
                JSONObject json = new JSONObject(response);
                boolean IsSuccess = json.getBoolean("IsSuccess");
                if (IsSuccess == true) {
                    // Saved under "MobileNo" for later screens. getString throws if the key is
                    // absent, and that lands in the catch below.
                    utils.setPreference("MobileNo", json.getString("MobileNumber"));
                    Intent pinIntent = new Intent(LoginActivity.this, CustomPinActivity.class);
                    pinIntent.putExtra(AppLock.EXTRA_TYPE, AppLock.ENABLE_PINLOCK);
                    // Opens the PIN screen in enable mode so the user sets a new lock. The result
                    // is tagged with REQUEST_CODE_ENABLE.
                    startActivityForResult(pinIntent, REQUEST_CODE_ENABLE);
                } else {
                    // A failed login must carry an "Error" string; if it is missing, getString
                    // throws and the generic alert is shown instead.
                    String msg = json.getString("Error");
                    utils.showAlertMessage("Ok", msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                utils.showAlertMessage("Ok", "Server not responding.");
            }
            // Reached after either branch and after the catch, since the catch does not rethrow.
            dialog.dismiss();
        }
    }
}
