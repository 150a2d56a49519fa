/*
 * Backs a grid of mixed search results in which each entry is either a Tag or a User, held
 * together in one untyped list. getItemViewType picks the type with instanceof, and getView
 * inflates one shared cell layout and caches its three views in a ViewHolder stored as the view's
 * tag. Tags show their image, or the first character of their name when no image URL is set, while
 * users always show an avatar. Tapping a cell opens TagFragment or AuthorFragment through
 * MainActivity, so the grid's context must be that activity.
 */
package com.talrovex.chaindd.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.fragment.mine.TagFragment;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class SearchResultGridAdapter extends BaseAdapter {
    private final int TYPECOMMONTAG = 1;
    private final int TYPEUSER = 2;
    /**
     * The type values start at 1, so a count of 3 rather than 2 keeps the values 1 and 2 inside
     * the range 0 to count minus 1 that adapter view types must fall in.
     */
    private final int TYPECOUNT = 3;//the count of types
    private List<Object> list = new ArrayList<>();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof Tag) {
            return TYPECOMMONTAG;
        } else if (getItem(position) instanceof User) {
            return TYPEUSER;
        }

        // An entry that is neither a Tag nor a User gets the ignore type, so its view is not
        // recycled, and getView's switch then matches no case and returns the cell unbound.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return TYPECOUNT;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the caller's list object itself, not a copy, and then asks the grid to rebind its
     * visible cells.
     */
    public void setList(List<Object> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private RoundedImageView photo;
        private TextView name;
        private TextView txt;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null root means the layout's own root layout parameters are not
            // applied, so the grid's parameters are used.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bt_list_search_grid_child_item, null);
            viewHolder.photo = (RoundedImageView) convertView.findViewById(R.id.id_photo);
            viewHolder.name = (TextView) convertView.findViewById(R.id.id_name);
            viewHolder.txt = (TextView) convertView.findViewById(R.id.id_txt);
            convertView.setTag(viewHolder);
        } else {
            // A recycled cell keeps the visibility settings and the click listener from its
            // previous item, so each case below sets both again.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        switch (getItemViewType(position)) {
            case TYPECOMMONTAG: {
                final Tag tag = (Tag) getItem(position);
                // Without an image URL the cell shows a text badge instead: for a tag named "Java"
                // it shows "J". Because charAt(0) is read, the tag name must be non-empty here.
                if (TextUtils.isEmpty(tag.getTagImageUrlStr())) {
                    viewHolder.txt.setVisibility(View.VISIBLE);
                    viewHolder.photo.setVisibility(View.GONE);

                    String first_word = String.valueOf(tag.getTag().charAt(0));
                    viewHolder.txt.setText(first_word);
                } else {
                    viewHolder.txt.setVisibility(View.GONE);
                    viewHolder.photo.setVisibility(View.VISIBLE);
                    viewHolder.photo.setCornerRadius(200);
                    // Glide loads asynchronously into the photo view, and the round transform is
                    // applied on top of the view's own corner radius.
                    Glide.with(viewGroup.getContext()).load(tag.getTagImageUrlStr()).transform(
                            new GlideRoundTransform(viewGroup.getContext())).into(viewHolder.photo);
                }
                viewHolder.name.setText(tag.getTag());

                final String title = tag.getTag();
                // The listener is set again on every bind so that a recycled cell opens its
                // current item, and title is copied into a final local so the anonymous listener
                // can read it.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TagFragment fragment = new TagFragment();
                        fragment.setTagName(title);
                        ((MainActivity) viewGroup.getContext()).startFragment(fragment, TagFragment.class.getName());
                    }
                });
                break;
            }
            case TYPEUSER: {
                final User user = (User) getItem(position);
                // Users never use the text badge, so it is hidden even when this cell last showed
                // a tag.
                viewHolder.txt.setVisibility(View.GONE);
                viewHolder.photo.setVisibility(View.VISIBLE);
                viewHolder.photo.setCornerRadius(200);

                final String guid = user.getUser_guid();

                // With no avatar URL, the image comes from Utils.getAvatar called with the user's
                // guid.
                if (TextUtils.isEmpty(user.getAvatar())) {
                    Glide.with(viewGroup.getContext()).load(Utils.getInstance().getAvatar(guid)).transform(
                            new GlideRoundTransform(viewGroup.getContext())).into(viewHolder.photo);
                } else {
                    Glide.with(viewGroup.getContext()).load(user.getAvatar()).transform(
                            new GlideRoundTransform(viewGroup.getContext())).into(viewHolder.photo);
                }

                viewHolder.name.setText(user.getUsername());

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // guid was captured at bind time, so the fragment opens for the user this
                        // cell showed when it was last bound.
                        AuthorFragment fragment = AuthorFragment.newInstance(guid);
                        ((MainActivity) viewGroup.getContext()).startFragment(fragment, AuthorFragment.class.getName());
                    }
                });
                break;
            }
        }
        return convertView;
    }
}
