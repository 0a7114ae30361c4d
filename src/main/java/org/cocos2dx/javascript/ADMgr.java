package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ADMgr {
    private static ADMgr mInstace;

    public static ADMgr getInstance() {
        if (mInstace == null) {
            mInstace = new ADMgr();
        }
        return mInstace;
    }//end getInstance

    // Called by the game's script: whether an ad can be shown now.
    public static boolean checkHaveAd(){
        return UnityADMgr.getInstance().checkUnityHaveAd();
    }//end checkHaveAd

    // Called by the game's script: type 2 prefers an interstitial, any other type shows a video.
    public static void showAd(int type){
        UnityADMgr.getInstance().startShowAds(type);
    }//end showAd

    // The result goes to the script's global function onAdResult on the engine's thread.
    public void showAdCallback(String result){
        SDKWrapper.mainActivity.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("onAdResult(\"" + result + "\")");
            }
        });
    }//end showAdCallback
}
