/*
 * Declares one callback, notifyGoldChange, for reporting a changed gold-coin count.
 */
package com.fg.health.base;

public interface FragmentListener {

    /**
     * 金币个数发生改变
     */
    void notifyGoldChange();
}
