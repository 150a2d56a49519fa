/*
 * Supplies a list row that shows only a progress spinner. createHolder inflates
 * R.layout.progress_bar into a ViewHolder, and bind changes nothing, so every such row looks the
 * same whatever its position.
 */
package com.talrovex.chaindd.adapter.models;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.adapter.recyclerview.ViewModel;

public class ProgressBarModel extends ViewModel<ProgressBarModel.ViewHolder>{


    @Override
    public ViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the list attaches the row view itself.
        return new ViewHolder(inflater.inflate(R.layout.progress_bar,parent,false));
    }

    @Override
    public void bind(ViewHolder holder, int position) {


    }

    public static class ViewHolder extends ViewModel.ViewHolder{

        ProgressBar progressBar;
        public ViewHolder(View itemView) {
            super(itemView);
        }


    }
}
