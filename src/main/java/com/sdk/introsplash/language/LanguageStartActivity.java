/*
 * Builds a fixed list of eleven languages, each with a flag drawable, a display name and a
 * language code, and shows them in a two-column grid through LanguageAdapter. A native ad is
 * placed in ads_container. The device's default language is compared with the codes: a match calls
 * DeviceLanguage.preselect, and no match shows a not-supported notice. The done button is handled
 * by DoneClickListener.
 */
package com.sdk.introsplash.language;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AdsHelper;
import base.BaseActivity;

import com.misalia.ai.photoeaser.R;

import flow.FlowRouter;

import java.util.ArrayList;
import java.util.Locale;

import language.DeviceLanguage;
import language.DoneClickListener;
import language.LanguageAdapter;
import language.LanguageItem;
import util.Logger;

public class LanguageStartActivity extends BaseActivity {
    public ArrayList<LanguageItem> mLanguageItem = new ArrayList<>();
    public RecyclerView rvListLanguage;
    public TextView tvNotSupport;
    /**
     * Read from the "value" extra; a missing extra falls back to "-1".
     */
    public String value = "-1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_start);
        try {
            value = getIntent().getStringExtra("value");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (value == null) {
            value = "-1";
        }

        FrameLayout frameLayout = findViewById(R.id.ads_container);
        AdsHelper.showNative(LanguageStartActivity.this, frameLayout, false, true);

        tvNotSupport = findViewById(R.id.tvNotSupport);
        // Hidden first; it becomes visible below only when no listed code matches the device
        // language.
        tvNotSupport.setVisibility(View.GONE);
        findViewById(R.id.iv_done).setOnClickListener(new DoneClickListener(this));

        mLanguageItem = new ArrayList<>();
        // The order of additions is the order of the grid, filled two per row.
        mLanguageItem.add(new LanguageItem(R.drawable.sdk_ads_ic_en_flag, "English", "en"));
        mLanguageItem.add(new LanguageItem(R.drawable.sdk_ads_ic_china_flag, "Chinese", "zh"));
        mLanguageItem.add(new LanguageItem(R.drawable.sdk_ads_ic_en_french, "French", "fr"));
        mLanguageItem.add(new LanguageItem(R.drawable.sdk_ads_ic_en_german_flag, "German", "de"));
        mLanguageItem.add(new LanguageItem(R.drawable.sdk_ads_icon_flag_vietnam, "VietNam", "vi"));
        mLanguageItem.add(new LanguageItem(R.drawable.sdk_ads_ic_en_hindi_flag, "Hindi", "hi"));
        mLanguageItem.add(new LanguageItem(R.drawable.sdk_ads_ic_en_indo_flag, "Indonesia", "in"));
        mLanguageItem.add(new LanguageItem(R.drawable.sdk_ads_ic_en_portuuese_flag, "Portuguese", "pt"));
        mLanguageItem.add(new LanguageItem(R.drawable.sdk_ads_ic_en_spanish_flag, "Spanish", "es"));
        mLanguageItem.add(new LanguageItem(R.drawable.sdk_ads_ic_korea_flag, "Korean", "ko"));
        mLanguageItem.add(new LanguageItem(R.drawable.sdk_ads_ic_japan_flag, "Japanese", "ja"));
        // Locale.getLanguage gives only the language part, e.g. "fr" for a fr_CA device, and that
        // part is what gets compared with the codes.
        String language = Locale.getDefault().getLanguage();
        Logger.log("checkLanguageSupport -> defaulfLanguage : " + language);
        // Acts as a 0/1 flag. The loop does not stop at a match, but later entries can only set it
        // to 1 again. For example, "FR" or "fr" matches the third entry, because the comparison
        // ignores case.
        int supportLan =0;
        for (int n = 0; n < mLanguageItem.size(); ++n) {
            if(language.equalsIgnoreCase(mLanguageItem.get(n).code)){
                supportLan = 1;
            }
        }
        // An unmatched device language shows the not-supported notice. DeviceLanguage.preselect
        // runs only when the language matched.
        if(supportLan == 0){
            tvNotSupport.setVisibility(View.VISIBLE);
        } else {
            DeviceLanguage.preselect(activity);
        }

        rvListLanguage = findViewById(R.id.recyclerView);
        // The grid is built with the shared FlowRouter.appContext rather than this activity, and
        // uses 2 columns.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(FlowRouter.appContext, 2);
        rvListLanguage.setLayoutManager(layoutManager);
        rvListLanguage.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the list in the order it was built above.
        LanguageAdapter languageAdapter = new LanguageAdapter(activity, mLanguageItem);
        rvListLanguage.setAdapter(languageAdapter);
    }
}
