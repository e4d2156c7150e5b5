/*
 * Shows a product's specifications as a striped two-column list of keys and values. The
 * constructor copies each map entry into a Coples pair so rows can be read by index.
 * onBindViewHolder puts the key in the title view and the value in the details view.
 */
package nortenix.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nortenix.user.R;
import nortenix.user.models.Coples;

public class SpecficationAdapter extends RecyclerView.Adapter<SpecficationAdapter.ViewHolder> {
    public Context context;

    List<Coples> values;


    public SpecficationAdapter(Context context, Map<String,String> values)
    {
        this.context=context;
        // Rows follow the iteration order of the given map. The adapter keeps its own list, so
        // later changes to the map do not show.
        this.values = new ArrayList<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            this.values.add(new Coples(entry.getKey(), entry.getValue()));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.raw_specification,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Coples coples=values.get(position);
        holder.details.setText(coples.getValue());
        holder.title.setText(coples.getKey());
        // Even rows get the app_background colour and odd rows none, so rows 0 and 2 are shaded
        // and row 1 is plain. Clearing odd rows matters because a recycled holder would otherwise
        // keep the shade.
        if(position%2 == 0)
        {
            holder.itemView.setBackgroundResource(R.color.app_background);
        }
        else
        {
            holder.itemView.setBackground(null);
        }

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title ;
        TextView details ;
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            details = itemView.findViewById(R.id.details);
        }
    }
}
