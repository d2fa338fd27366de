package com.qihoo.obfuscate;

import android.content.Intent;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TreeMap;

/**
 * One request to the pay server: a GET of <pay.server>/<path>?<query>. The query holds the
 * execute() params under the task's names and, when an intent is given, its pay extras. The JSON
 * reply goes through parse() to the callback; a transport error gives it -1 and the message.
 */
class ServerTask extends AsyncTask<String, Void, Object> {
    static final String DEFAULT_SERVER = "https://openapi.payment.example";
    private static final String[] PAY_EXTRAS = { "access_token", "qihoo_user_id", "app_order_id",
            "pay_amount", "product_name" };

    private final TaskCallback callback;
    private final Intent intent;
    private final String path;
    private final String[] names;
    private int errorCode;
    private String errorMessage;

    ServerTask(TaskCallback callback, Intent intent, String path, String... names) {
        this.callback = callback;
        this.intent = intent;
        this.path = path;
        this.names = names;
    }

    static String server() {
        return System.getProperty("pay.server", DEFAULT_SERVER);
    }

    @Override
    protected Object doInBackground(String... params) {
        TreeMap<String, String> query = new TreeMap<String, String>();
        for (int i = 0; i < names.length; i++) {
            query.put(names[i], SdkUtils.getArg(i, params));
        }
        if (intent != null) {
            for (String extra : PAY_EXTRAS) {
                query.put(extra, intent.getStringExtra(extra));
            }
        }
        return request(server() + "/" + path + "?" + SdkUtils.encodeQuery(query));
    }

    final Object request(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0;) {
                    body.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return parse(new JSONObject(body.toString("UTF-8")));
        } catch (IOException | JSONException e) {
            errorCode = -1;
            errorMessage = e.getMessage();
            return null;
        }
    }

    /** Turns the reply into the callback's result; the reply itself by default. */
    Object parse(JSONObject reply) {
        return reply;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback != null) {
            callback.onComplete(errorCode, errorMessage, result);
        }
    }
}
