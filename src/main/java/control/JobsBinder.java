package control;

import lists.ListBinder;

/**
 * A list of jobs a presenter fills through a callback.
 */
public interface JobsBinder {

    void setCallback(ListBinder.Callback<Object> callback);
}
