/*
 * Builds a notification and posts it through NotificationManager under an id the caller chooses.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

public class NotificationUtil {
	
	public static void showNotification(
			Context context, int id, int smallIcon, 
			Bitmap largeIcon, String tickerStr, 
			String title, String summary, PendingIntent pendingIntent) {
		
        // The summary fills both the collapsed text and the expanded big-text style; the
        // notification plays the default sound, is not ongoing and goes away when tapped.
        NotificationCompat.Builder mBuilder =
        	    new NotificationCompat.Builder(context)
        	    .setSmallIcon(smallIcon)
        	    .setTicker(tickerStr)
        	    .setContentTitle(title)
        	    .setContentText(summary)
        	    .setStyle(new NotificationCompat.BigTextStyle().bigText(summary))
        	    .setWhen(System.currentTimeMillis())
        	    .setAutoCancel(true)
        	    .setOngoing(false)
        	    .setDefaults(Notification.DEFAULT_SOUND)
        	    .setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting again with the same id replaces the earlier notification.
		manager.notify(id, notification);
		
	}
	
}
