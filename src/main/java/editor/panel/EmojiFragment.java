/*
 * Shows a seven-column grid of emoji characters. The adapter converts the first 396 codes of
 * EmojiCodes.CODES to strings once, when it is constructed. Binding only sets each cell's text.
 * Each view holder installs ElementClickListener with mode 0. On a tap, that listener reads the
 * emoji at the holder's position and, through the fragment's listener, adds it to the photo
 * editor.
 */
package editor.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misalia.ai.photoeaser.R;

import emoji.EmojiCodes;
import helpers.ViewInflater;

import java.util.ArrayList;

public class EmojiFragment extends Fragment {

   public EmojiListener listener;
   public RecyclerView recyclerView;


   @Override
   public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                  final Bundle savedInstanceState) {
      final View v = inflater.inflate(R.layout.fragment_image_emoji, container, false);
      recyclerView = v.findViewById(R.id.recyclerEmoji);
      // Seven cells per row: 396 emojis make 56 full rows and 4 cells in a last row.
      recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
      recyclerView.setAdapter(new EmojiAdapter());
      return v;
   }

   public interface EmojiListener {

   }

   public final class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {
      public ArrayList<String> emojis;
      final EmojiFragment fragment = EmojiFragment.this;


      public EmojiAdapter() {
         final String[] codes = EmojiCodes.CODES;
         final ArrayList<String> emojiList = new ArrayList<>();
         // Each code carries a two-character prefix before the hex code point
         for (int i = 0; i < 396; ++i) {
            // Throws ArrayIndexOutOfBoundsException if CODES holds fewer than 396 entries; extra
            // entries are ignored.
            String code = codes[i];
            String emoji;
            try {
               // toChars gives one char, or a surrogate pair for code points above 0xFFFF; only
               // NumberFormatException is caught, so a value outside the Unicode range makes
               // toChars throw IllegalArgumentException.
               emoji = new String(Character.toChars(Integer.parseInt(
                       code.substring(2), 16)));
            } catch (NumberFormatException ex) {
               // A bad code still adds an empty entry, keeping list positions aligned with CODES
               // indexes.
               emoji = "";
            }
            emojiList.add(emoji);
         }
         emojis = emojiList;
      }

      @Override
      public final EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return new EmojiViewHolder(
                 ViewInflater.inflate(parent, R.layout.item_emoji, parent, false));
      }

      @Override
      public final void onBindViewHolder(EmojiViewHolder holder, int position) {
         // Binding only sets text, so the list needs no image loading.
         holder.label.setText(emojis.get(position));
      }

      @Override
      public final int getItemCount() {
         return emojis.size();
      }

      public final class EmojiViewHolder extends RecyclerView.ViewHolder {
         public TextView label;
         /**
          * Back-reference that ElementClickListener uses to reach emojis and
          * adapter.fragment.listener.
          */
         final EmojiAdapter adapter = EmojiAdapter.this;

         public EmojiViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.txtEmoji);
            // The holder is passed rather than a position, so the position is looked up when the
            // tap happens.
            itemView.setOnClickListener(new ElementClickListener(this, 0));
         }
      }
   }
}
