/*
 * Feeds a ListView-style list that mixes two row kinds drawn from one list of objects:
 * WealthFigureInfo.TextBean items become text rows, and every other item is cast to RulesBean and
 * shown as a rule row. getItemViewType picks the kind for each position. getView then inflates or
 * reuses a row of that kind, keeping its holder in the view's tag. Only the rule row at index
 * titleLength shows its extra layout block, so setTitleLength should be called before the list is
 * drawn.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.WealthFigureInfo;

import java.util.ArrayList;
import java.util.List;

public class HowGetWealthAdapter extends BaseAdapter{
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_RULE = 1;
    /**
     * Starts empty so getCount works before setData; setData replaces the reference, and passing
     * null would make getCount throw.
     */
    private List<Object> mList  = new ArrayList<>();

    private int TYPE_COUNT = 2;
    /**
     * The one position whose rule row shows the layout block; 0 until set. Setting it does not
     * notify the list, so visible rows change only on their next bind.
     */
    private int titleLength;

    public void setData(List<Object> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setTitleLength(int titleLength){
        this.titleLength = titleLength;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types give the list separate recycle pools, so a convertView handed to getView
        // is always of the same kind as its position, and the tag casts below hold.
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of [TextBean, TextBean, RulesBean] gives types 0, 0, 1.
        if (mList.get(position) instanceof WealthFigureInfo.TextBean){
            return TYPE_TEXT;
        }
        return TYPE_RULE;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        switch (getItemViewType(i)){
            case TYPE_TEXT:
                TextViewHolder textViewHolder ;
                if (view == null){
                    // Inflated with a null parent, so the layout root's layout params are not
                    // resolved against the list.
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bt_fragment_how_to_get_wealth_text,null);
                    textViewHolder = new TextViewHolder(view);
                    view.setTag(textViewHolder);
                }else {
                    // A reused view comes from the text pool, so its tag is always a
                    // TextViewHolder.
                    textViewHolder = (TextViewHolder) view.getTag();
                }
                WealthFigureInfo.TextBean text = (WealthFigureInfo.TextBean) getItem(i);
                textViewHolder.title.setText(text.getSubtitle());
                textViewHolder.desc.setText(text.getText());
                break;
            case TYPE_RULE:
                RuleViewHolder ruleViewHolder;
                if (view == null){
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bt_fragment_how_to_get_wealth_figure,null);
                    ruleViewHolder = new RuleViewHolder(view);
                    view.setTag(ruleViewHolder);
                }else {
                    ruleViewHolder = (RuleViewHolder) view.getTag();
                }
                WealthFigureInfo.RulesBean rulesBean = (WealthFigureInfo.RulesBean) getItem(i);
                // With titleLength 2 and items [Text, Text, Rule, Rule], only position 2 shows the
                // block; the else branch hides it again on recycled rows.
                if (i == titleLength){
                    ruleViewHolder.layout.setVisibility(View.VISIBLE);
                }else {
                    ruleViewHolder.layout.setVisibility(View.GONE);
                }
                ruleViewHolder.action.setText(rulesBean.getAction());
                ruleViewHolder.wealth.setText(String.valueOf(rulesBean.getWealth_index()));
                ruleViewHolder.contributtion.setText(String.valueOf(rulesBean.getContribution_index()));
                ruleViewHolder.level.setText(rulesBean.getDestriction());
                break;
        }
        return view;
    }

    /**
     * Holds a text row's title and desc views, bound once when the row is inflated.
     */
    class TextViewHolder{
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;

        public TextViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

    }

    class RuleViewHolder{
        @BindView(R.id.action)
        TextView action;

        @BindView(R.id.wealth)
        TextView wealth;

        @BindView(R.id.con)
        TextView contributtion;

        @BindView(R.id.limit)
        TextView level;

        @BindView(R.id.rule)
        LinearLayout layout;

        public RuleViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
