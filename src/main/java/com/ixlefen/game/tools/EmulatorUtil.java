/*
 * Decides whether the app is running in an emulator by running a fixed sequence of independent
 * probes and counting how many of them match. The probes cover marker files and system properties,
 * /proc and sysfs text, battery extras, location providers, sensors and Build fields. isEmulator
 * calls them in a set order and appends "1|" or "0|" for each probe to a buffer. It stores that
 * flag string in a static field, which getEmulatorStr returns later, and it reports true once any
 * probe matches. System properties are read by reflection through getPropertyForAndroid, which
 * several probes share.
 */
package com.ixlefen.game.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class EmulatorUtil {
    private static final String TAG = "QDReader";
    /**
     * Holds the flag string from the latest isEmulator call and is empty until the first call.
     * Every call overwrites it, including a call whose probes threw partway.
     */
    private static String emulatorStr = "";

    /**
     * The append order follows the probe order in isEmulator, so the k-th "1|" or "0|" in the flag
     * string belongs to the k-th probe.
     */
    private static void emulatorTempStrAppendTrue(StringBuffer strBuilder) {
        strBuilder.append("1");
        strBuilder.append("|");
    }

    private static void emulatorTempStrAppendFalse(StringBuffer strBuilder) {
        strBuilder.append("0");
        strBuilder.append("|");
    }
    /**
     * Returns true when at least one probe matched. For example, if only the CPU-name probe
     * matches, the flag string starts "0|1|0|" and emulatorHits is 1, so the result is true.
     */
    public static boolean isEmulator(Context context) {
        long startTime = System.currentTimeMillis();
        int emulatorHits = 0;
        StringBuffer sb = new StringBuffer();
        // A single try covers every probe, so an exception stops all later probes. The count and
        // the flag string then reflect only the probes that ran before it.
        try {
            // 检查是否可疑的（qemu，virtualbox） 文件（property）
            int hitCount = checkAntiFiles();
            if (hitCount > 0) {
                emulatorHits++;
                emulatorTempStrAppendTrue(sb);
            } else {
                emulatorTempStrAppendFalse(sb);
            }
            Log.d(TAG, "emulator[" + emulatorHits + "] " + "checkAntiFile:" + hitCount);
            // CPU信息
            String cpuInfo = getCpuInfo();
            // getCpuInfo yields the value of the last "hardware" or "model name" line. The checks
            // are case-sensitive substring matches, so "AMD" matches anywhere in that value.
            if (cpuInfo.contains("Genuine Intel(R)") ||
                    cpuInfo.contains("Intel(R) Core(TM)") ||
                    cpuInfo.contains("Intel(R) Pentium(R)") ||
                    cpuInfo.contains("Intel(R) Xeon(R)") ||
                    cpuInfo.contains("AMD")) {
                emulatorHits++;
                emulatorTempStrAppendTrue(sb);
            } else {
                emulatorTempStrAppendFalse(sb);
            }
            Log.d(TAG, "emulator[" + emulatorHits + "] " + "getCpuinfo:" + cpuInfo);
            String kernelVersion = getKernelVersion();

            // The kernel text is matched case-sensitively, and "qemu+" needs the literal plus
            // sign.
            if (kernelVersion.contains("qemu+") ||
                    kernelVersion.contains("tencent") ||
                    kernelVersion.contains("virtualbox")
            ) {
                emulatorHits++;
                emulatorTempStrAppendTrue(sb);
            } else {
                emulatorTempStrAppendFalse(sb);
            }
            Log.d(TAG, "emulator[" + emulatorHits + "] " + "getKernelVersion:" + kernelVersion);

            // 电池温度
            String batteryTemp = getBatteryTemp(context);
            // getBatteryTemp returns null when there is no battery intent or when the reading is
            // zero or below, so a missing reading counts as a hit.
            if (TextUtils.isEmpty(batteryTemp)) {
                emulatorHits++;
                emulatorTempStrAppendTrue(sb);
            } else {
                emulatorTempStrAppendFalse(sb);
            }
            Log.d(TAG, "emulator[" + emulatorHits + "] " + "getBatteryTemp:" + batteryTemp);
            // 电池电压
            String batteryVolt = getBatteryVolt(context);
            if (TextUtils.isEmpty(batteryVolt)) {
                emulatorHits++;
                emulatorTempStrAppendTrue(sb);
            } else {
                emulatorTempStrAppendFalse(sb);
            }
            Log.d(TAG, "emulator[" + emulatorHits + "] " + "getBatteryVolt:" + batteryVolt);
            // GPS设备
            boolean hasGPSDevice = hasGPSDevice(context);
            // This probe has inverted sense: a device without a GPS provider counts as a hit.
            if (!hasGPSDevice) {
                emulatorHits++;
                emulatorTempStrAppendTrue(sb);
            } else {
                emulatorTempStrAppendFalse(sb);
            }
            Log.d(TAG, "emulator[" + emulatorHits + "] " + "hasGPSDevice:" + hasGPSDevice);
            // CPU频率
            int cpuMaxFrequency = getCpuMaxFrequency();
            // getCpuMaxFrequency returns 0 on failure, and convertCPUSize(0) gives 0/1000 = 0,
            // which is "0M". Any reading below 1000 kHz also gives "0M" and counts as a hit.
            String cpuMaxFrequencyStr = convertCPUSize(cpuMaxFrequency);
            if ("0M".equals(cpuMaxFrequencyStr)) {
                emulatorHits++;
                emulatorTempStrAppendTrue(sb);
            } else {
                emulatorTempStrAppendFalse(sb);
            }
            Log.d(TAG, "emulator[" + emulatorHits + "] " + "getCpuMaxFrequency:" + cpuMaxFrequencyStr);
            // Build参数
            boolean infoHit = checkBuildInfo();
            if (infoHit) {
                emulatorHits++;
                emulatorTempStrAppendTrue(sb);
            } else {
                emulatorTempStrAppendFalse(sb);
            }
            Log.d(TAG, "emulator[" + emulatorHits + "] " + "checkBuildInfo:" + infoHit);
            // Counts as a hit when the network operator name is "android" in any letter case.
            boolean telephone = checkTelephony(context);
            if (telephone) {
                emulatorHits++;
                emulatorTempStrAppendTrue(sb);
            } else {
                emulatorTempStrAppendFalse(sb);
            }
           // Matches when /proc/tty/drivers contains "goldfish".
           boolean  qemuDriverFileHit = checkQEmuDriverFile();
            if (qemuDriverFileHit) {
                emulatorHits++;
                emulatorTempStrAppendTrue(sb);
            } else {
                emulatorTempStrAppendFalse(sb);
            }
            Log.d(TAG, "emulator[" + emulatorHits + "] " + "checkQEmuDriverFile:" + qemuDriverFileHit);
            // 检查Qemu相关管道
            boolean drivePipes = checkQEmuAndGentmotionPipes();
            if (drivePipes) {
                emulatorHits++;
                emulatorTempStrAppendTrue(sb);
            } else {
                emulatorTempStrAppendFalse(sb);
            }
            Log.d(TAG, "emulator[" + emulatorHits + "] " + "qemuAndGentmotionPipes:" + drivePipes);
            boolean checkLightAndProximitySensor = checkLightAndProximitySensor(context);
            // Only the absence of both the light and the proximity sensor counts as a hit.
            if (!checkLightAndProximitySensor) {
                emulatorHits++;
                emulatorTempStrAppendTrue(sb);
            } else {
                emulatorTempStrAppendFalse(sb);
            }
            Log.d(TAG, "emulator[" + emulatorHits + "] " + "checkLightAndProximitySensor:" + checkLightAndProximitySensor);
            boolean checkFeaturesByHardware = checkFeaturesByHardware();
            // checkFeaturesByHardware returns false on a keyword match, so it is negated here. A
            // failed property read returns true and is not a hit.
            if (!checkFeaturesByHardware) {
                emulatorHits++;
                emulatorTempStrAppendTrue(sb);
            } else {
                emulatorTempStrAppendFalse(sb);
            }

            boolean checkFeaturesByBaseBand = checkFeaturesByBaseBand();
            // An empty baseband version, or a failed property read, counts as a hit.
            if (checkFeaturesByBaseBand) {
                emulatorHits++;
                emulatorTempStrAppendTrue(sb);
            } else {
                emulatorTempStrAppendFalse(sb);
            }

            // mumu模拟器
            boolean checkMumu = checkMumu();
            if (checkMumu) {
                emulatorHits++;
                emulatorTempStrAppendTrue(sb);
            } else {
                emulatorTempStrAppendFalse(sb);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        Log.d(TAG, "emulator use time:" + (endTime - startTime));
        // This assignment follows the catch, so a run that threw still stores the flags appended
        // before the exception.
        emulatorStr = sb.toString();
        // A failed run with no hits yet returns false.
        return emulatorHits > 0;
    }

    /**
     * 根据硬件特征（ro.hardware）检测 <br>
     * 命中模拟器关键词时返回false，读取不到时返回true <br>
     *
     * @return 是否未命中模拟器关键词
     */
    private static boolean checkFeaturesByHardware() {

        // An unset property comes back as an empty string rather than null. Null therefore means
        // the reflective call failed.
        String hardware = getPropertyForAndroid("ro.hardware");
        Log.d(TAG, "emulator hardware: " + hardware);
        if (hardware == null) {
            return true;
        }
        // The switch needs an exact, whole-value match on the lower-cased value. For example,
        // "vbox86" matches, but "vbox86p" falls to default and returns true.
        switch (hardware.toLowerCase()) {
            case "vbox86":
            case "android_x86":
            case "nox":
            case "ttvm":
            case "vbox":
            case "intel":
            case "cancro":

                return false;
            default:
                return true;
        }

    }

    /**
     * Any one pattern is enough. FINGERPRINT is lower-cased only for the "vbox" and "test-keys"
     * checks. The startsWith and MODEL checks are case-sensitive, and the BRAND and DEVICE
     * prefixes must both match.
     */
    private static boolean checkBuildInfo() {
        // 匹配常见模拟器信息
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    private static boolean checkMumu() {
        if ("V417IR".equals(Build.ID) || "W528JS".equals(Build.ID)) {
            return true;
        }
        return false;
    }

    /**
     * 系统基带特征判断法，BASE_BAND
     *
     * @return 基带版本为空时返回true
     */
    private static boolean checkFeaturesByBaseBand() {
        // A null value from a failed reflective call also counts as empty and returns true.
        String radio = getPropertyForAndroid("gsm.version.baseband");
        if (TextUtils.isEmpty(radio)) {
            return true;
        }
        return false;
    }

    /**
     * Counts every marker file and non-empty property found, giving 0 to 27. isEmulator uses only
     * whether the count is above 0.
     */
    private static int checkAntiFiles() {
        int hitCount = 0;
        if (fileExists("/system/bin/qemu_props")) {
            hitCount++;
        }
        if (fileExists("/system/bin/androVM-prop")) {
            hitCount++;
        }
        if (fileExists("/system/bin/microvirt-prop")) {
            hitCount++;
        }
        if (fileExists("/system/lib/libdroid4x.so")) {
            hitCount++;
        }
        if (fileExists("/system/bin/windroyed")) {
            hitCount++;
        }
        if (fileExists("/system/bin/microvirtd")) {
            hitCount++;
        }
        if (fileExists("/system/bin/nox-prop")) {
            hitCount++;
        }
        if (fileExists("/system/bin/ttVM-prop")) {
            hitCount++;
        }
        if (fileExists("/system/bin/droid4x-prop")) {
            hitCount++;
        }
        if (fileExists("/data/.bluestacks.prop")) {
            hitCount++;
        }
        if (propertiesExists("init.svc.vbox86-setup")) {
            hitCount++;
        }
        if (propertiesExists("init.svc.droid4x")) {
            hitCount++;
        }
        if (propertiesExists("init.svc.qemud")) {
            hitCount++;
        }
        if (propertiesExists("qemu.hw.mainkeys")) {
            hitCount++;
        }
        if (propertiesExists("qemu.sf.fake_camera")) {
            hitCount++;
        }
        if (propertiesExists("qemu.sf.lcd_density")) {
            hitCount++;
        }
        if (propertiesExists("init.svc.qemu-props")) {
            hitCount++;
        }
        if (propertiesExists("init.svc.su_kpbs_daemon")) {
            hitCount++;
        }
        if (propertiesExists("init.svc.noxd")) {
            hitCount++;
        }
        if (propertiesExists("init.svc.ttVM_x86-setup")) {
            hitCount++;
        }
        if (propertiesExists("init.svc.xxkmsg")) {
            hitCount++;
        }
        if (propertiesExists("init.svc.microvirtd")) {
            hitCount++;
        }
        if (propertiesExists("ro.kernel.android.qemud")) {
            hitCount++;
        }
        if (propertiesExists("androVM.vbox_dpi")) {
            hitCount++;
        }
        if (propertiesExists("androVM.vbox_graph_mode")) {
            hitCount++;
        }
        if (propertiesExists("ro.kernel.qemu")) {
            hitCount++;
        }
        // ro.kernel.qemu is counted here a second time when its value is exactly "1", so that
        // value adds 2 to the count.
        String qemuKernel = getPropertyForAndroid("ro.kernel.qemu");
        if (qemuKernel != null && qemuKernel.equals("1")) {
            hitCount++;
        }
        return hitCount;
    }

    private static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Reads the Android system property. Only a non-empty value counts, so a property set to "" is
     * not a hit.
     */
    private static boolean propertiesExists(String name) {
        // A failed reflective read returns null, which is treated as not present.
        String value = getPropertyForAndroid(name);
        if (!TextUtils.isEmpty(value)) {
            return true;
        }

        return false;
    }

    /**
     * 获取cpu信息
     *
     * @return 最后一条hardware或model name的值
     */
    private static String getCpuInfo() {
        String result = "";
        try {
            // Reads the file through a "cat" child process and scans its output line by line.
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            String readLine = "";
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((readLine = responseReader.readLine()) != null) {
                // Each line is lower-cased only for this test, so the stored value keeps its
                // original case.
                if (readLine.toLowerCase().contains("hardware") || readLine.toLowerCase().contains("model name")) {
                    String[] split = readLine.split(":");
                    // Only lines with exactly one colon are used. Later matches overwrite earlier
                    // ones, so the last match wins. For example, "model name\t: Intel(R) Core(TM)
                    // i7" splits in two, and the value is trimmed at return to "Intel(R) Core(TM)
                    // i7".
                    if (split.length == 2) {
                        result = split[1];
                    }
                }
            }
            responseReader.close();
            process.destroy();
        } catch (Exception e) {
            // 读取失败时返回已读取到的内容
        }
        // If the read fails, the method returns whatever value was found before the failure, or
        // "".
        return result.trim();
    }

    /**
     * 读取系统内核信息
     *
     * @return /proc/version的内容
     */
    private static String getKernelVersion() {
        String kernelVersion = "";
        try {
            Process process = Runtime.getRuntime().exec("cat /proc/version");
            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined without separators, and a failed read returns the text gathered
                // so far.
                kernelVersion += line;
            }
            bufferedReader.close();
            process.destroy();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return kernelVersion.trim();
    }

    /**
     * 获取CPU最大频率（单位KHZ）
     *
     * @return 获取失败返回0
     */
    private static int getCpuMaxFrequency() {
        int result = 0;
        File file = new File("/sys/devices/system/cpu");
        if (!file.exists()) {
            return result;
        }
        // Pattern.matches needs the whole name to match, so cpu0 through cpu9 qualify, and cpu10
        // or cpufreq do not.
        File[] cpuFiles = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        });

        if (cpuFiles == null || cpuFiles.length <= 0) {
            return result;
        }
        List<Integer> freqs = new ArrayList<>();
        for (File cpuFile : cpuFiles) {
            String path = cpuFile.getAbsolutePath();
            try {
                // readFile returns "0" for a missing file, which parses to 0. An existing empty
                // file gives "", which fails to parse, so that core is skipped by the catch below.
                int maxFreq = Integer.parseInt(readFile(path + "/cpufreq/cpuinfo_max_freq"));

                int minFreq = Integer.parseInt(readFile(path + "/cpufreq/cpuinfo_min_freq"));

                int currFreq = Integer.parseInt(readFile(path + "/cpufreq/scaling_cur_freq"));
                // Keeps the largest of the three readings. For example, max 1800000, min 300000
                // and current 1200000 give 1800000 kHz. A core whose largest reading is 0 is not
                // added.
                int maxOf3 = Math.max(maxFreq, minFreq);
                maxOf3 = Math.max(maxOf3, currFreq);
                if (maxOf3 > 0) {
                    freqs.add(maxOf3);
                }
            } catch (Throwable e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
        if (!freqs.isEmpty()) {
            // After an ascending sort, the last element is the largest frequency across all cores.
            Collections.sort(freqs);
            return freqs.get(freqs.size() - 1);
        } else {
            return result;
        }
    }

    /**
     * 将CPU频率转换为容易识别的格式
     *
     * @param size 频率（单位KHZ）
     * @return 可读性频率
     */
    private static String convertCPUSize(int size) {
        String result = "";
        // Integer division converts kHz to MHz and drops the remainder. For example, 1804800 kHz
        // becomes 1804.
        int mFreq = size / 1000;
        // Values near a round hundred snap to it. For example, 415 MHz gives "400M". Values in a
        // gap, such as 450, fall through to the formatted output "450M".
        if (mFreq > 360 && mFreq < 440) {
            return "400M";
        } else if (mFreq > 460 && mFreq < 540) {
            return "500M";
        } else if (mFreq > 560 && mFreq < 640) {
            return "600M";
        } else if (mFreq > 660 && mFreq < 740) {
            return "700M";
        } else if (mFreq > 760 && mFreq < 840) {
            return "800M";
        } else if (mFreq > 860 && mFreq < 940) {
            return "900M";
        } else if (mFreq > 960 && mFreq < 1040) {
            return "1G";
        }
        // At 1000 MHz and above, one decimal is kept. For example, 1804 gives "1.8G", and 1040,
        // just outside the "1G" band, gives "1.0G". String.format uses the default locale, so the
        // decimal separator can be a comma.
        if (mFreq < 1000) {
            result = String.format("%dM", mFreq);
        } else {
            float rate = mFreq / 1000.0f;
            result = String.format("%.1fG", rate);
        }
        return result;
    }

    /**
     * Returns true as soon as the sensor list contains a gravity sensor.
     */
    private static boolean checkGravity(Context context) {
        boolean result = false;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : list) {
            int type = sensor.getType();
            if (type == Sensor.TYPE_GRAVITY) {
                result = true;
                break;
            }
        }

        return result;
    }

    private static String getBatteryTemp(Context context) {
        String result = null;
        if (context == null) {
            return result;
        }
        // Registering a null receiver only returns the current sticky battery intent, and no
        // receiver stays registered. The result is null if there is no such intent.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return result;
        }
        // The extra is in tenths of a degree Celsius. For example, 325 gives "32.5°C". A missing
        // extra defaults to -1, so it and 0 both leave the result null.
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        if (temperature > 0) {
            float f = temperature / 10.0f;
            result = String.format("%.1f°C", f);
        }
        return result;
    }

    private static String getBatteryVolt(Context context) {
        String result = null;
        if (context == null) {
            return result;
        }
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return result;
        }
        // The value is reported unchanged as a number string, for example 4200 becomes "4200". A
        // missing or non-positive value leaves the result null.
        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
        if (voltage > 0) {
            result = String.valueOf(voltage);
        }
        return result;
    }

    private static boolean hasGPSDevice(Context context) {
        final LocationManager mgr = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        if (mgr == null) {
            return false;
        }

        final List<String> providers = mgr.getAllProviders();
        if (providers == null) {
            return false;
        }

        // Checks only that the GPS provider is listed, not whether it is enabled.
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    private static boolean checkTelephony(Context context) {
        boolean result = false;
        TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tmgr != null) {
            String operationName = tmgr.getNetworkOperatorName();
            String lowerCase = operationName.toLowerCase();
            // Lower-casing first makes "Android" and "ANDROID" match as well.
            if (lowerCase.equals("android")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns true when some activity resolves an ACTION_DIAL intent for a tel: URI.
     */
    private static boolean checkCall(Context context) {
        // 检查是否有可处理拨号的应用
        Intent callIntent = new Intent();
        callIntent.setData(Uri.parse("tel:" + "123456"));
        callIntent.setAction(Intent.ACTION_DIAL);
        if (callIntent.resolveActivity(context.getPackageManager()) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when permission is granted, an adapter exists and is enabled, and reading
     * the adapter name throws no SecurityException.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static boolean checkBlueTooth(Context context) {
        // 权限检查
        if (!hasBluetoothPermissions(context)) {
            LogUtil.e("缺少蓝牙权限");
            return false;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            LogUtil.d("设备不支持蓝牙");
            return false;
        }

        if (!bluetoothAdapter.isEnabled()) {
            LogUtil.d("蓝牙未启用");
            return false;
        }

        try {
            // 安全获取蓝牙名称
            String name = bluetoothAdapter.getName();
            LogUtil.d("蓝牙名称: " + name);

            return true;
        } catch (SecurityException e) {
            LogUtil.e("权限不足: " + e.getMessage());
            return false;
        }


    }

    private static boolean hasBluetoothPermissions(Context context) {
        if (context == null) return false;

        List<String> REQUIRED_PERMISSIONS = new ArrayList<>();
        // Android 12 (API 31) and later need BLUETOOTH_CONNECT, and earlier versions need
        // BLUETOOTH.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {  // Android 12+
            REQUIRED_PERMISSIONS.add(Manifest.permission.BLUETOOTH_CONNECT);

        } else {  // Android 11 及以下
            REQUIRED_PERMISSIONS.add(Manifest.permission.BLUETOOTH);
        }
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean checkQEmuAndGentmotionPipes() {
        String[] pipes = new String[]{
                "/dev/socket/qemud",
                "/dev/qemu_pipe",
                "/dev/socket/genyd",
                "/dev/socket/baseband_genyd"};
        // Returns at the first path that exists.
        for (String pipe : pipes) {
            File qemuPipe = new File(pipe);
            if (qemuPipe.exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkLightAndProximitySensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor_light = null;
        Sensor sensor_proximity = null;
        if (sensorManager != null) {
            sensor_light = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            sensor_proximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        // Either sensor on its own is enough to return true.
        if (sensor_light != null || sensor_proximity != null) {
            return true;
        }
        return false;
    }

    private static boolean checkQEmuDriverFile() {
           File driver_file = new File("/proc/tty/drivers");
        if (driver_file.exists() && driver_file.canRead()) {
            // Read to the end: files under /proc report a length of zero. If reading fails, no
            // keyword matches.
            String driver_data = "";
            try {
                InputStream inStream = new FileInputStream(driver_file);
                driver_data = Utils.readText(inStream);
                inStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The keyword match is a case-sensitive substring test on the whole driver listing.
            String[] qemu_keyword = new String[]{"goldfish"};
            for (String keyword : qemu_keyword) {
               if( driver_data.contains(keyword)){
                   return true;
               }
            }
        }
        return false;
    }

    /**
     * Joins the file's lines without separators. It returns "0" when the file is missing or
     * reading fails, so callers that parse the result get 0 in those cases.
     */
    private static String readFile(String filePath) {
        File file = new File(filePath);
        StringBuilder stringBuilder = new StringBuilder();
        if (file.exists()) {
            String readLine = "";
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                while ((readLine = bufferedReader.readLine()) != null) {
                    stringBuilder.append(readLine);
                }
                bufferedReader.close();
                fileInputStream.close();
                return stringBuilder.toString();

            } catch (IOException e) {
                e.printStackTrace();
                return "0";
            }
        } else {
            return "0";
        }
    }

    /**
     * 通过反射获取Android系统属性的值
     *
     * @param property 属性名（如"ro.kernel.qemu"）
     * @return 属性值（获取失败返回null）
     */
    private static String getPropertyForAndroid(String property) {
        try {
            // SystemProperties is loaded reflectively and get(String) is invoked on it. Any
            // failure along the way returns null.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class);
            return (String) getMethod.invoke(null, property);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns "" until isEmulator has run. After that it returns the flags from the most recent
     * run.
     */
    public static String getEmulatorStr() {
        return emulatorStr;
    }

}
