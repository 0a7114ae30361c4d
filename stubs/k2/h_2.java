// Stand-in for the Play Games leaderboards client (shrunk name): the best score of each
// leaderboard is kept in memory; the leaderboard's Intent carries its id and that score.
package k2;

import android.content.Intent;

import g3.i_2;

import java.util.HashMap;
import java.util.Map;

public class h_2 {
    private static final String ACTION_SHOW_LEADERBOARD = "k2.SHOW_LEADERBOARD";
    private static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    private static final String EXTRA_SCORE = "score";
    private static final Map<String, Long> bestScores = new HashMap<>();

    // Submits a score.
    public void a(String leaderboardId, long score) {
        bestScores.merge(leaderboardId, score, Math::max);
    }

    // Gets the Intent that shows the leaderboard.
    public i_2 b(String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        if (bestScores.containsKey(leaderboardId)) {
            intent.putExtra(EXTRA_SCORE, (long) bestScores.get(leaderboardId));
        }
        return new i_2(true, intent);
    }
}
