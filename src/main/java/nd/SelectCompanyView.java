package nd;

import binding.TextBinder;

import ce.TextPresenter;

import lists.ListBinder;

/** The company picker as its presenter drives it. */
public interface SelectCompanyView {

    /** Shows that the choice is being sent. */
    TextPresenter getProgressListener();

    /** Reads the companies again from the presenter. */
    void refreshCompanies();

    /** A company's row. */
    interface CompanyItem {
        TextBinder getNameView();
    }

    interface Callback extends mvp.Presenter {

        ListBinder.Callback<CompanyItem> getListAdapter();

        void onCompanySelected(int position);
    }
}
