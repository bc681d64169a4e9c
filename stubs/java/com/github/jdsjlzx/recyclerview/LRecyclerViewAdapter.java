// Stand-in for LRecyclerView's LRecyclerViewAdapter: wraps an adapter with the refresh header, header views and the load-more footer.
package com.github.jdsjlzx.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 2;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    View refreshHeader; // set by LRecyclerView while pull-to-refresh is on
    View footerView;    // set by LRecyclerView while load-more is on
    private OnItemClickListener onItemClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + offset(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + offset(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                // the footer appears with the first row, so a full refresh keeps positions right
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    /** The first header view, or null when there is none. */
    public View getHeaderView() {
        return headerViews.isEmpty() ? null : headerViews.get(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private int offset() {
        return (refreshHeader != null ? 1 : 0) + headerViews.size();
    }

    private boolean hasFooter() {
        return footerView != null && innerAdapter.getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        return offset() + innerAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (refreshHeader != null) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            position--;
        }
        if (position < headerViews.size()) return TYPE_HEADER_BASE + position;
        position -= headerViews.size();
        if (position < innerAdapter.getItemCount()) return innerAdapter.getItemViewType(position);
        return TYPE_FOOTER;
    }

    @Override
    public long getItemId(int position) {
        int inner = position - offset();
        return inner >= 0 && inner < innerAdapter.getItemCount() ? innerAdapter.getItemId(inner) : RecyclerView.NO_ID;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) return new FixedHolder(detach(refreshHeader));
        if (viewType == TYPE_FOOTER) return new FixedHolder(detach(footerView));
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
            return new FixedHolder(detach(headerViews.get(viewType - TYPE_HEADER_BASE)));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        int inner = position - offset();
        if (!(holder instanceof FixedHolder) && inner >= 0 && inner < innerAdapter.getItemCount()) {
            if (onItemClickListener != null) {
                // set before the inner bind, so a row listener the inner adapter sets wins
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int p = holder.getAdapterPosition() - offset();
                        if (onItemClickListener != null && p >= 0 && p < innerAdapter.getItemCount()) {
                            onItemClickListener.onItemClick(v, p);
                        }
                    }
                });
            }
            innerAdapter.onBindViewHolder(holder, inner);
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }
}
