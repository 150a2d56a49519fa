/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks without consuming
 * them. onInterceptTouchEvent feeds each event to a GestureDetector, then records the child view
 * under the finger, its holder and the RecyclerView. The detector's callbacks report that recorded
 * child and its adapter position to the listener.
 */
package com.talrovex.chaindd.ui.fragment.channelmanager;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView.ViewHolder viewHolder;
    private View childView;
    private RecyclerView touchView;
    GestureDetector mGestureDetector;

    public interface OnItemClickListener{
        void onItemClick(View view,int position,RecyclerView.ViewHolder viewHolder);
        void onLongClick(View view,int positon,RecyclerView.ViewHolder viewHolder);
    }

    public RecyclerItemClickListener(Context context,final OnItemClickListener mListener){
        mGestureDetector=new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if(childView!=null&&mListener!=null){
                    mListener.onItemClick(childView,touchView.getChildPosition(childView),viewHolder);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if(childView!=null && mListener!=null){
                    mListener.onLongClick(childView,touchView.getChildPosition(childView),viewHolder);
                }
            }
        });
    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector sees the event before childView is updated, so a tap reported on finger-up
        // uses the child recorded from the earlier down or move event.
        mGestureDetector.onTouchEvent(e);
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        this.childView = childView;
        touchView = rv;
        if(childView!=null){
            // viewHolder keeps its previous value when no child is under the touch; the callbacks
            // are skipped in that case because childView is null.
            viewHolder = rv.getChildViewHolder(childView);
        }
        // Returning false leaves scrolling and item clicks to the RecyclerView.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


}
