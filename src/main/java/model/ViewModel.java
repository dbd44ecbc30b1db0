package model;

/** A screen's model as the profile and job screens name it in their type arguments. */
public interface ViewModel {
}
