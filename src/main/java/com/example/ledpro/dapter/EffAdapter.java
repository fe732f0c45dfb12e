/*
 * RecyclerView adapter over three parallel arrays: normal icons, selected icons and labels, one
 * entry per item. The item at mPosition is drawn with its ids2 icon and the modecotrolcl colour;
 * every other item uses its ids icon and textwhite. Clicks go to an OnItemClick listener, which
 * the caller sets, and the adapter itself never changes the selection.
 */
package com.example.ledpro.dapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ledpro.R;

/**
 * The effect strip: an icon and a label per effect; the chosen item shows its ids2 icon and a
 * highlighted label.
 */
public class EffAdapter extends RecyclerView.Adapter<EffAdapter.ViewHolder> {

    /**
     * Its length sets the item count, so ids2 and text must have at least as many entries, or
     * binding throws ArrayIndexOutOfBoundsException.
     */
    private int[] ids;
    private int[] ids2;
    private String[] text;
    private Context context;
    /**
     * Starts at 0, so the first item shows as selected until the caller sets another.
     */
    private int mPosition = 0;
    private OnItemClick onItemClick;

    public EffAdapter(int[] ids, int[] ids2, String[] text, Context context) {
        this.ids = ids;
        this.ids2 = ids2;
        this.text = text;
        this.context = context;
    }

    public void setmPosition(int mPosition) {
        // Only stores the index; the change shows only after the caller notifies the adapter.
        this.mPosition = mPosition;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_eff, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.efftxt.setText(text[position]);
        // Both the icon and the colour are set in each branch, because a recycled holder may still
        // show the other state.
        if (position == mPosition) {
            holder.effimg.setImageResource(ids2[position]);
            holder.efftxt.setTextColor(context.getResources().getColor(R.color.modecotrolcl));
        } else {
            holder.effimg.setImageResource(ids[position]);
            holder.efftxt.setTextColor(context.getResources().getColor(R.color.textwhite));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position, not the bound one, so the reported index
                // stays right after items shift; a click before setOnItemClick throws
                // NullPointerException.
                onItemClick.setOnItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Count comes from ids alone.
        return ids.length;
    }

    public interface OnItemClick {
        void setOnItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView effimg;
        TextView efftxt;

        ViewHolder(View itemView) {
            super(itemView);
            effimg = itemView.findViewById(R.id.effimg);
            efftxt = itemView.findViewById(R.id.efftxt);
        }
    }
}
