package itemlist;

/**
 * The holders of a list of header rows H and item rows I, whose kinds are the constants of T.
 */
public interface HolderTypes<H, I, T> {
}
