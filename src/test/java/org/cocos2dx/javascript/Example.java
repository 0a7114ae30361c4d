/*
 * Makes each script-facing call once and prints its outcome: ShadowLog.stream echoes every log to
 * standard output, and the intents started for the leaderboard and share calls are read from the
 * shadow activity.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The README's example, run only when asked for: starts the app, then makes the game script's calls.
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        // No statics are reset here, unlike AppActivityTest.start.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivityTest.idle();
        SDKMgr.appLogEvent("level_up", 3);
        System.out.println("getAppSignInfo(\"SHA256\") = \"" + SDKMgr.getAppSignInfo("SHA256") + "\"");
        SDKMgr.submitScore(300, "board");
        SDKMgr.showLeaderboard("board");
        // The leaderboard intent is only started once the looper idles.
        AppActivityTest.idle();
        System.out.println("started " + shadowOf(activity).getNextStartedActivityForResult().intent.getExtras());
        SDKMgr.shareAppURL("https://example.com/game");
        System.out.println("started " + shadowOf(activity).getNextStartedActivity());
        System.out.println("ADMgr.checkHaveAd() = " + ADMgr.checkHaveAd());
        ADMgr.showAd(1);
        AppActivityTest.idle();
    }
}
