package models;

/** The offer screen's view model as its type arguments name it. */
public interface InstantOfferViewModel {
}
