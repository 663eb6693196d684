/*
 * Loads game_config.ini from assets into a map of section name to Properties and answers key
 * lookups. initGameConfig reads the file once and passes each line to parseLine. parseLine opens a
 * new section on a [name] line and adds key=value lines to the section most recently opened,
 * through the static properties field. Lookups return null, false or the given default when the
 * section or key is missing, including before initGameConfig runs.
 */
package com.ixlefen.game.tools;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class ConfigManager {
    /**
     * Static and shared by all callers; a non-empty map means the file was already loaded.
     */
    private final static HashMap<String, Properties> sections = new HashMap<String, Properties>();
    /**
     * The section currently being filled while parsing. Key=value lines before the first header
     * are dropped because this is still null then.
     */
    private static Properties properties = null;

    private static volatile ConfigManager sConfigMgr = null;

    /**
     * The instance is created on the first call.
     */
    public synchronized static ConfigManager getInstance() {
        if (sConfigMgr == null) {
            synchronized (ConfigManager.class) {
                if (sConfigMgr == null) {
                    sConfigMgr = new ConfigManager();
                }
            }
        }
        return sConfigMgr;
    }

    public void initGameConfig(Context appContext) {
        // A failed open leaves sections empty, so a later call tries again. A failure after some
        // sections were parsed keeps those sections and blocks any reload.
        if (sections.isEmpty()) {
            try {
                InputStream is = appContext.getResources().getAssets().open("game_config.ini");
                BufferedReader r = new BufferedReader(new InputStreamReader(is));
                read(r);
                r.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public String readProperties(String sectionName, String key) {
        Properties properties = sections.get(sectionName);
        if (properties == null) return null;
        return properties.getProperty(key);
    }

    public boolean readPropertiesForBoolean(String sectionName, String key) {
        boolean value = false;
        try {
            // Boolean.valueOf is true only for "true" in any letter case, so a missing key or
            // "yes" both give false.
            value = Boolean.valueOf(readProperties(sectionName, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;

    }

    public boolean readPropertiesForBoolean(String sectionName, String key, boolean defaultValue) {
        boolean value = defaultValue;
        try {

            // A missing or empty value keeps defaultValue. Any other text except "true" in any
            // case gives false, so "1" gives false.
            if (!TextUtils.isEmpty(readProperties(sectionName, key))) {
                value = Boolean.valueOf(readProperties(sectionName, key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;

    }

    private void read(BufferedReader r) throws IOException {
        String s;
        while ((s = r.readLine()) != null) {
            parseLine(s);
        }
    }

    private void parseLine(String line) {
        line = line.trim();
        // For example, "[BaseSetting]" yields "BaseSetting". If a header repeats, a new Properties
        // object replaces the earlier one in the map.
        if (line.matches("\\[.*\\]")) {//检查这一行是否是[xxxx]这种形式
            String sectionName = line.replaceFirst("\\[(.*)\\]", "$1");
            properties = new Properties();
            sections.put(sectionName, properties);
        } else if (line.matches(".*=.*")) {
            if (properties != null) {
                int i = line.indexOf('=');
                String name = line.substring(0, i);
                String value = line.substring(i + 1);
                properties.setProperty(name, value);
            }
        }
    }

    public String getYWGameId() {
        return readProperties("BaseSetting", "YW_GAME_ID");
    }


    public boolean getYWRelease() {
        return readPropertiesForBoolean("BaseSetting", "YW_GAME_RELEASE");
    }

    public String getGameSplashActivityName() {
        return readProperties("BaseSetting", "YW_GAME_SPLASH");
    }

    public String getYWSdkVersion() {
        return readProperties("BaseSetting", "YW_GAME_SDK_VERSION");
    }

    public String getYWApiHost() {

        return readProperties("BaseSetting", "YW_API_HOST");

    }


    public String getYWReportHost() {
        return readProperties("BaseSetting", "YW_REPORT_HOST");

    }

    public String getGalileoTarget() {
        return readProperties("GalileoConfig", "TARGET_NAME");
    }

    public boolean getGalileoRelease() {
        return readPropertiesForBoolean("GalileoConfig", "IS_RELEASE");
    }


    public boolean getYWIsSplashShow() {
        // When the key is missing, splash is shown (the default is true).
        return readPropertiesForBoolean("BaseSetting", "YW_IS_SPLASH_SHOW", true);

    }


}
