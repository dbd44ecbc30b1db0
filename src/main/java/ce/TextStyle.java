package ce;

/**
 * The styles a presenter asks a styled text for. Binders map each constant to a style resource
 * (see {@link yf.StyledTextBinder}); some read the ordinals, so the order is fixed.
 */
public final class TextStyle {

    private TextStyle() {
    }

    public enum Kind {
        Normal,
        WithArrow,
        Error
    }

    public enum Style {
        NORMAL,
        LABEL,
        ERROR
    }
}
