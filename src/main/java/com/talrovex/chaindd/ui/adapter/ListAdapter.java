/*
 * Shows a list of strings in a ListView-style list, one TextView row per entry, and reuses rows
 * through a holder kept in each view's tag. The list passed in is held by reference, so later
 * changes appear only after the caller notifies the adapter.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrovex.chaindd.R;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must not be null, because getCount reads its size directly.
     */
    private ArrayList<String> mList;

    public ListAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated with no parent and its TextView is looked up once; a reused row
        // gets its holder back from the tag instead of searching again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.list_item, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a null entry the text is cleared, so a recycled view shows nothing from its last item.
        if (getItem(position) != null) {
            viewHolder.textView.setText(getItem(position));
        } else {
            viewHolder.textView.setText("");
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView textView;
    }
}
