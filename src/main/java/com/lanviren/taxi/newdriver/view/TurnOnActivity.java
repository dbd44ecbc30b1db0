/*
 * Full-screen prompt page that builds binders for a title, an icon, a message and positive and
 * negative buttons, and hands them to its presenter through the TurnOnView getters. All five are
 * created in onCreate, so each getter returns null before onCreate has run.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;

import es.com.yellow.taxi.barcelona.conductor.R;

import jb.Actor;
import jb.ChildManager;
import jb.MvpView;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import rb.TurnOnView;

import binding.TextBinder;
import binding.ViewBinder;

public class TurnOnActivity extends BaseMvpActivity<Actor, ChildManager, MvpView.Callback> implements TurnOnView {
  public TurnOnIconView iconView;
  public TextBinder messageView;
  public ViewBinder negativeButton;
  public ViewBinder positiveButton;
  public TextBinder titleView;

  @Override
  public final ViewBinder getPositiveButton() {
    return this.positiveButton;
  }

  @Override
  public final TextBinder getTitleView() {
    return this.titleView;
  }

  @Override
  public final TextBinder getMessageView() {
    return this.messageView;
  }

  @Override
  public final ViewBinder getNegativeButton() {
    return this.negativeButton;
  }

  // Back navigation is disabled on this page.
  @Override
  public final void onBackPressed() {
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout is set before any binder is built, so the ids used below belong to the
    // turn_on_page layout.
    ActivityLayoutHelper.setLayout(this, R.layout.turn_on_page);
    this.titleView = new TextBinder<>(this, R.id.turn_on_page_title);
    // The icon binder is TurnOnIconView, which picks its drawable from a style string.
    this.iconView = new TurnOnIconView(this);
    this.messageView = new TextBinder<>(this, R.id.turn_on_page_message);
    this.positiveButton = new ViewBinder<>(this, R.id.turn_on_page_positive_button);
    // Buttons get plain ViewBinders, while title and message get TextBinders because they carry
    // text.
    this.negativeButton = new ViewBinder<>(this, R.id.turn_on_page_negative_button);
  }

  @Override
  public final TurnOnIconView getIconView() {
    return this.iconView;
  }
}
