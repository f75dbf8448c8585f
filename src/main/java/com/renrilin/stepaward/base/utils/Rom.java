package com.renrilin.stepaward.base.utils;

import unnamed.RomUtils2;

/** The ROM the launch gate looks for. */
public class Rom {
    public static boolean isTargetRom() {
        return RomUtils2.isRomKey1();
    }
}
