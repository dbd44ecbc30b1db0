package presenter;

/** What confirms a step on controller C, as a confirmation screen's type arguments name it. */
public interface ConfirmationController<C> {
}
