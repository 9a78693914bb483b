/*
 * Runs BackgroundTask objects on a cached thread pool and gives each the Handler made in the
 * constructor, which BackgroundTask.run uses to post its result back to the constructing thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在线程池中执行BackgroundTask，执行结束后通过Handler回到创建本对象的线程调用onResult。
 * doInBackground抛出的异常会被转换成对应的结果返回给onResult。
 * 
 */
public class TaskExecutor {

	public TaskExecutor() {
		executor = Executors.newCachedThreadPool();
		// The Handler binds to the constructing thread's Looper, so the executor must be built on
		// a thread that has one.
		handler = new Handler();
	}
	
	/**
	 * 执行一个异步任务
	 *  
	 * @param task		需要执行的后台操作
	 */
	public void execute(BackgroundTask task) {
		if (task != null) {
			task.handler = handler;
			executor.execute(task);
		}
	}
	
	/**
	 * 线程池
	 */
	private ExecutorService executor;
	
	/**
	 * 用于回到UI线程的Handler
	 */
	private Handler handler;
	
}
