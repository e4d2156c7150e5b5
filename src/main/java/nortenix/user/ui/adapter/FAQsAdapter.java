/*
 * Shows question and answer pairs, one row from raw_faq per FAQResult in the given list, with both
 * texts set again on every bind.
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
import nortenix.user.models.results.FAQResult;

public class FAQsAdapter extends RecyclerView.Adapter<FAQsAdapter.ViewHolder> {
    private List<FAQResult> mItems;

    public FAQsAdapter(Context mContext, List<FAQResult> mItems) {
        this.mItems = mItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.raw_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FAQResult faq = mItems.get(position);
        // Setting both texts on each bind keeps a recycled row from showing the previous entry's
        // question or answer.
        holder.tvQuestion.setText(faq.getQuestion());
        holder.tvAnswer.setText(faq.getAnswer());
    }

    @Override
    public int getItemCount() {
        // mItems must be non-null; a null list throws here when the RecyclerView asks for the
        // count.
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvQuestion;
        public TextView tvAnswer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both TextViews are found once per holder, when the row is inflated.
            tvQuestion = itemView.findViewById(R.id.tv_question);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
        }
    }
}
