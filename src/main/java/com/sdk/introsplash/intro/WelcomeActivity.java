/*
 * Runs an intro carousel of image slides, each with a title and a text. onCreate builds the
 * slides, stores them in FlowRouter.slides and wires a ViewPager to SlidePagerAdapter and
 * PageChangeListener. addBottomDots redraws the dot row and the texts for the selected page, and
 * PageChangeListener calls it on each page change together with the blurred background. Skip, and
 * next on the last page, both lead to proceed. proceed either closes the screen or passes control
 * to FlowRouter, sometimes through an interstitial ad.
 */
package com.sdk.introsplash.intro;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads2.AdsHelper;
import app.adsconfig.AdsPreferences;
import base.BaseActivity;

import com.misalia.ai.photoeaser.R;

import flow.FlowRouter;
import flow.IntroSlide;
import flow.OpenNextCallback;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.BlurTransformation;
import permissions.PermissionChecker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class WelcomeActivity extends BaseActivity {
    public ViewPager pager;
    public LinearLayout dotsLayout;
    /**
     * Rebuilt by addBottomDots, with one entry per slide; the next button compares against its
     * length to detect the last page.
     */
    public ImageView[] dots;
    public TextView skipButton, nextButton, tvTitle, tvContent;
    public ArrayList<IntroSlide> slideList = new ArrayList<>();
    public static final int INITIAL_PAGE = 0;
    public ImageView imgBg;
    /**
     * "-1" means the screen was opened without a "value" extra. Any other value makes proceed
     * simply finish instead of moving the flow forward.
     */
    public String value = "-1";
    public PageChangeListener pageChangeListener = new PageChangeListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.sdk_activity_intro);
        try {
            // getStringExtra returns null when the extra is absent; the check below turns that
            // into "-1".
            value = getIntent().getStringExtra("value");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (value == null) {
            value = "-1";
        }

        ArrayList<IntroSlide> introSlideList = new ArrayList<>();
        introSlideList.add(new IntroSlide("intro_01.png", getString(R.string.multi_sdk_title1), getString(R.string.multi_sdk_content1)));
        introSlideList.add(new IntroSlide("intro_02.png", getString(R.string.multi_sdk_title2), getString(R.string.multi_sdk_content2)));
        introSlideList.add(new IntroSlide("intro_03.png", getString(R.string.multi_sdk_title3), getString(R.string.multi_sdk_content3)));
        introSlideList.add(new IntroSlide("intro_04.png", getString(R.string.multi_sdk_title1), getString(R.string.multi_sdk_content1)));
        // slideList and FlowRouter.slides end up as the same list object, so the adapter, the dots
        // and the router all see one set of slides.
        FlowRouter.slides = introSlideList;
        // Four slides are added just above, so this branch is not taken here; with an empty list
        // the screen would proceed without building any views.
        if(introSlideList.size() == 0){
            proceed();
        } else {
            slideList = FlowRouter.slides;

            AdsHelper.showNative(this, findViewById(R.id.fr_ads), true, true);
            pager = findViewById(R.id.view_pager2);
            dotsLayout = findViewById(R.id.layoutDots);
            skipButton = findViewById(R.id.btnSkip);
            nextButton = findViewById(R.id.btn_get_started);
            tvTitle = findViewById(R.id.tv_title);
            tvContent = findViewById(R.id.tv_content);
            imgBg = findViewById(R.id.imgBgBlur);
            // Must run after tvTitle, tvContent and dotsLayout are looked up, because it writes to
            // them. ViewPager does not call onPageSelected for the initial page, so this call
            // fills in page 0 itself.
            addBottomDots(INITIAL_PAGE);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            SlidePagerAdapter pagerAdapter = new SlidePagerAdapter();
            pager.setAdapter(pagerAdapter);
            pager.addOnPageChangeListener(pageChangeListener);
            if (FlowRouter.showSkip) {
                skipButton.setVisibility(View.VISIBLE);
            } else {
                skipButton.setVisibility(View.GONE);
            }
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    proceed();
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int position = pager.getCurrentItem();
                    // With 4 dots, positions 0 to 2 advance one page. At position 3, 3 + 1 < 4 is
                    // false, so proceed runs.
                    if (position + 1 < dots.length) {
                        pager.setCurrentItem(position + 1);
                    } else {
                        proceed();
                    }
                }
            });
        }
    }

    public void proceed() {
        // value is never null here, because onCreate replaces a missing extra with "-1".
        if (!value.equalsIgnoreCase("-1")) {
            finish();
        } else {
            final SharedPreferences preferences = activity.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE);
            // The permission branch applies only when ShowActivityPermission was stored as true;
            // the default of false goes straight to FlowRouter.openNext.
            if (preferences.getBoolean("ShowActivityPermission", false)) {
                if (PermissionChecker.areAllPermissionsGranted(activity)) {
                    FlowRouter.openNext(this);
                } else {
                    // timeShowCounter is set before showInterstitial is called, and the
                    // interstitial gets an OpenNextCallback bound to this activity.
                    AdsHelper.timeShowCounter = 1000;
                    AdsHelper.showInterstitial(WelcomeActivity.this, true, new OpenNextCallback(WelcomeActivity.this));
                }
            } else {
                FlowRouter.openNext(this);
            }
        }
    }

    public void addBottomDots(int selectedIndex) {
        // A new array is built on each call, and the old dot views are removed first so the row
        // never grows past one dot per slide.
        dots = new ImageView[slideList.size()];
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            dots[i].setPadding(10, 0, 10, 0);
            // The selected dot also decides which slide's title and content are shown.
            if (selectedIndex == i) {
                tvTitle.setText(slideList.get(i).title);
                tvContent.setText(slideList.get(i).content);
                dots[i].setImageResource(R.drawable.sdk_ads_ic_dot_selected);
            } else {
                dots[i].setImageResource(R.drawable.sdk_ads_ic_dot_not_select);
            }
            dotsLayout.addView(dots[i]);

        }
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
            loadImageBackground(activity, imgBg, slideList.get(position).imagePath);
            // On the last page the button reads "get started" and skip is hidden whatever showSkip
            // says. On other pages, skip visibility follows FlowRouter.showSkip again.
            if (position == slideList.size() - 1) {
                nextButton.setText(getString(R.string.multi_sdk_get_started));
                skipButton.setVisibility(View.GONE);
            } else {
                nextButton.setText(getString(R.string.multi_sdk_next));
                if(FlowRouter.showSkip) {
                    skipButton.setVisibility(View.VISIBLE);
                } else {
                    skipButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public final class SlidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return slideList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page view itself as the key, so an identity
            // check is enough to match them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.sdk_ads_item_slide_layout, container, false);
            ImageView imgItemSlide = view.findViewById(R.id.im_LogoSlide);
            String pathThumb = slideList.get(position).imagePath;
            // Slide images are loaded from the app's assets folder, with a loading placeholder and
            // a fallback image when the load fails.
            RequestCreator requestCreator = Picasso.get().load("file:///android_asset/" + pathThumb);
            requestCreator.placeholder(R.drawable.multisdk_icon_loading_photo);
            requestCreator.error(R.drawable.multisdk_icon_mising_photo);
            requestCreator.into(imgItemSlide, null);
            // imgBg is shared by all pages: only the page on screen sets it, here for the first one
            // and in onPageSelected after a change.
            if (position == pager.getCurrentItem()) {
                loadImageBackground(activity, imgBg, slideList.get(position).imagePath);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view returned by instantiateItem, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }

    private void loadImageBackground(final Context context, final ImageView view,
                                     final String path) {
        // When blur is turned off the background image is left unchanged.
        if (FlowRouter.useBlur) {
            RequestCreator requestCreator = Picasso.get().load("file:///android_asset/" + path);
            BlurTransformation blurTransformation = new BlurTransformation(context);
            // Attach the blur transformation to the request's transformation list
            if (blurTransformation.key() == null) {
                throw new IllegalArgumentException("Transformation key must not be null.");
            }
            requestCreator.transform(blurTransformation);
            // No callback is passed; a failed load shows nothing in the background view.
            requestCreator.into(view, null);
        }
    }

}
