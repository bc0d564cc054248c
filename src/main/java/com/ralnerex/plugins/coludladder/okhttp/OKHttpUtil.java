package com.ralnerex.plugins.coludladder.okhttp;

import com.ralnerex.plugins.coludladder.log.Log;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpUtil {

    /**
     * One shared client, so connections are reused across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Bodies go as UTF-8 plain text.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    /**
     * Returns the reply's JSON; throws a RuntimeException when the request or its JSON fails.
     */
    public static JSONObject getRequest(String url) {
        try {
            // Blocks until the reply arrives, so it must not run on the main thread.
            return execute(new Request.Builder().url(url).build());
        } catch (Exception e) {
            // Checked failures are wrapped so callers only catch RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Posts the body with its sign and code (1 = compressed) as headers; returns the reply's
     * JSON, or null on failure.
     */
    public static JSONObject postRequest(String url, String body, String sign, int code) {
        try {
            return execute(new Request.Builder().url(url)
                    .header("sign", sign)
                    .header("code", String.valueOf(code))
                    .post(RequestBody.create(TEXT, body))
                    .build());
        } catch (Exception e) {
            Log.d(Log.TAG, "postRequest failed : " + e.getLocalizedMessage());
            // null is the only failure signal, so callers must check for it.
            return null;
        }
    }

    private static JSONObject execute(Request request) throws Exception {
        try (Response response = CLIENT.newCall(request).execute()) {
            // Any status is parsed, so an error reply with a JSON body passes as a result. The
            // body closes with the response.
            return new JSONObject(response.body().string());
        }
    }
}
