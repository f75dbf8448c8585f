package com.renrilin.stepaward.base.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The running application, for code that has no context of its own. */
public class CommonApp {
    private static final CommonApp INSTANCE = new CommonApp();

    public static CommonApp getInstance() {
        return INSTANCE;
    }

    public Context getApp() {
        return Utils.getApp();
    }
}
