package common.taxi.core.model.map.style;

/**
 * How a point on the map is drawn: its icon, and the text of a text marker.
 */
public class PointStyle {

    public MapIcon icon;
    public String text;

    public PointStyle(MapIcon icon) {
        this.icon = icon;
    }
}
