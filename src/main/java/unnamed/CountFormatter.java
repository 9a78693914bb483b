package unnamed;

/**
 * 进行格式化操作
 * 
 */
public class CountFormatter {
	/**
	 * 将数据按照一定规范格式化
	 * 
	 * @param count			需要格式化的数据
	 * @return
	 */
	public static String formatCount(int count) {
		// Below 100000 the number is shown as is; above, it is floored to whole 万, e.g. 123456
		// gives "12万".
		if (count < 100000) {
			return String.valueOf(count);
		} else {
			return String.format("%1$d万", count / 10000);
		}
	}
}
