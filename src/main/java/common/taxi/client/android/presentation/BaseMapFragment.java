/*
 * Hosts a MapRenderer as the fragment's view and implements MapProvider on top of it. Points are
 * kept by key together with the marker, and any circle, drawn for them. showPoint asks the
 * subclass's createPointStyle for a style, passing in the previous one so it can be updated in
 * place, and then redraws. Calls to getMapAsync made before the view exists are queued and run in
 * onViewCreated. onDestroyView drops the renderer and forgets all points, so points have to be
 * shown again on a new view.
 */
package common.taxi.client.android.presentation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import bh.DriverMapModel;

import common.taxi.core.model.map.style.CirclePointStyle;
import common.taxi.core.model.map.style.MapIcon;
import common.taxi.core.model.map.style.PointStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import map.MapController;

import maprenderer.MapRenderer;

import maps.MapProvider;

/**
 * A fragment that holds the map and shows the app's points on it, each in the style the
 * subclass makes for its style id. Callers waiting for the map get it once its view exists.
 */
public abstract class BaseMapFragment extends Fragment implements MapProvider {

    /**
     * Created in onAttach, so it is null before the fragment is attached.
     */
    public IconCache iconCache;

    /** The map view; null while the fragment has none. */
    public MapRenderer map;

    /**
     * Callbacks queued by getMapAsync while map is null; onViewCreated empties it.
     */
    private final List<Callback> waiting = new ArrayList<>();
    /**
     * The latest shown point for each key passed to showPoint; removePoint and onDestroyView take
     * entries out.
     */
    private final Map<String, Point> points = new HashMap<>();

    /** A point as shown: its style and what draws it. */
    private static final class Point {
        PointStyle style;
        double latitude, longitude;
        MapRenderer.Marker marker;
        MapRenderer.Circle circle;
    }

    /** The style for the id; previous is the point's style so far, or null. */
    public abstract PointStyle createPointStyle(String styleId, PointStyle previous);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        iconCache = new IconCache(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new MapRenderer(inflater.getContext());
        return map;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copying and then clearing before the loop lets a callback call getMapAsync again without
        // changing the list being iterated; map is set by now, so such calls run at once.
        List<Callback> ready = new ArrayList<>(waiting);
        waiting.clear();
        for (Callback callback : ready) {
            callback.onMapReady(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The drawn markers and circles belong to the old renderer, so the points are dropped with
        // it.
        map = null;
        points.clear();
    }

    @Override
    public void getMapAsync(Callback callback) {
        if (map != null) {
            callback.onMapReady(this);
        } else {
            waiting.add(callback);
        }
    }

    public PointStyle createCircleStyle(PointStyle previous, MapIcon icon, int fillColor, int strokeColor) {
        // A circle style is changed in place and returned, so the Point already holding it keeps
        // the same object with the new values.
        if (previous instanceof CirclePointStyle) {
            CirclePointStyle circle = (CirclePointStyle) previous;
            circle.icon = icon;
            circle.fillColor = fillColor;
            circle.strokeColor = strokeColor;
            return circle;
        }
        return new CirclePointStyle(icon, fillColor, strokeColor);
    }

    public PointStyle createIconStyle(PointStyle previous, MapIcon icon) {
        // Only an exact PointStyle is reused. A CirclePointStyle is replaced by a plain one, so
        // the point loses its circle and keeps only the previous text.
        if (previous != null && previous.getClass() == PointStyle.class) {
            previous.icon = icon;
            return previous;
        }
        PointStyle style = new PointStyle(icon);
        style.text = previous != null ? previous.text : null;
        return style;
    }

    @Override
    public void showPoint(String key, String styleId, double latitude, double longitude, double radius) {
        Point point = points.get(key);
        if (point == null) {
            point = new Point();
            points.put(key, point);
        } else {
            // The old marker and circle are removed before redrawing, so showing an existing key
            // again moves or restyles that point instead of adding a second marker.
            removeDrawn(point);
        }
        // point.style is null for a new key; otherwise the subclass may reuse the old style.
        point.style = createPointStyle(styleId, point.style);
        point.latitude = latitude;
        point.longitude = longitude;
        if (point.style instanceof CirclePointStyle) {
            CirclePointStyle circle = (CirclePointStyle) point.style;
            // radius is used only for circle styles; for other styles it is ignored.
            point.circle = map.addCircle(latitude, longitude, radius, circle.fillColor, circle.strokeColor);
        }
        MapIcon icon = point.style.icon;
        // Every point gets a marker, circle styles included, placed by the icon's anchor.
        point.marker = map.addMarker(latitude, longitude, icon.bitmap, icon.anchorU, icon.anchorV);
    }

    @Override
    public void removePoint(String key) {
        Point point = points.remove(key);
        if (point != null) {
            removeDrawn(point);
        }
    }

    private static void removeDrawn(Point point) {
        if (point.marker != null) {
            point.marker.remove();
        }
        if (point.circle != null) {
            point.circle.remove();
        }
        // Nulling both makes a second removeDrawn on the same point do nothing.
        point.marker = null;
        point.circle = null;
    }

    @Override
    public void moveCamera(double latitude, double longitude) {
        map.moveCamera(latitude, longitude);
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        map.setTrafficEnabled(enabled);
    }

    @Override
    public void setHeatmapEnabled(boolean enabled) {
        map.setHeatmapEnabled(enabled);
    }

    /** Keeps the map's centre clear of what covers the map's edges. */
    public void setPadding(int left, int top, int right, int bottom) {
        map.setMapPadding(left, top, right, bottom);
    }

    /** The button brings the device's own point into view. */
    public void setMyLocationButton(View button) {
        button.setOnClickListener(v -> {
            // Uses the last position given to showPoint under MY_LOCATION; a click does nothing if
            // no such point was shown or the view is gone.
            Point point = points.get(MY_LOCATION);
            if (point != null && map != null) {
                map.moveCamera(point.latitude, point.longitude);
            }
        });
    }

    public void setMapState(MapController.MapState state) {
        // This method and the two below it defer their work until the map view exists, through
        // getMapAsync's queue.
        getMapAsync(state::showOn);
    }

    public void setCallback(MapController.Callback callback) {
        getMapAsync(callback);
    }

    public void bind(DriverMapModel.Bindable bindable) {
        getMapAsync(bindable::bind);
    }
}
