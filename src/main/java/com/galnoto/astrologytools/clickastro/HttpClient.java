package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's one HTTP helper: a GET that returns the body, or "" when the request fails. It blocks,
 * so callers run it off the UI thread. The system property "app.server" (for example
 * "http://127.0.0.1:8085") sends every request to that server instead, keeping path and query.
 */
public class HttpClient {
    public static final String SERVER_PROPERTY = "app.server";

    public static String get(String url, Context context) {
        try {
            URL target = new URL(url);
            String server = System.getProperty(SERVER_PROPERTY);
            if (server != null && server.length() > 0) {
                target = new URL(new URL(server), target.getFile());
            }
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try {
                InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.i("scme", "HttpClient: " + e);
            return "";
        }
    }
}
