package com.huawei.hms.mlsdk.mlvision;

public class a_2 {
    /**
     * Forwards to b_2.c unchanged and returns its StringBuilder for the caller to append to.
     */
    public static StringBuilder a(String initStr) {
        return androidx.recyclerview.widget.b_2.c(initStr);
    }
}
