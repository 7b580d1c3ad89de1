// Stand-in for the Tencent QQ SDK: hands the QQ login response (a JSON string extra of the result
// Intent) to the listener as a JSONObject.
package com.tencent.tauth;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final int REQUEST_LOGIN = 11101;
    public static final String KEY_RESPONSE = "response";

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return requestCode == REQUEST_LOGIN && handleResultData(data, listener);
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (response == null) {
            return false;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            Log.e("Tencent", "bad response: " + e);
        }
        return true;
    }
}
