package drasalio.lx.pro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.orangegangsters.lollipin.lib.managers.AppLockImpl;
import com.github.orangegangsters.lollipin.lib.managers.LockManager;
import com.icegreen.greenmail.util.GreenMail;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.Utils.Utils;
import drasalio.lx.pro.database.VehicleMessages;
import drasalio.lx.pro.database.queryModel.VehicleDetailListModel;
import drasalio.lx.pro.database.queryModel.VehicleMessagesModel;
import fleetstub.FleetServer;
import fleetstub.Launcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test in the app as it is joined, with the fleet server stand-in and the SMTP receiver
 * on loopback. AsyncTasks run their background part at once, their results on the next idle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FleetTestBase {

    static final String MOBILE = "5550001";
    static FleetServer fleet;
    static GreenMail mail;
    Application app;
    Utils utils;

    @Before
    public void setUpApp() throws Exception {
        // The data's events lie early on their days: run at local midday, whatever the hour, so
        // that "today" has begun and is not about to end. The zone is never UTC itself, so that
        // UTC and local times differ.
        int offset = (12 - java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour() + 36) % 24 - 12;
        offset = offset == 0 ? 1 : offset;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        if (fleet == null) {
            fleet = new FleetServer(new File("stubs/fleet-data.json"));
            mail = Launcher.mailReceiver();
        }
        System.setProperty("drasalio.api.url", fleet.getApiUrl());
        System.setProperty("drasalio.smtp.host", "127.0.0.1");
        System.setProperty("drasalio.smtp.port", String.valueOf(mail.getSmtp().getPort()));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Constants.IsRunningCheck = Constants.IsIdleCheck = Constants.IsStopCheck = Constants.IsOfflineCheck = false;
        Constants.IsBothCheck = Constants.IsReadCheck = Constants.IsUnreadCheck = false;
        Constants.IsChangePin = Constants.IsForgotPassword = Constants.IsLongAlertPressed = false;
        Constants.lstgroupname = new ArrayList<>();
        Constants.lstalertmessagetype = new ArrayList<>();
        Constants.lstSelectedAlerts.clear();
        MainActivity.isPinActive = false;
        app = RuntimeEnvironment.getApplication();
        utils = new Utils(app);
        // As if the user had granted what MainActivity asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    /** lollipin keeps its lock in statics; the next test's application enables a fresh one. */
    @After
    public void forgetLock() {
        ReflectionHelpers.setStaticField(AppLockImpl.class, "mInstance", null);
        ReflectionHelpers.setStaticField(LockManager.class, "mAppLocker", null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as a user does and signs in as the sample user. */
    void signIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) main.findViewById(R.id.Username)).setText("demo");
        ((TextView) main.findViewById(R.id.Password)).setText("demo123");
        main.findViewById(R.id.email_sign_in_button).performClick();
        idle();
    }

    /** Signs in and opens the dashboard, which loads the customer, groups, vehicles and summaries. */
    ActivityController<DashboardActivity> dashboard() {
        signIn();
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        idle();
        return controller;
    }

    /** A message of the vehicle, a number of days back, at a minute after midnight that follows its id. */
    static void saveMessage(long id, long vid, String vehicle, String type, boolean read, int daysAgo) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DATE, -daysAgo);
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, 1 + (int) id);
        VehicleMessages message = new VehicleMessages();
        message.setId(id);
        message.setVehicleid(vid);
        message.setVehicle_number(vehicle);
        message.setMessagetype(type);
        message.setMessage(type + " alert");
        message.setMessageTime(time.getTime());
        message.setIsread(read);
        message.setColoricon("bell");
        message.setColorcode("green");
        new VehicleMessagesModel().saveValid(message);
    }

    /** An API URL on a loopback port that nothing listens on. */
    static String unreachableApiUrl() throws java.io.IOException {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/api/fleet/";
        }
    }

    /** Runs the main thread's due tasks, at most a few hundred; false if they keep coming. */
    static boolean settles() {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 300 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        return looper.isIdle();
    }

    /** A cancelled timer takes no more tasks. */
    static boolean cancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            timer.cancel();
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    /** The stored last-report time of a vehicle is now, less its minutes ago in the data. */
    static void assertReportedMinutesAgo(long vid, int minutes) {
        long ago = System.currentTimeMillis() - new VehicleDetailListModel().isSameVehicle(vid).getDutc().getTime();
        org.junit.Assert.assertEquals(minutes * 60000L, ago, 60000L);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one asked for last. */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }
}
