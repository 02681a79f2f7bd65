package editor.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.misalia.ai.photoeaser.R;

import listeners.OverlayListener;

/**
 * Nine overlay categories share one click handler, which picks a tool fragment by view id.
 */
public class OverlayFragment extends Fragment implements View.OnClickListener {
   public LinearLayout winterLayout, summerLayout, travelLayout, loveLayout, motivationLayout,
           christmasLayout, phrasesLayout, sayingsLayout, foodLayout;

   public OverlayListener editor;

   @Override
   public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                  final Bundle savedInstanceState) {
      final View v = inflater.inflate(R.layout.fragment_image_overlays, container, false);
      phrasesLayout = v.findViewById(R.id.ic_phrases);
      foodLayout = v.findViewById(R.id.ic_food);
      loveLayout = v.findViewById(R.id.ic_love);
      christmasLayout = v.findViewById(R.id.ic_christmas);
      sayingsLayout = v.findViewById(R.id.ic_sayings);
      summerLayout = v.findViewById(R.id.ic_summer);
      winterLayout = v.findViewById(R.id.ic_winter);
      travelLayout = v.findViewById(R.id.ic_travel);
      motivationLayout = v.findViewById(R.id.ic_motivation);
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
      if (editor != null) {
         // Switching on R.id values needs them to be compile-time constants, as in an app module.
         // Ids not listed have no effect, and with no editor nothing happens.
         switch (v.getId()) {
            // Each case follows one rule: call c0 with D() and y on the matching tool fragment
            // only when its v() is false, so repeated taps do nothing while v() holds. Mapping:
            // christmas first, food second, love third, motivation fourth, phrases fifth, sayings
            // sixth, summer seventh, travel eighth, winter ninth.
            case R.id.ic_christmas:
               // editor must be an EditPhotoActivity, or this cast throws.
               EditPhotoActivity activity =
                       (EditPhotoActivity) editor;
               if (!activity.firstToolFragment.v()) {
                  activity.firstToolFragment.c0(
                          activity.D(), activity.firstToolFragment.y);
               }
               break;
            case R.id.ic_food:
               EditPhotoActivity activity1 =
                       (EditPhotoActivity) editor;
               if (activity1.secondToolFragment.v()) {
                  // Returning here ends the method just as break would.
                  return;
               }
               activity1.secondToolFragment.c0(activity1.D(),
                       activity1.secondToolFragment.y);
               break;

            case R.id.ic_love:
               EditPhotoActivity activity2 =
                       (EditPhotoActivity) editor;
               if (!activity2.thirdToolFragment.v()) {
                  activity2.thirdToolFragment.c0(activity2.D(),
                          activity2.thirdToolFragment.y);
               }
               break;
            case R.id.ic_motivation:
               EditPhotoActivity activity3 =
                       (EditPhotoActivity) editor;
               if (!activity3.fourthToolFragment.v()) {
                  activity3.fourthToolFragment.c0(activity3
                                  .D(),
                          activity3.fourthToolFragment.y);
               }
               break;
            case R.id.ic_phrases:
               EditPhotoActivity activity4 =
                       (EditPhotoActivity) editor;
               if (!activity4.fifthToolFragment.v()) {
                  activity4.fifthToolFragment.c0(activity4.D(),
                          activity4.fifthToolFragment.y);
               }
               break;
            case R.id.ic_sayings:
               EditPhotoActivity activity5 =
                       (EditPhotoActivity) editor;
               if (!activity5.sixthToolFragment.v()) {
                  activity5.sixthToolFragment.c0(activity5.D(),
                          activity5.sixthToolFragment.y);
               }
               break;
            case R.id.ic_summer:
               EditPhotoActivity activity6 =
                       (EditPhotoActivity) editor;
               if (!activity6.seventhToolFragment.v()) {
                  activity6.seventhToolFragment.c0(activity6.D(),
                          activity6.seventhToolFragment.y);
               }
               break;
            case R.id.ic_travel:
               EditPhotoActivity activity7 =
                       (EditPhotoActivity) editor;
               if (!activity7.eighthToolFragment.v()) {
                  activity7.eighthToolFragment.c0(activity7.D(),
                          activity7.eighthToolFragment.y);
               }
               break;
            case R.id.ic_winter:
               EditPhotoActivity activity8 =
                       (EditPhotoActivity) editor;
               if (!activity8.ninthToolFragment.v()) {
                  activity8.ninthToolFragment.c0(activity8.D(),
                          activity8.ninthToolFragment.y);
               }
               break;
         }
      }
   }
}
