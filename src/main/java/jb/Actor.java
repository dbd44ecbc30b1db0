package jb;

/** A screen's actor, as a screen's base names its model type: what acts for view V. */
public interface Actor<V> {
}
