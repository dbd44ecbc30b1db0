package screen;

/** A screen and its items as the profile and job screens name them in their type arguments. */
public interface Screen {

    /** An item a screen shows. */
    interface Item<T> {
    }
}
