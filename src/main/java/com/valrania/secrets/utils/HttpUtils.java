package com.valrania.secrets.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts form parameters to the server and returns the reply's body as text.
 */
public class HttpUtils {
	private static final String TAG = "HttpUtils";

	/**
	 * The callers trim and cut the reply, so it is never null or empty: on an I/O failure the
	 * text "-1" comes back, which is not a JSON object.
	 */
	public static String submitPostData(String strUrlPath, Map<String, String> params, String encode) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(entry.getKey()).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), encode));
			}
			byte[] data = body.toString().getBytes(encode);

			HttpURLConnection conn = (HttpURLConnection) new URL(strUrlPath).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				reply.write(buffer, 0, len);
			}
			in.close();
			conn.disconnect();
			String text = new String(reply.toByteArray(), encode);
			return text.trim().length() == 0 ? "-1" : text;
		} catch (IOException e) {
			Log.e(TAG, "post to " + strUrlPath + " failed: " + e);
			return "-1";
		}
	}
}
