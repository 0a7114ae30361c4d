/*
 * Shared helpers for the other test classes plus one start-up check: start clears static state and
 * builds an idled AppActivity, reset writes a static field by reflection, and idle drains the main
 * looper.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    // The managers and the signed-in player live in statics, which outlast a test: each start
    // begins with them fresh, as a new process would.
    static AppActivity start() throws Exception {
        reset(SDKMgr.class, "mInstace", null);
        reset(UnityADMgr.class, "mInstace", null);
        // signedIn is package-private and static in the sign-in stub, so only reflection can clear
        // it.
        reset(GamesSignInClient.class, "signedIn", false);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Idling lets the stubs' posted init and load answers arrive before the test goes on.
        idle();
        return activity;
    }

    /**
     * Only static fields: set gets a null target, and getDeclaredField finds fields of owner
     * itself, private ones included.
     */
    static void reset(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLeavesTheAppReady() throws Exception {
        AppActivity activity = start();
        assertSame(activity, SDKWrapper.mainActivity);
        assertTrue(PlayGames.getGamesSignInClient(activity).isAuthenticated().getResult().isAuthenticated());
        assertTrue(UnityADMgr.getInstance().checkVideoHaveAd(false));
    }
}
