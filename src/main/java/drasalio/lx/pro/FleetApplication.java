package drasalio.lx.pro;

import android.app.Application;

import com.github.orangegangsters.lollipin.lib.managers.LockManager;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Opens the database before any screen or service queries it, and puts the app behind the PIN
 * lock screen.
 */
public class FleetApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        LockManager<CustomPinActivity> lockManager = LockManager.getInstance();
        lockManager.enableAppLock(this, CustomPinActivity.class);
    }
}
