package mvp;

/**
 * The controller type of screens whose presenter does all the work.
 */
public interface ScreenController {
}
