/*
 * Turns the server's token reply into stored ad settings, then starts the splash ad load.
 * onResponse reverses and Base64-decodes the token, reads the first object of the resulting JSON
 * array, and writes its flags, timings and ids to the AdsPreferences file, using the
 * package-private set* helpers for the integer values. A random roll between me_div and ma_div
 * chooses which of two id sets becomes Banner_Ids, Inter_Ids and the rest; MetaDataRefresher then
 * copies those into AdsHelper, and only after that are AdsHelper's interstitial counters reset, an
 * interstitial loaded for the listener's SplashActivity and a SplashDataLoadTask run.
 */
package app.adsconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.misalia.ai.photoeaser.SplashActivity;
import com.sdk.admobMeditationSdk.token.Token;

import java.util.Random;

import app.ads.SplashDataLoadTask;
import app.ads.SplashSdkLoadFailListener;
import app.ads2.AdsHelper;
import app.ads2.ErrorCallback;

import util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the reply to the token request. onResponse() decodes the token into the ad configuration, stores
 * it in the AdsPreferences file and continues the splash flow. onFailure() reports a failed call. Each
 * path either starts the interstitial load or calls onLoadFailed on the listener.
 */
public final class ConfigCallback implements Callback<Token> {
    /**
     * Stored from the constructor; onResponse uses the static
     * MetaDataRefresher.refreshMetaDataFrom rather than this instance.
     */
    public final MetaDataRefresher refresher;
    /**
     * Used for every preference write and every Toast, so it has to outlive the network call.
     */
    public final Context context;
    /**
     * Declared as ErrorCallback but always assigned a SplashSdkLoadFailListener by the
     * constructor; both failure paths call onLoadFailed on it.
     */
    public final ErrorCallback listener;

