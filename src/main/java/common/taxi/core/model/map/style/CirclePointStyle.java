package common.taxi.core.model.map.style;

/**
 * A point drawn as its icon inside a circle of the point's radius.
 */
public class CirclePointStyle extends PointStyle {

    public int fillColor;
    public int strokeColor;

    public CirclePointStyle(MapIcon icon, int fillColor, int strokeColor) {
        super(icon);
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
    }
}
