/*
 * Company picker screen: a RecyclerView whose rows are drawn from the presenter's list adapter,
 * and a progress dialog driven through a TextPresenter. The adapter fetches that list adapter
 * through callback() for every count and bind, so the activity keeps no company data itself. The
 * presenter calls refreshCompanies to redraw all rows and reads progressListener to show or hide
 * the dialog. Each row holder exposes only a name binder, and each row's click listener is built
 * with the adapter and that row's position.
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

import binding.TextBinder;

import decoration.DividerDecoration;

import jb.Actor;
import jb.ChildManager;

import lg.AppProgressDialog;

import lists.ListBinder;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import nd.SelectCompanyView;

import rk.ItemClickListener;

public final class SelectCompanyActivity extends BaseMvpActivity<Actor<?>, ChildManager, SelectCompanyView.Callback> implements SelectCompanyView {
  public final CompanyAdapter companyAdapter = new CompanyAdapter();
  /**
   * Null until onCreate runs, and stays null if the activity is already finishing there.
   */
  public TextPresenter progressListener;
  public AppProgressDialog progressDialog;

  @Override
  public final TextPresenter getProgressListener() {
    return this.progressListener;
  }

  @Override
  public final void refreshCompanies() {
    this.companyAdapter.notifyDataSetChanged();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // All setup is skipped when super.onCreate has already finished the activity, leaving
    // progressListener and progressDialog null.
    if(!this.isFinishing()) {
      ActivityLayoutHelper.setContentWithToolbar(this, R.layout.select_company);
      this.getToolbar().setTitle(this.getString(R.string.SelectCompany_Title));
      RecyclerView recyclerView = this.findViewById(R.id.select_company_companies);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      DividerDecoration recyclerDecoration = new DividerDecoration(this);
      // The spacing between rows is the padding_full dimension, cut down to whole pixels by the
      // cast.
      recyclerDecoration.spacing = (int)this.getResources().getDimension(R.dimen.padding_full);
      recyclerView.addItemDecoration(recyclerDecoration);
      recyclerView.setAdapter(this.companyAdapter);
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
          if(visible) {
            SelectCompanyActivity.this.progressDialog.show(SelectCompanyActivity.this);
          } else {
            SelectCompanyActivity.this.progressDialog.dismiss();
          }

        }
      };
    }
  }

  public final class CompanyAdapter extends RecyclerView.Adapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      CompanyViewHolder holder = (CompanyViewHolder)viewHolder;
      // The presenter's adapter fills the holder for this position; the click listener is then
      // replaced, so a reused holder reports its new position.
      this.listAdapter().bind(position, holder);
      ItemClickListener clickListener = new ItemClickListener(this, position, 0);
      holder.itemView.setOnClickListener(clickListener);
    }

    /**
     * Looked up on each call rather than cached, so the count and the binding follow whatever
     * adapter the callback returns at that moment.
     */
    public final ListBinder.Callback<SelectCompanyView.CompanyItem> listAdapter() {
      SelectCompanyView.Callback callback = SelectCompanyActivity.this.callback();
      return callback.getListAdapter();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      // attachToRoot is false because RecyclerView attaches row views itself; the parent is still
      // passed so the row's layout params are resolved.
      View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_company_list_item, viewGroup, false);
      return new CompanyViewHolder(itemView);
    }

    @Override
    public final int getItemCount() {
      return this.listAdapter().getItemCount();
    }

    public final class CompanyViewHolder extends RecyclerView.ViewHolder implements SelectCompanyView.CompanyItem {
      public final TextBinder<TextView> nameView;

      public CompanyViewHolder(View itemView) {
        super(itemView);
        // Built from the found TextView rather than from an id.
        this.nameView = new TextBinder<>(itemView.findViewById(R.id.company_name));
      }

      @Override
      public final TextBinder getNameView() {
        return this.nameView;
      }
    }
  }

}
