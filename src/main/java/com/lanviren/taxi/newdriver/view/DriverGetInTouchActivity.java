/*
 * Shows the driver's get in touch screen, with a message, a list of text items and social network
 * icons, plus email, phone and URL helpers, as a view driven by a presenter through
 * BaseMvpActivity. onCreate sets the layout and caches the container views that the show methods
 * later fill, so those methods rely on it having run first. Clicks on items, social icons, toolbar
 * buttons and the powered-by area are wrapped in action objects built with this activity, and back
 * presses are handed to the presenter too.
 */
package com.lanviren.taxi.newdriver.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import actions.ClickAction;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import contact.ContactDetails;
import contact.SocialAction;

import dispatch.ItemAction;
import dispatch.PresenterCall;

import es.com.yellow.taxi.barcelona.conductor.R;

import ml.ActivityLayoutHelper;

import vf.SafeClickListener;

import models.ModelState;

import mvp.BaseMvpActivity;
import mvp.PoweredByAction;

import ui.ViewUtils;

import viewmodel.GetInTouchViewModel;

public final class DriverGetInTouchActivity extends BaseMvpActivity<ModelState, GetInTouchViewModel, getintouch.View.Presenter> implements getintouch.View {

  /**
   * Resolved on the first getValue call, which happens in showMessage, so the lookup runs only
   * after onCreate has set the layout.
   */
  public final Lazy toolbar = LazyKt.lazy(() -> findViewById(R.id.toolbar));

  public View poweredByContainer;

  public ViewGroup socialContainer;

  public TextView messageTextView;

  public View bottomExpanderView;

  public ViewGroup itemsContainer;

  @Override
  public void setTitle(String title) {
    getTitleView().setText(title);
  }

  @Override
  public void setToolbarNavigation(boolean visible, boolean cross) {
    // cross picks the cross icon over the left arrow; visible only controls visibility.
    String navigationType = cross ? "CROSS" : "ARROW_LEFT";
    // The icon is looked up by name in the themed icon set, and visibility is applied separately,
    // so a hidden button still holds the right icon.
    getNavigationButton().setValue(services.theme.icons.get(navigationType));
    getNavigationButton().setVisible(visible);
  }

  @Override
  public void showMessage(String message) {
    messageTextView.setText(message);
    // A null message hides the message text and shows the bottom expander and the toolbar; any
    // non-null message, even an empty one, does the reverse.
    boolean noMessage = message == null;
    ViewUtils.setVisible(messageTextView, !noMessage);
    ViewUtils.setVisible(bottomExpanderView, noMessage);
    ViewUtils.setVisible((View) this.toolbar.getValue(), noMessage);
  }

  @Override
  public void showSocialLinks(List<? extends ContactDetails.SocialNetwork> networks) {
    // Clearing first lets this be called again without piling up icons; a null list leaves the row
    // empty.
    socialContainer.removeAllViews();
    if (networks != null) {
      for (ContactDetails.SocialNetwork socialNetwork : networks) {
        int ordinal = socialNetwork.ordinal();
        // Icon and view id per network; an icon of -1 means the network is not shown.
        Pair<Integer, Integer> iconPair = ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? new Pair<>(-1, -1) : new Pair<>(R.drawable.ic_social_vk_a, R.id.get_in_touch_social_vk) : new Pair<>(R.drawable.ic_social_instagram_a, R.id.get_in_touch_social_instagram) : new Pair<>(R.drawable.ic_social_twitter_a, R.id.get_in_touch_social_twitter) : new Pair<>(R.drawable.ic_social_facebook_a, R.id.get_in_touch_social_facebook);
        // Ordinals 0 to 3 each get their own drawable and view id, so for example ordinal 4 or
        // higher yields -1 and is skipped below.
        int iconRes = iconPair.getFirst();
        int viewId = iconPair.getSecond();
        if (iconRes >= 0) {
          LayoutInflater layoutInflater = getLayoutInflater();
          View socialView = layoutInflater.inflate(R.layout.driver_get_in_touch_social, socialContainer, false);
          ImageView imageView = socialView.findViewById(R.id.get_in_touch_social_image_view);
          imageView.setImageResource(iconRes);
          if (viewId >= 0) {
            imageView.setId(viewId);
          }
          // Each icon's click action is built with this activity and that icon's own network
          // value, and it goes through SafeClickListener.
          socialView.setOnClickListener(new SafeClickListener(new SocialAction(13, this, socialNetwork)));
          socialContainer.addView(socialView);
        }
      }
    }
  }

  @Override
  public void showItems(ArrayList items) {
    // Items are rebuilt from scratch on each call, and each element must be a String; index i goes
    // into the ItemAction, so the click carries the row position.
    itemsContainer.removeAllViews();
    int size = items.size();
    for (int i = 0; i < size; i++) {
      String text = (String) items.get(i);
      ItemAction itemAction = new ItemAction(this, i, 2);
      View itemView = getLayoutInflater().inflate(R.layout.driver_get_in_touch_item, this.itemsContainer, false);
      ((TextView) itemView.findViewById(R.id.get_in_touch_item_text)).setText(text);
      itemView.setOnClickListener(new SafeClickListener(itemAction));
      itemsContainer.addView(itemView);
    }
  }

  @Override
  public void sendEmail(String to, String subject, String body) {
    // ACTION_SENDTO with bare mailto: data limits matching apps to email clients, and the
    // recipient goes into EXTRA_EMAIL as a one-element array, as that extra expects.
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    intent.setData(Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, body);
    // The no-app-to-send-email string resource is passed along for the case where no app accepts
    // the intent.
    ActivityLayoutHelper.startActivityOrNotify(this, intent, R.string.General_Notification_NoAppToSendEmail);
  }

  @Override
  public void callPhone(String phone) {
    ActivityLayoutHelper.dial(this, phone);
  }

  @Override
  public void setPoweredByVisible(boolean visible) {
    ViewUtils.setVisible(poweredByContainer, visible);
  }

  @Override
  public void openUrl(String url) {
    ActivityLayoutHelper.openUrl(this, url);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before any findViewById below, or those lookups find nothing.
    ActivityLayoutHelper.setContentLayout(this, R.layout.driver_get_in_touch);
    // Starts with a visible left-arrow navigation icon until a later call changes it.
    setToolbarNavigation(true, false);
    getNavigationButton().setOnClick(new ClickAction(this, 0));
    getActionButton().setOnClick(new ClickAction(this, 1));
    this.messageTextView = findViewById(R.id.get_in_touch_message);
    this.itemsContainer = findViewById(R.id.get_in_touch_items_container);
    this.bottomExpanderView = findViewById(R.id.get_in_touch_bottom_expander);
    this.socialContainer = findViewById(R.id.get_in_touch_social_container);
    this.poweredByContainer = findViewById(R.id.get_in_touch_powered_by_container);
    poweredByContainer.setOnClickListener(new PoweredByAction(5, this));
  }

  @Override
  public void onBackPressed() {
    // super is not called, so back does not finish the activity by itself and the presenter
    // handles it.
    withPresenter(new PresenterCall(5));
  }
}
