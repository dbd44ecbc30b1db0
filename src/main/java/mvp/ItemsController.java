package mvp;

/** A controller of a screen's list, as the base activity's type argument names it. */
public interface ItemsController<C> {
}
