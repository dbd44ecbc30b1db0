/*
 * Subscription details screen that gives its presenter binders for an empty-state text and two
 * sections, each made of a progress container, a title and a list of name/value rows. The
 * constructor only wraps initializers in Kotlin lazy delegates. Each binder is built on the first
 * call of its getter and reused on later calls. onCreate sets the layout and toolbar title when
 * the activity is not finishing. FieldRowViewHolder wraps one inflated row and exposes its two
 * text binders as the name and value of a FieldRow.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dk.SubscriptionDetailsView;

import es.com.yellow.taxi.barcelona.conductor.R;

import fi.DriverActor;
import fi.DriverChildManager;

import jb.MvpView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import mvp.BaseMvpActivity;

import ml.ActivityLayoutHelper;

import adapter.ItemLayout;

import binding.ProgressBinder;
import binding.TextBinder;

import lists.ListBinder;

public final class DriverSubscriptionDetailsActivity extends BaseMvpActivity<DriverActor, DriverChildManager, MvpView.Callback<?>> implements SubscriptionDetailsView {
  /**
   * Each delegate is built from an initializer whose invoke() creates one binder for one view id. The
   * matching getter casts the delegate's result to that binder type, so an initializer and its
   * getter must agree on the type.
   */
  public final Lazy emptyTextView;
  public final Lazy firstContainer;
  public final Lazy firstTitle;
  public final Lazy firstFields;
  public final Lazy secondContainer;
  public final Lazy secondTitle;
  public final Lazy secondFields;

  /**
   * Only wraps each initializer in LazyKt.lazy; no binder is created and no view is looked up
   * here, so the constructor can run before any layout exists.
   */
  public DriverSubscriptionDetailsActivity() {
    // Each local class passes arity 0 to Lambda and implements Function0, the no-argument
    // initializer shape that LazyKt.lazy takes.
    final class EmptyTextViewInitializer extends Lambda implements Function0 {
      EmptyTextViewInitializer() {
        super(0);
      }

      @Override
      public final Object invoke() {
        // invoke runs once per delegate, on the first getEmptyTextView call; later calls get the
        // same TextBinder back.
        return new TextBinder<>(DriverSubscriptionDetailsActivity.this, R.id.subscription_details_no_elements_text);
      }
    }
    this.emptyTextView = LazyKt.lazy(new EmptyTextViewInitializer());
    final class FirstContainerInitializer extends Lambda implements Function0 {
      FirstContainerInitializer() {
        super(0);
      }

      @Override
      public final Object invoke() {
        return new ProgressBinder<>(DriverSubscriptionDetailsActivity.this, R.id.subscription_details_first_container);
      }
    }
    this.firstContainer = LazyKt.lazy(new FirstContainerInitializer());
    final class FirstTitleInitializer extends Lambda implements Function0 {
      FirstTitleInitializer() {
        super(0);
      }

      @Override
      public final Object invoke() {
        return new TextBinder<>(DriverSubscriptionDetailsActivity.this, R.id.subscription_details_first_title);
      }
    }
    this.firstTitle = LazyKt.lazy(new FirstTitleInitializer());
    final class FirstFieldsInitializer extends Lambda implements Function0 {
      FirstFieldsInitializer() {
        super(0);
      }

      @Override
      public final Object invoke() {
        DriverSubscriptionDetailsActivity activity = DriverSubscriptionDetailsActivity.this;
        // Both field lists inflate the same driver_subscription_details_field row layout; they
        // differ only in the row factory and the target list id.
        FirstFieldRowFactory rowFactory = FirstFieldRowFactory.INSTANCE;
        ItemLayout itemLayout = new ItemLayout(R.layout.driver_subscription_details_field, rowFactory);
        return new ListBinder<>(activity, R.id.subscription_details_first_fields, itemLayout, null, 56);
      }
    }
    this.firstFields = LazyKt.lazy(new FirstFieldsInitializer());
    final class SecondContainerInitializer extends Lambda implements Function0 {
      SecondContainerInitializer() {
        super(0);
      }

      @Override
      public final Object invoke() {
        return new ProgressBinder<>(DriverSubscriptionDetailsActivity.this, R.id.subscription_details_second_container);
      }
    }
    this.secondContainer = LazyKt.lazy(new SecondContainerInitializer());
    final class SecondTitleInitializer extends Lambda implements Function0 {
      SecondTitleInitializer() {
        super(0);
      }

      @Override
      public final Object invoke() {
        return new TextBinder<>(DriverSubscriptionDetailsActivity.this, R.id.subscription_details_second_title);
      }
    }
    this.secondTitle = LazyKt.lazy(new SecondTitleInitializer());
    final class SecondFieldsInitializer extends Lambda implements Function0 {
      SecondFieldsInitializer() {
        super(0);
      }

      @Override
      public final Object invoke() {
        DriverSubscriptionDetailsActivity activity = DriverSubscriptionDetailsActivity.this;
        // SecondFieldRowFactory here, where the first section uses FirstFieldRowFactory, lets each
        // section build its rows its own way from the same row layout.
        SecondFieldRowFactory rowFactory = SecondFieldRowFactory.INSTANCE;
        ItemLayout itemLayout = new ItemLayout(R.layout.driver_subscription_details_field, rowFactory);
        return new ListBinder<>(activity, R.id.subscription_details_second_fields, itemLayout, null, 56);
      }
    }
    this.secondFields = LazyKt.lazy(new SecondFieldsInitializer());
  }

  @Override
  public final TextBinder getEmptyTextView() {
    // getValue returns Object, so this cast holds only while EmptyTextViewInitializer returns a
    // TextBinder.
    return (TextBinder)this.emptyTextView.getValue();
  }

  @Override
  public final ProgressBinder getSecondContainer() {
    return (ProgressBinder)this.secondContainer.getValue();
  }

  @Override
  public final ListBinder getFirstFields() {
    return (ListBinder)this.firstFields.getValue();
  }

  @Override
  public final TextBinder getFirstTitle() {
    return (TextBinder)this.firstTitle.getValue();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When super.onCreate has already finished the activity, no layout is set and the toolbar is
    // left untouched.
    if(!this.isFinishing()) {
      // The layout is set with a toolbar, so getToolbar on the next line finds one.
      ActivityLayoutHelper.setContentWithToolbar(this, R.layout.driver_subscription_details);
      this.getToolbar().setTitle(this.getString(R.string.SubscriptionDetails_Title));
    }
  }

  @Override
  public final ProgressBinder getFirstContainer() {
    return (ProgressBinder)this.firstContainer.getValue();
  }

  @Override
  public final ListBinder getSecondFields() {
    return (ListBinder)this.secondFields.getValue();
  }

  @Override
  public final TextBinder getSecondTitle() {
    return (TextBinder)this.secondTitle.getValue();
  }

  /**
   * Holder for one field row; its two text binders are created once per inflated row and handed
   * out through value() and name().
   */
  public static final class FieldRowViewHolder extends RecyclerView.ViewHolder implements SubscriptionDetailsView.FieldRow {
    public final TextBinder nameView;
    public final TextBinder valueView;

    public FieldRowViewHolder(View itemView) {
      super(itemView);
      // Binds against itemView, not the activity, so each row holder keeps its own name and value
      // text views.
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
