/*
 * Wraps the fleet backend's HTTP endpoints. Each public method builds one request against a URL
 * derived from DRASALIO_URL, runs it on a new DefaultHttpClient and returns the first line of the
 * response body as a String. The GET methods put their arguments in the query string. The summary,
 * location, message and track-history methods post a JSON body built with org.json, using Gson to
 * turn vehicles lists into arrays. Every method has two stages: a connect stage that logs a
 * failure and leaves the stream null, then a read stage that logs its own failure, so errors never
 * propagate and appear only as a null return.
 */
package drasalio.lx.pro.Utils;

import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import drasalio.lx.pro.model.vehicles;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class WebApi {


    /**
     * The base address comes from the drasalio.api.url system property and falls back to the
     * built-in default. It is read when each WebApi is constructed, and it must end in a slash
     * because endpoint names are appended directly.
     */
    public final String DRASALIO_URL=System.getProperty("drasalio.api.url", "http://apps.fleet-tracking.example:91/api/fleet/");
    /**
     * Each endpoint ends in ?, so the GET methods can append name=value pairs straight after it.
     * The POST methods use the same strings with the ? left in place.
     */
    public final String AppSettingURL = DRASALIO_URL + "AppSettings?";
    public final String METHOD_REGISTER = DRASALIO_URL + "Register?";
    public final String METHOD_REGISTER_VERIFY = DRASALIO_URL + "RegisterVerify?";

    public final String METHOD_LOGIN_VERIFY = DRASALIO_URL + "login?";

    public final String METHOD_VEHICLE_LIST = DRASALIO_URL + "VehicleList?";

    public final String METHOD_VEHICLE_LOCATION = DRASALIO_URL + "VehicleLocations?";
    public final String METHOD_VEHICLE_Summary = DRASALIO_URL + "VehicleSummary?";

    public final String METHOD_VEHICLE_Messages = DRASALIO_URL + "Messages?";

    public final String METHOD_Customer_Details = DRASALIO_URL + "CustomerDetail?";

    public final String METHOD_VEHICLE_TRACKHISTORY = DRASALIO_URL + "VehicleTrackHistory?";

    public final String METHOD_VEHICLE_TAGVIEW = DRASALIO_URL + "TagView?";


    /**
     * Fetches app settings with a parameterless GET. If the connection fails, is stays null, so
     * the read stage throws; that exception is caught and logged, and the method returns null.
     */
    public String GetAppSettings(){
        InputStream is = null;
        String result = null;
        String line = "";
        try
        {
            HttpClient httpclient = new DefaultHttpClient();

            // A new client is made on every call, and the HTTP status code is not inspected, so
            // the first line of an error response is returned like any other body.
            InputStream stream = httpclient.execute(new HttpGet(AppSettingURL)).getEntity().getContent();

            is = stream;
        }
        catch(Exception e)
        {
            Log.e("log_tag", "Error in http connection"+e.toString());
        }
        // Convert response to string
        try
        {
            // The reader buffer is 8 chars, and readLine is called only once, so anything after
            // the first line break of the body is dropped.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
            line = reader.readLine();
            is.close();
            // Prefixing "" turns a null from readLine (an empty body) into the four-character
            // string null. A real null return therefore only happens when an exception was caught.
            result="" + line;
        }
        catch(Exception e)
        {
            Log.e("GetAppSettings","Error converting result "+e.toString());
        }
        return result;
    }


    /**
     * Sends a GET to TagView with mobileNumber. The number is concatenated without URL-encoding,
     * so it must already be safe to place in a query string.
     */
    public String getVehicleTagViewList(String mobileno){
        InputStream is = null;
        String result = null;
        String line = "";
        try
        {
            HttpClient httpclient = new DefaultHttpClient();

            InputStream stream = httpclient.execute(new HttpGet(METHOD_VEHICLE_TAGVIEW + "mobileNumber=" + mobileno)).getEntity().getContent();

            is = stream;
        }
        catch(Exception e)
        {
            Log.e("log_tag", "Error in http connection"+e.toString());
        }
        // Convert response to string
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
            line = reader.readLine();
            is.close();
            result="" + line;
        }
        catch(Exception e)
        {
            Log.e("LoginCall","Error converting result "+e.toString());
        }
        return result;
    }

    /**
     * Despite its name, this GET targets METHOD_LOGIN_VERIFY and carries mobileNumber and
     * udid=Constants.FcmId. Assign FcmId first, or the request carries udid=null.
     */
    public String registerNumber(String mobileno)
    {
        InputStream is = null;
        String result = null;
        String line = "";
        try
        {
            HttpClient httpclient = new DefaultHttpClient();

            InputStream stream = httpclient.execute(new HttpGet(METHOD_LOGIN_VERIFY + "mobileNumber=" + mobileno + "&udid="+ Constants.FcmId)).getEntity().getContent();

            is = stream;
        }
        catch(Exception e)
        {
            Log.e("log_tag", "Error in http connection"+e.toString());
        }
        // Convert response to string
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
            line = reader.readLine();
            is.close();
            result="" + line;
        }
        catch(Exception e)
        {
            Log.e("LoginCall","Error converting result "+e.toString());
        }
        return result;
    }

    /**
     * Sends a GET to RegisterVerify carrying mobileNumber and otp, both unencoded. It returns the
     * first response line, or null if either stage threw.
     */
    public String verifyNumberWithOTP(String mobileno,String otp)
    {
        InputStream is = null;
        String result = null;
        String line = "";
        try
        {
            HttpClient httpclient = new DefaultHttpClient();

            InputStream stream = httpclient.execute(new HttpGet(METHOD_REGISTER_VERIFY + "mobileNumber=" + mobileno + "&otp="+ otp)).getEntity().getContent();

            is = stream;
        }
        catch(Exception e)
        {
            Log.e("log_tag", "Error in http connection"+e.toString());
        }
        // Convert response to string
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
            line = reader.readLine();
            is.close();
            result="" + line;

        }
        catch(Exception e)
        {
            Log.e("LoginCall","Error converting result "+e.toString());
        }
        return result;
    }

    /**
     * Posts to the login endpoint, but the credentials travel in the query string and the request
     * has no body. The single-argument URLEncoder.encode uses the platform default charset, so,
     * for example, a + in the password is sent as %2B. The udid value is appended raw.
     */
    public String verifyNumberWithUsernamePassword(String mobileno,String password){
        InputStream is = null;
        String result = null;
        String line = "";
        try
        {
            HttpClient httpclient = new DefaultHttpClient();

            // String.valueOf turns a null argument into the text "null" before encoding, so encode
            // never receives null here.
            HttpPost post = new HttpPost(METHOD_LOGIN_VERIFY + "username=" + URLEncoder.encode(String.valueOf(mobileno)) + "&password=" + URLEncoder.encode(String.valueOf(password)) + "&udid="+ Constants.FcmId);
            InputStream stream = httpclient.execute(post).getEntity().getContent();

            is = stream;
        }
        catch(Exception e)
        {
            Log.e("log_tag", "Error in http connection"+e.toString());
        }
        // Convert response to string
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
            line = reader.readLine();
            is.close();
            result="" + line;
        }
        catch(Exception e)
        {
            Log.e("LoginCall","Error converting result "+e.toString());
        }
        return result;
    }

    /**
     * Sends a GET to VehicleList. Only ViewName is URL-encoded, so a group name with spaces
     * survives, e.g. "North Depot" becomes North+Depot; mobileNumber and ViewId are appended as
     * given. A null groupname makes encode throw inside the connect stage, so the method returns
     * null.
     */
    public String vehicleList(String mobileno,String groupname,String id)
    {
        InputStream is = null;
        String result = null;
        String line = "";
        try
        {
            HttpClient httpclient = new DefaultHttpClient();

            InputStream stream = httpclient.execute(new HttpGet(METHOD_VEHICLE_LIST + "mobileNumber=" + mobileno + "&ViewId=" + id + "&ViewName=" + URLEncoder.encode(groupname))).getEntity().getContent();

            is = stream;
        }
        catch(Exception e)
        {
            Log.e("log_tag", "Error in http connection"+e.toString());
        }
        // Convert response to string
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
            line = reader.readLine();
            is.close();
            result="" + line;
        }
        catch(Exception e)
        {
            Log.e("LoginCall","Error converting result "+e.toString());
        }
        return result;
    }

    /**
     * This date-range variant posts MobileNumber, FromDate, ToDate and StrVehicleIds exactly as
     * passed. No date formatting happens here, unlike getVehicleTrackHistory, so callers must
     * supply strings in the server's format.
     */
    public String getVehicleSummary(String mobileno,String fromdate,String todate,String vehicleids){
        InputStream is = null;
        String result = null;
        String line = "";
        try
        {
            HttpClient httpclient = new DefaultHttpClient();

            HttpPost post = new HttpPost(METHOD_VEHICLE_Summary);

            JSONObject json = new JSONObject();

            // On a fresh JSONObject, accumulate acts like put because every key is new. Calling it
            // twice with the same key would turn that value into an array.
            json.accumulate("MobileNumber", mobileno);
            json.accumulate("FromDate", fromdate);
            json.accumulate("ToDate", todate);
            json.accumulate("StrVehicleIds", vehicleids);

            String str = json.toString();

            StringEntity se = new StringEntity(str);

            post.setEntity(se);

            // These headers declare the body as JSON and ask for JSON back. They are set on the
            // request itself, not on the entity.
            post.setHeader("Accept", "application/json");
            post.setHeader("Content-type", "application/json");

            InputStream stream = httpclient.execute(post).getEntity().getContent();

            is = stream;
        }
        catch(Exception e)
        {
            Log.e("log_tag", "Error in http connection"+e.toString());
        }
        // Convert response to string
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
            line = reader.readLine();
            is.close();
            result="" + line;
        }
        catch(Exception e)
        {
            Log.e("getVehicleSummary","Error converting result "+e.toString());
        }
        return result;

    }


    /**
     * This list variant serializes the vehicles list with Gson, reparses that text as a JSONArray
     * and posts {MobileNumber, vehicles}. A null list sends an empty array, giving a body like
     * {"MobileNumber":"…","vehicles":[]}.
     */
    public String getVehicleSummary(String mobileno,ArrayList<vehicles> list){
        InputStream is = null;
        String result = null;
        String line = "";
        try
        {
            HttpClient httpclient = new DefaultHttpClient();

              HttpPost post = new HttpPost(METHOD_VEHICLE_Summary);

            JSONArray json_a = null;

            Gson gson = new Gson();

            if(list != null) {
                // The Gson field names of the vehicles class become the JSON keys the server
                // receives, so renaming fields there changes the request.
                String jsondata = gson.toJson(list);

                // Reparsing into a JSONArray makes vehicles a nested array in the final JSON.
                // Passing the Gson string directly would embed it as one escaped string.
                json_a = new JSONArray(jsondata);
            }
            else{
                json_a=new JSONArray();
            }

            JSONObject json = new JSONObject();

            json.accumulate("MobileNumber", mobileno);
            // The key casing differs (MobileNumber capitalised, vehicles lowercase), and the
            // server must match each key exactly.
            json.accumulate("vehicles", json_a);

            String str = json.toString();

            StringEntity se = new StringEntity(str);

            post.setEntity(se);

            post.setHeader("Accept", "application/json");
            post.setHeader("Content-type", "application/json");

            InputStream stream = httpclient.execute(post).getEntity().getContent();


            is = stream;
        }
        catch(Exception e)
        {
            Log.e("log_tag", "Error in http connection"+e.toString());
        }
        // Convert response to string
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
            line = reader.readLine();
            is.close();
            result="" + line;
        }
        catch(Exception e)
        {
            Log.e("getVehicleSummary","Error converting result "+e.toString());
        }
        return result;

    }


    /**
     * Posts the same body shape as the list variant of getVehicleSummary, but to VehicleLocations.
     * A null list again sends vehicles as [].
     */
    public String getVehicleLocations(String mobileno,ArrayList<vehicles> list){
        InputStream is = null;
        String result = null;
        String line = "";
        try
        {
            HttpClient httpclient = new DefaultHttpClient();

            HttpPost post = new HttpPost(METHOD_VEHICLE_LOCATION);

            JSONArray json_a = null;

            Gson gson = new Gson();

            if(list != null) {
                String jsondata = gson.toJson(list);

                json_a = new JSONArray(jsondata);
            }
            else{
                json_a=new JSONArray();
            }

            JSONObject json = new JSONObject();

            json.accumulate("MobileNumber", mobileno);
            json.accumulate("vehicles", json_a);

            String str = json.toString();

            StringEntity se = new StringEntity(str);

            post.setEntity(se);

            post.setHeader("Accept", "application/json");
            post.setHeader("Content-type", "application/json");

            InputStream stream = httpclient.execute(post).getEntity().getContent();

            is = stream;
        }
        catch(Exception e)
        {
            Log.e("log_tag", "Error in http connection"+e.toString());
        }
        // Convert response to string
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
            line = reader.readLine();
            is.close();
            result="" + line;
        }
        catch(Exception e)
        {
            Log.e("getVehicleLocations","Error converting result "+e.toString());
        }
        return result;
    }

    /**
     * Date-range variant of the locations call; its body matches the date-range summary field for
     * field, including the StrVehicleIds string.
     */
    public String getVehicleLocations(String mobileno,String fromdate,String todate,String vehicleids){
        InputStream is = null;
        String result = null;
        String line = "";
        try
        {
            HttpClient httpclient = new DefaultHttpClient();

            HttpPost post = new HttpPost(METHOD_VEHICLE_LOCATION);

            JSONObject json = new JSONObject();

            json.accumulate("MobileNumber", mobileno);
            json.accumulate("FromDate", fromdate);
            json.accumulate("ToDate", todate);
            json.accumulate("StrVehicleIds", vehicleids);


            String str = json.toString();

            StringEntity se = new StringEntity(str);

            post.setEntity(se);

            post.setHeader("Accept", "application/json");
            post.setHeader("Content-type", "application/json");

            InputStream stream = httpclient.execute(post).getEntity().getContent();

            is = stream;
        }
        catch(Exception e)
        {
            Log.e("log_tag", "Error in http connection"+e.toString());
        }
        // Convert response to string
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
            line = reader.readLine();
            is.close();
            result="" + line;
        }
        catch(Exception e)
        {
            Log.e("LoginCall","Error converting result "+e.toString());
        }
        return result;
    }


    /**
     * Posts MobileNumber, VehicleId and a UTC time window for one vehicle. Each Date goes through
     * separate date and time formatters, and the parts are joined with T plus a fixed .000Z
     * suffix. Milliseconds are therefore always sent as zero; e.g. an instant at 14:05:09.750 UTC
     * becomes …T14:05:09.000Z.
     */
    public String getVehicleTrackHistory(String mobileno,Date sdate,Date endate, String vehicle_id)
    {
        InputStream is = null;
        String result = null;
        String line = "";
        try
        {
            HttpClient httpclient = new DefaultHttpClient();

            HttpPost post = new HttpPost(METHOD_VEHICLE_TRACKHISTORY);


            JSONObject json = new JSONObject();

            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            // Both formatters need UTC set. Otherwise the device time zone would shift the values
            // while the Z suffix still labels them as UTC.
            sf.setTimeZone(TimeZone.getTimeZone("UTC"));

            SimpleDateFormat stf = new SimpleDateFormat("HH:mm:ss");
            stf.setTimeZone(TimeZone.getTimeZone("UTC"));

           // A null sdate or endate makes format throw here, inside the connect stage. The
           // exception is caught and logged, and the method returns null.
           String fromdate = sf.format(sdate) + "T" + stf.format(sdate) + ".000Z";
           String todate = sf.format(endate) + "T" + stf.format(endate) + ".000Z";

            json.accumulate("MobileNumber", mobileno);
            json.accumulate("VehicleId", vehicle_id);
            json.accumulate("FromDate", fromdate);
            json.accumulate("ToDate", todate);


            String str = json.toString();

            StringEntity se = new StringEntity(str);

            post.setEntity(se);

            post.setHeader("Accept", "application/json");
            post.setHeader("Content-type", "application/json");

            InputStream stream = httpclient.execute(post).getEntity().getContent();

            is = stream;
        }
        catch(Exception e)
        {
            Log.e("log_tag", "Error in http connection"+e.toString());
        }
        // Convert response to string
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
            line = reader.readLine();
            is.close();
            result="" + line;
        }
        catch(Exception e)
        {
            Log.e("TrackHistory","Error converting result "+e.toString());
        }
        return result;

    }

    /**
     * Posts the same {MobileNumber, vehicles} body as the list-based summary and location calls,
     * this time to Messages. A null list sends an empty array.
     */
    public String getVehicleMessages(String mobileno,ArrayList<vehicles> list){

        InputStream is = null;
        String result = null;
        String line = "";
        try
        {
            HttpClient httpclient = new DefaultHttpClient();

            HttpPost post = new HttpPost(METHOD_VEHICLE_Messages);

            JSONArray json_a = null;

            Gson gson = new Gson();

            if(list != null) {
                String jsondata = gson.toJson(list);

                json_a = new JSONArray(jsondata);
            }
            else{
                json_a=new JSONArray();
            }

            JSONObject json = new JSONObject();

            json.accumulate("MobileNumber", mobileno);
            json.accumulate("vehicles", json_a);

            String str = json.toString();

            StringEntity se = new StringEntity(str);

            post.setEntity(se);

            post.setHeader("Accept", "application/json");
            post.setHeader("Content-type", "application/json");

            InputStream stream = httpclient.execute(post).getEntity().getContent();

            is = stream;
        }
        catch(Exception e)
        {
            Log.e("log_tag", "Error in http connection"+e.toString());
        }
        // Convert response to string
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
            line = reader.readLine();
            is.close();
            result="" + line;
        }
        catch(Exception e)
        {
            Log.e("getVehicleLocations","Error converting result "+e.toString());
        }
        return result;
    }

    /**
     * Sends a GET to CustomerDetail with only mobileNumber, which, as in the other GET methods, is
     * not URL-encoded.
     */
    public String getCustomeDetails(String mobileno){
        InputStream is = null;
        String result = null;
        String line = "";
        try
        {
            HttpClient httpclient = new DefaultHttpClient();

            InputStream stream = httpclient.execute(new HttpGet(METHOD_Customer_Details + "mobileNumber=" + mobileno)).getEntity().getContent();

            is = stream;
        }
        catch(Exception e)
        {
            Log.e("log_tag", "Error in http connection"+e.toString());
        }
        // Convert response to string
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
            line = reader.readLine();
            is.close();
            result="" + line;
        }
        catch(Exception e)
        {
            Log.e("LoginCall","Error converting result "+e.toString());
        }
        return result;
    }

}
