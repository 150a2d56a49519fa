/*
 * Inflates activity_recycler_view and lets ButterKnife fill the list and refresh-layout fields
 * from it, and sets up nothing else.
 */
package com.talrovex.chaindd.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;

/**
 * A list under pull-to-refresh, as its binding names. Nothing in the tree starts it.
 */
public class RecyclerViewActivity extends AppCompatActivity {
    /**
     * ButterKnife's generated binder assigns these fields directly, so they must stay non-private.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        // This must follow setContentView, because binding looks the ids up in the inflated views.
        ButterKnife.bind(this);
    }
}
