package viewmodel;

/** The contact screen's model as the screen names it in its type arguments. */
public interface GetInTouchViewModel {
}
