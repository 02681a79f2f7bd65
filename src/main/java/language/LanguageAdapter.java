/*
 * Binds each LanguageItem to a row showing its flag, its name and a check mark that is visible
 * only when the item is selected. Selection lives in the items list, not in the views. A tap
 * rewrites selected on every item and redraws all rows, so exactly one item is chosen after any
 * tap.
 */
package language;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

/**
 * Grid of the languages; a tap makes that entry the only chosen one.
 */
public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {
    public final Activity activity;
    public final ArrayList<LanguageItem> items;

    public LanguageAdapter(Activity activity, ArrayList<LanguageItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.sdk_ads_item_language, parent, false);
        return new LanguageHolder(view);
    }

    @Override
    public void onBindViewHolder(final LanguageHolder holder, int position) {
        LanguageItem item = items.get(position);
        holder.flag.setImageResource(item.flag);
        holder.name.setText(item.name);
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not it is checked.
        holder.check.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the current list even if rows
                // moved after binding.
                int chosen = holder.getAdapterPosition();
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).selected = i == chosen;
                }
                // All rows redraw because the previously checked row must also lose its mark.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not have to search for
     * them again.
     */
    public static final class LanguageHolder extends RecyclerView.ViewHolder {
        public final ImageView flag;
        public final TextView name;
        public final ImageView check;

        public LanguageHolder(View view) {
            super(view);
            flag = view.findViewById(R.id.iv_flag);
            name = view.findViewById(R.id.tv_language);
            check = view.findViewById(R.id.iv_check);
        }
    }
}
