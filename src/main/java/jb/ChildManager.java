package jb;

/** A screen's state side, as the screen's second type argument names it. */
public interface ChildManager {
}
