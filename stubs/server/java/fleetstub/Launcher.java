package fleetstub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the fleet server and an SMTP receiver on loopback, points the app at them, and launches
 * the app's launcher activity under Robolectric, the app's host here, printing the texts of the
 * screen it shows.
 */
public class Launcher {

    public static void main(String[] args) throws Exception {
        FleetServer fleet = new FleetServer(new File(args.length > 0 ? args[0] : "stubs/fleet-data.json"));
        GreenMail mail = mailReceiver();
        System.setProperty("drasalio.api.url", fleet.getApiUrl());
        System.setProperty("drasalio.smtp.host", "127.0.0.1");
        System.setProperty("drasalio.smtp.port", String.valueOf(mail.getSmtp().getPort()));
        System.out.println("Fleet server: " + fleet.getApiUrl() + " (sample user demo, password demo123)");
        System.out.println("SMTP receiver: 127.0.0.1:" + mail.getSmtp().getPort());
        Result result = new JUnitCore().run(Host.class);
        mail.stop();
        fleet.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An SMTP receiver on loopback that accepts the sign-in of ShareFeedback's sender account. */
    public static GreenMail mailReceiver() {
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.setUser("feedback-sender@company.example", "feedback-sender@company.example", "SMTP_PASSWORD_PLACEHOLDER");
        mail.start();
        return mail;
    }

    /** The host's part: start the activity that the launcher would start, let it settle, show it. */
    @RunWith(RobolectricTestRunner.class)
    public static class Host {

        @Test
        public void launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }

        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent);
                }
            }
        }
    }
}
