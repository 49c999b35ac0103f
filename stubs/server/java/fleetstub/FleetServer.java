/*
 * Serves a JSON fleet API over HTTP on a loopback port picked at construction. The constructor
 * reads the data file once and starts listening, so getApiUrl works as soon as it returns, and
 * stop ends the server. handle sends paths under /pages/ to page; for any other path, the last
 * path segment chooses the method. The login, customer, group and vehicle-list calls take their
 * parameters from the query string, while the summary, track-history and messages calls take
 * theirs from a JSON body. Every call except AppSettings and login first looks up the customer by
 * mobile number and then builds its answer from that customer's groups, vehicles, trips and
 * messages. Trip points and message times are placed relative to the current clock in the default
 * time zone, so the answered dates move with the day the server runs, and runtime, JSON and
 * date-parse failures become an error answer.
 */
package fleetstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Stand-in for the fleet server that the app's WebApi talks to (the real one cannot be reached
 * here). It serves the API on loopback and computes every answer from the data file and the
 * request: trips are points of [latitude, longitude, speed in m/s, heading, seconds from the trip
 * start] on a day a number of days back, oldest trip first; messages are timed the same way. Answers are single-line
 * JSON; an unknown user or a bad request answers IsSuccess false with an Error. Paths under /pages/
 * answer a plain HTML page, or the logo beside the data file.
 */
public class FleetServer {

    private final HttpServer server;
    private final JSONObject data;
    private final String origin;
    private final File logo;

