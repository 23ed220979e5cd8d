/* Stand-in for the Google Maps SDK (a map renderer that needs Google Play services): only the members this app and android-maps-utils 0.5 call. */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    /** Nothing to set up here; 0 is the SDK's success code. */
    public static int initialize(Context context) {
        return 0;
    }
}
