/*
 * Robolectric tests of MainActivity against the local fleet server. They cover startup loading the
 * app settings, signing in with right and wrong credentials, resuming a stored session and
 * reporting an unreachable server. Each test builds its own activity, and asserts on preferences,
 * toasts, dialogs and the activity or service it asked to start.
 */
package drasalio.lx.pro;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import drasalio.lx.pro.services.BackgroundTrackingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends FleetTestBase {

    @Test
    public void startLoadsTheAppSettingsAndShowsTheLoginForm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(utils.getPreference("SupportUrl").endsWith("/pages/support"));
        assertEquals("+10005550100", utils.getPreference("SupportPhoneNumber"));
        // The page interval is stored as an int preference, so it is read back through getIntPref.
        assertEquals(3600, utils.getIntPref("BackgroundPageInterval"));
        assertEquals("Kilometer", utils.getPreference("DistanceUnit"));
        assertTrue(main.findViewById(R.id.Username).isShown());
        assertTrue(main.findViewById(R.id.email_sign_in_button).isShown());
        // Startup with no stored session stays on the login form and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rightCredentialsStoreTheUserStartTheServiceAndOpenTheDashboard() {
        MainActivity.isPinActive = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) main.findViewById(R.id.Username)).setText("demo");
        ((TextView) main.findViewById(R.id.Password)).setText("demo123");
        click(main, R.id.email_sign_in_button);
        // A successful sign-in stores the user's mobile number and starts the background tracking
        // service before opening the dashboard.
        assertEquals(MOBILE, utils.getPreference("MobileNo"));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundTrackingService.class.getName(), service.getComponent().getClassName());
        assertEquals(DashboardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) main.findViewById(R.id.Username)).setText("demo");
        ((TextView) main.findViewById(R.id.Password)).setText("wrong");
        click(main, R.id.email_sign_in_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Username or Password is wrong", shadowOf(dialog).getMessage());
        // A refused sign-in leaves the mobile number unset and starts no activity.
        assertEquals("", utils.getPreference("MobileNo"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aStoredSessionResumesOnTheDashboardUnlessLoggedOut() {
        signIn();
        shadowOf(app).clearNextStartedActivities();
        // A stored session sends a freshly started MainActivity straight to the dashboard. The
        // LoggedOut extra below keeps it on the login form.
        MainActivity resumed = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(DashboardActivity.class.getName(), shadowOf(resumed).getNextStartedActivity().getComponent().getClassName());

        shadowOf(app).clearNextStartedActivities();
        Intent loggedOut = new Intent(app, MainActivity.class).putExtra("LoggedOut", true);
        MainActivity stays = Robolectric.buildActivity(MainActivity.class, loggedOut).setup().get();
        assertNull(shadowOf(stays).getNextStartedActivity());
    }

    @Test
    public void anUnreachableServerIsReported() throws Exception {
        // The port was bound and released at once, so connecting to it fails. Startup then shows
        // the toast and stores no settings.
        System.setProperty("drasalio.api.url", unreachableApiUrl());
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals("Server not responding.", ShadowToast.getTextOfLatestToast());
        assertEquals("", utils.getPreference("SupportUrl"));
    }
}
