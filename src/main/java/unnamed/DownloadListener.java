/*
 * Receives offline download progress from 0 to 1, completion and failure.
 */
package unnamed;

public interface DownloadListener {

    public abstract void onFinish();

    public abstract void onProgressUpdate(float f);

    public abstract void onError();
}
