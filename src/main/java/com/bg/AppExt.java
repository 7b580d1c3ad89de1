/*
 * Builds the JSON answer the game receives and gives a Handler tied to the main looper.
 */
package com.bg;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class AppExt {
    /**
     * The answer that the game reads through nativeCallJS.
     */
    public static String genJsonStr(int eventId, int cbId, boolean isSuccess, String ext) {
        JSONObject json = new JSONObject();
        try {
            json.put("eventId", eventId);
            json.put("cbId", cbId);
            json.put("isSuccess", isSuccess);
            // put with a null value removes the key, so a null ext leaves "ext" out of the answer.
            json.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static class APPHandler extends Handler {
        public APPHandler() {
            // Bound to the main looper, so its messages run on the UI thread whatever thread
            // creates it.
            super(Looper.getMainLooper());
        }
    }
}
