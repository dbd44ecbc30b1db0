package list;

/** The rows of a list as a presenter keeps them: how many, what each shows, and a choice. */
public interface ListModel<T> {

    int getCount();

    void bind(int position, T item);

    void select(int position);
}
