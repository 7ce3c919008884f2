/*
 * Gives a RecyclerView a single item-click callback by attaching one shared click listener to
 * every row view as it attaches to the window. The listener looks up the row's ViewHolder and
 * reports its current adapter position to the OnItemClickListener, so callers chain
 * addTo(list).setOnItemClickListener(...).
 */
package renrano.allvideodownloader.videodownloader2019;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports a tap on a RecyclerView row with the row's adapter position.
 */
public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps before a listener is set are dropped. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed, and that value is
            // passed on unchanged.
            if (onItemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                onItemClickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Setting the listener on attach covers rows created later and recycled rows
                // alike; nothing is undone on detach, since a reattached row gets the same shared
                // listener again.
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }
}
