/*
 * Reads values from the app's manifest meta-data, by default for the calling app's own package
 * and, in one overload, for any named package. The two private lookups share one pattern: fetch
 * ApplicationInfo with GET_META_DATA, take the key from its metaData bundle, and return null when
 * the bundle is absent or the package cannot be found. The public getters either cast that raw
 * value or pass it through String.valueOf. The version-code getter instead reads
 * PackageInfo.versionCode and falls back to 0 on any exception.
 */
package com.daltedex.module_pixelpaint.commercial;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * <p>Description:获取Manifest中的Meta数据</p>
 */

public class ManifestMetaInfoUtil {

    /**
     * Looks up the key in this app's own manifest meta-data; returns null when the app declares no
     * meta-data or the lookup throws NameNotFoundException.
     */
    private static Object getInfoFromManifest(Context context, String key) {
        Object info = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data entries, so it is checked before
            // reading the key.
            info = appInfo.metaData == null ? null : appInfo.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Same lookup as above, but against the given package, which lets callers read another
     * installed app's meta-data.
     */
    private static Object getInfoFromManifest(Context context, String packageName, String key) {
        Object info = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            info = appInfo.metaData == null ? null : appInfo.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    public static int getTuPrefix(Context context) {
        Object tuPrefix = getInfoFromManifest(context, "com.matrix.tu_prefix");
        return (Integer) tuPrefix;
    }

    /**
     * String.valueOf turns a missing key into the four-character text "null", not a Java null, so
     * callers must compare against that text to detect absence.
     */
    public static String getChannelCode(Context context) {
        return String.valueOf(getInfoFromManifest(context, "UMENG_CHANNEL"));
    }

    public static int getAppVersionCode(Context context) {
        // Stays 0 when getPackageInfo throws, so 0 means the version could not be read.
        int verCode = 0;
        try {
            verCode = context.getApplicationContext().getPackageManager().getPackageInfo(context
                    .getPackageName(), 0).versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return verCode;
    }

    public static String getAdGateVersion(Context context) {
        return String.valueOf(getInfoFromManifest(context, "ad_gate_version"));
    }

    public static String getAdGateAppName(Context context) {
        return String.valueOf(getInfoFromManifest(context, "ad_gate_app_name"));
    }

    public static String getStatPath(Context context) {
        return String.valueOf(getInfoFromManifest(context, "com.matrix.stat.path"));
    }

    public static String getStatUsageType(Context context) {
        return String.valueOf(getInfoFromManifest(context, "com.matrix.stat.usage_type"));
    }

    public static String getEdenActiveCode(Context context) {
        return String.valueOf(getInfoFromManifest(context, "EdenActiveCode"));
    }

    public static String getUpdatePackageName(Context context) {
        return String.valueOf(getInfoFromManifest(context, "UpdatePackageName"));
    }

    public static String getBuglyVersion(Context context, String packageName) {
        return String.valueOf(getInfoFromManifest(context, packageName, "BUGLY_VERSION"));
    }

}
