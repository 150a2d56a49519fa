/*
 * Feeds a RecyclerView from a list of CountryCode beans. Each row is inflated from
 * item_country_code, and its holder gets its two TextViews from the Butter Knife binding. Binding
 * fills them from the bean at that position. The click listener captures the bean of the current
 * bind, so a recycled row posts the code it shows now. Subscribers on the default EventBus receive
 * it.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.CountryCode;
import com.talrovex.chaindd.event.CountryCodeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One row per country: its name and dialling code. A tap posts the code as an "update_code"
 * CountryCodeEvent.
 */
public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list, so the list passed in is the one shown.
     */
    private List<CountryCode> mList = new ArrayList<>();

    /**
     * Keeps the list by reference, so the caller fills it and notifies.
     */
    public CountryCodeAdapter(List<CountryCode> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_code, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is always below mList.size(), because getItemCount reports that size.
        final CountryCode countryCode = mList.get(position);
        holder.mCountryName.setText(countryCode.getCountry_name());
        holder.mCountryCode.setText(countryCode.getCountry_code());
        // Each bind sets a new listener, which replaces the one left from the row's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CountryCodeEvent("update_code", countryCode.getCountry_code()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.country_name)
        TextView mCountryName;
        @BindView(R.id.country_code)
        TextView mCountryCode;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the two @BindView fields through the generated binding. The returned Unbinder
            // is not kept here.
            ButterKnife.bind(this, itemView);
        }
    }
}
