/*
 * Carries a numeric status and a message for a request outcome; the tasks treat code zero as
 * success, and the shared constants below stand for fixed failure kinds with negative codes.
 */
package unnamed;

public class RequestError {
    public static final RequestError NO_NETWORK = new RequestError(-11, "无法连接到网络");
    public static final RequestError NO_DATA = new RequestError(-12, "没有数据");
    public static final RequestError NETWORK_FAILED = new RequestError(-13, "网络连接失败");
    public static final RequestError LOAD_FAILED = new RequestError(-14, "数据加载失败");
    public static final RequestError UNKNOWN_ERROR = new RequestError(-99, "出现未知错误");
    
    private int code;
    private String message;
    
    public RequestError(int code, String message) {
        this.code = code;
        this.message = message;
    }
    
    public int getCode() {
        return this.code;
    }
    
    public String getMessage() {
        return message;
    }
    
    public boolean isNoData() {
        // Compares the code, not the instance, so any RequestError built with -12 counts as
        // NO_DATA.
        return code == -12;
    }
}
