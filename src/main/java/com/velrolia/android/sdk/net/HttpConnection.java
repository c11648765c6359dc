package com.velrolia.android.sdk.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;

import com.velrolia.android.sdk.DoNotTrackHelper;
import com.velrolia.android.sdk.cookie.WebviewCookieHandler;
import com.velrolia.android.sdk.dao.AdDAO;
import com.velrolia.android.sdk.dao.AdRequestDAO;
import com.velrolia.android.sdk.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All requests use execute(), so each call blocks the calling thread until the response arrives.
 */
public class HttpConnection {

	private final OkHttpClient client;
	private final boolean includeAdserverDebug;

	public HttpConnection() {
		this.includeAdserverDebug = false;
		this.client = createClient();
	}

	public HttpConnection(boolean debug) {
		includeAdserverDebug = debug;
		client = createClient();
	}

	/**
	 * newBuilder keeps the default client settings and only adds the cookie jar.
	 */
	private OkHttpClient createClient() {
		OkHttpClient client = new OkHttpClient();

		OkHttpClient.Builder builder = client.newBuilder();
		builder.cookieJar(new WebviewCookieHandler());

		return builder.build();
	}

	public static File downloadAndStoreImage(String srcUrl) {
		final Request request = new Request.Builder().url(srcUrl).build();
		File imageFile = null;
		try {

			Response response = new OkHttpClient().newBuilder().cookieJar(new WebviewCookieHandler()).build().newCall(request).execute();
			if (!response.isSuccessful()) {
				Log.d("Error "+response.code()+" while retrieving bitmap from "+srcUrl);
				response.close();
				return null;
			}
			InputStream is = response.body().source().inputStream();
			imageFile = writeFileToPicturesDir(srcUrl.substring(srcUrl.lastIndexOf("/"), srcUrl.length()), is);
			is.close();

		} catch (Exception e) {
			Log.d("Error while retrieving bitmap from "+srcUrl, e.toString());

		}

		// write() logs its own I/O errors, so a File can be returned even if writing stopped
		// early.
		return imageFile;
	}

