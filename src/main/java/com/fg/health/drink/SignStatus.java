/*
 * Integer codes for a drink slot's state: pending, succeeded, failed.
 */
package com.fg.health.drink;

interface SignStatus {

    /**
     * 去打卡
     */
    int SIGN_NOT = 0;
    /**
     * 打卡成功
     */
    int SIGN_SUCCESS = 1;
    /**
     * 打卡失败
     */
    int SIGN_FAILED = 2;

}
