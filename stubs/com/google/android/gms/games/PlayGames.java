// Stand-in for the Play Games clients' factory.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {

    /**
     * Ignores the activity, unlike the real factory, which ties the client to it.
     */
    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }
}
