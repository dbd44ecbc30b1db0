package jb;

/**
 * The command type of screens whose presenter does all the work.
 */
public interface Command {
}
