package jb;

/** The start screen's contract, as its base activity's type argument names it. */
public interface SignInStatusContract {
}
