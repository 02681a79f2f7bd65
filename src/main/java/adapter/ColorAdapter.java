/*
 * Shows a fixed palette of fifteen hex colours as swatches and reports the tapped one as an ARGB
 * int. COLORS is the only data and its order is the list order, so onBindViewHolder and the
 * holder's onClick both index it by position and parse the same string, which keeps the painted
 * swatch and the reported colour in step.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.misalia.ai.photoeaser.R;

/**
 * Row of colour swatches; a tapped swatch's colour goes to the listener.
 */
public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    /**
     * Each entry must be a "#RRGGBB" string that Color.parseColor accepts; "#F44336" becomes the
     * opaque int 0xFFF44336.
     */
    public static final String[] COLORS = {"#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0",
            "#3F51B5", "#2196F3", "#00BCD4", "#009688", "#4CAF50", "#CDDC39", "#FFEB3B", "#FF9800",
            "#795548", "#9E9E9E"};
    public final Context context;
    public final OnColorSelectedListener listener;

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorAdapter(Context context, OnColorSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public final void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.swatch.setBackgroundColor(Color.parseColor(COLORS[position]));
    }

    @Override
    public final int getItemCount() {
        return COLORS.length;
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View swatch;

        public ColorViewHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.viewColor);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // The colour is parsed again from COLORS at the holder's current position, so a tap on
            // the third swatch sends 0xFFF44336.
            listener.onColorSelected(Color.parseColor(COLORS[getAdapterPosition()]));
        }
    }
}
