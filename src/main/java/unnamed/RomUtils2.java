/*
 * Detects the device's system variant once and caches it in static fields. isRomType probes system
 * properties in a fixed order through execAndReadLine, which runs a command built from a decoded
 * prefix plus the property name and reads the first line of output. The first non-empty answer
 * selects the matching ROM_KEY value; otherwise Build.DISPLAY or Build.MANUFACTURER decides.
 * rom_type and sRomPropertyValue are shared by all the isRomKey helpers and getRomType, so
 * whichever call comes first triggers detection for all of them.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 系统及定制厂商相关功能类
 */
public class RomUtils2 {

    // rom type cache
    public static String rom_type = null;
    // 缓存系统属性值
    public static String sRomPropertyValue = null;
    /**
     * Decoded once at class load. ROM_KEY_1 through ROM_KEY_6 are result values stored in
     * rom_type, and ROM_KEY_8 through ROM_KEY_12 are the property names that get probed.
     */
    public static final String ROM_KEY_1 = StringDecoder.decode("");
    public static final String ROM_KEY_2 = StringDecoder.decode("");
    public static final String ROM_KEY_3 = StringDecoder.decode("");
    public static final String ROM_KEY_4 = StringDecoder.decode("");
    public static final String ROM_KEY_5 = StringDecoder.decode("");
    public static final String ROM_KEY_6 = StringDecoder.decode("");
    public static final String ROM_KEY_7 = StringDecoder.decode("");
    public static final String ROM_KEY_8 = StringDecoder.decode("");
    public static final String ROM_KEY_9 = StringDecoder.decode("");
    public static final String ROM_KEY_10 = StringDecoder.decode("");
    public static final String ROM_KEY_11 = StringDecoder.decode("");
    public static final String ROM_KEY_12 = StringDecoder.decode("");




    public static boolean isRomKey1() {
        return isRomType(ROM_KEY_1);
    }

    /**
     * 首次调用时按系统属性检测并缓存系统类型，再与给定类型比较
     */
    public static boolean isRomType(String romKey) {
        // Once the type is cached, every call is a plain string compare; detection runs only on
        // the first call, or again if rom_type is reset to null.
        if (rom_type != null) {
            return rom_type.equals(romKey);
        }
        // Probe order matters, because the first property with a non-empty value wins. Each
        // assignment inside the conditions also leaves that value in sRomPropertyValue. A null
        // return from execAndReadLine counts as empty.
        if (!TextUtils.isEmpty(sRomPropertyValue = execAndReadLine(ROM_KEY_8))) {
            rom_type = ROM_KEY_1;
        } else if (!TextUtils.isEmpty(sRomPropertyValue = execAndReadLine(ROM_KEY_9))) {
            rom_type = ROM_KEY_2;
        } else if (!TextUtils.isEmpty(sRomPropertyValue = execAndReadLine(ROM_KEY_10))) {
            rom_type = ROM_KEY_4;
        } else if (!TextUtils.isEmpty(
                sRomPropertyValue = execAndReadLine(ROM_KEY_12))) {
            rom_type = ROM_KEY_6;
        } else if (!TextUtils.isEmpty(
                sRomPropertyValue = execAndReadLine(ROM_KEY_11))) {
            rom_type = ROM_KEY_5;
        } else {
            sRomPropertyValue = Build.DISPLAY;
            // This fallback applies only when no property answered: the uppercased display build
            // string is searched for ROM_KEY_3.
            if (sRomPropertyValue.toUpperCase().contains(ROM_KEY_3)) {
                rom_type = ROM_KEY_3;
            } else {
                sRomPropertyValue = StringDecoder.decode("");
                // 其余情况以设备厂商作为系统类型
                rom_type = Build.MANUFACTURER.toUpperCase();
            }
        }
        // romKey may be any string, but to match in the manufacturer fallback it must be
        // uppercase.
        return rom_type.equals(romKey);
    }


    /**
     * @return true, if is key 2
     */
    public static boolean isRomKey2() {
        return isRomType(ROM_KEY_2);
    }

    /**
     * android 10判断
     *
     * @return android 10, return true
     */
    public static boolean isAndroid10OrLaterRom() {
        // Compares against getRomType, which returns the probed property value rather than a
        // ROM_KEY constant, and also requires API level 29 or higher.
        return StringDecoder.decode("").equals(getRomType()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * android 8系统  判断
     *
     * @return android 8, return true
     */
    public static boolean isAndroid8OrLaterRom() {
        // Uses the same property-value comparison as the Android 10 check, but the threshold is
        // API level 26.
        return StringDecoder.decode("").equals(getRomType()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * @return true, if is key 3
     */
    public static boolean isRomKey3() {
        return isRomType(ROM_KEY_3);
    }


    /**
     * @return true, if is key 4
     */
    public static boolean isRomKey4() {
        return isRomType(ROM_KEY_4);
    }

    /**
     * @return true, if is key 6
     */
    public static boolean isRomKey6() {
        return isRomType(ROM_KEY_6);
    }


    /**
     * 获取检测系统类型时读取的属性值
     *
     * @return the rom property value
     */
    public static String getRomType() {
        // A null value means detection has not run yet; isRomType is called with a key whose
        // result is thrown away, only to fill sRomPropertyValue.
        if (null == sRomPropertyValue) {
            isRomType("");
        }
        return sRomPropertyValue;
    }

    public static String execAndReadLine(String property) {
        String line = null;
        BufferedReader reader = null;
        Process process = null;
        try {
            // Runs the command and reads only the first line of its output, through a
            // 1024-character buffer.
            process = Runtime.getRuntime().exec(StringDecoder.decode("") + property);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = reader.readLine();
            reader.close();
        } catch (IOException ex) {
            // On an I/O failure the reader is closed and null is returned; the finally block still
            // runs afterward and destroys the process.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The process is destroyed on every path, so no child process outlives the read.
            if (process != null) {
                process.destroy();
            }
        }
        // Null when the command prints nothing, because readLine returns null at the end of the
        // stream.
        return line;
    }
}