	/**
	 * Takes an {@link InputStream} and writes the data to an output stream
	 * represented by the filePath param. The filePath location must exist
	 * before this method is called to ensure no exceptions are thrown.
	 *
	 * @param filePath string of desired output file location
	 * @param inputStream input stream to be written out
	 */
	private static void write(File filePath, InputStream inputStream) {
		try {
			OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(filePath), 1024);
			byte[] buff = new byte[1024];
			int len;
			while ((len = inputStream.read(buff)) != -1) {
				outputStream.write(buff, 0, len);
			}
			outputStream.close();
		} catch (FileNotFoundException e) {
			Log.e(e);
		} catch (IOException e) {
			Log.e(e);
		}
	}

	/**
	 * Reads to end of stream but does not close it; the caller owns the stream.
	 */
	public static byte[] inputStreamToBytes(InputStream is) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		int byteLen;
		byte[] data = new byte[1024];

		while ((byteLen = is.read(data)) != -1) {
			buffer.write(data, 0, byteLen);
		}

		return buffer.toByteArray();
	}

	public static String inputStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		int byteLen;
		byte[] data = new byte[1024];

		while ((byteLen = is.read(data)) != -1) {
			buffer.write(data, 0, byteLen);
		}

		// Decoding happens only after the full read, so UTF-8 characters split across 1024-byte
		// chunks stay intact.
		return buffer.toString("UTF-8");
	}

	/**
	 * Writes the given {@link InputStream} to a file in the Pictures
	 * directory of the external storage, creating the directory if needed.
	 *
	 * @param fname file name to be written
	 * @param is input stream to be written to the file
	 * @return {@link File} pointer to the the file written
	 */
	private static File writeFileToPicturesDir(String fname, InputStream is) {
		String dirname = "Pictures";
		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard, dirname);
		if (!dir.exists()) {
			// mkdir creates only the last directory level, and its result is not checked.
			dir.mkdir();
		}

		File outputFile = new File(dir, fname);
		write(outputFile, is);

		return outputFile;
	}

	/**
	 * Sends a HTTP GET request for the given {@link AdRequestDAO} to the ad
	 * server, using the request's user agent String.
	 *
	 * @param context {@link Context} pointer.
	 * @param adRequestDAO the {@link AdRequestDAO}.
	 * @return The response as {@link AdDAO}; its error flag is set in case of an error.
	 */
	public AdDAO adRequest(Context context, AdRequestDAO adRequestDAO) {
		Uri uri = adRequestDAO.createRequestURI("adsdk.adserver.example");
		String userAgent = adRequestDAO.userAgentString;
		return adRequest(context, uri, userAgent);
	}

	/**
	 * Downloads the picture to the given url and returns it as a bitmap
	 * 
	 * @param srcUrl The source url (as full qualified uri-string).
	 * @return The response as {@link Bitmap} or null in case of an error.
	 */
	public Bitmap downloadBitmap(String srcUrl) {
		Request request = new Request.Builder().url(srcUrl).build();
		Bitmap bitmap = null;

		try {
			Response response = client.newCall(request).execute();

			// Any status other than 200, including other 2xx codes, yields null.
			if (response.code() != HttpURLConnection.HTTP_OK) {
				Log.d("Error "+response.code()+" while retrieving bitmap from "+srcUrl);
				response.close();
				return null;
			}

			InputStream is = response.body().source().inputStream();
			// decodeStream returns null when the data is not a decodable image.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			Log.e(e);
			return null;
		}

		return bitmap;
	}

	public static boolean isOnline(Context context) {
		// Without ACCESS_NETWORK_STATE the device is reported offline instead of the lookup
		// throwing.
		int hasPerm = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);

		if(hasPerm != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		ConnectivityManager manager =
				(ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// True also while a connection is still being set up.
		return manager.getActiveNetworkInfo() != null &&
				manager.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	public AdDAO adRequest(Context ctx, Uri uri, String userAgent) {
		AdDAO dao = new AdDAO();

		String url = uri.toString();

		try {

			// Debug output needs both the constructor flag and the debug log level.
			boolean debug = includeAdserverDebug && Log.LOG_LEVEL == Log.LEVEL_DEBUG;

			if (debug) {
				// The debug parameter becomes the first query parameter: "/p?a=1" becomes
				// "/p?debug=…&a=1". Any further '?' in the query is rejoined unchanged.
				if (url.contains("?")) {
					String[] tokens = url.split("\\?");
					StringBuilder sb = new StringBuilder(tokens[0]+"?debug=secret"+"&");
					for (int i = 1; i < tokens.length; i++) {
						sb.append(tokens[i]);
						if (i != tokens.length - 1) {
							sb.append("?");
						}
					}
					url = sb.toString();
				} else {
					url = url.concat("?debug=secret");
				}
			}

			Request.Builder builder = new Request.Builder();
			builder.url(url);

			DoNotTrackHelper dnt = new DoNotTrackHelper(ctx);
			if(dnt.isLimitedTrackingEnabled()) {
				builder.header("DNT", "1");
			}
			// Example: user agent "UA" is sent as "UA AdSDK/6.44".
			builder.header("User-Agent", userAgent + " AdSDK/"+Integer.toString(6)+".44");

			builder.header("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

			builder.header("Accept", "application/json");

			Request request = builder.build();
			Response response = client.newCall(request).execute();

			// Logged after the call, so only headers set on the builder appear here.
			Headers requestHeaders = request.headers();
			for (String key : requestHeaders.names()) {
				Log.d("[adserver] Request header: " + key + "=" + requestHeaders.get(key));
			}

			Log.d("[adserver] Response: " + response.code());
			Headers respH = response.headers();
			for (String key : respH.names()) {
				Log.d("[adserver] Response header: " + key + "=" + respH.get(key));
			}

			if (response.code() == HttpURLConnection.HTTP_OK) {
				String payload = response.body().string();

				if (!"".equals(payload)) {

					/*
					 * only split off the debug data, if debug mode is enabled!
					 */
					if (debug) {
						String debugData = "";
						StringBuilder payloadClean = new StringBuilder();
						// In debug mode the text after the last blank line is split off as debug
						// data. "{…}\n\nD" leaves payload "{…}\n\n" and logs "D".
						String[] parts = payload.split("\\r?\\n\\r?\\n");
						if (parts != null && parts.length > 1) {
							for (int i = 0; i < parts.length - 1; i++) {
								payloadClean.append(parts[i] + "\n\n");
							}
							debugData = parts[parts.length - 1];
							payload = payloadClean.toString();
							Log.d("Adserver debug info:\n" + debugData);
						}

					} else {
						Log.d("Adserver debug info was disabled by default! See documentation for more information.");
					}

					// A parse failure keeps the empty AdDAO with the parser message in
					// options.body, without setting error. An empty body or a non-200 status also
					// return an empty AdDAO.
					try {
						JSONObject jsonObject = new JSONObject(payload);
						dao = new AdDAO(jsonObject);
					} catch (JSONException e) {
						dao.options.body = e.getMessage();
					}

				}
			} else {
				response.close();
			}

		} catch (Exception e) {
			Log.e(e);
			// Only exceptions, such as network or body-read failures, set the error flag.
			dao.error = true;
		}

		return dao;
	}

	public Response getRequest(Uri uri) {
		return getRequest(uri, Collections.<String,String>emptyMap());
	}

	/**
	 * Returns the response for any status, or null if the call threw. header() replaces any
	 * earlier value with the same name.
	 */
	public Response getRequestAll(Uri uri, Map<String, String> headers) {
		String url = uri.toString();

		Request.Builder builder = new Request.Builder();
		builder.url(url);

		for(String k : headers.keySet()) {
			builder.header(k, headers.get(k));
		}

		Request request = builder.build();
		Response response = null;
		try {
			response = client.newCall(request).execute();
		} catch (Exception e) {
			Log.e(e);
		}

		return response;
	}

	public Response getRequest(Uri uri, Map<String, String> headers) {
		Response response = getRequestAll(uri, headers);
		if (response != null && response.code() != HttpURLConnection.HTTP_OK) {
			response.close();
		}
		// Null for both call failures and any status other than 200.
		return response != null && response.code() == HttpURLConnection.HTTP_OK ? response : null;
	}
}
