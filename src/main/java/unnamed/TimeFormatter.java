/*
 * Turns a past timestamp into a short Chinese relative-time label measured against now, choosing
 * between minutes, hours, yesterday, a day count or a calendar date.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeFormatter {
	public static String formatTimeAgo(long time) {
		return formatTimeDiff(time, System.currentTimeMillis());
	}

	public static String formatTimeDiff(long time, long now) {
		long delta = now - time;
		String timeText;

		// A time in the future gives a negative delta and also lands here.
		if (delta < 60 * 1000) {
			timeText = "刚刚";
			return timeText;
		}
		if (delta < 60 * 60 * 1000) {
			timeText = new StringBuilder().append(delta / 1000 / 60).append("分钟前").toString();
			return timeText;
		}

		Calendar cal1 = Calendar.getInstance();
		cal1.setTimeInMillis(time);
		resetToDayStart(cal1);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTimeInMillis(now);
		// Only the earlier time is moved to midnight, so this counts days from the start of its
		// day to now: from 23:00 yesterday to 08:00 today is 32 hours from midnight, giving 1.
		int xDelta = (int) ((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (24 * 60 * 60 * 1000));
		// Within 6 hours the label stays in hours even across midnight, so 23:00 to 02:00 gives
		// 3小时前.
		if (xDelta == 0 || delta < 6 * 60 * 60 * 1000) {
			xDelta = (int) (delta / (60 * 60 * 1000));
			timeText = new StringBuilder().append(xDelta).append("小时前").toString();
		} else if (xDelta == 1) {
			timeText = "昨天";
		} else if (xDelta < 6) {
			timeText = new StringBuilder().append(xDelta).append("天前").toString();
		} else {
			timeText = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) ? 
					new SimpleDateFormat("MM月dd日").format(cal1.getTime()) : 
						new SimpleDateFormat("yyyy年MM月dd日").format(cal1.getTime());
		}
		return timeText;
	}

	private static void resetToDayStart(Calendar cal) {
		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.HOUR_OF_DAY, 0);
	}
}
