package model;

/** A screen's events as the profile and job screens name them in their type arguments. */
public interface ViewEvent {
}
