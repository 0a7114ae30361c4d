package org.cocos2dx.javascript;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SDKWrapper {
    public static Cocos2dxActivity mainActivity;
    private static SDKWrapper mInstace;

    public static SDKWrapper getInstance() {
        if (mInstace == null) {
            mInstace = new SDKWrapper();
        }
        return mInstace;
    }//end getInstance

    public void init(Cocos2dxActivity activity){
        mainActivity = activity;
    }//end init

    public Context getContext(){
        return mainActivity;
    }//end getContext

    public String getGameValueByKey(String key){
        return getOSLanguage(key);
    }//end getGameValueByKey

    // Android picks the values folder of the device's language, falling back to res/values.
    public static String getOSLanguage(String key){
        int id = mainActivity.getResources().getIdentifier(key, "string", mainActivity.getPackageName());
        return mainActivity.getString(id);
    }//end getOSLanguage
}
