/*
 * A background service that checks the clock on a Handler loop and posts a notification during
 * hour 20. The loop starts in onCreate: the first check runs synchronously, and each run
 * reschedules itself. Runs are five seconds apart outside that hour and one hour apart after a
 * check inside it. Tapping the notification opens MainActivity_, and the notification removes
 * itself once tapped. onDestroy removes pending runs so the loop stops with the service.
 */
package com.valtarex.widgets;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;

import com.valtarex.R;
import com.valtarex.MainActivity_;

import java.util.Calendar;

public class MyService extends Service  {

    /**
     * Written by showNotification and read by the rescheduling step, so the check and the delay
     * choice use the same hour.
     */
    int hour;
    private Handler mHandler;
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        // Created on the thread that runs onCreate, so every later check runs on that thread's
        // looper.
        mHandler = new Handler();
        startRepeatingTask();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        stopRepeatingTask();
        super.onDestroy();
    }

    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                showNotification();
            } finally {
                // Reschedule even if the notification update throws
                long delay;
                // The hour is the value set by the last showNotification call. If it throws before
                // setting it, the earlier value decides the delay.
                if (hour == 20){
                    // After posting during hour 20, the next check falls after that hour, so
                    // normally one notification is posted per evening.
                    delay = DateUtils.HOUR_IN_MILLIS;
                } else {
                    // Outside hour 20 the clock is checked every five seconds, so reaching hour 20
                    // is seen within about five seconds.
                    delay = 5000;
                }
                mHandler.postDelayed(mStatusChecker, delay);
            }
        }
    };

    private void showNotification() {
        Calendar c = Calendar.getInstance();
        // Hour of day on the 24-hour clock, in the device's default time zone.
        hour = c.get(Calendar.HOUR_OF_DAY);
        if (hour == 20){
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

            Context context = getApplicationContext();

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(context, MainActivity_.class);

            // Request code 0 and flags 0, with a plain intent for MainActivity_.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.ic_launcher));
            builder.setContentTitle("Chúc bạn một buổi tối vui vẻ!");
            builder.setContentText("Bấm vào đây để xem tin hot mới nhất.");
            builder.setAutoCancel(true);
            builder.setContentIntent(contentIntent);
            //Sound
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builder.setSound(alarmSound);
            // Notification id 0 is fixed, so a later post replaces an earlier one that is still
            // shown rather than adding a second.
            notificationManager.notify(0, builder.build());
        }
    }

    void startRepeatingTask() {
        // Runs the first check at once on the calling thread. Only later runs go through the
        // Handler.
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        // Removes any queued run. A run already executing would still reschedule itself.
        mHandler.removeCallbacks(mStatusChecker);
    }
}
