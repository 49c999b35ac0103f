/*
 * Tests the Settings screen and the screens it opens: the distance-unit dialog, logout, the About
 * Us web page and feedback mail with an attachment. The logout test puts in a SecurityManager that
 * turns System.exit into a SecurityException. The test then survives the app's exit and can check
 * the cleared preferences, emptied tables, stopped service and login intent. The About Us page is
 * loaded from the SupportUrl preference on a local address, and the feedback mail is read back
 * from the mail object's received messages.
 */
package drasalio.lx.pro;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import drasalio.lx.pro.database.queryModel.VehicleDetailListModel;
import drasalio.lx.pro.database.queryModel.VehicleSummaryModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends FleetTestBase {

    Settings settings() {
        return start(Settings.class, new Intent(app, Settings.class));
    }

    @Test
    public void theDistanceUnitIsChosenFromTheDialog() {
        signIn();
        Settings settings = settings();
        assertEquals("Kilometer", text(settings, R.id.tvUnitType));
        click(settings, R.id.tv_distance);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(2);
        idle();
        dialog.findViewById(R.id.btnOkUnit).performClick();
        assertEquals("Miles", utils.getPreference("DistanceUnit"));
        assertEquals("Miles", text(settings, R.id.tvUnitType));
    }

    /**
     * SecurityManager is marked for removal in recent Java, so its use is annotated to keep the
     * build quiet.
     */
    @SuppressWarnings("removal")
    @Test
    public void logoutForgetsTheUserEmptiesTheTablesAndReturnsToLogin() {
        dashboard();
        Settings settings = settings();
        click(settings, R.id.btnLgout);
        SecurityManager previous = System.getSecurityManager();
        // Only checkExit throws. The empty checkPermission lets every other check pass, which
        // keeps the rest of the run working.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // If the click returns without exiting, the test fails. An exit raises the exception,
            // which must carry status 0.
            fail("the app should end its process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored in finally, so an exit in later tests is not
            // blocked.
            System.setSecurityManager(previous);
        }
        // Logout leaves both preferences empty, empties the vehicle and summary tables and stops
        // the tracking service.
        assertEquals("", utils.getPreference("MobileNo"));
        assertEquals("", utils.getPreference("TagViewName"));
        assertEquals(0, new VehicleDetailListModel().getVehicles().size());
        assertEquals(0, new VehicleSummaryModel().getVehicleSummary().size());
        assertTrue(shadowOf(app).getNextStoppedService().getComponent().getClassName().endsWith("BackgroundTrackingService"));
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("LoggedOut", false));
        // MainActivity opened with LoggedOut shows the login form.
        MainActivity main = start(MainActivity.class, login);
        assertTrue(main.findViewById(R.id.Username).isShown());
    }

    @Test
    public void aboutUsOpensTheSupportPage() throws Exception {
        signIn();
        Settings settings = settings();
        click(settings, R.id.tv_AboutUs);
        SupportActivity page = startNext(settings, SupportActivity.class);
        WebView web = page.findViewById(R.id.wvaboutuse);
        assertEquals(utils.getPreference("SupportUrl"), shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:"));
        URLConnection loaded = new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        assertTrue(loaded.getContentType().startsWith("text/html"));
        assertTrue(new String(loaded.getInputStream().readAllBytes()).contains("<html>"));
    }

    @Test
    public void feedbackWithAnAttachmentReachesTheMailServer() throws Exception {
        // Runs without signIn: the feedback screen is reached from Settings alone.
        Settings settings = settings();
        click(settings, R.id.tv_feedback);
        ShareFeedback feedback = startNext(settings, ShareFeedback.class);
        click(feedback, R.id.btnSend);
        // Without an email, the send is refused with a toast and no mail reaches the server.
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mail.getReceivedMessages().length);

        File log = File.createTempFile("trip-log", ".txt");
        Files.write(log.toPath(), "late delivery".getBytes());
        click(feedback, R.id.btnAttachFile);
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        // Returns the temp file's URI to the screen as if it had been picked in the chooser it
        // started.
        shadowOf(feedback).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(log)));
        ((TextView) feedback.findViewById(R.id.edtEmail)).setText("ana@example.com");
        ((TextView) feedback.findViewById(R.id.edtFeedback)).setText("The map is great");
        click(feedback, R.id.btnSend);
        assertEquals("Thanks For Your Feedback", ShadowToast.getTextOfLatestToast());

        MimeMessage[] received = mail.getReceivedMessages();
        assertEquals(1, received.length);
        // The subject carries the sender's address. The text is the first part of the mail, and
        // the attachment, second, keeps the temp file's name.
        assertEquals("Feedback For Android App from ana@example.com", received[0].getSubject());
        MimeMultipart parts = (MimeMultipart) received[0].getContent();
        assertEquals("The map is great", parts.getBodyPart(0).getContent());
        assertEquals(log.getName(), parts.getBodyPart(1).getFileName());
    }
}
