/*
 * Presents the background-restrictions screen as the view side of an MVP presenter supplied
 * through BaseMvpActivity. onCreate installs the layout, titles the toolbar and adds an inset
 * divider decoration to the list. The presenter-facing accessors hand out binders for the title,
 * summary, two buttons and list, plus a restriction helper, each built on its first call and
 * reused after that. RestrictionViewHolder backs each list row and exposes its name text through a
 * binder.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.ProgressBinder;
import binding.TextBinder;
import binding.ViewBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

/**
 * View for the background-restrictions screen. Each field wraps a factory whose invoke() builds a
 * binder or looks up a view, and each accessor reads it through getValue().
 */
public final class DriverBackgroundRestrictionsActivity extends BaseMvpActivity<app.ApplicationModel, app.ApplicationState, mvp.Presenter.Factory<restrictions.BackgroundRestrictionsView>> implements restrictions.BackgroundRestrictionsView {

    public final Lazy titleView;
    public final Lazy summaryView;
    public final Lazy okButton;
    public final Lazy skipForevermoreButton;
    public final Lazy toolbar;
    public final Lazy restrictionsHelper;
    public final Lazy restrictionsList;

    public DriverBackgroundRestrictionsActivity() {
        // The factories look up views in the content layout, so getValue() should only be reached after
        // onCreate has set that layout.
        this.titleView = LazyKt.lazy(new Function0() {

            @Override
            public ProgressBinder invoke() {
                return new ProgressBinder(DriverBackgroundRestrictionsActivity.this, R.id.restrictions_title);
            }
        });
        this.summaryView = LazyKt.lazy(new Function0() {

            @Override
            public TextBinder invoke() {
                return new TextBinder(DriverBackgroundRestrictionsActivity.this, R.id.restrictions_summary);
            }
        });
        this.okButton = LazyKt.lazy(new Function0() {

            @Override
            public ViewBinder invoke() {
                return new ViewBinder(DriverBackgroundRestrictionsActivity.this, R.id.button_ok);
            }
        });
        this.skipForevermoreButton = LazyKt.lazy(new Function0() {

            @Override
            public ViewBinder invoke() {
                return new ViewBinder(DriverBackgroundRestrictionsActivity.this, R.id.button_skip_forevermore);
            }
        });
        this.toolbar = LazyKt.lazy(new Function0() {
            @Override
            public final View invoke() {
                return DriverBackgroundRestrictionsActivity.this.findViewById(R.id.toolbar);
            }
        });
        this.restrictionsHelper = LazyKt.lazy(new Function0() {

            @Override
            public BackgroundRestrictionHelper invoke() {
                return new BackgroundRestrictionHelper(DriverBackgroundRestrictionsActivity.this);
            }
        });
        this.restrictionsList = LazyKt.lazy(new Function0() {

            @Override
            public lists.ListBinder invoke() {
                // Rows inflate driver_background_restriction_item and are filled by the shared
                // RestrictionItemBinder.INSTANCE.
                return new lists.ListBinder(
                        DriverBackgroundRestrictionsActivity.this,
                        R.id.restrictions_list,
                        new adapter.ItemLayout(
                                R.layout.driver_background_restriction_item,
                                RestrictionItemBinder.INSTANCE),
                        null,
                        null,
                        120);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every lookup below, and every factory the accessors unwrap, finds views in this layout,
        // so it has to be set first.
        ActivityLayoutHelper.setLayout(this, R.layout.driver_background_restrictions);

        getToolbar().setTitle(getString(R.string.BackgroundRestrictions_Title));

        // Looking the list up directly lets the decoration be added without creating the
        // ListBinder, which stays unbuilt until restrictionList() is first called.
        RecyclerView list = findViewById(R.id.restrictions_list);
        decoration.DividerDecoration decor = new decoration.DividerDecoration(this);
        // Converts 40dp to pixels for the divider inset: at a density of 2.0 that is 80 px, at
        // 2.625 it is 105 px; the int cast drops any fraction.
        int sideMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        decor.inset = sideMargin;
        list.addItemDecoration(decor);
    }

    @Override
    public final BackgroundRestrictionHelper restrictionHelper() {
        // The first call builds the helper; later calls return that same instance.
        return (BackgroundRestrictionHelper)this.restrictionsHelper.getValue();
    }

    @Override
    public final ViewBinder okButton() {
        return (ViewBinder)this.okButton.getValue();
    }

    @Override
    public final ViewBinder skipForevermoreButton() {
        return (ViewBinder)this.skipForevermoreButton.getValue();
    }

    @Override
    public final lists.ListBinder restrictionList() {
        return (lists.ListBinder)this.restrictionsList.getValue();
    }

    @Override
    public final TextBinder summary() {
        return (TextBinder)this.summaryView.getValue();
    }

    @Override
    public final ProgressBinder title() {
        return (ProgressBinder)this.titleView.getValue();
    }


    /**
     * One row of the restriction list; its name binder is created once with the holder and the
     * same object comes back from every name() call.
     */
    public static final class RestrictionViewHolder extends RecyclerView.ViewHolder implements restrictions.BackgroundRestrictionsView.Item {

        public final TextBinder<TextView> nameView;

        public RestrictionViewHolder(View itemView) {
            super(itemView);
            TextView nameText = itemView.findViewById(R.id.restriction_name);
            this.nameView = new TextBinder<>(nameText);
        }

        @Override
        public final TextBinder name() {
            return this.nameView;
        }
    }
}
