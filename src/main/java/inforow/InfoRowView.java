package inforow;

import binding.TextBinder;

/** A row of a name and its value. */
public interface InfoRowView {

    TextBinder name();

    TextBinder value();
}
