/*
 * Keeps the app's small persistent state in a private SharedPreferences file named "cache": the
 * agreement flag, a running coin total, and one day's drink list stored as JSON. All methods are
 * static and share one preferences handle, so init must run before any getter or setter.
 */
package com.fg.health.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fg.health.App;
import com.fg.health.bean.DrinkBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * 本地缓存，保存在应用的 SharedPreferences 中
 */
public class CacheManager {

    private static final String KEY_AGREE_DEAL = "already_agree_deal";
    private static final String KEY_GOLD_NUM = "gold_num";
    private static final String KEY_DRINK_DATA = "drink_data";

    /**
     * Null until init runs, and every accessor dereferences it.
     */
    private static SharedPreferences sp;
    private static final Gson gson = new Gson();

    /**
     * Called from App.onCreate, after the application is set.
     */
    public static void init() {
        sp = App.getApplication().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static boolean isAlreadyAgreeDeal() {
        return sp.getBoolean(KEY_AGREE_DEAL, false);
    }

    public static void setAlreadyAgreeDeal(boolean agree) {
        sp.edit().putBoolean(KEY_AGREE_DEAL, agree).apply();
    }

    /**
     * 增加金币
     */
    public static void addGoldNum(int num) {
        // Reads the current total, which is 0 when absent, and writes the sum back, so adding 100
        // to a stored 50 gives 150.
        sp.edit().putInt(KEY_GOLD_NUM, sp.getInt(KEY_GOLD_NUM, 0) + num).apply();
    }

    public static void setDrinkData(DrinkBean drinkBean) {
        // Overwrites the single stored day, so earlier days are not kept.
        sp.edit().putString(KEY_DRINK_DATA, gson.toJson(drinkBean)).apply();
    }

    /**
     * 获取某天的喝水打卡数据，保存的不是这一天时返回 null
     */
    public static List<DrinkBean.DrinkSignData> getDrinkData(String date) {
        // With nothing saved the string is null and Gson returns null, which the next check
        // handles; date must not be null.
        DrinkBean drinkBean = gson.fromJson(sp.getString(KEY_DRINK_DATA, null), DrinkBean.class);
        if (drinkBean == null || !date.equals(drinkBean.date)) {
            return null;
        }
        return drinkBean.signData;
    }
}
