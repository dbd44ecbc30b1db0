/*
 * Wallet screen that lists credit cards as overlapping views and expands the selected card. The
 * presenter drives it through the WalletView methods. addItem and removeItem change the children
 * of listContent and reapply the overlap margins, and setSelectedItem collapses the previous card
 * and expands the new one by changing bottom margins. selectedView and attached are shared state:
 * onStart sets attached so margin changes animate, and onStop clears attached, removes every card
 * and drops the selection, leaving an empty list after each stop. Views, sizes and the dialog are
 * set up in onCreate, before the other methods use them.
 */
package com.lanviren.taxi.newdriver.view;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;

import es.com.yellow.taxi.barcelona.conductor.R;

import lg.AppProgressDialog;
import mvp.BaseMvpActivity;

import ml.ActivityLayoutHelper;

import o0.MarginUpdateListener;

import vb.AnimatorEndAction;

public class DriverWalletActivity<TActor extends fi.DriverActor, TChildManager extends jb.ChildManager, TCallback extends hj.WalletView.Callback<?>>
    extends BaseMvpActivity<TActor, TChildManager, TCallback> implements hj.WalletView {
  /**
   * Length in milliseconds of each margin animation, read from
   * wallet_select_item_animation_duration in onCreate.
   */
  public int animationDuration;
  /**
   * Converted in onCreate from -150dp; used as a top margin, it pulls each card up over the one
   * before it.
   */
  public int collapsedMargin;
  public TextView emptyText;
  /**
   * Converted in onCreate from 165dp; bottom margin given to an expanded card so the cards below
   * it move down.
   */
  public int expandedMargin;
  public TextView expiredButton;
  public LinearLayout listContent;
  public AppProgressDialog progressDialog;
  /**
   * The currently expanded card, or null; cleared when that card is removed and on stop.
   */
  public View selectedView;
  /**
   * True from onStart until onStop; chooses an animated or an immediate margin change.
   */
  public boolean attached;
  public final ij.CreditCardView.ActionButtonsListener actionButtonsListener = new ij.CreditCardView.ActionButtonsListener() {};
  public final ij.BaseCardView.OnCoverButtonClickListener coverButtonListener = new ij.BaseCardView.OnCoverButtonClickListener() {};
  /**
   * Every animator started by animateBottomMargin is added here, and its end listener is built
   * with that same animator.
   */
  public final HashSet<ValueAnimator> animators = new HashSet<ValueAnimator>();

  /**
   * While attached, animates the bottom margin from its current value to margin over animationDuration,
   * and keeps the animator in animators. Otherwise the margin is set at once and a layout pass is
   * requested.
   */
  public final void animateBottomMargin(View view, int margin) {
    if (this.attached) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      // Runs from the current bottom margin to the target, e.g. 0 to expandedMargin when expanding
      // and expandedMargin back to 0 when collapsing.
      ValueAnimator animator = ValueAnimator.ofInt(params.bottomMargin, margin);
      this.animators.add(animator);
      animator.addUpdateListener(new MarginUpdateListener(params, view, 1));

      animator.addListener(new ug.AnimatorEndListener(new AnimatorEndAction(22, this, animator)));
      animator.setDuration(this.animationDuration).start();
    } else {
      ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = margin;
      view.requestLayout();
    }
  }

  @Override
  public final void setLoading(boolean loading) {
    // The onCancel action is set anew before each show; the dialog itself is built non-cancelable
    // in onCreate.
    if (loading) {
      progressDialog.onCancel = new u9.ActivityRunnable(19, this);
      progressDialog.show(this);
    } else {
      this.progressDialog.dismiss();
    }
  }

  // Overlaps the cards: every card after the first gets the (negative) collapsed top margin.
  public final void updateTopMargins() {
    int childCount = this.listContent.getChildCount();
    // With three cards the top margins become 0, collapsedMargin and collapsedMargin; bottom
    // margins are left as they are.
    for (int i = 0; i < childCount; i++) {
      View view = this.listContent.getChildAt(i);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
      layoutParams.topMargin = (i > 0 ? this.collapsedMargin : 0);
    }
  }

  @Override
  public final void addItem(int position, gj.PaymentMethod.Type type) {
    // Any other type returns without adding a view.
    if (type != gj.PaymentMethod.Type.CREDIT_CARD) {
      return;
    }
    ij.CreditCardView cardView = new ij.CreditCardView(this);
    cardView.setActionButtonsClickListener(actionButtonsListener);
    // The callback gets the position and the new card before the card is inserted into the list.
    withCallback(new dj.CallbackAction(position, cardView, 4));
    listContent.addView(cardView, position);
    // Recomputed after the insert because inserting at position 0 changes which view is first and
    // so gets no overlap.
    updateTopMargins();
    cardView.setOnCoverButtonClickListener(coverButtonListener);
    cardView.setOnClickListener(new vf.SafeClickListener(new rk.DriverWalletActions(this, cardView, 2)));
  }

  @Override
  public final void removeItem(final int position) {
    // Clearing the selection before the removal keeps selectedView from pointing at a view that
    // has left the list.
    if (this.listContent.getChildAt(position) == this.selectedView) {
      this.selectedView = null;
    }
    this.listContent.removeViewAt(position);
    this.updateTopMargins();
  }

  /**
   * A null view does nothing, which covers collapsing when nothing is selected.
   */
  public final void collapseView(final View view) {
    if (view != null) {
      int index = this.listContent.indexOfChild(view);
      this.withCallback(new ib.IndexedCallbackAction(index, 4));
      this.animateBottomMargin(view, 0);
    }
  }

  @Override
  public final void setActionButtonVisible(final boolean isVisible) {
    this.getActionButton().setVisible(isVisible);
  }

  @Override
  public final void setExpiredButtonVisible(final boolean isVisible) {
    // GONE rather than INVISIBLE, so a hidden expired button takes no space.
    this.expiredButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!isFinishing()) {
      ActivityLayoutHelper.setContentWithToolbar(this, R.layout.wallet);
      this.getNavigationButton().setValue(services.theme.icons.get("ARROW_LEFT"));
      this.getNavigationButton().setOnClick(new rk.DriverWalletButtonListener(this, 0));
      this.getActionButton().setValue(getString(R.string.General_Button_Add));
      this.getActionButton().setOnClick(new rk.DriverWalletButtonListener(this, 1));
      this.collapsedMargin = common.taxi.client.android.DisplayUtils.dpToPx(this, -150.0f);
      this.expandedMargin = common.taxi.client.android.DisplayUtils.dpToPx(this, 165.0f);
      this.animationDuration = this.getResources().getInteger(R.integer.wallet_select_item_animation_duration);
      this.listContent = this.findViewById(R.id.wallet_list_content);
      this.emptyText = this.findViewById(R.id.wallet_empty_text);
      this.progressDialog = new AppProgressDialog(this);
      this.progressDialog.setMessage(this.getString(R.string.General_Progress));
      this.progressDialog.setCancelable(false);
      this.expiredButton = this.findViewById(R.id.wallet_expired_button);
      this.expiredButton.setOnClickListener(new vf.SafeClickListener(new rk.DriverWalletActions(this, 0)));
    }
  }

  @Override
  public final void setSelectedItem(final Integer position) {
    View view = null;
    if (position != null) {
      view = this.listContent.getChildAt(position);
      if (view == this.selectedView) {
        return;
      }
      this.collapseView(this.selectedView);
      this.expandView(view);
    } else {
      if (this.selectedView == null) {
        return;
      }
      this.collapseView(this.selectedView);
    }
    this.selectedView = view;
  }

  @Override
  public final void setTitle(final String title) {
    this.getToolbar().setTitle(title);
  }

  @Override
  public final void setExpiredText(String text) {
    this.expiredButton.setText(text);
  }

  @Override
  public final void onStart() {
    this.withCallback(new rk.DriverWalletActions(this, 1));
    super.onStart();
    // attached turns true only after super.onStart returns, so margin changes before that point
    // are applied without animation.
    this.attached = true;
  }

  @Override
  public final void onStop() {
    super.onStop();
    this.attached = false;
    // Removing all cards together with clearing the selection keeps selectedView from referring to
    // a removed view.
    this.listContent.removeAllViews();
    this.selectedView = null;
  }

  public final void expandView(final View view) {
    if (view != null) {
      int index = this.listContent.indexOfChild(view);
      this.withCallback(new ib.IndexedCallbackAction(index, 3));
      int childCount = this.listContent.getChildCount();
      // The last card gets no bottom margin since no card lies below it to push down, though its
      // index is still passed to the callback.
      if (view != this.listContent.getChildAt(childCount - 1)) {
        this.animateBottomMargin(view, this.expandedMargin);
      }
    }
  }

  @Override
  public final void setEmptyText(String text) {
    this.emptyText.setText(text);
    // A null text hides the label with GONE; any non-null text, even an empty one, shows it.
    int visibility = (text != null) ? View.VISIBLE : View.GONE;
    this.emptyText.setVisibility(visibility);
  }

  @Override
  public final void scrollToItem(int position) {
    this.withCallback(new dj.CallbackAction(this, position, 3));
  }
}
