package nortenix.user.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract Class that is used in
 * <p>
 * {@link RecyclerView} {@link RecyclerView.Adapter} of the app
 */

public abstract class AbstractAdapter<T, H> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterListener<T> {

    protected Context context;
    /**
     * {@link List} of items
     */
    protected List<T> list = new ArrayList<>();
    private AdapterListener<T> adapterListener = this;
    private int index = 1;
    private boolean isDone = false;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.onItemClick(list.get(holder.getAdapterPosition()));
            }
        });

        if (holder.getAdapterPosition() == list.size() - 1 && !isDone) {
            adapterListener.onLastItem(index);
        }

        context = holder.itemView.getContext();

        onBindHolder((H) holder, list.get(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onItemClick(T item) {

    }

    @Override
    public void onLastItem(int index) {

    }

    /**
     * @param list {@link List<T>} that want to be added to {@link #list}
     *             <p>
     *             is used to add new items to {@link #list}
     *             <p>
     *             <p>
     *             auto increments {@link #index} by 1
     */
    public void addAll(List<T> list) {

        if (list == null || list.size() == 0)
            isDone = true;
        else {
            this.list.addAll(list);
            notifyDataSetChanged();
            ++index;
        }
    }

    /**
     * remove all items from {@link #list}
     * <p>
     * reset {@link #index} to 1
     */
    public void reset() {
        list.clear();
        notifyDataSetChanged();
        index = 1;
        isDone = false;
    }

    public void initiate(List<T> list) {
        initiate();
        addAll(list);
    }

    public void initiate() {
        reset();
        adapterListener.onLastItem(index);
    }

    public void done() {
        isDone = true;
    }

    /**
     * @param adapterListener is used to tell who is listen to the clicks
     *                        {@link AdapterListener}
     *                        @return this Adapter {@link RecyclerView.Adapter}
     */
    public AbstractAdapter<T, H> setAdapterListener(AdapterListener<T> adapterListener) {
        this.adapterListener = adapterListener;
        return this;
    }

    /**
     * @param holder used to get the child views of the cell
     * @param t      is the item that the {@link RecyclerView.ViewHolder} is bound with
     */
    public abstract void onBindHolder(final H holder, T t);

    protected void loadImage(RecyclerView.ViewHolder viewHolder, String url, ImageView imageView) {

        isNullOrEmpty(url);
    }

    protected void loadImage(RecyclerView.ViewHolder viewHolder, Bitmap bitmap, ImageView imageView) {

        imageView.setImageBitmap(bitmap);
    }

    protected boolean isNullOrEmpty(String s) {

        return s == null || s.equals("");
    }

}
