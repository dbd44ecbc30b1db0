/*
 * Profile picker screen: a RecyclerView whose rows come from the presenter's list adapter, and a
 * progress dialog driven through a TextPresenter. The adapter asks callback() for that list
 * adapter on every count and bind, so no profile data is kept here. The presenter calls
 * refreshProfiles to redraw all rows and reads progressListener to show or hide the dialog. Each
 * row holder gives the presenter two binders over the same name text, and each row's click
 * listener is built with the adapter and that row's position.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ce.TextPresenter;

import es.com.yellow.taxi.barcelona.conductor.R;

import fi.DriverActor;

import jb.ChildManager;

import lg.AppProgressDialog;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import od.SelectProfileView;

import rk.ItemClickListener;

import binding.TextBinder;

import decoration.DividerDecoration;

public class SelectProfileActivity extends BaseMvpActivity<DriverActor, ChildManager, SelectProfileView.Callback> implements SelectProfileView {
  /**
   * Null before onCreate; set there together with the dialog it shows and hides.
   */
  public TextPresenter progressListener;
  public final ProfileAdapter profileAdapter = new ProfileAdapter();
  public AppProgressDialog progressDialog;

  @Override
  public final TextPresenter getProgressListener() {
    return this.progressListener;
  }

  public final class ProfileAdapter extends RecyclerView.Adapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ProfileViewHolder holder = (ProfileViewHolder) viewHolder;
      // The adapter is fetched from callback() on every bind and count, never cached, so it
      // follows the presenter's current list.
      SelectProfileActivity.this.callback().getListAdapter().bind(position, holder);

      // Replaced on each bind, so a reused holder reports the position it now shows.
      ItemClickListener clickListener = new ItemClickListener(this, position, 1);
      holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      // attachToRoot is false because RecyclerView attaches row views itself; the parent is passed
      // so the row's layout params are resolved.
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_profile_list_item, viewGroup, false);
      return new ProfileViewHolder(view);
    }

    @Override
    public final int getItemCount() {
      return SelectProfileActivity.this.callback().getListAdapter().getItemCount();
    }

    public final class ProfileViewHolder extends RecyclerView.ViewHolder implements SelectProfileView.ProfileItem {
      public final TextBinder nameView;
      public final ArrowTextViewBinder profileNameBinder;

      public ProfileViewHolder(View view) {
        super(view);
        // Both binders wrap this one profile_name TextView, so changes made through either of them
        // land on the same view.
        TextView nameText = view.findViewById(R.id.profile_name);
        this.nameView = new TextBinder<>(nameText);
        this.profileNameBinder = new ArrowTextViewBinder(nameText);
      }

      @Override
      public final TextBinder getNameView() {
        return this.nameView;
      }

      @Override
      public final ArrowTextViewBinder getProfileNameBinder() {
        return this.profileNameBinder;
      }
    }
  }

  @Override
  public final void refreshProfiles() {
    this.profileAdapter.notifyDataSetChanged();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Setup runs here even when super.onCreate has already finished the activity; there is no
    // isFinishing check.
    ActivityLayoutHelper.setContentWithToolbar(this, R.layout.select_profile);
    this.getToolbar().setTitle(this.getString(R.string.SelectProfile_Title));
    this.progressDialog = new AppProgressDialog(this);
    // Non-cancelable, so the dialog leaves the screen only when setVisible(false) dismisses it.
    this.progressDialog.setCancelable(false);
    // Only visibility matters here: setText and setEnabled do nothing, and setVisible shows or
    // dismisses the dialog.
    this.progressListener = new TextPresenter() {
      @Override
      public final void setText(String value) {
      }

      @Override
      public final void setEnabled(boolean enabled) {
      }

      @Override
      public final void setVisible(boolean visible) {
        SelectProfileActivity activity = SelectProfileActivity.this;
        if (visible) {
          activity.progressDialog.show(activity);
        } else {
          activity.progressDialog.dismiss();
        }
      }
    };
    RecyclerView profileList = this.findViewById(R.id.select_profile_profiles);
    profileList.setLayoutManager(new LinearLayoutManager(this));
    DividerDecoration profileSpacing = new DividerDecoration(this);
    // The spacing between rows is the padding_full dimension, cut down to whole pixels by the
    // cast.
    profileSpacing.spacing = (int)this.getResources().getDimension(R.dimen.padding_full);
    profileList.addItemDecoration(profileSpacing);
    profileList.setAdapter(this.profileAdapter);
  }
}
