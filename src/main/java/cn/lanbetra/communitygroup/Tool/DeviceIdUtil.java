/*
 * Derives a fixed 16-character device code by hashing ANDROID_ID, or a string built from device
 * fields when that is empty.
 */
package cn.lanbetra.communitygroup.Tool;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DeviceIdUtil {

    //设备码：ANDROID_ID（为空时用设备信息）的SHA-256前8字节，16位大写十六进制
    public static String getDeviceId(Context context) {
        String strId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (strId == null || strId.length() == 0) {
            // Every device of the same build shares these fields, and so also shares the code.
            strId = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(strId.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Eight bytes, each written as two hex digits, give 16 characters.
            for (int i = 0; i < 8; i++) {
                sb.append(String.format("%02X", hash[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            // If SHA-256 is unavailable, the raw id is returned in upper case, and its length then
            // varies.
            return strId.toUpperCase();
        }
    }
}
