package map;

/**
 * What the job screens hand their map fragment. Their members come with those screens.
 */
public interface MapController {

    interface Callback {
    }

    interface MapState {
    }
}
