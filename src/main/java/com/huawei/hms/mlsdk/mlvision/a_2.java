package com.huawei.hms.mlsdk.mlvision;

public class a_2 {
    /**
     * Returns a StringBuilder started with the given text, for the caller to append to.
     */
    public static StringBuilder a(String initStr) {
        return new StringBuilder(initStr);
    }
}
