package timeselect;

/** The times the grid offers, in minutes from now; the last tile is for typing one. */
public final class TimeSelectState {

    public final int[] minutes = {3, 5, 8, 10, 15, 20, 30, 45};
}