    public FleetServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        logo = new File(dataFile.getParentFile(), "logo.png");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL that WebApi puts method names after. */
    public String getApiUrl() {
        return origin + "/api/fleet/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/pages/")) {
            page(exchange, path.substring("/pages/".length()));
            return;
        }
        JSONObject answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = answer(path.substring(path.lastIndexOf('/') + 1), query(exchange.getRequestURI().getRawQuery()), body);
        } catch (RuntimeException | JSONException | ParseException e) {
            answer = error("Bad request: " + e.getMessage());
        }
        send(exchange, "application/json; charset=utf-8", (answer.toString() + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** The pages that the settings name answer a plain HTML page each; the customer's logo is a PNG. */
    private void page(HttpExchange exchange, String name) throws IOException {
        if (name.endsWith(".png")) {
            send(exchange, "image/png", Files.readAllBytes(logo.toPath()));
        } else {
            send(exchange, "text/html; charset=utf-8",
                    ("<html><body><h1>Fleet " + name + "</h1></body></html>\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String method, Map<String, String> query, String body) throws JSONException, ParseException {
        switch (method) {
            case "AppSettings":
                return appSettings();
            case "login":
                return login(query.get("username"), query.get("password"));
            case "CustomerDetail":
                return customerDetail(customer(query.get("mobileNumber")));
            case "TagView":
                return tagViews(customer(query.get("mobileNumber")));
            case "VehicleList":
                return vehicleList(customer(query.get("mobileNumber")), query.get("ViewId"), query.get("ViewName"));
            case "VehicleSummary":
                JSONObject summaryRequest = new JSONObject(body);
                return vehicleSummary(customer(summaryRequest.optString("MobileNumber")), summaryRequest.getJSONArray("vehicles"));
            case "VehicleTrackHistory":
                JSONObject trackRequest = new JSONObject(body);
                return trackHistory(customer(trackRequest.optString("MobileNumber")), trackRequest);
            case "Messages":
                JSONObject messagesRequest = new JSONObject(body);
                return messages(customer(messagesRequest.optString("MobileNumber")), messagesRequest.getJSONArray("vehicles"));
            default:
                return error("Unknown method " + method);
        }
    }

    private JSONObject appSettings() throws JSONException {
        JSONObject settings = new JSONObject(data.getJSONObject("settings").toString());
        for (Iterator<String> keys = data.getJSONObject("settings").keys(); keys.hasNext(); ) {
            String key = keys.next();
            settings.put(key, expand(settings.get(key)));
        }
        return settings;
    }

    /** Paths in the data file name pages of this server. */
    private Object expand(Object value) {
        return value instanceof String && ((String) value).startsWith("/") ? origin + value : value;
    }

    private JSONObject login(String username, String password) throws JSONException {
        JSONArray customers = data.getJSONArray("customers");
        for (int i = 0; i < customers.length(); i++) {
            JSONObject customer = customers.getJSONObject(i);
            if (customer.getString("username").equals(username) && customer.getString("password").equals(password)) {
                return success().put("MobileNumber", customer.getString("mobile"));
            }
        }
        return error("Invalid username or password");
    }

    private JSONObject customer(String mobile) throws JSONException {
        JSONArray customers = data.getJSONArray("customers");
        for (int i = 0; i < customers.length(); i++) {
            if (customers.getJSONObject(i).getString("mobile").equals(mobile)) {
                return customers.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject customerDetail(JSONObject customer) throws JSONException {
        if (customer == null) {
            return error("Unknown mobile number");
        }
        return success().put("CustomerDetail", new JSONObject()
                .put("CustomerName", customer.getString("name"))
                .put("CustomerLogoUrl", expand(customer.getString("logoUrl"))));
    }

    private JSONObject tagViews(JSONObject customer) throws JSONException {
        if (customer == null) {
            return error("Unknown mobile number");
        }
        JSONArray views = new JSONArray();
        JSONArray groups = customer.getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            views.put(new JSONObject().put("ID", groups.getJSONObject(i).getInt("id")).put("Name", groups.getJSONObject(i).getString("name")));
        }
        return success().put("Data", views);
    }

    /** The vehicles of the group named by ViewId, else by ViewName; all vehicles when neither is given. */
    private JSONObject vehicleList(JSONObject customer, String viewId, String viewName) throws JSONException {
        if (customer == null) {
            return error("Unknown mobile number");
        }
        String group = null;
        JSONArray groups = customer.getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject g = groups.getJSONObject(i);
            if (String.valueOf(g.getInt("id")).equals(viewId) || g.getString("name").equals(viewName)) {
                group = g.getString("name");
            }
        }
        if (group == null && (nonEmpty(viewId) || nonEmpty(viewName))) {
            return error("Unknown vehicle group");
        }
        JSONArray list = new JSONArray();
        JSONArray vehicles = customer.getJSONArray("vehicles");
        for (int i = 0; i < vehicles.length(); i++) {
            JSONObject v = vehicles.getJSONObject(i);
            if (group == null || v.getJSONArray("groups").toString().contains(JSONObject.quote(group))) {
                list.put(vehicleJson(v));
            }
        }
        return success().put("Data", list);
    }

    private static boolean nonEmpty(String value) {
        return value != null && !value.isEmpty() && !value.equals("null");
    }

    private JSONObject vehicleJson(JSONObject v) throws JSONException {
        Date seen = new Date(System.currentTimeMillis() - v.getLong("minutesAgo") * 60000L);
        SimpleDateFormat utc = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new JSONObject()
                .put("Id", v.getLong("id")).put("Name", v.getString("name")).put("Username", v.getString("username"))
                .put("Description", v.getString("description")).put("Address", v.get("address"))
                .put("Latitude", v.get("latitude")).put("Longitude", v.get("longitude")).put("Altitude", v.get("altitude"))
                .put("Heading", v.get("heading")).put("Ignition", v.get("ignition")).put("Speed", v.get("speed"))
                .put("Odometer", v.get("odometer")).put("Battery", v.get("battery"))
                .put("Utc", utc.format(seen))
                .put("DeviceActivity", v.get("deviceActivity")).put("Llc", v.get("llc")).put("Mcc", v.get("mcc"))
                .put("Lac", v.get("lac")).put("Fuel", v.get("fuel")).put("Status", v.get("status"))
                .put("Temperature", v.get("temperature")).put("Make", v.get("make")).put("Model", v.get("model"))
                .put("InstalledLocation", v.get("installedLocation")).put("InstalledOn", v.get("installedOn"))
                .put("Groups", v.getJSONArray("groups"));
    }

    private JSONObject vehicle(JSONObject customer, String key, Object value) throws JSONException {
        JSONArray vehicles = customer.getJSONArray("vehicles");
        for (int i = 0; i < vehicles.length(); i++) {
            if (String.valueOf(vehicles.getJSONObject(i).get(key)).equals(String.valueOf(value))) {
                return vehicles.getJSONObject(i);
            }
        }
        return null;
    }

    /** Local midnight a number of days back, plus a time of day "HH:mm:ss". */
    private static long dayTime(int daysAgo, String time) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        String[] hms = time.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hms[1]));
        c.set(Calendar.SECOND, Integer.parseInt(hms[2]));
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long pointTime(JSONObject trip, JSONArray point) throws JSONException {
        return dayTime(trip.getInt("daysAgo"), trip.getString("start")) + point.getLong(4) * 1000L;
    }

    private static double kilometres(JSONArray a, JSONArray b) throws JSONException {
        double dLat = Math.toRadians(b.getDouble(0) - a.getDouble(0));
        double dLng = Math.toRadians(b.getDouble(1) - a.getDouble(1));
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.getDouble(0))) * Math.cos(Math.toRadians(b.getDouble(0))) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    /**
     * Totals over the points of one vehicle's trips that lie in [from, to]: kilometres between
     * points, driving milliseconds from first to last point, idle seconds from each stopped point
     * to the next, and the top speed.
     */
    private static double[] totals(JSONObject vehicle, long from, long to, JSONArray tripsOut) throws JSONException {
        double[] t = new double[4];
        JSONArray trips = vehicle.getJSONArray("trips");
        for (int i = 0; i < trips.length(); i++) {
            JSONObject trip = trips.getJSONObject(i);
            JSONArray points = trip.getJSONArray("points");
            JSONArray inRange = new JSONArray();
            JSONArray kept = new JSONArray();
            for (int p = 0; p < points.length(); p++) {
                JSONArray point = points.getJSONArray(p);
                long time = pointTime(trip, point);
                if (time >= from && time <= to) {
                    inRange.put(point);
                    kept.put(new JSONObject().put("lat", point.get(0)).put("lng", point.get(1)).put("speed", point.get(2))
                            .put("heading", point.get(3)).put("utc", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time))));
                }
            }
            for (int p = 0; p < inRange.length(); p++) {
                JSONArray point = inRange.getJSONArray(p);
                t[3] = Math.max(t[3], point.getDouble(2));
                if (p > 0) {
                    JSONArray previous = inRange.getJSONArray(p - 1);
                    t[0] += kilometres(previous, point);
                    if (previous.getDouble(2) == 0) {
                        t[2] += point.getLong(4) - previous.getLong(4);
                    }
                }
            }
            if (inRange.length() > 1) {
                t[1] += (inRange.getJSONArray(inRange.length() - 1).getLong(4) - inRange.getJSONArray(0).getLong(4)) * 1000L;
            }
            if (tripsOut != null && kept.length() > 0) {
                tripsOut.put(new JSONObject().put("tripId", trip.getInt("id")).put("TripData", kept));
            }
        }
        return t;
    }

    private List<JSONObject> vehicleMessages(JSONObject customer, String vehicleName, long from, long to) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray messages = customer.getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.getJSONObject(i);
            long time = dayTime(m.getInt("daysAgo"), m.getString("time"));
            if (m.getString("vehicle").equals(vehicleName) && time >= from && time <= to) {
                found.add(m);
            }
        }
        return found;
    }

    /** One summary per requested day (the first ten characters of each date are yyyy-MM-dd). */
    private JSONObject vehicleSummary(JSONObject customer, JSONArray requests) throws JSONException, ParseException {
        if (customer == null) {
            return error("Unknown mobile number");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        JSONArray result = new JSONArray();
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.getJSONObject(i);
            JSONObject vehicle = vehicle(customer, "id", request.getLong("vId"));
            if (vehicle == null) {
                return error("Unknown vehicle " + request.get("vId"));
            }
            Calendar c = Calendar.getInstance();
            c.setTime(day.parse(request.getString("FromDate").substring(0, 10)));
            Date last = day.parse(request.getString("ToDate").substring(0, 10));
            JSONArray days = new JSONArray();
            for (; !c.getTime().after(last); c.add(Calendar.DATE, 1)) {
                long start = c.getTimeInMillis();
                Calendar next = (Calendar) c.clone();
                next.add(Calendar.DATE, 1);
                long end = next.getTimeInMillis() - 1;
                double[] t = totals(vehicle, start, end, null);
                List<JSONObject> alerts = vehicleMessages(customer, vehicle.getString("name"), start, end);
                int overspeeding = 0;
                for (JSONObject alert : alerts) {
                    overspeeding += alert.getString("type").equals("Overspeeding") ? 1 : 0;
                }
                days.put(new JSONObject().put("day", new SimpleDateFormat("dd-MM-yyyy").format(c.getTime()))
                        .put("totalDistance", Math.round(t[0] * 100) / 100.0).put("totalDuration", (long) t[1])
                        .put("maxSpeed", t[3]).put("TotalIdleSeconds", (long) t[2])
                        .put("TotalAlerts", alerts.size()).put("TotalOverspeedingCount", overspeeding));
            }
            result.put(new JSONObject().put("vehicleId", vehicle.getLong("id")).put("Summary", days));
        }
        return success().put("Data", result);
    }

    private static String hoursAndMinutes(long seconds) {
        return (seconds / 3600) + " h " + (seconds % 3600 / 60) + " min";
    }

    /** Dates come as UTC written yyyy-MM-ddTHH:mm:ss.000Z. */
    private JSONObject trackHistory(JSONObject customer, JSONObject request) throws JSONException, ParseException {
        if (customer == null) {
            return error("Unknown mobile number");
        }
        JSONObject vehicle = vehicle(customer, "id", request.getString("VehicleId"));
        if (vehicle == null) {
            return error("Unknown vehicle " + request.getString("VehicleId"));
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long from = format.parse(request.getString("FromDate").substring(0, 19)).getTime();
        long to = format.parse(request.getString("ToDate").substring(0, 19)).getTime();
        JSONArray trips = new JSONArray();
        double[] t = totals(vehicle, from, to, trips);
        JSONObject summary = new JSONObject()
                .put("FormattedTotalDistance", String.format(Locale.ENGLISH, "%.2f km", t[0]))
                .put("FormattedTotalDuration", hoursAndMinutes((long) t[1] / 1000))
                .put("FormattedTotalIdleDuration", hoursAndMinutes((long) t[2]));
        JSONArray vehicles = new JSONArray().put(new JSONObject().put("vehicleId", vehicle.getLong("id")).put("Trips", trips));
        return success().put("Data", vehicles).put("Summary", summary);
    }

    /** Messages of each requested vehicle in its range, grouped by date. */
    private JSONObject messages(JSONObject customer, JSONArray requests) throws JSONException, ParseException {
        if (customer == null) {
            return error("Unknown mobile number");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<Long, JSONArray> byDate = new TreeMap<>();
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.getJSONObject(i);
            JSONObject vehicle = vehicle(customer, "name", request.getString("vehicleNumber"));
            if (vehicle == null) {
                return error("Unknown vehicle " + request.getString("vehicleNumber"));
            }
            long from = format.parse(request.getString("FromDate")).getTime();
            long to = format.parse(request.getString("ToDate")).getTime();
            for (JSONObject m : vehicleMessages(customer, vehicle.getString("name"), from, to)) {
                long date = dayTime(m.getInt("daysAgo"), "00:00:00");
                JSONObject text = new JSONObject().put("location", m.getString("location")).put("message", m.getString("message"))
                        .put("event_name", m.getString("event")).put("server", m.getString("server"))
                        .put("message_type", m.getString("type"))
                        .put("alert_meta", new JSONObject().put("Color", m.getString("color")).put("Icon", m.getString("icon")));
                JSONObject message = new JSONObject().put("MessageId", m.getLong("id")).put("VehicleId", vehicle.getLong("id"))
                        .put("VehicleNumber", vehicle.getString("name"))
                        .put("StrMessageSentDateTime", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH)
                                .format(new Date(dayTime(m.getInt("daysAgo"), m.getString("time")))))
                        .put("MessageText", text);
                byDate.computeIfAbsent(date, k -> new JSONArray()).put(message);
            }
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<Long, JSONArray> entry : byDate.entrySet()) {
            result.put(new JSONObject().put("MessageDate", new SimpleDateFormat("MM/dd/yyyy").format(new Date(entry.getKey())))
                    .put("Messages", entry.getValue()));
        }
        return success().put("Data", result);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("IsSuccess", true);
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("IsSuccess", false).put("Error", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
