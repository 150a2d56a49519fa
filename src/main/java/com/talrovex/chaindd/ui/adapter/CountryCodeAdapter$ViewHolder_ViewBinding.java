/*
 * Butter Knife binding for the row holder of CountryCodeAdapter. The constructor finds the
 * country_name and country_code TextViews in the row view and stores them on the holder, and fails
 * if either view is missing or is the wrong type. unbind clears both fields and the stored target.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class CountryCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CountryCodeAdapter.ViewHolder target;

    public CountryCodeAdapter$ViewHolder_ViewBinding(CountryCodeAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mCountryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'mCountryName'", TextView.class);
        target.mCountryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'mCountryCode'", TextView.class);
    }

    @Override
    public void unbind() {
        CountryCodeAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCountryName = null;
        target.mCountryCode = null;
    }
}
