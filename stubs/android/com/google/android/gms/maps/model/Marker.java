/* Stand-in for the Google Maps SDK (a map renderer that needs Google Play services): only the members this app and android-maps-utils 0.5 call. */
package com.google.android.gms.maps.model;

/** A marker of a map: its view shows the icon at the marker's place and can be tapped. */
public final class Marker {

    /** The map a marker lives on: told when the marker changes or goes. */
    public interface Owner {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);
    }

    private final Owner owner;
    private final MarkerOptions options;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
        owner.onMarkerChanged(this);
    }

    public void setRotation(float rotation) {
        options.rotation = rotation;
        owner.onMarkerChanged(this);
    }

    public float getRotation() {
        return options.rotation;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
        owner.onMarkerChanged(this);
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public float[] getAnchor() {
        return new float[]{options.anchorU, options.anchorV, options.infoWindowAnchorU, options.infoWindowAnchorV};
    }

    public void remove() {
        owner.onMarkerRemoved(this);
    }
}
