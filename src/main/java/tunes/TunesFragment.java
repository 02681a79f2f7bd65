package tunes;

import androidx.fragment.app.Fragment;

/**
 * The Tune tab's page.
 */
public class TunesFragment extends Fragment {
    public TunesListener listener;

    public interface TunesListener {
    }
}
