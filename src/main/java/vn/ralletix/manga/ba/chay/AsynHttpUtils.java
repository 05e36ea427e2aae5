package vn.ralletix.manga.ba.chay;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asynchronous side of HttpUtils2. The request runs on a background thread and the response comes
 * back to the callback on the main thread.
 */
public class AsynHttpUtils {

	public interface Callback {
		// response 为服务器返回的数据，失败时为null
		void onResponse(String response);
	}

	// 后台线程，请求按提交顺序一个一个执行
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	// 主线程Handler，用来把结果送回主线程
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 异步post请求
	 * @param url 传入被请求的网址
	 * @param body 要写入请求体的数据
	 * @param callback 在主线程收到返回的数据，失败时为null
	 */
	public static void post(final String url, final String body, final Callback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final String response = HttpUtils2.post(url, body);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResponse(response);
					}
				});
			}
		});
	}

}
