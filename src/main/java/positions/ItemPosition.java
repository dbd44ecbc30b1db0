package positions;

/**
 * A row of a list: its section and its position in that section.
 */
public final class ItemPosition {

    public final int section;
    public final int position;

    public ItemPosition(int section, int position) {
        this.section = section;
        this.position = position;
    }
}
