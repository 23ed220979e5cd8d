/* Stand-in for the Google Maps SDK (a map renderer that needs Google Play services): only the members this app and android-maps-utils 0.5 call. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return newCameraPosition(new CameraPosition(target, zoom, 0));
    }

    /** The centre of the bounds, at the largest zoom that shows them within the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double x1 = Projection.worldX(bounds.southwest.longitude);
                double x2 = Projection.worldX(bounds.northeast.longitude);
                double y1 = Projection.worldY(bounds.northeast.latitude);
                double y2 = Projection.worldY(bounds.southwest.latitude);
                double spanX = Math.max(x2 - x1, 1e-9);
                double spanY = Math.max(y2 - y1, 1e-9);
                double scale = Math.min(Math.max(width - 2 * padding, 1) / spanX, Math.max(height - 2 * padding, 1) / spanY);
                float zoom = (float) Math.max(0, Math.min(21, Math.log(scale / Projection.TILE) / Math.log(2)));
                LatLng centre = Projection.latLng((x1 + x2) / 2, (y1 + y2) / 2);
                return new CameraPosition(centre, zoom, 0);
            }
        };
    }
}
