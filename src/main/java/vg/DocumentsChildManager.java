package vg;

/** The documents screen's state type, as its base activity's type argument names it. */
public interface DocumentsChildManager {
}
