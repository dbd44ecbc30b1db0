package jb;

/** What a screen asks of its presenter, as the screen's second type argument names it. */
public interface Command {
}
