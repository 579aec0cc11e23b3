package com.welsalia.comm.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class GoAppShop {

    /**
     * @param context   上下文
     * @param pck_name  应用包名
     * @param shop_name 应用商店包名
     */
    public static boolean goAppShop(Context context, final String pck_name, final String shop_name) {
        // An empty or null package name returns false before any intent is built.
        if (TextUtils.isEmpty(pck_name)) return false;
        try {
            Uri uri = Uri.parse("market://details?id=" + pck_name);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(shop_name)) {
                // Pinning the intent to one store package makes startActivity throw when that
                // store is absent or cannot handle the URI, which sends control to the catch
                // below.
                intent.setPackage(shop_name);
            }
            // NEW_TASK lets startActivity work when context is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // 指定的商店不可用时，不指定商店再试一次
            if (!TextUtils.isEmpty(shop_name)) {
                // The retry passes "" as shop_name, so the nested call cannot retry again; its
                // true or false result becomes this call's result.
                return goAppShop(context, pck_name, "");
            }
            return false;
        }
        return true;
    }

    /**
     * 取得设备上所有存在的应用超市的包名
     */
    public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgNames = new ArrayList<String>();
        if (context == null)
            return pkgNames;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        // Only activities declared under ACTION_MAIN with the APP_MARKET category match, so each
        // result is a store app's entry activity.
        intent.addCategory("android.intent.category.APP_MARKET");
        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> apps = pManager.queryIntentActivities(intent, 0);
        if (apps == null || apps.size() == 0) {
            return pkgNames;
        }
        String pkg = null;
        for (int i = 0, size = apps.size(); i < size; i++) {
            try {
                pkg = apps.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
                // A failed lookup leaves pkg empty, so the isEmpty check below skips it instead of
                // adding it.
                pkg = "";
            }
            if (!TextUtils.isEmpty(pkg))
                pkgNames.add(pkg);
        }
        return pkgNames;
    }

    /**
     * 取得安装的市场列表，并按上传的市场列表排序
     *
     * @param context 上下文
     * @param uploadMarketPkgs 待筛选的市场包名列表
     */
    public static ArrayList<String> filterInstalledPkgs(Context context,
                                                        ArrayList<String> uploadMarketPkgs) {
        ArrayList<String> sortedPkgs = new ArrayList<String>();
        if (context == null || uploadMarketPkgs == null || uploadMarketPkgs.size() == 0) {
            return sortedPkgs;
        }
        boolean hasSameElement = false;
        String pkg = null;
        List<PackageInfo> packageInfos = context.getPackageManager()
                .getInstalledPackages(0);
        // The outer loop walks the wanted list, so the result follows its order rather than the
        // installed order, and each wanted entry adds at most one item because the inner loop
        // breaks on the first match. Example: wanted [b, a] with installed [a, b, c] gives [b, a];
        // a wanted name listed twice and installed appears twice.
        for(int i = 0, uploadPkgCount = uploadMarketPkgs.size(), installedPkgCount
                = packageInfos.size(); i < uploadPkgCount; ++i) { // 取得已安装列表列表
            for (int j = 0; j < installedPkgCount; ++j) {
                String uploadPKg = uploadMarketPkgs.get(i);
                hasSameElement = false;
                try {
                    pkg = packageInfos.get(j).applicationInfo.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                    pkg = "";
                }
                if (!TextUtils.isEmpty(pkg)) {
                    hasSameElement = pkg.equals(uploadPKg);
                    if (hasSameElement) {
                        sortedPkgs.add(pkg);
                        break;
                    }
                }
            }
        }
        return sortedPkgs;
    }

    /**
     * 跳转到app详情界面
     */
    public static void launchAppDetail(String pkg, String shop_name) {
        try {
            if (TextUtils.isEmpty(pkg))
                return;
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(shop_name))
                intent.setPackage(shop_name);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开应用市场
     * @param context 上下文
     * @param packageName 应用包名
     */
    public static void goToMarket(Context context, String packageName) {
        // Unlike goAppShop, no store is pinned and a missing handler is only logged; the caller
        // gets no result.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
