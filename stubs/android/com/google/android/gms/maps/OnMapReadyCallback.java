/* Stand-in for the Google Maps SDK (a map renderer that needs Google Play services): only the members this app and android-maps-utils 0.5 call. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
