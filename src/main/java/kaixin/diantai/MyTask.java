/*
 * Fetches a page's source on an AsyncTask worker thread through DMethod.getHtml, then hands the
 * text to the given Handler on the main thread.
 */
package kaixin.diantai;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

/* 后台读取 urls[0] 的网页源码,以消息 what=0、obj=源码交给 handler */
public class MyTask extends AsyncTask<String, Void, String> {
	private final Handler handler;

	public MyTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			// Only the first argument is read, so execute needs at least one URL.
			return DMethod.getHtml(urls[0]);
		} catch (Exception e) {
			Log.e("MyTask", "fetch failed: " + urls[0], e);
			// Returning null on any failure means onPostExecute sends nothing, and the handler
			// never hears of the failed fetch.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String html) {
		if (html != null) {
			handler.obtainMessage(0, html).sendToTarget();
		}
	}
}
