/*
 * Carries a RequestError through code paths declared to throw IOException; getResult hands it
 * back.
 */
package unnamed;

import java.io.IOException;

/**
 * An IOException carrying a RequestError.
 */
public class DataException extends IOException {

	private RequestError result;
	
	public DataException(RequestError result) {
		this.result = result;
	}
	
	public RequestError getResult() {
		return result;
	}
}
