/*
 * Shows paged ringtone records in a RecyclerView, inflating one row layout per holder and filling
 * it on bind. The paging base class compares each new page list through DIFF_CALLBACK, so only
 * changed rows are rebound. On bind, each row's FoldView is told whether it sits at
 * selectedPosition, and taps go to itemClickListener.
 */
package com.cyrilio.ringtone.paging;

import android.arch.paging.PagedListAdapter;
import android.support.v7.util.DiffUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrilio.ringtone.entity.ringtone.RingtoneData;
import com.cyrilio.ringtone.ui.widget.FoldView;
import com.mera.ringtone.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RingtonePagingAdapter extends PagedListAdapter<RingtoneData, BaseHolder> {
    private static final DiffUtil.ItemCallback<RingtoneData> DIFF_CALLBACK = new DiffUtil.ItemCallback<RingtoneData>() {
        @Override
        public boolean areItemsTheSame(RingtoneData oldItem, RingtoneData newItem) {
            // Items match by id, so an equal copy from a reloaded page is the same row.
            return oldItem.getId().equals(newItem.getId());
        }

        // A row is rebound only when RingtoneData.equals reports a difference between the old and
        // new item with the same id.
        @Override
        public boolean areContentsTheSame(RingtoneData oldItem, RingtoneData newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * Receives the adapter position and the tapped row view; while it is null, taps do nothing.
     */
    public Function2<? super Integer, ? super View, Unit> itemClickListener;
    /**
     * Minus one matches no position, so every row gets setOld(true) until a caller sets it.
     */
    public int selectedPosition = -1;

    public RingtonePagingAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_ringtone, parent, false);
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        ((FoldView) holder.itemView.findViewById(R.id.fvRingtone)).setOld(position != selectedPosition);
        ((FoldView) holder.itemView.findViewById(R.id.fvRingtone)).bindData(getItem(position))
            .setOnFoldListener(folded -> {
            });
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at tap time, since rows can move after binding, and may be
                // NO_POSITION during a pending layout.
                itemClickListener.invoke(holder.getAdapterPosition(), v);
            }
        });
    }
}
