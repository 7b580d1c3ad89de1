/*
 * Base activity that passes third-party login results, runtime permission outcomes and SDK command
 * messages to the object returned by SdkImpl.getInstance().getSdk(). onCreate builds the MyHandler
 * that getHandler() returns. That handler keeps only a weak reference to the activity and gives
 * each accepted message back to the SDK together with itself. requestPermission checks six
 * permissions and asks only for the missing ones, under request code 1. Both that path and
 * onRequestPermissionsResult report true or false through requestPermissionCallback.
 */
package com.soldetia.sdk;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.initUI;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;

public class BingoAppCompatActivity extends AppCompatActivity {

    public MyHandler bingoHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new initUI(this);
        super.onCreate(savedInstanceState);
        // bingoHandler is set only here, so getHandler() returns null until onCreate has run.
        bingoHandler = new MyHandler(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to Tencent with the SDK's listener first; when requestCode is 10100
        // and resultCode is 11101, it is also passed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, SdkImpl.getInstance().getSdk().getRequestListener());
        // Tencent API request with a login result
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, SdkImpl.getInstance().getSdk().getRequestListener());
            }
        }
    }

    public void requestPermission(){
        // 收集需要申请的权限
        ArrayList<String> reqPermssion = getLackPermissions();
        // 申请权限
        if(reqPermssion.size()>0){
            //有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, reqPermssion.toArray(new String[reqPermssion.size()]), 1);
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            SdkImpl.getInstance().getSdk().requestPermissionCallback(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied entry makes the whole request fail; an empty grantResults array leaves
        // isPass true and reports success.
        if (requestCode == 1){
            boolean isPass = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED){
                   isPass = false;
                }
            }

            if (isPass){
                SdkImpl.getInstance().getSdk().requestPermissionCallback(true);
            } else {
                SdkImpl.getInstance().getSdk().requestPermissionCallback(false);
            }
        }
    }

    //没有获取到权限的放进数组中
    private ArrayList<String> getLackPermissions(){
        // Each permission is added only when ContextCompat reports it as not granted, in a fixed
        // order, so the list holds between zero and six names.
        ArrayList<String> reqPermssion = new ArrayList<String>();
        String INTERNET = "android.permission.INTERNET";//网络权限
        String MODIFY_AUDIO_SETTINGS = "android.permission.MODIFY_AUDIO_SETTINGS";//修改音频设置
        String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";//读取权限写入权限
        String ACCESS_WIFI_STATE_STR = "android.permission.ACCESS_WIFI_STATE";//获取WIFI状态
        String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";//读取手机状态
        String ACCESS_NETWORK_STATE_STR = "android.permission.ACCESS_NETWORK_STATE";//查看网络状态

        if (ContextCompat.checkSelfPermission(this, INTERNET) != PackageManager.PERMISSION_GRANTED)
            reqPermssion.add(INTERNET);
        if (ContextCompat.checkSelfPermission(this,MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED)
            reqPermssion.add(MODIFY_AUDIO_SETTINGS);
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            reqPermssion.add(WRITE_EXTERNAL_STORAGE);
        if (ContextCompat.checkSelfPermission(this, ACCESS_WIFI_STATE_STR) != PackageManager.PERMISSION_GRANTED)
            reqPermssion.add(ACCESS_WIFI_STATE_STR);
        if (ContextCompat.checkSelfPermission(this, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            reqPermssion.add(READ_PHONE_STATE);
        if (ContextCompat.checkSelfPermission(this, ACCESS_NETWORK_STATE_STR) != PackageManager.PERMISSION_GRANTED)
            reqPermssion.add(ACCESS_NETWORK_STATE_STR);
        return reqPermssion;
    }

    public MyHandler getHandler() {
        return bingoHandler;
    }

    public static class MyHandler extends Handler {
        /**
         * The weak reference keeps a pending message from holding the activity in memory after it
         * is destroyed.
         */
        private final WeakReference<BingoAppCompatActivity> bingoAppCompatActivity;

        public MyHandler(BingoAppCompatActivity bingoAppCompatActivity) {
            this.bingoAppCompatActivity = new WeakReference<BingoAppCompatActivity>(bingoAppCompatActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what is used as an index into SdkCmdType.values(), so senders must pass an enum
            // ordinal; a value outside the range throws ArrayIndexOutOfBoundsException.
            SdkCmdType sdkCmd = SdkCmdType.values()[msg.what];
            // The six listed commands share one branch, and any other command is ignored.
            switch (sdkCmd) {
                case COMMAND_SENDAUTH://微信登录
                case UPREPORT_LOGIN://设备登录系统
                case UPREPORT_OPENID://游客登录系统
                case GET_USERINFO://获取注册信息
                case UPREPORT_EVENT://上报事件
                case UPREPORT_ONLINETIME: {
                    try {
                        // The SDK receives the activity's handler along with the message so it can
                        // post follow-up messages; a JSONException is only printed.
                        SdkImpl.getInstance().getSdk().handleMessage(bingoAppCompatActivity.get().getHandler(), msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
