/*
 * Deletes the cached text file stored under key and reports the outcome to an optional
 * DataCallback. The background step turns the deletion result into a RequestError with code 0 or
 * 1, and onResult sends code 0 to onSuccess(null) and any other code to onError.
 */
package unnamed;

class DeleteCacheTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final String key;
	
	DeleteCacheTask(YuleApi api, Void[] progress, String key, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) {
		return deleteCache((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError deleteCache(Void[] params) {
		boolean isDeleted = false;
		// An empty key skips the deletion, so isDeleted stays false and the task reports code 1
		// with the failure message.
		if (!StringUtil.isEmpty(key)) {
			isDeleted = api.cache.deleteTextFile(key);
		}
		
		return new RequestError(isDeleted ? 0 : 1, isDeleted ? "删除缓存成功" : "缓存文件不存在或者删除失败");
	}

	/**onPostExecute(result)*/
	@Override
	public void onResult(RequestError result) {
		if (result.getCode() == 0)	{
			if(callback != null){
				callback.onSuccess(null);
			}
		} else	{
			if(callback != null){
				callback.onError(result);
			}
		}
	}

}
