/*
 * Reads device properties and builds a persistent device id. getDeviceId reads the id through
 * SPUtils. If there is none, it builds one with getYWUUID and stores it, so later calls get the
 * stored id. getYWUUID hashes the android id, the AES-encrypted MAC, and a telephony, android-id
 * or random value into a UUID-shaped string. IMEI, android id, MAC and IP address are cached in
 * static fields after lookup. The track id is one random UUID per process. The remaining getters
 * read Build constants and display metrics.
 */
package com.ixlefen.game.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

public class DeviceUtil {

    private static final String TAG = "DeviceUtil";
    /**
     * null means not read yet; "" means a read found no value.
     */
    private static String androidId = null;

    /**
     * Used as a pair with KEY_YW_UNION_SDK_UUID in SPUtils to store the generated device id.
     */
    public static final String KEY_YW_UUID = "yw_uuid";

    public static final String KEY_YW_OAID = "yw_oaid";


    public static final String KEY_YW_UNION_SDK_UUID = "yw_union_sdk_uuid";


    private DeviceUtil() {

    }

    public static String getDeviceId(Context context) {

        String deviceID = SPUtils.getInstance().getValueByKey(context, KEY_YW_UNION_SDK_UUID, KEY_YW_UUID, "");

        // getYWUUID can include random parts, so the first result is stored and later calls read
        // it back instead of generating a new one.
        if (TextUtils.isEmpty(deviceID)) {

            deviceID = getYWUUID(context);

            SPUtils.getInstance().putData(context, KEY_YW_UNION_SDK_UUID, KEY_YW_UUID, deviceID);
        }
        return deviceID;
    }


    /**
     * The check uses isEmpty, so an empty result (denied permission or a newer platform) is looked
     * up again on every call.
     */
    private static String IMEI = "";


    public static String getIMEI(Context context) {
        if (TextUtils.isEmpty(IMEI)) {
            // checkSelfPermission needs API level 23 or higher.
            if (PackageManager.PERMISSION_DENIED == context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                IMEI = "";
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Below O it uses getDeviceId, from O through P it uses getImei, and above P it
                // always gives "".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    IMEI = telephonyManager.getDeviceId();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        IMEI = telephonyManager.getImei();
                    } else {
                        IMEI = "";
                    }
                }

            }
        }
        return IMEI;
    }




    public static String getAndroidId(Context context) {
        if (androidId == null) {
            // A null or empty id is stored as "", so the lookup is not repeated.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                return androidId = "";
            }
        }
        return androidId;
    }

    /**
     * After the first getMacAddress call this holds the encrypted form.
     */
    private static String MAC = "";

    public static String getIpAddress(Context context) {
        // Whatever gets stored is non-empty, including "Unknown". So a call made while offline
        // fixes "Unknown" for the rest of the process.
        if (TextUtils.isEmpty(ipAddress)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                try {
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    while (networkInterfaces.hasMoreElements()) {
                        NetworkInterface networkInterface = networkInterfaces.nextElement();
                        Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress inetAddress = inetAddresses.nextElement();
                            // break exits only the inner loop, so the kept value is the first
                            // non-loopback IPv4 address of the last interface that has one.
                            if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                                ipAddress = inetAddress.getHostAddress();
                                break;
                            }
                        }
                    }

                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(ipAddress)) {
                ipAddress = "Unknown";
            }
        }
        return ipAddress;


    }


    public static String getYWUUID(Context context) {
        StringBuilder deviceId = new StringBuilder();

        //android id 和 mac地址
        deviceId.append(getAndroidId(context)).append(getMacAddress());


        String uuid = null;
        // With the phone permission it asks realGetDeviceId. Otherwise it uses the android id, or
        // a random UUID if that is empty or the read throws.
        if (PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
            uuid = realGetDeviceId(context);
        } else {
            try {
                uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (TextUtils.isEmpty(uuid)) {
                    uuid = UUID.randomUUID().toString();
                }
            } catch (Exception e) {
                uuid = UUID.randomUUID().toString();
            }
        }
        deviceId.append(uuid);

        // This is the cached android id, so it matches what was already appended above.
        String id = getAndroidId(context);
        // The int hashCode is sign-extended to long; the later shift by 32 drops those extension
        // bits.
        long hash = deviceId.toString().hashCode();
        // 由androidId和拼接串的哈希值生成UUID
        // The hash fills the upper 32 bits and leaves the lower 32 bits zero. For example, hash
        // 0x12345678 becomes 0x1234567800000000.
        String devIdShort = new UUID(id.hashCode(), hash << 32).toString();
        // 去掉连字符后作为deviceId
        return devIdShort.replaceAll("-", "");
    }

    /**
     * Never returns empty. Any path that finds no id, or throws, falls back to a random UUID.
     */
    private static String realGetDeviceId(Context context) {

        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != telephonyManager) {

                //如果大于28 就返回 androidId
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    // Above P (API 28) the android id is used instead of telephony ids.
                    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = UUID.randomUUID().toString();
                    }
                } else {
                    // From O through P it tries getImei first. Below O, or when that is empty, it
                    // tries getDeviceId, and last a random UUID.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        deviceId = telephonyManager.getImei();
                    }
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = telephonyManager.getDeviceId();
                    }
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = UUID.randomUUID().toString();
                    }
                }

            } else {
                // With no TelephonyManager it uses a random UUID.
                deviceId = UUID.randomUUID().toString();
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException from the telephony calls, falls back to a
            // random UUID.
            e.printStackTrace();
            deviceId = UUID.randomUUID().toString();
        }

        return deviceId;
    }


    // 以下为获取mac地址


    public static String getMacAddress() {
        // A non-empty cache is the already encrypted value, so it is returned without being
        // encrypted again.
        if (!TextUtils.isEmpty(MAC)) {
            return MAC;
        }
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only the interface named wlan0, in any letter case, is read.
                if (!intf.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] mac = intf.getHardwareAddress();
                // A null hardware address leaves MAC empty and moves on to the next interface.
                if (mac == null) {
                    MAC = "";
                    continue;
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac)
                    buf.append(String.format("%02X:", aMac));
                // Drops the trailing colon, so bytes 0x0A, 0x1B give "0A:1B:" and then "0A:1B".
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                MAC = buf.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Encryption runs on every path that reaches here, even when MAC is empty, and its result
        // becomes the cached value.
        MAC = AESSecurityHelper.encryptAES(MAC);
        return MAC;
    }

    /**
     * Created once when the class is initialised, so it stays the same for the whole process.
     */
    private static String TrackId = UUID.randomUUID().toString();

    private static String ipAddress = "";

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取设备厂商＋机型
     *
     * @return 设备厂商＋机型
     */
    public static String getDeviceModel() {
        // Joins manufacturer and model with an underscore, so "Acme" and "X1" give "Acme_X1".
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }

    /**
     * 获取系统版本
     *
     * @return 系统版本
     */
    public static String getOSVersion() {
        // The SDK level as a string, so API 28 gives "28".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * 获取系统版本名称
     *
     * @return 系统版本名称
     */
    public static String getOSVersionName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * 获取品牌
     *
     * @return 品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取生产厂商
     *
     * @return 生产厂商
     */
    public static String getManufacture() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取平台信息
     *
     * @return 平台信息
     */
    public static String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * 获取平台信息
     *
     * @return 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getTrackId() {
        return TrackId;
    }

}
