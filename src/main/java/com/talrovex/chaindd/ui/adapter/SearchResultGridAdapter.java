/*
 * Fills a grid of search results where each entry is a Tag or a User, shown as a round picture (or
 * a tag's first letter) above a name. getItemViewType chooses the layout branch from the entry's
 * class. getView reuses a ViewHolder cached in the row's tag and fills it for that type. A tap
 * opens TagFragment or AuthorFragment through the MainActivity that hosts the grid, and setList
 * replaces the whole list and redraws.
 */
package com.talrovex.chaindd.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.ui.fragment.mine.TagFragment;
import com.talrovex.chaindd.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultGridAdapter extends BaseAdapter {
    class ViewHolder{
        private RoundedImageView photo;
        private TextView name;
        private TextView txt;
    }

    /**
     * getViewTypeCount reports 3, so the two type values 1 and 2 both fall inside the range 0 to
     * count minus one that view recycling requires.
     */
    private final int TYPECOMMONTAG = 1;
    private final int TYPEUSER = 2;
    // type 总数
    private final int TYPECOUNT = 3;
    private List<Object> list = new ArrayList<>();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return TYPECOUNT;
    }

    @Override
    public int getItemViewType(int i) {
        // An entry that is neither a Tag nor a User gets -1, the value AdapterView treats as
        // ignore, so its row is not recycled and getView fills no fields for it.
        if (getItem(i) instanceof Tag) {
            return TYPECOMMONTAG;
        } else if (getItem(i) instanceof User) {
            return TYPEUSER;
        }
        return -1;
    }

    public void setList(List<Object> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        ViewHolder holder;
        View rowView;
        // A null view means no recycled row was offered, so a new row is inflated and its holder
        // is stored as the row's tag; otherwise the holder is read back from that tag.
        if (view == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bt_list_search_grid_child_item, null);
            holder.photo = (RoundedImageView) rowView.findViewById(R.id.id_photo);
            holder.name = (TextView) rowView.findViewById(R.id.id_name);
            holder.txt = (TextView) rowView.findViewById(R.id.id_txt);
            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (ViewHolder) rowView.getTag();
        }
        switch (getItemViewType(i)) {
            case TYPECOMMONTAG: {
                final Tag tag = (Tag) getItem(i);
                // Without an image URL the tag's first character takes the picture's place, so a
                // tag named "Gold" shows "G"; this needs a non-empty tag name, since charAt(0)
                // throws on an empty one.
                if (TextUtils.isEmpty(tag.getTagImageUrlStr())) {
                    holder.txt.setVisibility(View.VISIBLE);
                    holder.photo.setVisibility(View.GONE);
                    char firstLetter = tag.getTag().charAt(0);
                    String letter = String.valueOf(firstLetter);
                    holder.txt.setText(letter);
                } else {
                    holder.txt.setVisibility(View.GONE);
                    holder.photo.setVisibility(View.VISIBLE);
                    holder.photo.setCornerRadius(200);
                    GlideUtil.loadPicWithCorners(viewGroup.getContext(), tag.getTagImageUrlStr(), holder.photo);
                }
                holder.name.setText(tag.getTag());
                tag.getTag();
                // The listener captures this row's Tag and opens the tag page by its guid; the
                // cast assumes the grid's context is MainActivity.
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TagFragment fragment = TagFragment.newInstance(String.valueOf(tag.getTag_guid()));
                        ((MainActivity) viewGroup.getContext()).startFragment(fragment, TagFragment.class.getName());

                    }
                });

                break;
            }
            case TYPEUSER: {
                User userAuthor = (User) getItem(i);
                final String vguid = userAuthor.getUser_guid();

                //作者头像、昵称
                holder.txt.setVisibility(View.GONE);
                holder.photo.setVisibility(View.VISIBLE);
                holder.photo.setCornerRadius(200);
                // When the user has no avatar URL, the image resource that Utils returns for the
                // user guid is shown instead, so a user row always shows a picture.
                if(TextUtils.isEmpty(userAuthor.getAvatar())){
                    holder.photo.setImageResource(Utils.getInstance().getAvatar(vguid));
                }else {
                    GlideUtil.loadPicWithCorners(viewGroup.getContext(), userAuthor.getAvatar(), holder.photo);
                }
                holder.name.setText(userAuthor.getUsername());
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AuthorFragment fragment = AuthorFragment.newInstance(vguid);
                        ((MainActivity) viewGroup.getContext()).startFragment(fragment, AuthorFragment.class.getName());
                    }
                });

                break;
            }

        }

        return rowView;
    }
}
