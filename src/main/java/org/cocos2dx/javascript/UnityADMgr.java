/*
 * Manages a Unity Ads rewarded video placement and an interstitial placement behind a lazily
 * created singleton, taking their IDs from game values. init starts the SDK; when initialization
 * succeeds it preloads the video, while the interstitial loads only when a reloading check asks
 * for it or after an interstitial show ends. For each placement, a load flag set by the load
 * listeners records readiness, and a showing flag refuses a second show until that placement's
 * callback clears it. Every show outcome reloads its placement; a failed or unfinished video falls
 * back to the interstitial, and the final result goes to ADMgr.showAdCallback.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.ads.metadata.MetaData;

public class UnityADMgr {
    private static final String DEUBGTAG = "jswrapper";
    /**
     * Passed as the test-mode argument to UnityAds.initialize.
     */
    private Boolean testMode = false;     //true为测试模式   false为真实
    /**
     * Set by the initialization listener; while it is false, checkUnityHaveAd starts
     * initialization again.
     */
    private boolean unityADinitSuccess = false;
    private static UnityADMgr mInstace;

    private com.unity3d.ads.IUnityAdsLoadListener interstitialloadListener = null;
    private com.unity3d.ads.IUnityAdsShowListener interstitialshowListener = null;
    /**
     * Cleared before each load, so it reads true only after a load listener has confirmed the most
     * recent load.
     */
    private boolean interstitialAdLoadSuccess = false;
    /**
     * Stops overlapping interstitial shows; showInterstitialCallback clears it.
     */
    private boolean isInterstitialAdShowing = false;

    private com.unity3d.ads.IUnityAdsLoadListener videoloadListener = null;
    private com.unity3d.ads.IUnityAdsShowListener videoshowListener = null;
    private boolean videoAdLoadSuccess = false;
    private boolean isVideoAdShowing = false;
    /**
     * Carries the video completion result from the show listener into showVideoCallback, which
     * resets it.
     */
    private boolean haveEarnedReward = false;

    public static UnityADMgr getInstance() {
        if (mInstace == null) {
            mInstace = new UnityADMgr();
        }
        return mInstace;
    }//end getInstance

    /**
     * The listeners are built before UnityAds.initialize because the success callback calls
     * loadVideoAd, which passes videoloadListener. checkUnityHaveAd calls this again while
     * initialization has not succeeded, which rebuilds the listeners each time.
     */
    private void initUnitAD(){
        Log.d(DEUBGTAG,"unity 开始初始化");
        interstitialADListener();
        videoADListener();
        com.unity3d.ads.UnityAds.initialize(SDKWrapper.mainActivity, SDKWrapper.getInstance().getGameValueByKey("UnityGameID"), testMode, new com.unity3d.ads.IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                unityADinitSuccess = true;
                // Only the video is preloaded here; the interstitial waits for a reloading check
                // or the end of an interstitial show.
                loadVideoAd();
            }

            @Override
            public void onInitializationFailed(com.unity3d.ads.UnityAds.UnityAdsInitializationError error, String message) {
                Log.d(DEUBGTAG,"unity广告初始化错误" + message);
                unityADinitSuccess = false;
            }
        });
    }//end initUnitAD
    private void interstitialADListener(){
        interstitialloadListener = new com.unity3d.ads.IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                interstitialAdLoadSuccess = true;
                Log.d(DEUBGTAG,"unity 插屏广告下载完毕");
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, com.unity3d.ads.UnityAds.UnityAdsLoadError error, String message) {
                Log.d(DEUBGTAG,"Unity 插屏下载失败 " + message);
                interstitialAdLoadSuccess = false;
            }
        };
        interstitialshowListener = new com.unity3d.ads.IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, com.unity3d.ads.UnityAds.UnityAdsShowError error, String message) {
                Log.d(DEUBGTAG,"Unity插屏广告播放失败 " + message);
                // 广告播放失败 程序员处理自己的逻辑
                showInterstitialCallback(false);
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {

            }

            @Override
            public void onUnityAdsShowClick(String placementId) {

            }

            // Any completion state counts as success for the interstitial, whereas the video
            // listener rewards only COMPLETED.
            @Override
            public void onUnityAdsShowComplete(String placementId, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState state) {
                Log.v(DEUBGTAG,"unity插屏广告播放完毕: " + placementId);
                showInterstitialCallback(true);
            }
        };
    }//end interstitialADListener
    
    private void loadInterstitalAd(){
        interstitialAdLoadSuccess = false;
        com.unity3d.ads.UnityAds.load(SDKWrapper.getInstance().getGameValueByKey("UnityInterstitialUnitID"), interstitialloadListener);
    }//end loadInterstitalAd
    private void loadVideoAd(){
        videoAdLoadSuccess = false;
        com.unity3d.ads.UnityAds.load(SDKWrapper.getInstance().getGameValueByKey("UnityVideoUnitID"), videoloadListener);
    }//end loadVideoAd

    /**
     * The showing flag is cleared before ADMgr is notified, so a new show requested from that
     * callback is not refused. true maps to "VideoSucc" and false to "VideoLoadFail".
     */
    private void showInterstitialCallback(boolean isSuccess){
        Log.d(DEUBGTAG,isSuccess?"插屏成功回调" : "插屏失败回调");
        isInterstitialAdShowing = false;
        loadInterstitalAd();
        ADMgr.getInstance().showAdCallback(isSuccess?"VideoSucc":"VideoLoadFail");
    }//end showInterstitialCallback

    /**
     * Failure falls back to the interstitial. For example, if the video is not ready,
     * showInterstitialAd runs; if no interstitial is ready either, showInterstitialCallback(false)
     * reports "VideoLoadFail".
     */
    private void showVideoCallback(boolean isSuccess){
        Log.d(DEUBGTAG,isSuccess?"视频成功回调" : "视频失败回调");
        isVideoAdShowing = false;
        haveEarnedReward = false;
        loadVideoAd();
        if(isSuccess){
            ADMgr.getInstance().showAdCallback("VideoSucc");
        }else{
            showInterstitialAd();
        }
    }//end showVideoCallback
    
    private void videoADListener(){
        videoloadListener = new com.unity3d.ads.IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                videoAdLoadSuccess = true;
                Log.d(DEUBGTAG,"unity 视频广告下载完毕");
                // 广告视频缓冲区中
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, com.unity3d.ads.UnityAds.UnityAdsLoadError error, String message) {
                Log.e(DEUBGTAG,"unity 视频广告下载失败" + message);
                // 广告缓存失败
                videoAdLoadSuccess = false;
            }

        };
        videoshowListener = new com.unity3d.ads.IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, com.unity3d.ads.UnityAds.UnityAdsShowError error, String message) {
                Log.e(DEUBGTAG,"Unity 视频广告播放失败" + message);
                // 广告播放失败 程序员处理自己的逻辑
                showVideoCallback(false);
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {

            }

            @Override
            public void onUnityAdsShowClick(String placementId) {

            }

            @Override
            public void onUnityAdsShowComplete(String placementId, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState state) {
                Log.v(DEUBGTAG,"Unit 视频播放完成: " + state.toString());
                // Any state other than COMPLETED, such as a skipped video, counts as failure and
                // triggers the interstitial fallback.
                if(state.equals(com.unity3d.ads.UnityAds.UnityAdsShowCompletionState.COMPLETED)){
                    haveEarnedReward = true;
                }else{
                    haveEarnedReward = false;
                }
                showVideoCallback(haveEarnedReward);
            }
        };
    }//end videoADListener
    
    /**
     * With isReload false, this only reports readiness. With isReload true, a placement that is
     * not ready also starts a new load but still returns false for this call, so the caller must
     * check again later.
     */
    public boolean checkInterstitalHaveAd(boolean isReload){
        if(interstitialAdLoadSuccess){
            return true;
        }else if(isReload){
            interstitialAdLoadSuccess = false;
            loadInterstitalAd();
            return false;
        }else{
            return false;
        }
    }//end checkInterstitalHaveAd

    /**
     * Returns true if either placement is ready, checking video first. A missing video starts its
     * load, and the interstitial is checked and reloaded only when the video is not ready. Before
     * initialization succeeds, this restarts it and returns false.
     */
    public boolean checkUnityHaveAd(){
        if(!unityADinitSuccess){
            initUnitAD();
            return false;
        }else{
            if(!checkVideoHaveAd(true)){
                if(!checkInterstitalHaveAd(true)){
                    return false;
                }
            }
            return true;
        }
    }//end checkUnityHaveAd

    public boolean checkVideoHaveAd(boolean isReload){
        if(videoAdLoadSuccess){
            return true;
        }else if(isReload){
            videoAdLoadSuccess = false;
            loadVideoAd();
            return false;
        }else{
            return false;
        }
    }//end checkVideoHaveAd


    /**
     * Sets the Unity metadata key "user.nonbehavioral" to true and commits it.
     */
    public void comitMeteData(){
        MetaData gdprMetaData = new MetaData(SDKWrapper.mainActivity);
        gdprMetaData.set("user.nonbehavioral", Boolean.TRUE);
        gdprMetaData.commit();
    }
    
    public void init(){
        initUnitAD();
    }
    
    /**
     * The showing flag is set first. When no ad is ready, the failure callback runs synchronously
     * and clears the flag again, so a later request is not blocked.
     */
    public void showInterstitialAd(){
        if(!isInterstitialAdShowing){
            isInterstitialAdShowing = true;
            if(checkInterstitalHaveAd(false)){
                com.unity3d.ads.UnityAds.show(SDKWrapper.mainActivity, SDKWrapper.getInstance().getGameValueByKey("UnityInterstitialUnitID"), new UnityAdsShowOptions(), interstitialshowListener);
            }else{
                showInterstitialCallback(false);
            }
        }else{
            Log.d(DEUBGTAG,"正在播放插屏广告请稍后");
        }
    }//end showInterstitialAd
    
    /**
     * When the video is not ready, showVideoCallback(false) clears the flag and passes the request
     * on to showInterstitialAd.
     */
    public void showVideoAd(){
        if(!isVideoAdShowing){
            isVideoAdShowing = true;
            if(checkVideoHaveAd(false)){
                UnityAds.show(SDKWrapper.mainActivity, SDKWrapper.getInstance().getGameValueByKey("UnityVideoUnitID"), new UnityAdsShowOptions(), videoshowListener);
            }else{
                showVideoCallback(false);
            }
        }else{
            Log.d(DEUBGTAG,"正在播放视频广告请稍后");
        }
    }//end showVideoAd
    
    /**
     * Type 2 prefers the interstitial and falls back to video; any other type goes straight to
     * video. If no interstitial is ready, the reloading check starts its load and video is tried.
     * If the video is not ready either, the fallback reaches showInterstitialAd, which reports
     * failure unless that load has already finished.
     */
    public void  startShowAds(int type){
        Log.d(DEUBGTAG,"开始显示Unity广告");
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(type == 2){
                    if(UnityADMgr.getInstance().checkInterstitalHaveAd(true)){
                        UnityADMgr.getInstance().showInterstitialAd();
                    }else{
                        UnityADMgr.getInstance().showVideoAd();
                    }
                }else{
                    UnityADMgr.getInstance().showVideoAd();
                }
            }
        });
    }//end startShowAds
}
