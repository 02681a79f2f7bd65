/*
 * Launch screen that sets routing flags and ad preferences, then either fetches remote config over
 * the network or, when offline, starts SplashDataLoadTask. updateProgress and startLoading are
 * static entry points that take this activity. startLoading shows an app-open ad when the ad mode
 * is 0 and otherwise calls loadMain directly. loadMain picks the next screen from saved
 * preferences (language screen, intro, permission request or home) and then finishes the splash.
 */
package com.misalia.ai.photoeaser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.AdsApplication;
import app.ads2.AdsHelper;

import app.adsconfig.AdsPreferences;
import app.adsconfig.ConfigApi;
import app.adsconfig.ConfigCallback;
import app.adsconfig.MetaDataRefresher;

import app.ads.AppOpenAdCallback;
import app.ads.SplashDataLoadTask;
import app.ads.SplashSdkLoadFailListener;

import com.sdk.introsplash.intro.WelcomeActivity;
import com.sdk.introsplash.language.LanguageStartActivity;
import com.sdk.permission.RequestPermissionActivity;

import retrofit2.converter.gson.GsonConverterFactory;

import flow.FlowRouter;

import com.google.gson.Gson;

import java.util.Objects;

import retrofit2.Retrofit;

import permissions.PermissionChecker;

import app.startapp.InterstitialManager;

import app.mainthread.MainThreadExecutor;

import ui.ScreenUtils;

