/* Stand-in for the Google Maps SDK (a map renderer that needs Google Play services): only the members this app and android-maps-utils 0.5 call. */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain map: a coloured plane on which markers show as their icons (views that can be tapped)
 * and polylines as lines, placed by the camera's Web Mercator projection.
 */
public final class GoogleMap implements Marker.Owner {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView view;
    private final Map<Marker, ImageView> markers = new LinkedHashMap<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private Marker infoWindowMarker;
    private View infoWindow;

    GoogleMap(Context context) {
        view = new MapView(context);
        setMapType(MAP_TYPE_NORMAL);
    }

    View getView() {
        return view;
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    public void clear() {
        for (ImageView icon : markers.values()) {
            view.removeView(icon);
        }
        markers.clear();
        polylines.clear();
        hideInfoWindow();
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, options);
        ImageView icon = new ImageView(view.getContext());
        icon.setTag(marker);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, or one that returns false, this only opens the info window.
                // The Maps SDK's default in that case also moves the camera to the marker.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    showInfoWindow(marker);
                }
            }
        });
        markers.put(marker, icon);
        view.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        onMarkerChanged(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
        return new Polyline(options);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, width(), height());
        view.requestLayout();
        view.invalidate();
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps straight to the target, unlike the SDK, which animates the camera there. As a
        // result the idle listener fires inside this call.
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** A style is a JSON array of rules; this plain map draws no roads, so it only checks it. */
    public boolean setMapStyle(MapStyleOptions style) {
        // So "[" followed by anything passes here, whereas the SDK parses the JSON and returns
        // false for a style it cannot read.
        return style != null && style.getJson().trim().startsWith("[");
    }

    public void setMapType(int type) {
        mapType = type;
        view.setBackgroundColor(type == MAP_TYPE_HYBRID ? Color.rgb(46, 74, 52) : Color.rgb(232, 228, 216));
    }

    public int getMapType() {
        return mapType;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** The map has nothing to fetch: it counts as loaded once its view has run. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    @Override
    public void onMarkerChanged(Marker marker) {
        ImageView icon = markers.get(marker);
        if (icon == null) {
            return;
        }
        if (marker.getIcon() != null) {
            icon.setImageBitmap(marker.getIcon().getBitmap());
        } else {
            icon.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.RED));
            icon.setMinimumWidth(24);
            icon.setMinimumHeight(24);
        }
        icon.setRotation(marker.getRotation());
        icon.setVisibility(marker.isVisible() && marker.getPosition() != null ? View.VISIBLE : View.GONE);
        view.requestLayout();
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        ImageView icon = markers.remove(marker);
        if (icon != null) {
            view.removeView(icon);
        }
        if (marker == infoWindowMarker) {
            hideInfoWindow();
        }
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow);
        }
        infoWindow = null;
        infoWindowMarker = null;
    }

    private void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            TextView text = new TextView(view.getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindow = window;
        infoWindowMarker = marker;
        // The window is added as a live child view that takes clicks, whereas the SDK draws an
        // info window as an image of the adapter's view.
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The map's view: places each marker icon and the info window, and draws the polylines. */
    private final class MapView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            Projection projection = getProjection();
            for (Map.Entry<Marker, ImageView> entry : markers.entrySet()) {
                Marker marker = entry.getKey();
                ImageView icon = entry.getValue();
                if (marker.getPosition() == null) {
                    continue;
                }
                Point point = projection.toScreenLocation(marker.getPosition());
                float[] anchor = marker.getAnchor();
                int x = point.x - Math.round(anchor[0] * icon.getMeasuredWidth());
                int y = point.y - Math.round(anchor[1] * icon.getMeasuredHeight());
                icon.layout(x, y, x + icon.getMeasuredWidth(), y + icon.getMeasuredHeight());
                if (marker == infoWindowMarker && infoWindow != null) {
                    int wx = x + Math.round(anchor[2] * icon.getMeasuredWidth()) - infoWindow.getMeasuredWidth() / 2;
                    int wy = y + Math.round(anchor[3] * icon.getMeasuredHeight()) - infoWindow.getMeasuredHeight();
                    infoWindow.layout(wx, wy, wx + infoWindow.getMeasuredWidth(), wy + infoWindow.getMeasuredHeight());
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Projection projection = getProjection();
            for (PolylineOptions line : polylines) {
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                Point last = null;
                for (LatLng point : line.getPoints()) {
                    Point next = projection.toScreenLocation(point);
                    if (last != null) {
                        canvas.drawLine(last.x, last.y, next.x, next.y, paint);
                    }
                    last = next;
                }
            }
        }
    }
}
