package models;

/** A screen's state as the contact and offer screens name it in their type arguments. */
public interface ModelState {
}
