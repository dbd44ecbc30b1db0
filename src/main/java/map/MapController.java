package map;

import maps.MapProvider;

/**
 * What the job screens hand their map fragment.
 */
public interface MapController {

    /** Gets the map once it can be drawn on. */
    interface Callback extends MapProvider.Callback {
    }

    /** What a map shows: the state puts its points on the map. */
    interface MapState {
        void showOn(MapProvider map);
    }
}
