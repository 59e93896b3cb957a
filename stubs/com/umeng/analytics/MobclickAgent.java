package com.umeng.analytics;

/**
 * Stand-in for the analytics SDK's agent, not the real SDK: it keeps the page collection mode.
 */
public class MobclickAgent {
    public static PageMode pageMode;

    public enum PageMode {
        /**
         * The real SDK's enum also has MANUAL.
         */
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
