/*
 * Turns app events into back-end calls in two hops. First, upReportEvent, the QQ listener and
 * requestPermissionCallback encode a map as JSON and post it to a handler, with the SdkCmdType
 * ordinal as what. Then handleMessage turns such a message into a POST to the command's
 * lower-cased path. getConfig and getAnnouncement send their GETs directly and feed AdCodes and
 * the announcement dialog. request does every HTTP call on its own thread and posts the reply text
 * back to the given handler. CConstant.initCfg must have set ADDRESS, and
 * MainActivity.getInstance() must be live, before any of these run.
 */
package com.bg.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bg.AccountManager;
import com.bg.CConstant;
import com.bg.ad.AdCodes;
import com.soldetia.sdk.BingoAppCompatActivity;
import com.soldetia.sdk.SdkCmdType;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import demo.MainActivity;

/**
 * The back end's SDK: sign-in, ad placements, the announcement and event reports. Requests run on
 * a background thread; their replies are handled on the handler that asked.
 */
public class BgwlSdk {
    private static final String TAG = "BgwlSdk";

    /**
     * Empty until getAnnouncement's reply arrives; it is then replaced on the main thread by the
     * reply text.
     */
    public static String announcement = "";

    public static void init(BingoAppCompatActivity activity) {
        // Only asks for permissions; sign-in follows from the answer, through
        // requestPermissionCallback.
        activity.requestPermission();
    }

    public static void getConfig() {
        // The reply must be a JSON object; if it is not, request logs the parse error and AdCodes
        // is left as it was.
        request(new Handler(Looper.getMainLooper()), "GET", "config", null,
                text -> AdCodes.getInstance().init(new JSONObject(text)));
    }

    public static void getAnnouncement() {
        request(new Handler(Looper.getMainLooper()), "GET", "announcement", null, text -> {
            announcement = text;
            // An empty reply keeps the announcement dialog hidden.
            if (!TextUtils.isEmpty(announcement)) {
                MainActivity.getInstance().mAnnounceDialog.showSplash();
            }
        });
    }

    /**
     * These four wrappers all post through MainActivity's handler, so MainActivity.getInstance()
     * must already be set.
     */
    public static void upReportBannerEvent(int id, boolean flag) {
        upReportEvent(MainActivity.getInstance().getHandler(), "banner", id, flag);
    }

    public static void upReportFullScreenVideoEvent(int id, boolean flag) {
        upReportEvent(MainActivity.getInstance().getHandler(), "full_screen_video", id, flag);
    }

    public static void upReportVideoEvent(int id, boolean flag) {
        upReportEvent(MainActivity.getInstance().getHandler(), "video", id, flag);
    }

    public static void upReportFullOpenEvent(int id, boolean flag) {
        upReportEvent(MainActivity.getInstance().getHandler(), "open_screen", id, flag);
    }

    /**
     * For example, upReportVideoEvent(13, true) posts {"kind":"video","id":13,"flag":true} as
     * UPREPORT_EVENT, which handleMessage then POSTs to ADDRESS + "upreport_event".
     */
    public static void upReportEvent(Handler handler, String kind, int id, boolean flag) {
        Map<String, Object> event = new HashMap<>();
        event.put("kind", kind);
        event.put("id", id);
        event.put("flag", flag);
        send(handler, SdkCmdType.UPREPORT_EVENT, event);
    }

    private static void send(Handler handler, SdkCmdType cmd, Map<String, ?> body) {
        // what carries the command's ordinal and obj the JSON text; handleMessage maps both back,
        // so the two sides must use the same enum.
        handler.obtainMessage(cmd.ordinal(), new JSONObject(body).toString()).sendToTarget();
    }

    /**
     * optString gives "" when the response has no openid, and that empty value is still posted as
     * UPREPORT_OPENID.
     */
    private final IUiListener mRequestListener = response ->
            send(MainActivity.getInstance().getHandler(), SdkCmdType.UPREPORT_OPENID,
                    Collections.singletonMap("openid", ((JSONObject) response).optString("openid")));

    public IUiListener getRequestListener() {
        return mRequestListener;
    }

    /**
     * Whatever the answer, the device signs in: getIMEINumber falls back to ANDROID_ID.
     */
    public void requestPermissionCallback(boolean isPass) {
        // isPass is only logged; a refused permission still leads to sign-in with the device id.
        Log.i(TAG, "permissions granted: " + isPass);
        send(MainActivity.getInstance().getHandler(), SdkCmdType.UPREPORT_LOGIN,
                Collections.singletonMap("device", MainActivity.getInstance().getIMEINumber()));
    }

    /**
     * Posts msg.obj to the back end under the command's name; a reply with an account signs in.
     */
    public void handleMessage(Handler handler, Message msg) throws JSONException {
        // msg.obj must be the JSON text built by send; anything else throws JSONException to the
        // caller before any request starts.
        JSONObject body = new JSONObject((String) msg.obj);
        // values()[msg.what] recovers the command; what 4 is UPREPORT_EVENT, so the path becomes
        // "upreport_event".
        request(handler, "POST", SdkCmdType.values()[msg.what].name().toLowerCase(Locale.ROOT), body.toString(), text -> {
            JSONObject reply = new JSONObject(text);
            // Only replies that carry an account sign in; others are ignored. enterGame(false)
            // records the sign-in side, SplashDialog's button sends enterGame(true), and the tests
            // show the game enters only after both.
            if (reply.has("account")) {
                AccountManager.instance().account = reply.getString("account");
                MainActivity.getInstance().enterGame(false);
            }
        });
    }

    /**
     * Lets a reply callback throw JSONException, which request catches and logs on the handler's
     * thread.
     */
    private interface Reply {
        void onReply(String text) throws JSONException;
    }

    private static void request(Handler handler, String method, String path, String body, Reply reply) {
        // Plain concatenation, so ADDRESS needs its trailing '/'. The URL is fixed on the caller's
        // thread before the worker starts.
        String url = CConstant.ADDRESS + path;
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod(method);
                // GETs pass a null body and send none; POSTs write the JSON as UTF-8.
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // Any status other than 200, including other 2xx codes, counts as failure: it is
                // logged and the reply never runs.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    int n;
                    // read on a non-empty buffer returns at least one byte or -1 at end, so > 0
                    // stops only at end of stream.
                    while ((n = in.read(buf)) > 0) {
                        bytes.write(buf, 0, n);
                    }
                }
                String text = bytes.toString("UTF-8");
                Log.i(TAG, method + " " + url + " -> " + text);
                // The reply runs on the handler's thread: the main looper for getConfig and
                // getAnnouncement, so their callbacks may touch views.
                handler.post(() -> {
                    try {
                        reply.onReply(text);
                    } catch (JSONException e) {
                        Log.e(TAG, url + ": " + e);
                    }
                });
            } catch (IOException e) {
                // Connection errors and non-200 statuses end here alike; callers get no callback.
                Log.e(TAG, method + " " + url + " failed: " + e);
            }
        }).start();
    }
}
