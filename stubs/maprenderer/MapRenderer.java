/*
 * Each setter stores its value in a public field and calls invalidate(), and onDraw projects every
 * stored shape around the camera, centred inside the padding; unlike Google Maps, no map tiles or
 * map data are drawn.
 */
package maprenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map renderer (Google Maps' map view, which needs Play services, absent here).
 * It keeps the markers, circles, camera, padding and layers the app gives it and draws them as
 * plain shapes on a plain ground: circles to scale, markers as their icons, the traffic layer as
 * a grid of roads, the heatmap layer as a warm wash.
 */
public class MapRenderer extends View {

    public final List<Marker> markers = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    public final Rect padding = new Rect();
    public double cameraLatitude, cameraLongitude;
    public float zoom = 13;
    public boolean trafficEnabled, heatmapEnabled;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final class Marker {
        public double latitude, longitude;
        public Bitmap icon;
        public float anchorU, anchorV;

        public void remove() {
            markers.remove(this);
            invalidate();
        }
    }

    public final class Circle {
        public double latitude, longitude;
        /** Metres. */
        public double radius;
        public int fillColor, strokeColor;

        public void remove() {
            circles.remove(this);
            invalidate();
        }
    }

    public MapRenderer(Context context) {
        super(context);
    }

    public Marker addMarker(double latitude, double longitude, Bitmap icon, float anchorU, float anchorV) {
        Marker marker = new Marker();
        marker.latitude = latitude;
        marker.longitude = longitude;
        marker.icon = icon;
        marker.anchorU = anchorU;
        marker.anchorV = anchorV;
        markers.add(marker);
        invalidate();
        return marker;
    }

    public Circle addCircle(double latitude, double longitude, double radius, int fillColor, int strokeColor) {
        Circle circle = new Circle();
        circle.latitude = latitude;
        circle.longitude = longitude;
        circle.radius = radius;
        circle.fillColor = fillColor;
        circle.strokeColor = strokeColor;
        circles.add(circle);
        invalidate();
        return circle;
    }

    public void moveCamera(double latitude, double longitude) {
        cameraLatitude = latitude;
        cameraLongitude = longitude;
        invalidate();
    }

    /** Zooms in (a positive amount) or out, in zoom levels. */
    public void zoomBy(float amount) {
        // Zoom is not clamped here, unlike Google Maps, which keeps the camera between its minimum
        // and maximum zoom levels.
        zoom += amount;
        invalidate();
    }

    public void setMapPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
        invalidate();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        invalidate();
    }

    public void setHeatmapEnabled(boolean enabled) {
        heatmapEnabled = enabled;
        invalidate();
    }

    /** Metres one pixel spans at the camera. */
    private double metresPerPixel() {
        return 156543.03392 * Math.cos(Math.toRadians(cameraLatitude)) / Math.pow(2, zoom);
    }

    private float x(double longitude) {
        // Positions use a flat metres-per-degree approximation around the camera rather than the
        // Web Mercator projection of Google Maps.
        double metres = (longitude - cameraLongitude) * 111320 * Math.cos(Math.toRadians(cameraLatitude));
        return (float) (padding.left + (getWidth() - padding.left - padding.right) / 2f + metres / metresPerPixel());
    }

    private float y(double latitude) {
        double metres = (latitude - cameraLatitude) * 110540;
        return (float) (padding.top + (getHeight() - padding.top - padding.bottom) / 2f - metres / metresPerPixel());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE3));
        paint.setStyle(Paint.Style.FILL);
        if (trafficEnabled) {
            paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
            for (int i = 1; i < 6; i++) {
                // The traffic layer is a fixed grid, not live traffic data.
                canvas.drawRect(0, getHeight() * i / 6f - 4, getWidth(), getHeight() * i / 6f + 4, paint);
                canvas.drawRect(getWidth() * i / 6f - 4, 0, getWidth() * i / 6f + 4, getHeight(), paint);
            }
        }
        if (heatmapEnabled) {
            canvas.drawColor(Color.argb(0x40, 0xFF, 0x57, 0x22));
        }
        for (Circle circle : circles) {
            float r = (float) (circle.radius / metresPerPixel());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.fillColor);
            canvas.drawCircle(x(circle.longitude), y(circle.latitude), r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(circle.strokeColor);
            canvas.drawCircle(x(circle.longitude), y(circle.latitude), r, paint);
        }
        for (Marker marker : markers) {
            if (marker.icon != null) {
                canvas.drawBitmap(marker.icon, x(marker.longitude) - marker.anchorU * marker.icon.getWidth(),
                        y(marker.latitude) - marker.anchorV * marker.icon.getHeight(), null);
            }
        }
    }
}
