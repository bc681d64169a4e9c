// Stand-in for BGABaseAdapter's BGARecyclerViewHolder: the row holder carrying its BGAViewHolderHelper.
package cn.bingoogolapple.baseadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BGARecyclerViewHolder extends RecyclerView.ViewHolder {
    final BGAViewHolderHelper viewHolderHelper;

    public BGARecyclerViewHolder(View itemView) {
        super(itemView);
        viewHolderHelper = new BGAViewHolderHelper(itemView);
    }
}
