package viewimage;

/** The image viewer's model, as the viewer's type arguments name it. */
public interface ViewImageModel {
}
