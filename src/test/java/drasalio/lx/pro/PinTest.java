/*
 * Tests the PIN lock built on lollipin's AppLock. They cover setting a PIN from Settings, the
 * unlock prompt MainActivity raises once the lock's timeout has passed, the first PIN after login,
 * the forgot link and the EXIT path from the dashboard. enterPin types digits as touch events on
 * the library's keyboard buttons, and lock() reaches the singleton AppLock whose passcode and
 * timeout the tests set. The static flags Constants.IsChangePin, Constants.IsForgotPassword and
 * MainActivity.isPinActive carry state between screens, and the tests read them directly.
 */
package drasalio.lx.pro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.orangegangsters.lollipin.lib.managers.AppLock;
import com.github.orangegangsters.lollipin.lib.managers.LockManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import drasalio.lx.pro.Utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PinTest extends FleetTestBase {

    /** Taps each digit on the PIN keyboard and lets its ripple end. */
    static void enterPin(Activity pin, String digits) {
        // Each button is found through its resource name, "pin_code_button_" plus the digit, so
        // the string may hold only digit characters. The key goes down, and comes up 50 ms later,
        // at point (10, 10) inside the view. Idling the main looper for a second then lets the
        // ripple end before the next digit.
        for (char digit : digits.toCharArray()) {
            View key = pin.findViewById(pin.getResources().getIdentifier("pin_code_button_" + digit, "id", pin.getPackageName()));
            long now = SystemClock.uptimeMillis();
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * Returns the AppLock held by the LockManager singleton, so settings made here carry over to
     * every screen that uses the lock.
     */
    static AppLock lock() {
        return LockManager.getInstance().getAppLock();
    }

    @Test
    public void aPinSetInSettingsUnlocksTheAppAndBackExitsIt() throws Exception {
        signIn();
        Settings settings = start(Settings.class, new Intent(app, Settings.class));
        // Change PIN sets the static flag. The first entry only asks for a confirmation, and the
        // matching second entry finishes the screen and clears the flag.
        click(settings, R.id.tv_changepin);
        assertTrue(Constants.IsChangePin);
        CustomPinActivity pin = startNext(settings, CustomPinActivity.class);
        enterPin(pin, "2468");
        assertFalse(pin.isFinishing());
        enterPin(pin, "2468");
        assertTrue(pin.isFinishing());
        assertFalse(Constants.IsChangePin);
        assertTrue(lock().isPasscodeSet());

        // After the lock's timeout, starting the app asks for the PIN over the dashboard.
        lock().setTimeout(1);
        Thread.sleep(5);
        // MainActivity starts two activities in order: first the unlock prompt, then the
        // dashboard. The two getNextStartedActivity calls depend on that order.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent unlockIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        CustomPinActivity unlock = start(CustomPinActivity.class, unlockIntent);
        assertEquals(AppLock.UNLOCK_PIN, unlock.getType());
        // A wrong PIN shows a toast and keeps the screen open. The right one finishes it.
        enterPin(unlock, "1111");
        assertEquals("Wrong PIN, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        enterPin(unlock, "2468");
        assertTrue(unlock.isFinishing());

        DashboardActivity dashboard = start(DashboardActivity.class, new Intent(app, DashboardActivity.class));
        dashboard.onBackPressed();
        // Confirming the exit dialog makes the application start an intent carrying EXIT. A PIN
        // screen started with that intent finishes at once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("EXIT", false));
        CustomPinActivity closing = start(CustomPinActivity.class, exit);
        assertTrue(closing.isFinishing());
    }

    @Test
    public void theFirstPinAfterLoginOpensTheDashboardAndForgotSendsBackToLogin() {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((TextView) login.findViewById(R.id.Username)).setText("demo");
        ((TextView) login.findViewById(R.id.Password)).setText("demo123");
        // Signing in with these credentials stores the fleet's MobileNo. The next screen is the
        // PIN setup, of type ENABLE_PINLOCK.
        click(login, R.id.email_sign_in_button);
        assertEquals(MOBILE, utils.getPreference("MobileNo"));
        CustomPinActivity pin = startNext(login, CustomPinActivity.class);
        assertEquals(AppLock.ENABLE_PINLOCK, pin.getType());
        enterPin(pin, "1357");
        enterPin(pin, "1357");
        // Two matching entries turn the PIN on and go on to the dashboard.
        assertTrue(MainActivity.isPinActive);
        assertEquals(DashboardActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());

        CustomPinActivity again = start(CustomPinActivity.class, new Intent(app, CustomPinActivity.class).putExtra(AppLock.EXTRA_TYPE, AppLock.UNLOCK_PIN));
        // The forgot link's id comes from the library layout, so it is looked up by name. Tapping
        // it sets IsForgotPassword and sends the user back to MainActivity marked LoggedOut.
        click(again, again.getResources().getIdentifier("pin_code_forgot_textview", "id", again.getPackageName()));
        assertTrue(Constants.IsForgotPassword);
        Intent back = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("LoggedOut", false));
    }
}
