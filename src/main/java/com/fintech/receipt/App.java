/*
 * Application subclass that publishes its single instance and a set of static shared objects:
 * three preference holders and a main-thread Handler, all created in onCreate. The static getters
 * and post/postDelayed return null or throw NullPointerException if used before onCreate has run.
 * Device model, version name and install channel are computed on first request and cached in
 * fields. Font scales above 1 are clamped to 1 whenever resources are fetched.
 */
package com.fintech.receipt;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;

import unnamed.InterfacePrefs;
import unnamed.ProductPrefs;
import unnamed.UserPrefs;
import unnamed.Logger;
import unnamed.StringUtils3;
import unnamed.ShareHelper;

public class App extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static App mInstance;

    public static App getInstance() {
        return mInstance;
    }

    private static ProductPrefs dataManager;
    private static UserPrefs networkManager;
    private static InterfacePrefs serviceManager;
    private static Handler mainHandler;

    private String deviceModel;
    private String versionName;
    private String installChannel;

    /**
     * The Handler is built with the no-argument constructor inside onCreate, so it is bound to the
     * main looper and runnables run on the UI thread.
     */
    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long millis) {
        mainHandler.postDelayed(runnable, millis);
    }

    public static UserPrefs getNetworkManager() {
        return networkManager;
    }

    public static InterfacePrefs getServiceManager() {
        return serviceManager;
    }

    /**
     * Returns "" when the package lookup fails, when there is no meta-data bundle, or when the key
     * is absent or not stored as a String (Bundle.getString yields null then); never returns null.
     */
    public String getMetaData(String key) {
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                String value = appInfo.metaData.getString(key);
                if (value != null) {
                    return value;
                }
            }
        } catch (PackageManager.NameNotFoundException  e) {
            Logger.logError("CommonApp", "initChannel", e);
        }
        return "";
    }

    public ProductPrefs getDataManager() {
        return dataManager;
    }

    /**
     * Cached after the first call; for example, model "M1" and manufacturer "Maker" give
     * "M1/Maker".
     */
    public String getDeviceModel() {
        if (deviceModel == null) {
            deviceModel = Build.MODEL + "/" + Build.MANUFACTURER;
        }
        return deviceModel;
    }

    public String getVersionName() {
        if (versionName == null) {
            try {
                PackageInfo packageInfo = getPackageManager()
                        .getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
                if (packageInfo != null && packageInfo.versionName != null) {
                    versionName = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logError("CommonApp", "getVersionName", e);
            }
            // A blank or failed lookup is stored as "", which is non-null, so the package query is
            // not repeated on later calls.
            if (StringUtils3.isBlank(versionName)) {
                versionName = "";
            }
        }
        return versionName;
    }

    public String getChannel() {
        // getMetaData never returns null, so even an empty channel is cached; the log line still
        // runs on every call.
        if (installChannel == null) {
            installChannel = getMetaData("InstallChannel");
        }
        Logger.logInfo("CommonApp", "Channel = " + installChannel);
        return installChannel;
    }


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Only scales above 1 are changed, e.g. 1.3 becomes 1 while 0.85 is kept.
        if (configuration.fontScale > 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed before onCreate so classes in secondary dex files can load during application
        // start-up.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // mInstance is set first because the two holders built after it receive it as their
        // Context.
        mInstance = this;
        dataManager = new ProductPrefs(getApplicationContext());
        networkManager = new UserPrefs(mInstance);
        serviceManager = new InterfacePrefs(mInstance);
        mainHandler = new Handler();
        ShareHelper.getInstance();
    }

}
