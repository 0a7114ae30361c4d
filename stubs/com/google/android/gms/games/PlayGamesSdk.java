// Stand-in for the Play Games SDK's entry point; sign-in is not a service rebuilt here, and this
// stand-in needs no setting up.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {

    public static void initialize(Context context) {
    }
}
