package common.taxi.core.model.map.style;

/**
 * Names a map icon: a drawable resource, tinted with a colour resource unless that is 0.
 */
public class IconKey {

    public final int resId;
    public final int colorRes;

    public IconKey(int resId) {
        this(resId, 0);
    }

    public IconKey(int resId, int colorRes) {
        this.resId = resId;
        this.colorRes = colorRes;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        IconKey key = (IconKey) obj;
        return resId == key.resId && colorRes == key.colorRes;
    }

    @Override
    public int hashCode() {
        return resId * 31 + colorRes;
    }
}
