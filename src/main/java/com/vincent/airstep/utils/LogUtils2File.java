package com.vincent.airstep.utils;

import android.util.Log;

import com.vincent.airstep.App;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Logs a line and also appends it to log.txt in the app's files folder.
 */
public class LogUtils2File {

    public static synchronized void v(String tag, String msg) {
        Log.v(tag, msg);
        if (App.getInstance() == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(App.getInstance().getFilesDir(), "log.txt"), true)) {
            writer.write(tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w(tag, e);
        }
    }
}
