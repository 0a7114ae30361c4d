/*
 * Tests the static SDKMgr calls the game script makes: each starts a fresh app, makes a call, then
 * checks what reached the stubs or the shadow activity, such as leaderboard best scores, started
 * intents, analytics log lines, signing fingerprints and toasts.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.idle;
import static org.cocos2dx.javascript.AppActivityTest.reset;
import static org.cocos2dx.javascript.AppActivityTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SDKMgrTest {

    /**
     * Reads a best score back through the leaderboards stub's intent; -1 means none was submitted,
     * and a new client still sees the stub's static map.
     */
    private static long bestScore(AppActivity activity, String id) {
        return PlayGames.getLeaderboardsClient(activity).getLeaderboardIntent(id).getResult().getLongExtra("score", -1);
    }

    @Test
    public void submitScoresFromTheScriptThreadKeepTheirOwnArguments() throws Exception {
        AppActivity activity = start();
        // Calls from another thread, as the script makes them; checking only after join and idle
        // lets any work handed to the main looper run first.
        Thread script = new Thread(() -> {
            SDKMgr.submitScore(100, "first");
            SDKMgr.submitScore(50, "second");
        });
        script.start();
        script.join();
        idle();
        // Different scores on different ids show each call kept its own arguments.
        assertEquals(100, bestScore(activity, "first"));
        assertEquals(50, bestScore(activity, "second"));
    }

    @Test
    public void showLeaderboardStartsItsIntentForResult() throws Exception {
        AppActivity activity = start();
        SDKMgr.submitScore(300, "board");
        SDKMgr.showLeaderboard("board");
        idle();
        IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        // The test expects request code 9004 and the stub's extras: the leaderboard id and the
        // best score submitted.
        assertEquals(9004, shown.requestCode);
        assertEquals("board", shown.intent.getStringExtra("leaderboardId"));
        assertEquals(300, shown.intent.getLongExtra("score", -1));
    }

    @Test
    public void requestBeforeSignInIsDroppedAndSignsIn() throws Exception {
        AppActivity activity = start();
        // Resetting after start leaves a signed-out player and a new manager.
        reset(SDKMgr.class, "mInstace", null);
        reset(GamesSignInClient.class, "signedIn", false);
        SDKMgr.showLeaderboard("rule");
        idle();
        // No leaderboard is started, yet the request signs the player in, and the next submitScore
        // takes effect without idling.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(PlayGames.getGamesSignInClient(activity).isAuthenticated().getResult().isAuthenticated());
        SDKMgr.submitScore(10, "rule");
        assertEquals(10, bestScore(activity, "rule"));
    }

    @Test
    public void appLogEventSendsTheCountAsAParameter() throws Exception {
        start();
        SDKMgr.appLogEvent("level_up", 3);
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // The stub logs the name then key=value, so the count travels as the parameter count.
        assertEquals("level_up count=3", events.get(events.size() - 1).msg);
    }

    @Test
    public void getAppSignInfoGivesTheSignatureFingerprints() throws Exception {
        AppActivity activity = start();
        // Signature(String) parses hex text; the expected fingerprints are upper-case colon-joined
        // pairs, 16 for MD5, 32 for SHA-256 and 20 for SHA-1, and the script names the algorithms
        // without dashes.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
            .signatures = new Signature[]{new Signature("cafebabe00112233")};
        assertEquals("66:AE:BA:1D:9B:F2:FF:53:55:0A:93:AB:DC:DA:0C:9E", SDKMgr.getAppSignInfo("MD5"));
        assertEquals("08:1C:5F:80:0B:A4:6D:41:D4:47:54:11:4A:55:C8:01:C5:23:A1:28:AD:6A:5D:94:2D:29:EF:34:3D:39:5B:DC",
            SDKMgr.getAppSignInfo("SHA256"));
        assertEquals("F7:04:14:0D:2F:5D:78:17:74:83:5E:FC:FF:3C:6E:76:29:9F:F4:6F", SDKMgr.getAppSignInfo("SHA1"));
    }

    @Test
    public void getAppSignInfoWithoutSignatureIsEmpty() throws Exception {
        AppActivity activity = start();
        // No signature makes AppSigning return an empty string.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
            .signatures = null;
        assertEquals("", SDKMgr.getAppSignInfo("MD5"));
    }

    @Test
    public void appraiseAppOpensTheStoreOrToastsTheError() throws Exception {
        AppActivity activity = start();
        SDKMgr.appraiseApp("com.example.game");
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The first call opens a market link pinned to one store package.
        assertEquals("market://details?id=com.example.game", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, and the toast shows that exception's text.
        shadowOf(activity.getApplication()).checkActivities(true);
        SDKMgr.appraiseApp("com.example.game");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("android.content.ActivityNotFoundException"));
    }

    @Test
    public void sendCustomerMsgOffersAnEmailApp() throws Exception {
        AppActivity activity = start();
        SDKMgr.sendCustomerMsg();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Choose an e-mail app", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The e-mail intent is wrapped in a chooser, so the chooser's EXTRA_INTENT holds the
        // message.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"support@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Game", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareAppURLOffersTheUrlToShare() throws Exception {
        AppActivity activity = start();
        SDKMgr.shareAppURL("https://example.com/game");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share the game", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // As with e-mail, the shared text is wrapped in a chooser.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://example.com/game", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void showToastShowsTheTipAfterItsDelayAndEndsItsThread() throws Exception {
        start();
        // Threads seen before the call, so only timers it starts are checked at the end.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        SDKMgr.getInstance().showToast("tip", 1);
        assertNull(ShadowToast.getLatestToast());
        long waited = System.nanoTime();
        while (ShadowToast.getLatestToast() == null && System.nanoTime() - waited < 5_000_000_000L) {
            Thread.sleep(50);
            // Idle on each pass, since the toast reaches the main looper from another thread.
            idle();
        }
        // At least 0.9 s must pass, so a delay of 1 is waited on as seconds.
        assertTrue(System.nanoTime() - waited >= 900_000_000L);
        assertEquals("tip", ShadowToast.getTextOfLatestToast());
        for (Thread timer : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(timer) && timer.getName().startsWith("Timer-")) {
                // java.util.Timer names its thread Timer-N; it must have ended, so the timer is
                // stopped once the toast is out.
                timer.join(2000);
                assertFalse(timer.isAlive());
            }
        }
    }
}
