/*
 * Lists notifications as rows inflated from raw_notification, each showing the title, body and
 * creation date exactly as the model returns them. The list passed to the constructor is held by
 * reference as the adapter's data.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.NotificationResult;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private List<NotificationResult> mItems;

    public NotificationAdapter(Context mContext, List<NotificationResult> mItems) {
        this.mItems = mItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.raw_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationResult notification = mItems.get(position);
        holder.tvTitle.setText(notification.getTitle());
        holder.tvBody.setText(notification.getBody());
        // The date string is shown unchanged; no parsing or formatting happens here.
        holder.tvDate.setText(notification.getCreateDate());
    }

    @Override
    public int getItemCount() {
        // mItems must be non-null; there is no null guard, so a null list fails as soon as the
        // count is read.
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvBody;
        public TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            // The three TextViews are found once per holder and reused for every position the
            // holder is bound to.
            tvTitle = itemView.findViewById(R.id.tv_notification_title);
            tvBody = itemView.findViewById(R.id.tv_notification_body);
            tvDate = itemView.findViewById(R.id.tv_notification_date);
        }
    }
}
