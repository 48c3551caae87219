/*
 * Sends a form POST for a numbered request type and turns the reply, or its failure, into one
 * Message on the caller's Handler, so the caller reads the result on the handler's thread. The
 * type picks the path appended to the base address and is echoed back in the message, so one
 * handler can serve several kinds of request.
 */
package org.selrivo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

/**
 * Posts to the shop server and answers the handler with one Message whose data holds
 * "type", "state" (1 when no answer came, 0 otherwise) and "content" (the answer's body).
 */
public class MyHttpConnection {

    // A system property that points the app at another server, such as one on this machine.
    public static final String SERVER_PROPERTY = "wsy.server";

    private static final String API_SEND_SMS_CODE = "api/sendSmsCode";
    private static final String API_RESET_PASSWORD = "api/resetPassword";

    public void post(Context context, final int type, RequestParams params, final Handler handler) {
        // When set, the system property replaces ConfigInfo.SERVER_ADDR. The path is appended with
        // no separator, so the base must end in a slash: base/ plus api/sendSmsCode.
        String url = System.getProperty(SERVER_PROPERTY, ConfigInfo.SERVER_ADDR) + getApi(type);
        new AsyncHttpClient().post(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                answer(handler, type, 0, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // AsyncHttpClient reports non-2xx statuses here as well, so state 1 covers an
                // error reply with a body as well as a failed connection, where responseBody is
                // null.
                answer(handler, type, 1, responseBody);
            }
        });
    }

    private static String getApi(int type) {
        switch (type) {
            // Only types 2 and 4 have a path; any other type posts to the base address itself.
            case 2:
                return API_SEND_SMS_CODE;
            case 4:
                return API_RESET_PASSWORD;
        }
        return "";
    }

    private static void answer(Handler handler, int type, int state, byte[] responseBody) {
        Bundle data = new Bundle();
        data.putInt("type", type);
        data.putInt("state", state);
        // A null body gives null content, which the handler has to allow for.
        data.putString("content", responseBody == null ? null : new String(responseBody, StandardCharsets.UTF_8));
        Message msg = handler.obtainMessage();
        msg.setData(data);
        // sendMessage only queues the message; the handler's looper runs handleMessage later, not
        // during this call.
        handler.sendMessage(msg);
    }
}
