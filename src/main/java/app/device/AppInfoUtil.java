/*
 * Wraps PackageManager queries about installed packages: meta-data, labels, version names, install
 * checks and signing certificates. Signatures flow from getSignatures into md5Hex, which
 * getSignatureMd5 joins into one lowercase hex string. getChannel reads a cached channel through
 * PrefsStore and, when the cache is empty, pulls it from manifest meta-data via getMetaData and
 * stores it, so later calls skip that lookup. Most methods catch lookup failures and return null,
 * an empty string or false instead of throwing.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import util.StringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppInfoUtil {

    /**
     * 读取当前应用的meta-data值
     */
    public static String getMetaData(Context context, String key) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Concatenating with "" turns the value into a String, so an absent key yields the text
        // "null" rather than a null reference.
        return applicationInfo.metaData.get(key) + "";
    }

    /**
     * 获取应用名称
     *
     * @param context Context
     * @return String 应用名称
     */
    public static String getAppName(Context context) {

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // When the label is a literal string rather than a resource, labelRes is 0, getString
            // throws, and the catch makes the method return null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 数据摘要计算
     */
    public static String md5Hex(byte[] data) throws NoSuchAlgorithmException {
        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md.digest(data);
            try {
                StringBuilder sb = new StringBuilder(md5Bytes.length * 2);
                for (byte md5Byte : md5Bytes) {
                    // Masking with 0xff maps the signed byte into 0..255, e.g. byte -1 becomes 255
                    // and prints "ff" rather than a negative value.
                    int i = md5Byte & 0xff;
                    // Values below 16 print as a single hex digit, so the leading zero keeps every
                    // byte two characters wide: 10 becomes "0a", and a 16-byte MD5 digest always
                    // gives 32 characters.
                    if (i < 0x10) {
                        sb.append("0");
                    }
                    sb.append(Integer.toHexString(i));
                }
                md5 = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }

        return md5;
    }

    /**
     * 获取指定包名应用的名称，找不到时返回空字符串
     *
     * @param context 模块的应用上下文
     * @param packageName 包名
     * @return 应用名称
     */
    public static String getAppLabel(Context context, String packageName) {
        String label = "";
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            label = pm.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * 获取已安装应用的Signatures
     *
     * @param context 模块的应用上下文
     */
    public static Signature[] getSignatures(Context context, String pkgName) {
        // Null or empty names return null without calling PackageManager; an unknown package also
        // returns null.
        if (pkgName == null || pkgName.length() == 0)
            return null;
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo;
        try {
            pkgInfo = pm.getPackageInfo(pkgName,
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (pkgInfo == null) {
            return null;
        }
        return pkgInfo.signatures;
    }


    /**
     * 获取当前应用渠道ID
     *
     * @param context 模块的应用上下文
     */
    public static String getChannel(Context context) {
        try {
            // "mySid" is the preference key that caches the channel; only an empty cached value
            // falls through to the meta-data lookup, whose result then overwrites the cache.
            String myChannel = PrefsStore.get(context, "mySid", "");
            if (StringUtil.isEmpty(myChannel)) {
                myChannel = getMetaData(context, "UMENG_CHANNEL");
                PrefsStore.put(context, "mySid", myChannel);
            }
            return myChannel;
        } catch (Exception e) {
            // Any exception from the preference store or the meta-data lookup yields the fixed
            // fallback "admin".
            return "admin";
        }
    }

    /**
     * 获取应用签名的MD5字符串
     *
     * @throws NoSuchAlgorithmException
     */
    public static String getSignatureMd5(Context context, String packageName) throws NoSuchAlgorithmException {
        String md5 = null;
        Signature[] signatures = getSignatures(context, packageName);
        // Null or empty signature arrays return null; otherwise only the first certificate is
        // hashed, giving the 32-character hex MD5 of its encoded bytes.
        if (signatures == null || signatures.length == 0) {
            return md5;
        }
        md5 = md5Hex(signatures[0].toByteArray());
        return md5;

    }

    /**
     * Unlike most methods here, an unknown package propagates as NameNotFoundException to the
     * caller.
     */
    public static String getVersionName(Context context, String packageName) throws Exception {
        return context.getPackageManager().getPackageInfo(
                packageName, 0).versionName;
    }

    /**
     * 检查应用是否在当前机器上安装
     */
    public static boolean isInstalled(Context context, String packageName) {
        // getPackageInfo throws for an unknown package, so the catch is what reports false; any
        // other exception also reads as not installed.
        boolean installed = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }
}
