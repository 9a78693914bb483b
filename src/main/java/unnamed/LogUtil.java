package unnamed;

/**
 * 日志工具，当前版本不输出任何日志
 */
public class LogUtil {
	
	/**
	 * info日志，使用标签"temp"
	 * 
	 * @param msg	日志内容
	 */
	public static void info(String msg) {
		// Delegates with the tag "temp"; every log method is empty, so nothing is ever output.
		info("temp", msg);
	}
	
	/**
	 * info日志
	 * 
	 * @param tag			日志的标签
	 * @param msg			日志内容
	 */
	public static void info(String tag, String msg) {
	}
	
	/**
	 * 警告日志
	 * 
	 * @param msg			日志内容
	 */
	public static void warn(String msg) {
	}
	
	/**
	 * debug日志
	 * 
	 * @param msg			日志内容
	 */
	public static void debug(String msg) {
	}
	
	/**
	 * debug日志
	 * 
	 * @param tag			日志的标签
	 * @param msg			日志内容
	 */
	public static void debug(String tag, String msg) {
	}
}
