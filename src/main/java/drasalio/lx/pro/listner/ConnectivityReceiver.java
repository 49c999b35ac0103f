/*
 * Broadcast handler that starts or stops the background tracking service. A true LoggedOut extra
 * stops the service. Any other broadcast starts it unless an instance of that class is already
 * running.
 */
package drasalio.lx.pro.listner;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import drasalio.lx.pro.services.BackgroundTrackingService;

public class ConnectivityReceiver extends BroadcastReceiver {

    public ConnectivityReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra defaults to false, so broadcasts that don't carry it take the start
        // branch.
        boolean IsLoggedOut =intent.getBooleanExtra("LoggedOut", false);
        if(IsLoggedOut)
        {
            context.stopService(new Intent(context, BackgroundTrackingService.class));
        }
        else
        {
            // Checking first avoids a second startService call when the service is already up;
            // that case is only logged.
            if (!isMyServiceRunning(BackgroundTrackingService.class,context)) {
                Intent pushIntent = new Intent(context, BackgroundTrackingService.class);
                context.startService(pushIntent);
            }
            else {
                Log.d("BackgroundServiceUpdate", "onReceive() returned: " + "Service Already Running");
            }
        }


    }

    private boolean isMyServiceRunning(Class<?> serviceClass, Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every running service reported by ActivityManager and matches on the fully
        // qualified class name, returning false when none match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
