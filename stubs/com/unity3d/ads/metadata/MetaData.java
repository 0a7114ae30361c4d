// Stand-in for Unity Ads' metadata: commit() keeps the values that were set in the app's
// SharedPreferences "unityads-metadata", where the SDK would read them.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;

public class MetaData {
    private final SharedPreferences.Editor values;

    public MetaData(Context context) {
        values = context.getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE).edit();
    }

    public void set(String key, Object value) {
        values.putString(key, String.valueOf(value));
    }

    public void commit() {
        values.commit();
    }
}