    /**
     * Retrofit on Android delivers this callback on the main thread by default, which the Toast
     * calls here need.
     */
    @Override
    public final void onResponse(Call<Token> call, Response<Token> response) {

        Log.e("callAPI request Ai", "done");
        // body() is null for a non-2xx response or an empty body, which goes to the NULL branch at
        // the end.
        Token body = response.body();
        if (body != null) {
            Log.e("callAPI request Ai", "token: " + body.getToken());
            String token = body.getToken();
            String dataString = null;

            // the token is a reversed Base64 string of the JSON config
            try {
                StringBuilder sb = new StringBuilder();
                String reversedToken = sb.append(token).reverse().toString();

                // The String-named charset overloads declare a checked exception, one reason this
                // block is wrapped in try/catch; a Base64.decode error on malformed input lands in
                // the same catch.
                byte[] bytesData = reversedToken.getBytes("UTF-8");
                byte[] dataStringByte = Base64.decode(bytesData, Base64.DEFAULT);

                dataString = new String(dataStringByte, "UTF-8");
            } catch (Exception e) {
                // On any decode error dataString stays null, so building the JSONArray below
                // throws and the reply takes the parse-error path.
                e.printStackTrace();
                dataString = null;
            }

            Log.e("callAPI request Ai", "dataString: " + dataString);

            String timeDelayLoadAds;
            try {
                // Only the first element of the array is read. getString throws for any absent
                // key, so every field listed here is mandatory, and non-string JSON values such as
                // numbers come back as their text.
                JSONObject jsonObject = (new JSONArray(dataString)).getJSONObject(0);
                Log.e("callAPI request Ai", "jsonObject has_div: " + jsonObject.getString("has_div"));
                String has_div = jsonObject.getString("has_div");
                String WATER_FALL_TYPE = jsonObject.getString("WATER_FALL_TYPE");
                String OPEN_ADS_MODE = jsonObject.getString("OPEN_ADS_MODE");
                String show_rate = jsonObject.getString("show_rate");
                String me_div = jsonObject.getString("me_div");
                String ma_div = jsonObject.getString("ma_div");
                String me_is = jsonObject.getString("me_is");
                String me_it = jsonObject.getString("me_it");
                String me_b = jsonObject.getString("me_b");
                String me_i = jsonObject.getString("me_i");
                String me_o = jsonObject.getString("me_o");
                String me_n = jsonObject.getString("me_n");
                String me_r = jsonObject.getString("me_r");
                String ma_is = jsonObject.getString("ma_is");
                String ma_it = jsonObject.getString("ma_it");
                String ma_b = jsonObject.getString("ma_b");
                String ma_i = jsonObject.getString("ma_i");
                String ma_o = jsonObject.getString("ma_o");
                String ma_n = jsonObject.getString("ma_n");
                String ma_r = jsonObject.getString("ma_r");
                String active_offer_wall = jsonObject.getString("active_offer_wall");
                String mediation = jsonObject.getString("mediation");
                String has_show = jsonObject.getString("has_show");
                String showAdsExitApp = jsonObject.getString("showAdsExitApp");
                String ReloadNativeAds = jsonObject.getString("ReloadNativeAds");
                String startAppWithOnlyOpenAds = jsonObject.getString("startAppWithOnlyOpenAds");
                String AppLive = jsonObject.getString("AppLive");
                String AppReviewAdmob = jsonObject.getString("AppReviewAdmob");
                timeDelayLoadAds = jsonObject.getString("timeDelayLoadAds");
                // A flag is true only when its text is "1"; values such as "true" or "2" store
                // false.
                boolean bActiveOfferWall = active_offer_wall.equalsIgnoreCase("1");
                boolean bMediation = mediation.equalsIgnoreCase("1");
                boolean bHas_show = has_show.equalsIgnoreCase("1");
                boolean bShowAdsExitApp = showAdsExitApp.equalsIgnoreCase("1");
                boolean bReloadNativeAds = ReloadNativeAds.equalsIgnoreCase("1");
                boolean bStartAppWithOnlyOpenAds = startAppWithOnlyOpenAds.equalsIgnoreCase("1");
                boolean bAppLive = AppLive.equalsIgnoreCase("1");
                boolean bAppReviewAdmob = AppReviewAdmob.equalsIgnoreCase("1");
                // Each setting gets its own edit() and apply(); apply updates the in-memory values
                // at once and writes to disk later, so the later reads through MetaDataRefresher
                // see them.
                String prefsName = AdsPreferences.prefsName;
                SharedPreferences prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("active_offer_wall", bActiveOfferWall);
                editor.apply();

                // Integer.parseInt throws on text such as "20s"; that exception comes from this
                // caller, not from inside the setter's own try, so it reaches the outer catch
                // after active_offer_wall has already been saved, and that write is not undone.
                this.setTimeWaitLoadAdsSplash(Integer.parseInt(timeDelayLoadAds));

                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                editor.putBoolean("AppLive", bAppLive);
                editor.apply();

                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                // Saved under the lowercase key that AdsPreferences.isAppReviewAdmob reads, though
                // the JSON field starts with a capital letter.
                editor.putBoolean("appReviewAdmob", bAppReviewAdmob);
                editor.apply();

                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                // Read back by AdsPreferences.isReloadNativeAds, which defaults to true only until
                // this first save.
                editor.putBoolean("ReloadNativeAds", bReloadNativeAds);
                editor.apply();

                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                editor.putBoolean("Mediation", bMediation);
                editor.apply();

                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                // The JSON field has_show is kept under the different key ShowAds.
                editor.putBoolean("ShowAds", bHas_show);
                editor.apply();

                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                editor.putBoolean("ShowAdsExitApp", bShowAdsExitApp);
                editor.apply();

                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                editor.putBoolean("StartAppWithOnlyOpenAds", bStartAppWithOnlyOpenAds);
                editor.apply();

               prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                // The network ids from here to AppNextId are copied straight from the JSON without
                // the random selection; each getString sits inside its write, so a missing field
                // stops the sequence partway with the earlier ones saved.
                editor.putString("ApplovinBannerId", jsonObject.getString("ApplovinBannerId"));
                editor.apply();

                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                editor.putString("ApplovinInterId", jsonObject.getString("ApplovinInterId"));
                editor.apply();

                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                editor.putString("ApplovinNativeId", jsonObject.getString("ApplovinNativeId"));
                editor.apply();

                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                editor.putString("ApplovinOpemId", jsonObject.getString("ApplovinOpemId"));
                editor.apply();

                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                editor.putString("UnityInterId", jsonObject.getString("UnityInterId"));
                editor.apply();

                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                editor.putString("UnityBannerId", jsonObject.getString("UnityBannerId"));
                editor.apply();

                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                editor.putString("UnityProjectId", jsonObject.getString("UnityProjectId"));
                editor.apply();

                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                editor.putString("StartappId", jsonObject.getString("StartappId"));
                editor.apply();


                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                editor.putString("AppNextId", jsonObject.getString("AppNextId"));
                editor.apply();

                // The raw values are saved without range checks; AdsPreferences.getWaterFall and
                // getOpenAdsMode turn out-of-range values into 0 when read, so a server
                // WATER_FALL_TYPE of 7 is stored as 7 and read as 0.
                this.setWaterFall(Integer.parseInt(WATER_FALL_TYPE));

                this.setOpenAdsMode(Integer.parseInt(OPEN_ADS_MODE));

                // show_rate is saved as TimeShowAds, the value AdsPreferences.getTimeShowAds
                // returns.
                this.setTimeShowAds(Integer.parseInt(show_rate));
                int rollMax = Integer.parseInt(ma_div);
                int rollMin = Integer.parseInt(me_div);
                Random random = new Random();
                // pick a number in [me_div, ma_div]; positive selects the "ma" ids, otherwise the "me" ids
                int range = rollMax - rollMin;
                // nextInt needs a positive bound, so ma_div below me_div throws and the reply
                // fails through the catch. Example: me_div -3 and ma_div 1 give range 4,
                // nextInt(5) yields 0..4, the roll is -3..1, and only a roll of 1 picks the ma
                // ids, one chance in five; me_div 1 and ma_div 1 always pick them.
                int roll = random.nextInt(range + 1) + rollMin;
                // Both branches write the same seven keys plus MeId, so a new reply fully replaces
                // the id set chosen by an earlier one.
                if (roll > 0) {
                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    editor.putBoolean("MeId", false);
                    editor.apply();

                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    editor.putString("Inter_Intent", ma_it);
                    editor.apply();

                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    editor.putString("Inter_Splash", ma_is);
                    editor.apply();

                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    // Id lists are kept as single strings; MetaDataRefresher later splits them on
                    // '|'.
                    editor.putString("Banner_Ids", ma_b);
                    editor.apply();

                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    editor.putString("Inter_Ids", ma_i);
                    editor.apply();

                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    editor.putString("Open_Ids", ma_o);
                    editor.apply();

                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    editor.putString("Native_Ids", ma_n);
                    editor.apply();

                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    editor.putString("Reward_Ids", ma_r);
                    editor.apply();
                } else {
                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    // MeId records which set was chosen: true here for the me ids, false in the
                    // other branch.
                    editor.putBoolean("MeId", true);
                    editor.apply();

                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    editor.putString("Inter_Intent", me_it);
                    editor.apply();

                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    editor.putString("Inter_Splash", me_is);
                    editor.apply();

                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    editor.putString("Banner_Ids", me_b);
                    editor.apply();

                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    editor.putString("Inter_Ids", me_i);
                    editor.apply();

                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    editor.putString("Open_Ids", me_o);
                    editor.apply();

                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    editor.putString("Native_Ids", me_n);
                    editor.apply();

                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    editor.putString("Reward_Ids", me_r);
                    editor.apply();
                }

                Toast.makeText(this.context, "Hi!", Toast.LENGTH_SHORT).show();

                prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                editor = prefs.edit();
                // FistOpen becomes false only on this success path; the catch below sets it to
                // true.
                editor.putBoolean("FistOpen", false);
                editor.apply();

                Context context = this.context;
                // Must follow the id writes above, since it reads Banner_Ids, Inter_Ids, Open_Ids,
                // Native_Ids and Reward_Ids back from the preferences to rebuild the AdsHelper
                // arrays before the interstitial load below starts.
                MetaDataRefresher.refreshMetaDataFrom(context, "callAPI Api call done");

                // The constructor only accepts a SplashSdkLoadFailListener, so this cast cannot fail.
                SplashSdkLoadFailListener loadListener = (SplashSdkLoadFailListener) this.listener;
                SplashActivity activity = loadListener.activity;
                Logger.log("loadSDKdata onAdLoaded");
                SplashActivity self = activity.self;
                // The static AdsHelper counters are set to 3 and -1 right before loadInterstitial
                // runs, and the splash data task is started only after that load has been kicked
                // off.
                AdsHelper.interRetryCount = 3;
                AdsHelper.loadedInterIndex = -1;
                AdsHelper.loadInterstitial(self);
                SplashDataLoadTask loadSplashDataTask = new SplashDataLoadTask(activity);
                loadSplashDataTask.execute(new Void[0]);

            } catch (Exception e) {
                Toast.makeText(this.context, "Ops!", Toast.LENGTH_SHORT).show();
                Logger.log("callAPI Parse error: " + e);
                SharedPreferences.Editor editor = this.context.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE).edit();
                editor.putBoolean("FistOpen", true);
                editor.apply();
                String errorMessage = "callAPI Parse error: " + e;
                this.listener.onLoadFailed(errorMessage);
            }
        } else {
            // A reply with no body shows a Toast and reports failure without touching any stored
            // setting.
            Toast.makeText(this.context, "NULL!", Toast.LENGTH_SHORT).show();
            this.listener.onLoadFailed("callAPI Api call error data return Null");
        }
    }

    @Override
    public final void onFailure(Call<Token> call, Throwable t) {
        Toast.makeText(this.context, "onFailure", Toast.LENGTH_SHORT).show();
        Logger.log("callAPI ->onFailure :  " + t.getMessage());
        String errorMessage = "callAPI Api call error" + t.getMessage();
        this.listener.onLoadFailed(errorMessage);
    }

    /**
     * The four setters each write one int key with their own edit() and apply(), and a failure
     * while writing is only logged, so callers carry on. No range check is done here.
     */
    void setTimeWaitLoadAdsSplash(int time) {
        try {
            SharedPreferences prefs = this.context.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("TimeWaitLoadAdsSplash", time);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("setTimeShowAds e: " + e);
        }
    }

    void setTimeShowAds(int time) {
        try {
            SharedPreferences prefs = this.context.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("TimeShowAds", time);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("setTimeShowAds e: " + e);
        }
    }

    void setWaterFall(int type) {
        try {
            SharedPreferences prefs = this.context.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("WaterFall", type);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("waterfall e: " + e);
        }
    }

    /**
     * The value lands under OpenAdsMode, which AdsPreferences.getOpenAdsMode reads with
     * maxOpenAdsMode 1 as its limit.
     */
    void setOpenAdsMode(int mode) {
        try {
            SharedPreferences prefs = this.context.getSharedPreferences(AdsPreferences.prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("OpenAdsMode", mode);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("waterfall e: " + e);
        }
    }

    /**
     * Only stores its three arguments; nothing runs until Retrofit calls onResponse or onFailure.
     */
    public ConfigCallback(MetaDataRefresher refresher, Context context, SplashSdkLoadFailListener listener) {
        this.refresher = refresher;
        this.context = context;
        this.listener = listener;
    }
}
