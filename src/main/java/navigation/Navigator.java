package navigation;

/** Moves between the app's screens. */
public class Navigator {

    /** A screen to go to, as the credit screens name their presenter type. */
    public interface Route<T> {
    }
}
