/*
 * Tests the ad calls the game script makes: each starts a fresh app, calls ADMgr, runs the main
 * looper where the Unity Ads stub posts its answers, then counts played ads under the tag
 * jswrapper and reads the last script sent to the bridge stub.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.idle;
import static org.cocos2dx.javascript.AppActivityTest.reset;
import static org.cocos2dx.javascript.AppActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ADMgrTest {
    /**
     * Message prefixes the ad manager logs when a video or an interstitial finishes; played counts
     * the log lines that start with them.
     */
    private static final String VIDEO_PLAYED = "Unit 视频播放完成";
    private static final String INTERSTITIAL_PLAYED = "unity插屏广告播放完毕";

    /**
     * Throws if no script has been logged yet.
     */
    private static String lastScript() {
        List<ShadowLog.LogItem> scripts = ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
        return scripts.get(scripts.size() - 1).msg;
    }

    private static long played(String what) {
        return ShadowLog.getLogsForTag("jswrapper").stream().filter(log -> log.msg.startsWith(what)).count();
    }

    // Plays the loaded video, leaving its reload unanswered.
    private static void useUpTheVideo() {
        ADMgr.showAd(1);
        // runOneTask, not idle, answers only the show, so the reload stays queued.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void checkHaveAdAnswersOnceTheVideoHasLoaded() throws Exception {
        start();
        // Reset after start so a new manager has nothing loaded; the stub answers only on idle, so
        // the check goes from false to true.
        reset(UnityADMgr.class, "mInstace", null);
        assertFalse(ADMgr.checkHaveAd());
        idle();
        assertTrue(ADMgr.checkHaveAd());
    }

    @Test
    public void showVideoHandsSuccessToTheScript() throws Exception {
        start();
        ADMgr.showAd(1);
        idle();
        assertEquals(1, played(VIDEO_PLAYED));
        assertEquals("onAdResult(\"VideoSucc\")", lastScript());
    }

    @Test
    public void showType2PrefersALoadedInterstitial() throws Exception {
        start();
        ADMgr.showAd(2);
        idle();
        // The first type-2 call plays a video; only the second plays an interstitial.
        assertEquals(1, played(VIDEO_PLAYED));
        ADMgr.showAd(2);
        idle();
        assertEquals(1, played(INTERSTITIAL_PLAYED));
        assertEquals("onAdResult(\"VideoSucc\")", lastScript());
        assertTrue(UnityADMgr.getInstance().checkInterstitalHaveAd(false));
    }

    @Test
    public void showWithoutVideoFallsBackToAnInterstitial() throws Exception {
        start();
        useUpTheVideo();
        ADMgr.showAd(1);
        // With the video used up and its reload queued, the failure reaches the script before any
        // idle.
        assertEquals("onAdResult(\"VideoLoadFail\")", lastScript());
        idle();
        // After idling, the video is used up again, and the next call falls back to an
        // interstitial, still reported as VideoSucc.
        useUpTheVideo();
        ADMgr.showAd(1);
        idle();
        assertEquals(1, played(INTERSTITIAL_PLAYED));
        assertEquals("onAdResult(\"VideoSucc\")", lastScript());
    }

    @Test
    public void startCommitsNonBehavioralAds() throws Exception {
        // start runs comitMeteData, and the MetaData stub stores each value as a string in these
        // preferences.
        AppActivity activity = start();
        assertEquals("true", activity.getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE)
            .getString("user.nonbehavioral", null));
    }
}
