package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dk.SubscriptionDetailsView;

import es.com.yellow.taxi.barcelona.conductor.R;

import fi.DriverActor;
import fi.DriverChildManager;

import jb.MvpView;

import lg.BaseMvpActivity;

import ml.ActivityLayoutHelper;

import xf.ItemLayout;

import yf.ProgressBinder;
import yf.TextBinder;

import zf.ListBinder;

/**
 * Subscription details screen with two sections, each made of a container, a title and a list of
 * fields, plus a text shown when there are no elements. Each view binder sits behind a delegate
 * field.
 */
public final class DriverSubscriptionDetailsActivity extends BaseMvpActivity<DriverActor, DriverChildManager, MvpView.Callback<?>> implements SubscriptionDetailsView {
  /**
   * Each delegate is built from an initializer whose d() creates one binder for one view id. The
   * matching getter casts the delegate's result to that binder type, so an initializer and its
   * getter must agree on the type.
   */
  public final cm.i_2 emptyTextView$delegate;
  public final cm.i_2 firstContainer$delegate;
  public final cm.i_2 firstTitle$delegate;
  public final cm.i_2 firstFields$delegate;
  public final cm.i_2 secondContainer$delegate;
  public final cm.i_2 secondTitle$delegate;
  public final cm.i_2 secondFields$delegate;

  public DriverSubscriptionDetailsActivity() {
    final class EmptyTextViewInitializer extends mm.j_2 implements lm.a_2 {
      EmptyTextViewInitializer() {
        super(0);
      }

      @Override
      public final Object d() {
        return new TextBinder<>(DriverSubscriptionDetailsActivity.this, R.id.subscription_details_no_elements_text);
      }
    }
    this.emptyTextView$delegate = new cm.i_2<>(new EmptyTextViewInitializer());
    final class FirstContainerInitializer extends mm.j_2 implements lm.a_2 {
      FirstContainerInitializer() {
        super(0);
      }

      @Override
      public final Object d() {
        return new ProgressBinder<>(DriverSubscriptionDetailsActivity.this, R.id.subscription_details_first_container);
      }
    }
    this.firstContainer$delegate = new cm.i_2<>(new FirstContainerInitializer());
    final class FirstTitleInitializer extends mm.j_2 implements lm.a_2 {
      FirstTitleInitializer() {
        super(0);
      }

      @Override
      public final Object d() {
        return new TextBinder<>(DriverSubscriptionDetailsActivity.this, R.id.subscription_details_first_title);
      }
    }
    this.firstTitle$delegate = new cm.i_2<>(new FirstTitleInitializer());
    final class FirstFieldsInitializer extends mm.j_2 implements lm.a_2 {
      FirstFieldsInitializer() {
        super(0);
      }

      @Override
      public final Object d() {
        DriverSubscriptionDetailsActivity activity = DriverSubscriptionDetailsActivity.this;
        FirstFieldRowFactory rowFactory = FirstFieldRowFactory.INSTANCE;
        // Both field lists use the same row layout and differ only in the row factory passed here.
        ItemLayout itemLayout = new ItemLayout(R.layout.driver_subscription_details_field, rowFactory);
        return new ListBinder<>(activity, R.id.subscription_details_first_fields, itemLayout, null, 56);
      }
    }
    this.firstFields$delegate = new cm.i_2<>(new FirstFieldsInitializer());
    final class SecondContainerInitializer extends mm.j_2 implements lm.a_2 {
      SecondContainerInitializer() {
        super(0);
      }

      @Override
      public final Object d() {
        return new ProgressBinder<>(DriverSubscriptionDetailsActivity.this, R.id.subscription_details_second_container);
      }
    }
    this.secondContainer$delegate = new cm.i_2<>(new SecondContainerInitializer());
    final class SecondTitleInitializer extends mm.j_2 implements lm.a_2 {
      SecondTitleInitializer() {
        super(0);
      }

      @Override
      public final Object d() {
        return new TextBinder<>(DriverSubscriptionDetailsActivity.this, R.id.subscription_details_second_title);
      }
    }
    this.secondTitle$delegate = new cm.i_2<>(new SecondTitleInitializer());
    final class SecondFieldsInitializer extends mm.j_2 implements lm.a_2 {
      SecondFieldsInitializer() {
        super(0);
      }

      @Override
      public final Object d() {
        DriverSubscriptionDetailsActivity activity = DriverSubscriptionDetailsActivity.this;
        SecondFieldRowFactory secondFieldFormat = SecondFieldRowFactory.INSTANCE;
        ItemLayout itemLayout = new ItemLayout(R.layout.driver_subscription_details_field, secondFieldFormat);
        return new ListBinder<>(activity, R.id.subscription_details_second_fields, itemLayout, null, 56);
      }
    }
    this.secondFields$delegate = new cm.i_2<>(new SecondFieldsInitializer());
  }

  @Override
  public final TextBinder getEmptyTextView() {
    return (TextBinder)this.emptyTextView$delegate.a();
  }

  @Override
  public final ProgressBinder getSecondContainer() {
    return (ProgressBinder)this.secondContainer$delegate.a();
  }

  @Override
  public final ListBinder getFirstFields() {
    return (ListBinder)this.firstFields$delegate.a();
  }

  @Override
  public final TextBinder getFirstTitle() {
    return (TextBinder)this.firstTitle$delegate.a();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout and toolbar title are set only if the base onCreate has not started finishing the
    // activity.
    if(!this.isFinishing()) {
      ActivityLayoutHelper.setContentWithToolbar(this, R.layout.driver_subscription_details);
      this.toolbar().setTitle(this.getString(R.string.SubscriptionDetails_Title));
    }
  }

  @Override
  public final ProgressBinder getFirstContainer() {
    return (ProgressBinder)this.firstContainer$delegate.a();
  }

  @Override
  public final ListBinder getSecondFields() {
    return (ListBinder)this.secondFields$delegate.a();
  }

  @Override
  public final TextBinder getSecondTitle() {
    return (TextBinder)this.secondTitle$delegate.a();
  }

  /**
   * One name/value row. Both ids must exist in the inflated row layout, because the binders are
   * created as soon as the holder is built.
   */
  public static final class FieldRowViewHolder extends RecyclerView.ViewHolder implements SubscriptionDetailsView.FieldRow {
    public final TextBinder nameView;
    public final TextBinder valueView;

    public FieldRowViewHolder(View itemView) {
      super(itemView);
      this.nameView = new TextBinder<>(itemView, R.id.subscription_details_field_name);
      this.valueView = new TextBinder<>(itemView, R.id.subscription_details_field_value);
    }

    @Override
    public final TextBinder value() {
      return this.valueView;
    }

    @Override
    public final TextBinder name() {
      return this.nameView;
    }
  }
}
