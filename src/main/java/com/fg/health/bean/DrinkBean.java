/*
 * Holds one day's water check-ins: a date string and a list of cups, each with its number, clock
 * time, status and coin reward. CacheManager saves and restores it as Gson JSON.
 */
package com.fg.health.bean;

import java.util.List;

/**
 * 一天的喝水打卡数据，日期格式为 年.月.日
 */
public class DrinkBean {

    /**
     * CacheManager.getDrinkData compares this with the requested day, and any mismatch discards
     * the whole list.
     */
    public String date;
    public List<DrinkSignData> signData;

    public static class DrinkSignData {
        /**
         * 第几杯
         */
        public int cupCount;
        /**
         * 打卡时间 HH:mm
         */
        public String time;
        /**
         * 打卡状态，见 SignStatus
         */
        public int signStatus;
        /**
         * 打卡可得的金币
         */
        public int coinCount;

        public DrinkSignData(int cupCount, String time, int signStatus, int coinCount) {
            this.cupCount = cupCount;
            this.time = time;
            this.signStatus = signStatus;
            this.coinCount = coinCount;
        }
    }
}
