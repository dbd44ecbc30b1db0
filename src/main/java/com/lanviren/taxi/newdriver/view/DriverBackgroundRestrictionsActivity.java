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

import ui.BaseMvpActivity;

import util.ActivityLayoutHelper;

/**
 * View for the background-restrictions screen. Each field wraps a factory whose d() builds a
 * binder or looks up a view, and each accessor reads it through a().
 */
public final class DriverBackgroundRestrictionsActivity extends BaseMvpActivity<app.ApplicationModel, app.ApplicationState, mvp.Presenter.Factory<restrictions.BackgroundRestrictionsView>> implements restrictions.BackgroundRestrictionsView {

    public final cm.i_2 titleView;
    public final cm.i_2 summaryView;
    public final cm.i_2 okButton;
    public final cm.i_2 skipForevermoreButton;
    public final cm.i_2 toolbar;
    public final cm.i_2 restrictionsHelper;
    public final cm.i_2 restrictionsList;

    public DriverBackgroundRestrictionsActivity() {
        // The factories look up views in the content layout, so a() should only be reached after
        // onCreate has set that layout.
        this.titleView = new cm.i_2(new lm.a_2() {

            @Override
            public ProgressBinder d() {
                return new ProgressBinder(DriverBackgroundRestrictionsActivity.this, R.id.restrictions_title);
            }
        });
        this.summaryView = new cm.i_2(new lm.a_2() {

            @Override
            public TextBinder d() {
                return new TextBinder(DriverBackgroundRestrictionsActivity.this, R.id.restrictions_summary);
            }
        });
        this.okButton = new cm.i_2(new lm.a_2() {

            @Override
            public ViewBinder d() {
                return new ViewBinder(DriverBackgroundRestrictionsActivity.this, R.id.button_ok);
            }
        });
        this.skipForevermoreButton = new cm.i_2(new lm.a_2() {

            @Override
            public ViewBinder d() {
                return new ViewBinder(DriverBackgroundRestrictionsActivity.this, R.id.button_skip_forevermore);
            }
        });
        this.toolbar = new cm.i_2(new lm.a_2() {
            @Override
            public final View d() {
                return DriverBackgroundRestrictionsActivity.this.findViewById(R.id.toolbar);
            }
        });
        this.restrictionsHelper = new cm.i_2(new lm.a_2() {

            @Override
            public BackgroundRestrictionHelper d() {
                return new BackgroundRestrictionHelper(DriverBackgroundRestrictionsActivity.this);
            }
        });
        this.restrictionsList = new cm.i_2(new lm.a_2() {

            @Override
            public recycler.ListBinder d() {
                DriverBackgroundRestrictionsActivity activity = DriverBackgroundRestrictionsActivity.this;

                // Rows use the driver_background_restriction_item layout, bound by
                // RestrictionItemBinder.INSTANCE.
                return new recycler.ListBinder(
                        activity,
                        R.id.restrictions_list,
                        new adapter.ItemLayout(
                                R.layout.driver_background_restriction_item,
                                RestrictionItemBinder.INSTANCE),
                        null,
                        null,
                        (int) 120);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLayoutHelper.setContentLayout(this, R.layout.driver_background_restrictions);

        getTitleBar().setTitle(getString(R.string.BackgroundRestrictions_Title));

        RecyclerView list = findViewById(R.id.restrictions_list);
        decoration.DividerDecoration decor = new decoration.DividerDecoration(this);
        // Converts 40 dp to pixels; at density 2.0 this gives 80 px. The cast truncates.
        int sideMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        decor.inset = sideMargin;
        list.addItemDecoration(decor);
    }

    @Override
    public final BackgroundRestrictionHelper restrictionHelper() {
        // Each cast must match the type its factory returns, or the accessor throws
        // ClassCastException.
        return (BackgroundRestrictionHelper)this.restrictionsHelper.a();
    }

    @Override
    public final ViewBinder okButton() {
        return (ViewBinder)this.okButton.a();
    }

    @Override
    public final ViewBinder skipForevermoreButton() {
        return (ViewBinder)this.skipForevermoreButton.a();
    }

    @Override
    public final recycler.ListBinder restrictionList() {
        return (recycler.ListBinder)this.restrictionsList.a();
    }

    @Override
    public final TextBinder summary() {
        return (TextBinder)this.summaryView.a();
    }

    @Override
    public final ProgressBinder title() {
        return (ProgressBinder)this.titleView.a();
    }


    /**
     * Holder for one restriction row. R.id.restriction_name must be a TextView in the item layout,
     * or the cast fails.
     */
    public static final class RestrictionViewHolder extends RecyclerView.ViewHolder implements restrictions.BackgroundRestrictionsView.Item {

        public final TextBinder<TextView> nameView;

        public RestrictionViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.restriction_name);
            TextView nameText = (TextView)view;
            this.nameView = new TextBinder<>(nameText);
        }

        @Override
        public final TextBinder name() {
            return this.nameView;
        }
    }
}