import util.Logger;
import util.NetworkUtils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class SplashActivity extends AppCompatActivity {

    public SplashActivity self = this;
    public TextView progressText;

    public ProgressBar progressBar;

    public final static int START_VALUE = 0;

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_splash);

        ScreenUtils.setup(this);

        // Routing settings for the later screens. They are written on every launch, before the
        // network check, so both branches see them.
        FlowRouter.nextWhenIntroDone = true;
        FlowRouter.nextWhenPermissionDone = false;
        FlowRouter.homeActivity = MainHomeActivity.class;
        FlowRouter.nextWhenNotificationDone = false;
        FlowRouter.nextWhenLanguageDone = 2;


        // Each key is written with its own editor and apply(). The ShowActivityPermission value of
        // false stored here is the one loadMain reads later.
        getSharedPreferences(AdsPreferences.prefsName, MODE_PRIVATE).edit().putString("PacketApp", getPackageName()).apply();

        getSharedPreferences(AdsPreferences.prefsName, MODE_PRIVATE).edit().putString("NotificationTitle", getString(R.string.app_name)).apply();

        getSharedPreferences(AdsPreferences.prefsName, MODE_PRIVATE).edit().putString("NotificationContent", "Từ main app").apply();

        getSharedPreferences(AdsPreferences.prefsName, MODE_PRIVATE).edit().putBoolean("ShowActivityAllowNotification", false).apply();

        getSharedPreferences(AdsPreferences.prefsName, MODE_PRIVATE).edit().putBoolean("ShowActivityPermission", false).apply();

        AdsPreferences.markIntroSetupDone(this);

        progressBar = findViewById(R.id.progress_splash);
        progressText = findViewById(R.id.progressCount);
        progressText.setText(START_VALUE + "%");
        progressBar.setProgress(START_VALUE);
        progressBar.setMax(100);


        // The config request and ad SDK setup happen only when a network is available. Without one
        // the asset copy continues the splash at once.
        if (NetworkUtils.isNetworkAvailable(this)) {

            //start api
            MetaDataRefresher refresher = new MetaDataRefresher();
            SplashSdkLoadFailListener failListener = new SplashSdkLoadFailListener(this);

            // The static refresh runs now. The refresher instance is handed to ConfigCallback
            // together with this activity and the fail listener.
            MetaDataRefresher.refreshMetaDataFrom(this, "getDevice");

            InterstitialManager.initStartApp(this);

            String packageName = getPackageName();
            // If FistOpen is missing or true this sends "0", and if it is false it sends "1". The
            // SDK level is sent as a string, for example "33".
            String install = getSharedPreferences(AdsPreferences.prefsName, MODE_PRIVATE).getBoolean("FistOpen", true) ? "0" : "1";
            Logger.log(new StringBuilder("callAPI key: ").append(getPackageName()).toString());
            int version = Build.VERSION.SDK_INT;
            Logger.log("callAPI version: " + version + " install: " + install);

            // Level.BODY logs the full request and response bodies of the config call.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.level(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
            Retrofit.Builder builder = new Retrofit.Builder();
            // The base URL comes from the photoeaser.config.url system property, with a fixed
            // default. Retrofit rejects a base URL that does not end with a slash.
            builder.baseUrl(System.getProperty("photoeaser.config.url", "https://config-api.example/"));
            Objects.requireNonNull(client, "client == null");
            builder.client(client);
            // Replies reach ConfigCallback on the main thread, as Retrofit does on a device.
            builder.callbackExecutor(MainThreadExecutor.INSTANCE);
            Gson gson = new Gson();
            GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
            builder.addConverterFactory(converterFactory);
            // enqueue sends the request asynchronously, so onCreate returns at once and the splash
            // continues in ConfigCallback.
            builder.build().create(ConfigApi.class).fetchToken(packageName, install, "" + version).enqueue(new ConfigCallback(refresher, this, failListener));

        } else {
            new SplashDataLoadTask(this).execute();
        }


    }

    /**
     * Percent = splashSecondsWaited / wait time * 100, for example 3 / 10 gives 30. If the wait time is 0,
     * the float division gives Infinity, which casts to Integer.MAX_VALUE.
     */
    public static void updateProgress(SplashActivity activity, Activity context) {


        // The float cast matters. With int division, 3 / 10 would give 0 before the multiply, and
        // the bar would stay at 0 until the wait was over.
        int percent = (int) ((float) AdsHelper.splashSecondsWaited / AdsPreferences.getTimeWaitLoadAdsSplash(context) * 100.0F);

        activity.progressText.setText(percent + "%");
        activity.progressBar.setProgress(percent);
    }

    public static void startLoading(SplashActivity activity) {
        // Mode 0 shows the app-open ad through the shared ad manager, with AppOpenAdCallback given
        // this activity. Any other mode skips the ad and opens the next screen at once.
        if (AdsPreferences.getOpenAdsMode(activity.getApplicationContext()) == 0)
            AdsApplication.instance.adManager.showAd(activity, new AppOpenAdCallback(activity));
        else
            activity.loadMain();
    }

    public void loadMain() {

        // Shows full progress before leaving, whatever updateProgress last set.
        progressText.setText("100%");
        progressBar.setProgress(100);

        Logger.log("AdsV3 -> loadMain -> LanguageSelected: " + AdsPreferences.getLanguageSelected(this));

        Logger.log("AdsV3 -> loadMain -> getFistOpenIntro: " + getSharedPreferences(AdsPreferences.prefsName, MODE_PRIVATE).getBoolean("IntroSetupFistOpen", true));

        // Checks run in this order. With no saved language, the language screen opens. Otherwise,
        // if IntroSetupFistOpen is still true, which is its default when absent, the intro opens.
        // Otherwise home opens.
        if (AdsPreferences.getLanguageSelected(this) == null) {
            Logger.log("AdsV3 -> loadMain -> LanguageStartActivity call");
            startActivity(new Intent(self, LanguageStartActivity.class));
        } else {
            if (self.getSharedPreferences(AdsPreferences.prefsName, MODE_PRIVATE).getBoolean("IntroSetupFistOpen", true)) {
                Logger.log("AdsV3 -> loadMain -> WelcomeActivity call");
                startActivity(new Intent(self, WelcomeActivity.class));
            } else {
                Logger.log("AdsV3 -> loadMain -> HomePage call");


                // onCreate stores false for this key on every launch, so unless other code sets it
                // to true in between, home opens directly. When it is true, home opens only if
                // every permission is granted, and otherwise the permission request opens.
                boolean showPermissionScreen = self.getSharedPreferences(AdsPreferences.prefsName, MODE_PRIVATE).getBoolean("ShowActivityPermission", false);
                if (showPermissionScreen) {
                    startActivity(PermissionChecker.areAllPermissionsGranted(self)
                            ? new Intent(self, MainHomeActivity.class)
                            : new Intent(self, RequestPermissionActivity.class));
                } else {
                    startActivity(new Intent(self, MainHomeActivity.class));
                }
                self.finish();
            }
        }
        // Every branch finishes the splash, so pressing back on the next screen does not return
        // here.
        self.finish();
        Logger.log("AdsV3 -----------------------------END SPLASH---------------");
    }


}
