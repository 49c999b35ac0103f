package drasalio.lx.pro;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.github.orangegangsters.lollipin.lib.managers.AppLock;
import com.github.orangegangsters.lollipin.lib.managers.AppLockActivity;

import drasalio.lx.pro.Utils.Constants;
import drasalio.lx.pro.services.BackgroundTrackingService;

/**
 * The PIN screen: sets the PIN after login, changes it from Settings, unlocks the app, and with
 * EXIT closes the app without asking for the PIN.
 */
public class CustomPinActivity extends AppLockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finishAffinity();
        }
    }

    /**
     * Sends the user back to log in again, after which a new PIN is set.
     */
    @Override
    public void showForgotDialog() {
        Constants.IsForgotPassword = true;
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("LoggedOut", true);
        startActivity(i);
        finish();
    }

    @Override
    public void onPinFailure(int attempts) {
        Toast.makeText(this, "Wrong PIN, please try again", Toast.LENGTH_SHORT).show();
    }

    /**
     * The screen closes itself after this. A changed PIN just resets the flag, a first PIN opens
     * the dashboard, an unlock returns to the screen that was locked.
     */
    @Override
    public void onPinSuccess(int attempts) {
        if (getType() == AppLock.UNLOCK_PIN) {
            return;
        }
        if (Constants.IsChangePin) {
            Constants.IsChangePin = false;
        } else {
            MainActivity.isPinActive = true;
            startService(new Intent(this, BackgroundTrackingService.class));
            startActivity(new Intent(this, DashboardActivity.class));
        }
    }
}
