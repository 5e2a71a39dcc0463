/*
 * Keeps one instance per application context and replaces it when the application context changes.
 * It holds the AirStepMainBean in memory only, so the bean starts null and is lost with the
 * instance. Every other value is read from and written to a private SharedPreferences file named
 * "user_auth" through a getter and setter pair, each setter writing with apply(). The chosen slot
 * is stored as a string and parsed on every read, while the five slot indices are stored as ints
 * under their own keys.
 */
package com.vincent.airstep.data.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.vincent.airstep.model.entity.AirStepMainBean;

/**
 * The app's shared state: the preset bean every screen edits, and, kept across starts, the chosen
 * local slot (1-5), the list index each slot points at, and the device's versions. On first start
 * slot 1 is chosen and the slots point at indices 0-4.
 */
public class UserAuthManager {

    private static UserAuthManager instance;

    private final Context context;
    private final SharedPreferences preferences;
    private AirStepMainBean airStepMainBean;

    private UserAuthManager(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences("user_auth", Context.MODE_PRIVATE);
    }

    public static synchronized UserAuthManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Comparing against the application context means an instance built for an earlier
        // Application object is not handed out with that object's preferences.
        if (instance == null || instance.context != app) {
            instance = new UserAuthManager(app);
        }
        return instance;
    }

    public AirStepMainBean getAirStepMainBean() {
        // Null until setAirStepMainBean is called; the setting screens call methods on it
        // directly.
        return airStepMainBean;
    }

    public void setAirStepMainBean(AirStepMainBean airStepMainBean) {
        this.airStepMainBean = airStepMainBean;
    }

    public int getLocalchoicepresetnum() {
        // setLocalchoicepresetnum stores its string as given, and parseInt throws
        // NumberFormatException when the stored text is not a decimal number.
        return Integer.parseInt(preferences.getString("localchoicepresetnum", "1"));
    }

    public void setLocalchoicepresetnum(String localchoicepresetnum) {
        // apply() writes to disk in the background, but a following get already sees the new value
        // in memory.
        preferences.edit().putString("localchoicepresetnum", localchoicepresetnum).apply();
    }

    public int getLocalpreset_1() {
        return preferences.getInt("localpreset_1", 0);
    }

    public void setLocalpreset_1(int index) {
        preferences.edit().putInt("localpreset_1", index).apply();
    }

    public int getLocalpreset_2() {
        return preferences.getInt("localpreset_2", 1);
    }

    public void setLocalpreset_2(int index) {
        preferences.edit().putInt("localpreset_2", index).apply();
    }

    public int getLocalpreset_3() {
        return preferences.getInt("localpreset_3", 2);
    }

    public void setLocalpreset_3(int index) {
        preferences.edit().putInt("localpreset_3", index).apply();
    }

    public int getLocalpreset_4() {
        return preferences.getInt("localpreset_4", 3);
    }

    public void setLocalpreset_4(int index) {
        preferences.edit().putInt("localpreset_4", index).apply();
    }

    public int getLocalpreset_5() {
        return preferences.getInt("localpreset_5", 4);
    }

    public void setLocalpreset_5(int index) {
        preferences.edit().putInt("localpreset_5", index).apply();
    }

    /**
     * The device's system byte in binary; "00000000" until a device reports one.
     */
    public String getDeviceVersion() {
        return preferences.getString("deviceVersion", "00000000");
    }

    public void setDeviceVersion(String deviceVersion) {
        preferences.edit().putString("deviceVersion", deviceVersion).apply();
    }

    public String getFirmwareVersion() {
        // Returned exactly as stored; "0.0.0" until setFirmwareVersion is called.
        return preferences.getString("firmwareVersion", "0.0.0");
    }

    public void setFirmwareVersion(String firmwareVersion) {
        preferences.edit().putString("firmwareVersion", firmwareVersion).apply();
    }
}
