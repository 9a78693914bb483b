/*
 * Receives one task outcome: data on success, a RequestError otherwise.
 */
package unnamed;

public interface DataCallback<T> {
    void onSuccess(T data);
    
    void onError(RequestError error);
}
