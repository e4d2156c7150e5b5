/*
 * Binds a list of Showrooms into a RecyclerView, one row per showroom, with a checkbox labelled
 * with Name and a text view showing City. The checkbox state and both text colours follow the
 * IsExist flag. A true flag gives a checked box with black text, and false gives an unchecked box
 * with text in the translucent colour. The first row is drawn on the app background colour and
 * every other row on white, so the top entry stands apart.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.Showrooms;

public class AvalibleGroupInformationAdapter extends RecyclerView.Adapter<AvalibleGroupInformationAdapter.ViewHolder> {


    public Context context;
    List<Showrooms> values;

    public AvalibleGroupInformationAdapter(Context context, List<Showrooms> values) {
        this.context = context;
        this.values = values;

    }

    @Override
    public AvalibleGroupInformationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new AvalibleGroupInformationAdapter.ViewHolder(inflater.inflate(R.layout.raw_available, parent, false));
    }

    @Override
    public void onBindViewHolder(AvalibleGroupInformationAdapter.ViewHolder holder, int position) {
        Showrooms showroom = values.get(position);
        holder.checkBoxTitle.setText(showroom.Name);
        holder.detailsAvailable.setText(showroom.City);


        // Both branches set the checked state and both colours because row views are recycled. If
        // a branch left any of them unset, a row could keep the look of the showroom it showed
        // before.
        if (showroom.IsExist) {
            holder.checkBoxTitle.setChecked(true);
            holder.detailsAvailable.setTextColor(Color.BLACK);
            holder.checkBoxTitle.setTextColor(Color.BLACK);
        } else {
            holder.checkBoxTitle.setChecked(false);
            holder.detailsAvailable.setTextColor(ContextCompat.getColor(context, R.color.blacktransparnt));
            holder.checkBoxTitle.setTextColor(ContextCompat.getColor(context, R.color.blacktransparnt));
        }


        // The background is chosen by position alone, so only the row at index 0 gets
        // app_background. Every other index, for example 1 or 7, is set back to white.
        if (position == 0) {
            holder.itemView.setBackgroundResource(R.color.app_background);
        } else {
            holder.itemView.setBackgroundResource(R.color.white);
        }


    }

    @Override
    public int getItemCount() {
        return values.size();
    }


    /**
     * Looks up the checkbox and detail text once per inflated row, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBoxTitle;
        TextView detailsAvailable;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBoxTitle = itemView.findViewById(R.id.checkBoxTitle);
            detailsAvailable = itemView.findViewById(R.id.detailsAvailable);
        }

    }
}
