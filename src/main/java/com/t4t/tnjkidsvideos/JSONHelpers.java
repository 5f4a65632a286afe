/*
 * Downloads a URL's whole response body as UTF-8 text and parses it as one JSON object, giving
 * null on any failure.
 */
package com.t4t.tnjkidsvideos;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class JSONHelpers {

	// Runs on a worker thread: no Toast here, a failed fetch or parse gives null.
	public static JSONObject getJSONfromURL(String url, Context c) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// readLine strips line endings, so each line gets a newline back to keep line-split
			// tokens apart.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
			reader.close();
			// Text that is not a single JSON object, such as a top-level array, throws here and
			// ends in the null return.
			return new JSONObject(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Connection is still null only when the URL or openConnection call threw.
			if (connection != null)
				connection.disconnect();
		}
	}
}
