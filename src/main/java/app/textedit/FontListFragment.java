/*
 * Shows the shared font list in a five-column grid and routes each tapped font to the editor,
 * which has to be assigned to this fragment.
 */
package app.textedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.FontAdapter;
import callbacks.FontSelectListener;
import util.FontStore;

import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

public class FontListFragment extends Fragment implements FontAdapter.OnFontSelectedListener {
    public ArrayList fonts;
    public FontSelectListener editor;
    public RecyclerView fontList;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_text_font, viewGroup, false);
        // The list is the static one held by FontStore, so every instance shows the same entries.
        this.fonts = FontStore.fonts;
        this.fontList = (RecyclerView) inflate.findViewById(R.id.recycler_font);
        this.fontList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // The adapter gets a TypefaceCallback wrapping this fragment rather than the fragment
        // itself, so a tapped font reaches TypefaceCallback.onFontSelected, which reads this
        // fragment's editor field.
        this.fontList.setAdapter(new FontAdapter(getActivity(), new TypefaceCallback(this), this.fonts));
        return inflate;
    }

    @Override
    public final void onFontSelected(String path) {
    }
}
