// Stand-in for the support library's RecyclerView: a vertical list that shows, for each of its
// adapter's items, the view the adapter makes and binds, again whenever the adapter's
// notifyDataSetChanged() runs.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Items always stack vertically here, whatever the layout manager. */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        // A null adapter throws here, though the library accepts null.
        adapter.list = this;
        showItems();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    /** Like the real list, a layout pass picks up items added without telling the list. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adapter != null && getChildCount() != adapter.getItemCount()) {
            showItems();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void showItems() {
        // Unlike the library, this gives every item its view at once and recycles none.
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            addItem(adapter, position);
        }
    }

    private <VH extends ViewHolder> void addItem(Adapter<VH> items, int position) {
        VH holder = items.onCreateViewHolder(this, items.getItemViewType(position));
        items.onBindViewHolder(holder, position);
        addView(holder.itemView);
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView list;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** The items changed: the list shows them anew. */
        public final void notifyDataSetChanged() {
            if (list != null) {
                list.showItems();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
