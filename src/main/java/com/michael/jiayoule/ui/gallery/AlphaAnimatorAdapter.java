package com.michael.jiayoule.ui.gallery;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter so that its items fade in the first time they are shown. The items of the
 * first screen appear one after another, after the initial delay.
 */
public class AlphaAnimatorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final RecyclerView.Adapter<VH> adapter;
    private final ViewAnimator viewAnimator = new ViewAnimator();

    public AlphaAnimatorAdapter(RecyclerView.Adapter<VH> adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView only reports moves of a single item.
                notifyItemMoved(fromPosition, toPosition);
            }
        });
        // A view recycled in the middle of its fade is shown fully when it comes back.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.animate().cancel();
                view.setAlpha(1f);
            }
        });
    }

    public ViewAnimator getViewAnimator() {
        return viewAnimator;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        adapter.onBindViewHolder(holder, position);
        viewAnimator.animateViewIfNecessary(position, holder.itemView);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    public static class ViewAnimator {
        private static final int ANIMATION_DURATION_MILLIS = 300;
        private static final int ANIMATION_STAGGER_MILLIS = 100;
        private int initialDelayMillis = 0;
        private int lastAnimatedPosition = -1;
        private int animatedCount = 0;
        private long firstAnimationMillis = -1;

        /**
         * How long to wait before the first item starts to fade in.
         */
        public void setInitialDelayMillis(int initialDelayMillis) {
            this.initialDelayMillis = initialDelayMillis;
        }

        /**
         * Only positions beyond the last animated one fade in. Each one starts a stagger step
         * after the previous one, unless that moment has already passed.
         */
        void animateViewIfNecessary(int position, View view) {
            if (position <= lastAnimatedPosition) {
                return;
            }
            lastAnimatedPosition = position;
            long now = SystemClock.uptimeMillis();
            if (firstAnimationMillis == -1) {
                firstAnimationMillis = now;
            }
            long delay = Math.max(0, firstAnimationMillis + initialDelayMillis + animatedCount * ANIMATION_STAGGER_MILLIS - now);
            animatedCount++;
            view.setAlpha(0f);
            view.animate().alpha(1f).setStartDelay(delay).setDuration(ANIMATION_DURATION_MILLIS);
        }
    }
}
