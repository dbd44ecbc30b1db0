package me;

import java.util.ArrayList;
import java.util.List;

/**
 * What a country picker shows: the search text, the marked country and the rows, each a country
 * or the letter that heads the countries after it.
 */
public class RegionState {

    public String query = "";

    /** The ISO code of the marked country, or null. */
    public String selected;

    public final List<Object> rows = new ArrayList<>();
}
