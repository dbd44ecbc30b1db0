package presenter;

/** A screen's controller, as the base activity's type arguments name it. */
public interface ScreenController {
}
