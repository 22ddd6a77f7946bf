/*
 * Collects package and process facts through PackageManager and ActivityManager: icon, labels,
 * version, install and update times, process name, non-system app names and requested permissions.
 * The static methods query the given Context on each call and keep no state. getCurrentAppLabel
 * builds on getCurrentProcessName, and getRequestedPermissions fills one UsesPermission record per
 * requested permission. Most methods turn lookup failures into null, "", 0 or -1 results instead
 * of exceptions. Two methods are instance methods, so callers need a PackageQuery object for them.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class PackageQuery {

    /**
     * 获取应用图标
     *
     * @param context Context
     * @return Drawable
     */
    public static Drawable getAppIcon(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // loadIcon falls back to a default icon when the application declares none.
            return packageInfo.applicationInfo.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 获取当前进程App名字
     *
     * @param context Context
     * @return App名字
     */
    public static String getCurrentAppLabel(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // The process name without a secondary process's ":suffix" is the package name.
            String processName = getCurrentProcessName(context);
            // Example: a process named "pkg.name:remote" splits to "pkg.name", while a main
            // process name has no colon and is used whole.
            ApplicationInfo ai = pm.getApplicationInfo(processName.split(":")[0], 0);
            return ai.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前进程进程名
     *
     * @param context Context
     * @return 进程名
     */
    public static String getCurrentProcessName(Context context) {
        // Matches this process's pid against the running-process list; returns "" when the list is
        // null or no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes;
        processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return "";
    }

    /**
     * 获取应用程序首次安装的时间。
     */
    public static long getFirstInstallTime(Context context) {
        // Stays 0 when the own package cannot be found; otherwise milliseconds since the epoch.
        long firstInstallTime = 0;
        try {
            // 取得程序安装时间
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            firstInstallTime = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // 找不到包名的异常
        }
        return firstInstallTime;
    }

    /**
     * 获取应用程序最后一次更新的时间。
     */
    public static long getLastUpdateTime(Context context) {
        // Same fallback of 0 as getFirstInstallTime.
        long lastUpdateTime = 0;
        try {
            // 取得程序更新时间
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            lastUpdateTime = info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // 找不到包名的异常
        }
        return lastUpdateTime;
    }

    /**
     * 获取应用程序包名。
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取应用名称
     *
     * @param context 模块的应用上下文
     * @param packageName 包名
     * @return String 应用名称 (如果未安装，返回null)
     */
    public static String getAppLabelOf(Context context, String packageName) {
        // 包管理操作管理类
        PackageManager pm = context.getPackageManager();
        // Unlike getAppLabel in AppInfoUtil, this returns null rather than "" for an uninstalled
        // package.
        String label = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            label = pm.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return label;
    }

    /**
     * 获取VersionCode
     *
     * @param context 模块的应用上下文
     * @return int
     */
    public static int getVersionCode(Context context) {
        // -1 signals that the own package was not found.
        int versionCode = -1;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            //  标识包没找到
        }
        return versionCode;
    }

    /**
     * 获取当前应用的版本名称
     *
     * @param context 模块的应用上下文
     * @return String
     */
    public static String getVersionName(Context context) {
        // Stays "" only when the lookup fails; a package without a declared versionName yields
        // null.
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //  标识包没找到
        }
        return versionName;
    }

    /**
     * 获取所有非系统应用的名称，以逗号分隔
     */
    public String getInstalledAppNames(Context context) {
        // Each non-system label is appended followed by a comma, and the final character is
        // dropped: labels "A" and "B" build "A,B," and return "A,B".
        String appNames = "";
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            // 判断系统/非系统应用
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                appNames = appNames
                        + packageInfo.applicationInfo
                        .loadLabel(context.getPackageManager())
                        .toString() + ",";
            }
        }
        return appNames.substring(0, appNames.length() - 1);
    }

    /**
     * 获取指定应用申请的权限及其分组、名称和描述
     */
    public ArrayList<UsesPermission> getRequestedPermissions(Context context, String packageName){
        // Any exception, including a package that requests no permissions or an unknown permission
        // name, ends the loop and returns the entries added so far.
        ArrayList<UsesPermission> permissions = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

            String[] usesPermissionName =  packageInfo.requestedPermissions;
            for(int i=0; i<usesPermissionName.length; i++){
                UsesPermission usesPermission = new UsesPermission();

                usesPermission.setPermissionName(usesPermissionName[i]);
                // Name, group label, label and description are also printed to standard output as
                // each is found.
                System.out.println("usesPermissionName="+usesPermissionName[i]);

                PermissionInfo permissionInfo =  pm.getPermissionInfo(usesPermissionName[i],0);

                // A permission with no group keeps a null group label.
                if (permissionInfo.group != null) {
                    PackageItemInfo permissionGroup = pm.getPermissionGroupInfo(permissionInfo.group,0);
                    usesPermission.setGroupLabel(permissionGroup.loadLabel(pm).toString());
                    System.out.println("permissionGroup="+permissionGroup.loadLabel(pm).toString());
                }

                usesPermission.setLabel(permissionInfo.loadLabel(pm).toString());
                System.out.println("permissionLabel="+usesPermission.getLabel());

                usesPermission.setDescription(permissionInfo.loadDescription(pm).toString());
                System.out.println("permissionDescription="+usesPermission.getDescription());

                System.out.println("===========================================");
                permissions.add(usesPermission);
            }
        }catch (Exception e){
        }
        return permissions;
    }

    /**
     * Holder for one requested permission; as a non-static inner class, each instance is bound to
     * an enclosing PackageQuery.
     */
    public class UsesPermission{
        public String permissionName;
        public String groupLabel;
        public String label;
        public String description;

        public String getDescription() {
            return description;
        }

        public String getGroupLabel() {
            return groupLabel;
        }

        public String getLabel() {
            return label;
        }

        public String getPermissionName() {
            return permissionName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGroupLabel(String groupLabel) {
            this.groupLabel = groupLabel;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPermissionName(String permissionName) {
            this.permissionName = permissionName;
        }
    }

}
