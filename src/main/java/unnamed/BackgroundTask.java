package unnamed;

import android.os.Handler;

import java.io.IOException;

import org.json.JSONException;

/**
 * 在线程池中执行的后台任务，结果在Handler所在线程中返回。
 * 
 */
public abstract class BackgroundTask<P> implements Runnable {
	
	/**
	 * 
	 * @param params		相关后台操作需要的参数
	 */
	public BackgroundTask(P ... params) {
		this.params = params;
	}
	
	@Override
	public final void run() {
		// The same Runnable runs twice: state 0 on the pool thread does the work, then it is
		// posted to the handler and runs again to deliver the result.
		if (state == 0) {
			try {
				result = doInBackground(params);
			} catch (JSONException e) {
				e.printStackTrace();
				result = RequestError.LOAD_FAILED;
			} catch (DataException ex) {
				// DataException carries its own result, unlike the other exceptions, which map to
				// fixed errors.
				result = ex.getResult();
			} catch (IOException e) {
				e.printStackTrace();
				result = RequestError.NETWORK_FAILED;
			} catch (Throwable t) {
				t.printStackTrace();
				result = RequestError.UNKNOWN_ERROR;
			}
			state++;
			handler.post(this);
		} else {
	        // A null result from doInBackground is reported as UNKNOWN_ERROR, so onResult never
	        // sees null.
	        if (result == null) {
	        	result = RequestError.UNKNOWN_ERROR;
	        } 
	        onResult(result);
		}
	}
	
	/**
	 * execute in thread pool.
	 * 当doInBackground抛出异常的时候，异常会被转换为对应的结果，并通过onResult返回。
	 * 
	 * @param params			the params
	 * @return					操作结果
	 * @throws IOException		IO异常
	 * @throws JSONException	JSON异常
	 */
	public abstract RequestError doInBackground(P[] params) 
			throws IOException, JSONException;
	
	// 执行操作可能出现的异常信息
	private RequestError result;
	
	// 需要用到的参数
	private P[] params;
	
	// 回调的状态，分两个时期，1.doInBackground所在的线程；2.android UI线程
	private int state = 0;
	
	/**
	 * Set by TaskExecutor.execute; running the task another way leaves it null and fails at the
	 * post.
	 */
	Handler handler;
	
	/**
	 * 后台操作结束后调用的函数，执行在Android UI线程中
	 * 
	 * @param result	the result
	 */
	public void onResult(RequestError result) {
		
	}
	
}
