/*
 * RecyclerView adapter showing one text cell per string in the list it is given. Cells are
 * inflated from item_sque with the parent's context, and the position indexes straight into the
 * list. The list is kept by reference, so the owner must notify the adapter after changing it.
 */
package com.example.ledpro.dapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ledpro.R;

import java.util.List;

/**
 * The sequence strip: a cell per entry, showing the entry.
 */
public class SqueAdapter extends RecyclerView.Adapter<SqueAdapter.ViewHolder> {

    private List<String> items;

    public SqueAdapter(List<String> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context, so no Context is passed to the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sque, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder keeps its tv_sque lookup, so a bind only sets the text.
        holder.tv_sque.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sque;

        ViewHolder(View itemView) {
            super(itemView);
            tv_sque = itemView.findViewById(R.id.tv_sque);
        }
    }
}
