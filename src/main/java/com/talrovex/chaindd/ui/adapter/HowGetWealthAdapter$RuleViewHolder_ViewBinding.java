/*
 * Binds the five view fields of a HowGetWealthAdapter.RuleViewHolder to views in a rule row and
 * clears them on unbind. Each id is found under the source view and cast to TextView or
 * LinearLayout; the field names differ from some ids, so contributtion comes from con, level from
 * limit and layout from rule. Unbind nulls the holder reference before clearing the fields, so a
 * second call throws IllegalStateException.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class HowGetWealthAdapter$RuleViewHolder_ViewBinding implements Unbinder {
    private HowGetWealthAdapter.RuleViewHolder target;

    public HowGetWealthAdapter$RuleViewHolder_ViewBinding(HowGetWealthAdapter.RuleViewHolder target, View source) {
        this.target = target;

        target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
        target.wealth = Utils.findRequiredViewAsType(source, R.id.wealth, "field 'wealth'", TextView.class);
        target.contributtion = Utils.findRequiredViewAsType(source, R.id.con, "field 'contributtion'", TextView.class);
        target.level = Utils.findRequiredViewAsType(source, R.id.limit, "field 'level'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.rule, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HowGetWealthAdapter.RuleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.action = null;
        target.wealth = null;
        target.contributtion = null;
        target.level = null;
        target.layout = null;
    }
}
