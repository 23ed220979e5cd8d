/* Stand-in for the Google Maps SDK (a map renderer that needs Google Play services): only the members this app and android-maps-utils 0.5 call. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera change: the position it gives on a map of a given size. */
public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
