/*
 * Connects static entry points to Android services: Play Games sign-in and leaderboards, Firebase
 * Analytics events, the store listing, text sharing, a support email, app signing fingerprints and
 * delayed toasts. Most static entry points post their work to the main activity's UI thread and
 * forward it to a lazily created singleton, whose instance methods do the work. init must run
 * first: it initializes the Play Games SDK, creates the analytics object that logEvent uses, and
 * starts sign-in. The loginSuccess flag, set in googleSignIn's callback, gates leaderboard display
 * and score submission; while it is false, those calls start a sign-in instead of acting.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Timer;
import java.util.TimerTask;

public class SDKMgr {
    
    private static final String DEUBGTAG = "jswrapper";
    /**
     * Null until init runs initFirebase, and logEvent dereferences it, so events can only be
     * logged after init.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private static SDKMgr mInstace;
    private static final int RC_LEADERBOARD_UI = 9004;
    /**
     * Set to true only by a successful authentication check in googleSignIn; nothing in this class
     * sets it back to false.
     */
    private boolean loginSuccess = false;

    /**
     * Counts sign-in attempts since the last success: googleSignIn increments it on entry, and the
     * retry callback stops calling googleSignIn again once it reaches 2.
     */
    private int loginTimes = 0;
    
    /**
     * Runs on the caller's thread, unlike the entry points that post to the UI thread.
     */
    public static void appLogEvent(String name, int count){
        SDKMgr.getInstance().logEvent(name, count);
    }//end appLogEvent

    public static void appraiseApp(String appId){
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                SDKMgr.getInstance().activityAppraiseApp(appId);
            }
        });
    }//end appraiseApp

    /**
     * The match is exact and case-sensitive: "MD5" and "SHA256" select those digests, and any
     * other value, such as "sha256" or "SHA1", falls through to the SHA-1 fingerprint.
     */
    public static String getAppSignInfo(String signInfoType){
        if(signInfoType.compareTo("MD5") == 0){
            return AppSigning.getMD5(SDKWrapper.getInstance().getContext());
        }else if(signInfoType.compareTo("SHA256") == 0){
            return AppSigning.getSHA256(SDKWrapper.getInstance().getContext());
        }else{
            return AppSigning.getSha1(SDKWrapper.getInstance().getContext());
        }
        
    }//end getAppSignInfo
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SDKMgr getInstance() {
        if (mInstace == null) {
            mInstace = new SDKMgr();
        }
        return mInstace;
    }//end getInstance

    private void initFirebase(){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SDKWrapper.mainActivity);
    }//end initFirebase
    
    /**
     * Posted to the UI thread because sendPlayerMsg starts an activity.
     */
    public static void sendCustomerMsg(){
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                SDKMgr.getInstance().sendPlayerMsg();
            }
        });
    }
    /**
     * The subject is the game value "app_name", the body is empty, and the chooser title is the
     * localized "COMMON_CHOOSE_EMAIL_APP_TIP" text.
     */
    private void sendPlayerMsg(){
        // 发送邮件
        Intent email = new Intent(Intent.ACTION_SEND);
        //邮件发送类型
        email.setType("message/rfc822");
        //设置邮件地址
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        //设置邮件标题
        email.putExtra(Intent.EXTRA_SUBJECT, SDKWrapper.getInstance().getGameValueByKey("app_name"));
        //设置要发送的内容
        email.putExtra(Intent.EXTRA_TEXT, "");
        //调用系统的邮件系统
        SDKWrapper.mainActivity.startActivity(Intent.createChooser(email,SDKWrapper.getOSLanguage("COMMON_CHOOSE_EMAIL_APP_TIP")));
    }
    public static void shareAppURL(String appUrl){
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                SDKMgr.getInstance().activityShareAppURL(appUrl);
            }
        });
    }//end shareAppURL

    public static void showLeaderboard(String id){
        Log.d(DEUBGTAG,"显示排行榜:" + id);
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                SDKMgr.getInstance().activityShowLeaderboard(id);
            }
        });
    }//end showLeaderboard
    
    public static void submitScore(int score, String id){
        Log.d(DEUBGTAG,"开始上传分数=" + score + " " + id);
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                SDKMgr.getInstance().activitySubmitScore(score, id);
            }
        });
    }//end submitScore

    /**
     * Opens the store listing through a market URI that is pinned to the store app's package. If
     * no activity can handle it, startActivity throws, and the exception text is shown in a toast
     * instead.
     */
    public void activityAppraiseApp(String appId){
        try{
            Uri uri = Uri.parse("market://details?id=" + appId);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
            goToMarket.setPackage("com.android.vending");
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SDKWrapper.mainActivity.startActivity(goToMarket);
        }catch (Exception e){
            Toast.makeText(SDKWrapper.mainActivity, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }//end activityAppraiseApp

    public void activityShareAppURL(String appUrl){
        try{
            Intent share = new Intent(Intent.ACTION_SEND);
            //设置分享文本的内容类型
            share.setType("text/plain");
            //添加分享内容
            share.putExtra(Intent.EXTRA_TEXT, appUrl);
            // Wrapping the intent in a chooser makes the user pick a target each time, under the
            // localized "COMMON_SHARE_GAME" title.
            share = Intent.createChooser(share,SDKWrapper.getOSLanguage("COMMON_SHARE_GAME"));
            SDKWrapper.mainActivity.startActivity(share);
        }catch (Exception e){
            Toast.makeText(SDKWrapper.mainActivity, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }//end activityShareAppURL

    /**
     * When not signed in, this starts a sign-in and drops the request, so the caller must ask
     * again later. When signed in, it fetches the leaderboard intent asynchronously and launches
     * it only on success, with request code RC_LEADERBOARD_UI; no failure listener is attached.
     */
    public void activityShowLeaderboard(String Id){
        if(!loginSuccess){
            googleSignIn();
            return;
        }
        PlayGames.getLeaderboardsClient(SDKWrapper.mainActivity)
            .getLeaderboardIntent(Id)
            .addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    SDKWrapper.mainActivity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                }
            });
    }//end activityShowLeaderboard

    /**
     * Like activityShowLeaderboard, this drops the score when not signed in and starts a sign-in
     * instead.
     */
    public void activitySubmitScore(int score, String Id){
        if(!loginSuccess){
            googleSignIn();
            return;
        }
        Log.d(DEUBGTAG,"上传分数=" + score + " " + Id);
        PlayGames.getLeaderboardsClient(SDKWrapper.mainActivity).submitScore(Id,score);
    }//end activitySubmitScore

    /**
     * Checks for an existing authentication. If there is none, it runs the interactive signIn, and
     * when that completes, whatever the outcome, it re-checks by calling itself while loginTimes
     * is below 2. Trace: the first call makes loginTimes 1, the check fails, signIn completes, 1 <
     * 2, so it recurses; the second call makes it 2, the check fails, signIn completes, 2 < 2 is
     * false, so it stops. A later call from a leaderboard action makes it 3 and runs signIn once
     * with no retry.
     */
    public void googleSignIn(){
        Log.d(DEUBGTAG,"开始登录");
        loginTimes++;
        final GamesSignInClient googleSignInClient = PlayGames.getGamesSignInClient(SDKWrapper.mainActivity);
        googleSignInClient.isAuthenticated().addOnCompleteListener(task -> {
            // Sign-in counts as successful only when the task succeeded and the result's
            // isAuthenticated() is true. A success resets the retry count to 0.
            if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                loginSuccess = true;
                loginTimes = 0;
            } else {
                // 登录失败时重新尝试，最多尝试两次
                googleSignInClient.signIn().addOnCompleteListener(retryTask -> {
                    if(loginTimes < 2){
                        googleSignIn();
                    }
                });
            }
        });
    }//end googleSignIn
    
    /**
     * The SDK is initialized before googleSignIn, which obtains a Play Games client, and
     * initFirebase runs before any logEvent.
     */
    public void init(){
        Log.d(DEUBGTAG,"初始化SDK");
        PlayGamesSdk.initialize(SDKWrapper.mainActivity);
        initFirebase();
        googleSignIn();
    }//end init
    
    /**
     * The count is sent as a string parameter named "count"; for example, count 3 becomes {count:
     * "3"}.
     */
    public void logEvent(String eventName, int count){
        Bundle bundle = new Bundle();
        bundle.putString("count", count + "");
        Log.d(DEUBGTAG,"开始统计" + eventName + "_" + bundle.toString());
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }//end logEvent
    
    public void showToast(String tip, int time){
        final Timer timer = new Timer();
        // The first run fires after time seconds (time 2 gives 2000 ms). The schedule repeats
        // every 1000 ms, but the task cancels the timer on its first run, so the tip is shown
        // once.
        timer.schedule(new TimerTask(){  
            @Override  
            public void run() {  
                // A Timer thread has no Looper, and Toast needs one, so the toast is shown on the
                // UI thread, and the timer is cancelled so that its thread ends.
                timer.cancel();
                SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(SDKWrapper.mainActivity, tip, Toast.LENGTH_SHORT).show();  
                    }
                });
            }  
        }, time * 1000, 1000);
    }//end showToast
    

}
