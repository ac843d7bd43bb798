package com.tordebex.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView of the square menu with horizontal strips (menu_sqare_p). Groups open and
 * close with their child row growing from, or shrinking to, the top edge of the row. The adapter
 * supplies child rows through createChildView and getChildViewCount.
 */
public class AnimatedExListViewSquareP extends ExpandableListView {

    private static final int ANIMATION_DURATION = 300;

    private ExpandableAdapter adapter;

    public AnimatedExListViewSquareP(Context context) {
        super(context);
    }

    public AnimatedExListViewSquareP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExListViewSquareP(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof ExpandableAdapter) {
            this.adapter = (ExpandableAdapter) adapter;
            this.adapter.animatedList = this;
        }
    }

    /**
     * Expands the group; its child rows grow in when the list binds them.
     */
    public boolean expandGroupWithAnimation(int groupPosition) {
        if (adapter != null && !isGroupExpanded(groupPosition)) {
            adapter.pending.put(groupPosition, true);
        }
        return expandGroup(groupPosition);
    }

    /**
     * Shrinks the group's child rows and collapses the group when that ends. A group whose child
     * row is not on screen collapses at once.
     */
    public boolean collapseGroupWithAnimation(int groupPosition) {
        if (!isGroupExpanded(groupPosition)) {
            return false;
        }
        int childFlatPosition = getFlatListPosition(getPackedPositionForChild(groupPosition, 0));
        if (adapter == null || childFlatPosition < getFirstVisiblePosition() || childFlatPosition > getLastVisiblePosition()) {
            return collapseGroup(groupPosition);
        }
        adapter.pending.put(groupPosition, false);
        adapter.notifyDataSetChanged();
        return true;
    }

    public static abstract class ExpandableAdapter extends BaseExpandableListAdapter {

        AnimatedExListViewSquareP animatedList;
        // group position -> true while its expansion is to be shown, false while its collapse is
        final SparseBooleanArray pending = new SparseBooleanArray();

        public abstract View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getChildViewCount(int groupPosition);

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getChildViewCount(groupPosition);
        }

        @Override
        public final View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = createChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // A row taken out of its inflated layout is detached so that the list can add it.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (animatedList != null && pending.indexOfKey(groupPosition) >= 0) {
                final boolean expanding = pending.get(groupPosition);
                pending.delete(groupPosition);
                ScaleAnimation animation = new ScaleAnimation(1f, 1f, expanding ? 0f : 1f, expanding ? 1f : 0f);
                animation.setDuration(ANIMATION_DURATION);
                animation.setFillAfter(!expanding);
                if (!expanding) {
                    animation.setAnimationListener(new CollapseListener(animatedList, groupPosition));
                }
                view.startAnimation(animation);
            } else if (view.getAnimation() != null && view.getAnimation().hasEnded()) {
                view.clearAnimation();
            }
            return view;
        }
    }

    /**
     * Collapses the group once its child row has shrunk away.
     */
    static class CollapseListener implements Animation.AnimationListener {
        final AnimatedExListViewSquareP listView;
        final int groupPosition;

        CollapseListener(AnimatedExListViewSquareP listView, int groupPosition) {
            this.listView = listView;
            this.groupPosition = groupPosition;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            listView.collapseGroup(groupPosition);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
