/*
 * Plain holder for one inflated row; callers reach child views through itemView.
 */
package com.cyrilio.ringtone.paging;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }
}
