package maps;

/**
 * A map that shows the app's points, each under a key at a position and drawn in the style its
 * id names, and the traffic and heatmap layers.
 */
public interface MapProvider {

    /** The key of the device's own point, which the my-location button brings into view. */
    String MY_LOCATION = "my_location";

    /** Receives the map once it can be drawn on. */
    interface Callback {
        void onMapReady(MapProvider map);
    }

    void getMapAsync(Callback callback);

    /** Shows or moves the point; radius in metres, for circle styles. */
    void showPoint(String key, String styleId, double latitude, double longitude, double radius);

    void removePoint(String key);

    void moveCamera(double latitude, double longitude);

    void setTrafficEnabled(boolean enabled);

    void setHeatmapEnabled(boolean enabled);
}
