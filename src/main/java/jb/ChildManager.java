package jb;

/** A screen's child manager, as a screen's base names its state type. */
public interface ChildManager {
}
