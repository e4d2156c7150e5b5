/*
 * Lists Detail groups, each shown as a title followed by a nested vertical list of that group's
 * values drawn by SpecficationAdapter. Every bind gives the inner RecyclerView a fresh
 * LinearLayoutManager and a fresh SpecficationAdapter built from the group's values. Because of
 * this, a recycled row never keeps the inner list of the group it showed before.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.Detail;

public class BrandGroupInformationAdapter extends RecyclerView.Adapter<BrandGroupInformationAdapter.ViewHolder> {


    public Context context;
    List<Detail> details;

    public BrandGroupInformationAdapter(Context context, List<Detail> details) {
        this.context = context;
        this.details = details;

    }

    @Override
    public BrandGroupInformationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BrandGroupInformationAdapter.ViewHolder(inflater.inflate(R.layout.raw_brand_group_info, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandGroupInformationAdapter.ViewHolder holder, int position) {
        Detail detail = details.get(position);
        holder.title.setText(detail.getGroupName());

        // Tells the inner list that its own size does not change when its adapter's contents
        // change, which lets RecyclerView skip some layout passes.
        holder.specficationRecycler.setHasFixedSize(true);
        // A new layout manager is set on every bind and replaces the one attached earlier. A
        // single LayoutManager instance cannot be shared between RecyclerViews.
        holder.specficationRecycler.setLayoutManager(new LinearLayoutManager(context));
        // The inner adapter is rebuilt per bind from detail.getValues(), so the nested rows always
        // match the group at this position.
        holder.specficationRecycler.setAdapter(new SpecficationAdapter(context, detail.getValues()));

    }

    @Override
    public int getItemCount() {
        return details.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView specficationRecycler;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            specficationRecycler = itemView.findViewById(R.id.specfication_recycler);
            title = itemView.findViewById(R.id.title);
        }

    }
}
