package yd;

/** The kinds of rows of a documents list: a photo or a text. */
public enum ItemType {
    IMAGE,
    TEXT
}
