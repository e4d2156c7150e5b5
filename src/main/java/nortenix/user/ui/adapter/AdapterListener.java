package nortenix.user.ui.adapter;

/**
 * is an Listener that is used in {@link AbstractAdapter}
 */

public interface AdapterListener<T> {
    /**
     * @param index index is the number of last page
     *              called from {@link AbstractAdapter}
     *              {@link AbstractAdapter#onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder, int)}
     *              <p>
     *              this is called when adapter is about to show the last item
     */
    public void onLastItem(int index);

    /**
     * @param item item that will read to get data from item
     *             called from {@link AbstractAdapter}
     *             {@link AbstractAdapter#onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder, int)}
     *             <p>
     *             this is called when user clicks on an item of {@link androidx.recyclerview.widget.RecyclerView}
     */
    public void onItemClick(T item);
}
