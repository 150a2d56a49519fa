// Stand-in for daimajia SwipeLayout 1.2 (com.daimajia.swipelayout:library), whose served aar is built
// on the old support library; this one is on AndroidX.
package com.daimajia.swipe.adapters;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps which row is open across rebinding: one row at a time, opening a row closes the others.
 */
public class SwipeItemRecyclerMangerImpl {
    private static final int NONE = -1;

    private final RecyclerSwipeAdapter<?> mAdapter;
    /** The position each bound swipe row shows now. */
    private final Map<SwipeLayout, Integer> mBound = new HashMap<>();
    private int mOpenPosition = NONE;

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        mAdapter = adapter;
    }

    public void bindView(View view, int position) {
        final SwipeLayout swipeLayout = view.findViewById(mAdapter.getSwipeLayoutResourceId(position));
        if (swipeLayout == null) {
            return;
        }
        if (!mBound.containsKey(swipeLayout)) {
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    mOpenPosition = mBound.get(layout);
                    for (SwipeLayout other : mBound.keySet()) {
                        if (other != layout) {
                            other.close(true);
                        }
                    }
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    if (mBound.get(layout) == mOpenPosition) {
                        mOpenPosition = NONE;
                    }
                }
            });
        }
        mBound.put(swipeLayout, position);
        if (position == mOpenPosition) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }

    public void closeItem(int position) {
        if (mOpenPosition == position) {
            mOpenPosition = NONE;
        }
        for (Map.Entry<SwipeLayout, Integer> entry : mBound.entrySet()) {
            if (entry.getValue() == position) {
                entry.getKey().close(true);
            }
        }
    }
}
