/*
 * Shows nine category tiles and opens the matching tool fragment held by the editing activity.
 * onCreateView finds each tile by id and registers the fragment as the click listener for all of
 * them. Every tap therefore arrives in onClick, which switches on the tapped view's id. When
 * editor is set, it is cast to EditPhotoActivity. The dialog fragment for that category is then
 * shown through the activity's support fragment manager, unless it is already added.
 */
package editor.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.misalia.ai.photoeaser.R;

import callbacks.ImageSelectListener;

public class OverlayFragment extends Fragment implements View.OnClickListener {
   /**
    * These fields are assigned only in onCreateView, so they are null until the view exists.
    */
   public LinearLayout winterLayout, summerLayout, travelLayout, loveLayout, motivationLayout,
           christmasLayout, phrasesLayout, sayingsLayout, foodLayout;

   /**
    * Must be an EditPhotoActivity once set, because every case casts it; while it is null, taps on
    * the tiles do nothing.
    */
   public ImageSelectListener editor;

   @Override
   public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                  final Bundle savedInstanceState) {
      final View v = inflater.inflate(R.layout.fragment_image_overlays, container, false);
      // Each id lookup must succeed, because setOnClickListener below would throw
      // NullPointerException on a missing tile.
      phrasesLayout = v.findViewById(R.id.ic_phrases);
      foodLayout = v.findViewById(R.id.ic_food);
      loveLayout = v.findViewById(R.id.ic_love);
      christmasLayout = v.findViewById(R.id.ic_christmas);
      sayingsLayout = v.findViewById(R.id.ic_sayings);
      summerLayout = v.findViewById(R.id.ic_summer);
      winterLayout = v.findViewById(R.id.ic_winter);
      travelLayout = v.findViewById(R.id.ic_travel);
      motivationLayout = v.findViewById(R.id.ic_motivation);
      // Passing this for all nine tiles sends every tap into the single onClick below.
      phrasesLayout.setOnClickListener(this);
      foodLayout.setOnClickListener(this);
      loveLayout.setOnClickListener(this);
      christmasLayout.setOnClickListener(this);
      sayingsLayout.setOnClickListener(this);
      summerLayout.setOnClickListener(this);
      winterLayout.setOnClickListener(this);
      travelLayout.setOnClickListener(this);
      motivationLayout.setOnClickListener(this);
      return v;
   }

   @Override
   public void onClick(View v) {
      // Without an editor the whole switch is skipped, so no tool fragment can open.
      if (editor != null) {
         // An id that matches none of the nine cases does nothing.
         switch (v.getId()) {
            // Each case follows one rule: show the matching tool fragment only when it is not
            // added yet, so repeated taps do nothing while it is. Mapping:
            // christmas first, food second, love third, motivation fourth, phrases fifth, sayings
            // sixth, summer seventh, travel eighth, winter ninth.
            case R.id.ic_christmas:
               // The cast throws ClassCastException if editor is some other ImageSelectListener.
               EditPhotoActivity activity =
                       (EditPhotoActivity) editor;
               // The fragment manager throws IllegalStateException when asked to show a fragment
               // that is already added, so the check also guards against double taps.
               if (!activity.firstToolFragment.isAdded()) {
                  activity.firstToolFragment.show(
                          activity.getSupportFragmentManager(), activity.firstToolFragment.getTag());
               }
               break;
            case R.id.ic_food:
               EditPhotoActivity activity1 =
                       (EditPhotoActivity) editor;
               // This case returns early instead of negating the check; nothing follows the
               // switch, so the effect is the same as the other cases.
               if (activity1.secondToolFragment.isAdded()) {
                  return;
               }
               activity1.secondToolFragment.show(activity1.getSupportFragmentManager(),
                       activity1.secondToolFragment.getTag());
               break;

            case R.id.ic_love:
               EditPhotoActivity activity2 =
                       (EditPhotoActivity) editor;
               if (!activity2.thirdToolFragment.isAdded()) {
                  activity2.thirdToolFragment.show(activity2.getSupportFragmentManager(),
                          activity2.thirdToolFragment.getTag());
               }
               break;
            case R.id.ic_motivation:
               EditPhotoActivity activity3 =
                       (EditPhotoActivity) editor;
               if (!activity3.fourthToolFragment.isAdded()) {
                  activity3.fourthToolFragment.show(activity3.getSupportFragmentManager(),
                          activity3.fourthToolFragment.getTag());
               }
               break;
            case R.id.ic_phrases:
               EditPhotoActivity activity4 =
                       (EditPhotoActivity) editor;
               if (!activity4.fifthToolFragment.isAdded()) {
                  activity4.fifthToolFragment.show(activity4.getSupportFragmentManager(),
                          activity4.fifthToolFragment.getTag());
               }
               break;
            case R.id.ic_sayings:
               EditPhotoActivity activity5 =
                       (EditPhotoActivity) editor;
               if (!activity5.sixthToolFragment.isAdded()) {
                  activity5.sixthToolFragment.show(activity5.getSupportFragmentManager(),
                          activity5.sixthToolFragment.getTag());
               }
               break;
            case R.id.ic_summer:
               EditPhotoActivity activity6 =
                       (EditPhotoActivity) editor;
               if (!activity6.seventhToolFragment.isAdded()) {
                  activity6.seventhToolFragment.show(activity6.getSupportFragmentManager(),
                          activity6.seventhToolFragment.getTag());
               }
               break;
            case R.id.ic_travel:
               EditPhotoActivity activity7 =
                       (EditPhotoActivity) editor;
               if (!activity7.eighthToolFragment.isAdded()) {
                  activity7.eighthToolFragment.show(activity7.getSupportFragmentManager(),
                          activity7.eighthToolFragment.getTag());
               }
               break;
            case R.id.ic_winter:
               EditPhotoActivity activity8 =
                       (EditPhotoActivity) editor;
               if (!activity8.ninthToolFragment.isAdded()) {
                  activity8.ninthToolFragment.show(activity8.getSupportFragmentManager(),
                          activity8.ninthToolFragment.getTag());
               }
               break;
         }
      }
   }
}
