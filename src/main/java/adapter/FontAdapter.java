/*
 * Lists font files as rows of sample text, each drawn in the typeface loaded from its own path.
 * The fonts list is held by reference and indexed by position both when binding and when tapped,
 * so the sample shown and the path reported always come from the same entry.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

/**
 * Grid of font files, each shown in its own typeface; a tapped font's file path goes to the
 * listener.
 */
public final class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    public final Context context;
    public final OnFontSelectedListener listener;
    public final ArrayList<String> fonts;

    public interface OnFontSelectedListener {
        void onFontSelected(String path);
    }

    public FontAdapter(Context context, OnFontSelectedListener listener, ArrayList<String> fonts) {
        this.context = context;
        this.listener = listener;
        this.fonts = fonts;
    }

    @Override
    public final FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(context).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public final void onBindViewHolder(FontViewHolder holder, int position) {
        // A Typeface is made from the file on every bind; the text itself comes from the txtFont
        // view in the layout.
        holder.sample.setTypeface(Typeface.createFromFile(fonts.get(position)));
    }

    @Override
    public final int getItemCount() {
        return fonts.size();
    }

    public final class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView sample;

        public FontViewHolder(View itemView) {
            super(itemView);
            sample = itemView.findViewById(R.id.txtFont);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // Sends the path string, not the loaded Typeface, so the receiver loads the font
            // itself.
            listener.onFontSelected(fonts.get(getAdapterPosition()));
        }
    }
}
