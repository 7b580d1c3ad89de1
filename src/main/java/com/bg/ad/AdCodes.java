/*
 * Holds the ad configuration JSON as a singleton and maps the type constants to placement ids in
 * it. init stores the JSON and then starts AdHelper's preload, which reads back through getCode,
 * so the JSON must be stored first.
 */
package com.bg.ad;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCodes {
    private JSONObject m_json;
    private static AdCodes s_instance = new AdCodes();

    public static AdCodes getInstance(){
        return s_instance;
    }

    //视频(0)、插屏(1)、flow(2)、banner(3)、开屏(13)、全屏(14)

    public static final int TYPE_VIDEO = 0; //激励视频
    public static final int TYPE_INSERT_AD = 1; //插屏
    public static final int TYPE_STREAM_AD = 2; //信息流
    public static final int TYPE_BANNER_AD = 3; //banner
    public static final int TYPE_SPLASH_AD = 13; //开屏
    public static final int TYPE_FULL_AD = 14; //全屏视频

    public void init(JSONObject json){
        m_json = json;

        //预加载广告
        AdHelper.getInstance().preloadAd();
    }

    /**
     * Returns the id of the first entry in the array under the type's key. Any failure is
     * swallowed and null returned, for example init not yet called, a missing key, or an entry
     * without an id. An empty array also yields null.
     */
    public String getCode(int type) {
        try{
            String key = "";

            switch (type) {
                case AdCodes.TYPE_FULL_AD: {
                    key = "full_screen";
                }break;
                case AdCodes.TYPE_INSERT_AD: {
                    key = "screen";
                }break;
                case AdCodes.TYPE_SPLASH_AD: {
                    key = "open_screen";
                }break;
                case AdCodes.TYPE_STREAM_AD: {
                    key = "info_stream";
                }break;
                case AdCodes.TYPE_BANNER_AD: {
                    key = "banner";
                }break;
                case AdCodes.TYPE_VIDEO: {
                    key = "video";
                }break;
            }

            JSONArray arr = m_json.getJSONArray(key);

            for(int i = 0; i < arr.length(); ++i){
                JSONObject item = arr.getJSONObject(i);
                if(item != null){
                    return item.getString("id");
                }
            }
        }
        catch(Exception e){

        }

        return null;
    }
}
