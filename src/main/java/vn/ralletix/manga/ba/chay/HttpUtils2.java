/*
 * Performs blocking HTTP requests with HttpURLConnection and returns the response body as a
 * string. post writes the given content as the request body and get sends no body. Both return the
 * body only for status 200; any other status or any exception prints a stack trace and returns
 * null.
 */
package vn.ralletix.manga.ba.chay;

import android.accounts.NetworkErrorException;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils2 {

	/**
	 * 使用HttpURLConnection进行网络请求，post方式
	 * @param url 传入被请求的网址
	 * @param content 要写入请求体的数据
	 * @return 返回网络请求到的数据，失败时返回null
	 */
	public static String post(String url,String content) {
		String responseStr = null;
		HttpURLConnection urlConn = null;
		try {
			URL urlPath = new URL(url);
			urlConn = (HttpURLConnection) urlPath.openConnection(); // 服务器连接
			urlConn.setRequestMethod("POST"); // 请求方式
			// The read timeout is 5 s and the connect timeout is 10 s; going past either throws,
			// which ends in a null result.
			urlConn.setReadTimeout(5000); // 设置读取网络数据的时间
			urlConn.setConnectTimeout(10 * 1000); // 设置请求网络数据的时间
			// Must be set before getOutputStream, which refuses to give a body stream without it.
			urlConn.setDoOutput(true); // 打开输出流，向服务器写数据

			Log.d("content", "content----------   " + content);

			OutputStream outputStream = urlConn.getOutputStream(); // 向服务器写数据
			// getBytes without a charset uses the platform default encoding; no Content-Type
			// header is set, so the server receives the raw bytes of the string.
			outputStream.write(content.getBytes()); // 把要写的数据写进去
			outputStream.flush(); // 强制写
			outputStream.close();

			// getResponseCode sends the request if it has not been sent yet, then waits for the
			// status line.
			int response = urlConn.getResponseCode(); // 拿到服务器的反馈结果
			// Any status other than 200 counts as failure, including other 2xx codes such as 204.
			if (response == HttpURLConnection.HTTP_OK) {
				// 获取返回的正确数据
				responseStr = getStringFromInputStream(urlConn.getInputStream());
			} else {
				// Thrown only to reach the catch below, so the caller gets null and never sees the
				// exception.
				throw new NetworkErrorException("response status is "
						+ response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// urlConn stays null if parsing the URL or opening the connection failed, hence the
			// check.
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
		return responseStr;
	}

	/**
	 * 使用HttpURLConnection进行网络请求，get方式
	 * @param url 传入被请求的网址
	 * @return 返回网络请求到的数据，失败时返回null
	 */
	public static String get(String url) {
		String responseStr = null;
		HttpURLConnection urlConn = null;
		try {
			URL urlPath = new URL(url);
			urlConn = (HttpURLConnection) urlPath.openConnection(); // 服务器连接
			urlConn.setRequestMethod("GET"); // 请求方式
			urlConn.setReadTimeout(5000); // 设置读取网络数据的时间
			urlConn.setConnectTimeout(10 * 1000); // 设置请求网络数据的时间
			int response = urlConn.getResponseCode(); // 拿到服务器的反馈结果
			if (response == HttpURLConnection.HTTP_OK) {
				// 获取返回的正确数据
				responseStr = getStringFromInputStream(urlConn.getInputStream());
			} else {
				throw new NetworkErrorException("response status is "
						+ response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
		return responseStr;
	}
	/**
	 * Reads the stream to its end in chunks of 1024 bytes and decodes the bytes with the platform
	 * default charset. The stream is closed after the last read.
	 */
	private static String getStringFromInputStream(InputStream is)
			throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// 把输入流InputStream读完并转换成字符串String
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = is.read(buffer)) != -1) {
			os.write(buffer, 0, len);
		}
		is.close();
		String text = os.toString(); // 把流中的数据按默认编码转换成字符串
		os.close();
		return text;
	}

}
