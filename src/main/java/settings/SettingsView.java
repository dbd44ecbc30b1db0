package settings;

import binding.TextBinder;

import lists.ListBinder;

/** The settings list: one row per setting, its name and a hint with its current value. */
public interface SettingsView {

    ListBinder items();

    void reload();

    /** Goes up from the settings; true when handled. */
    boolean handleUp();

    interface Item {

        TextBinder name();

        TextBinder hint();
    }
}
