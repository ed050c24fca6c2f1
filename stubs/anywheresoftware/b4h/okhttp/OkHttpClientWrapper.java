// Stand-in for the B4A OkHttp library: a small replacement written from this project's callers.
// OkHttpRequest holds the settings of one request; newCall(request) turns it into an okhttp3 Call
// (the project's httpjob executes it).
package anywheresoftware.b4h.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpClientWrapper {
	private static final OkHttpClient client = new OkHttpClient();

	/** An okhttp call for the request, with the request's timeout. */
	public static Call newCall(OkHttpRequest request) {
		return client.newBuilder()
				.connectTimeout(request.timeout, TimeUnit.MILLISECONDS)
				.readTimeout(request.timeout, TimeUnit.MILLISECONDS)
				.writeTimeout(request.timeout, TimeUnit.MILLISECONDS)
				.build().newCall(request.build());
	}

	public static class OkHttpRequest {
		/** URL and headers. */
		public Request.Builder builder = new Request.Builder();
		public String method = "GET";
		/** Request body (POST), or null. */
		public byte[] body;
		public String contentType = "application/octet-stream";
		/** Timeout in milliseconds. */
		public int timeout = 30000;

		public void InitializeGet(String url) {
			builder = new Request.Builder().url(url);
			method = "GET";
			body = null;
		}

		public void InitializePost2(String url, byte[] data) {
			builder = new Request.Builder().url(url);
			method = "POST";
			body = data;
		}

		public void setTimeout(int ms) {
			timeout = ms;
		}

		/** Content-Type goes to the body; other headers to the request. */
		public void SetHeader(String name, String value) {
			if (name.equalsIgnoreCase("Content-Type")) contentType = value;
			else builder.header(name, value);
		}

		public void SetContentEncoding(String encoding) {
			builder.header("Content-Encoding", encoding);
		}

		public Request build() {
			return builder.method(method, body == null ? null : RequestBody.create(body, MediaType.parse(contentType))).build();
		}
	}
}
