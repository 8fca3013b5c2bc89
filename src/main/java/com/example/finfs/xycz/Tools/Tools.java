package com.example.finfs.xycz.Tools;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Tools {
    /** Writes content to getFilesDir()/fileName; failures (or a null context) are ignored. */
    public static void saveFile(Context context, String content, String fileName) {
        if (context == null)
            return;
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException ignored) {
        }
    }

    /** "13812345678" → "138****5678"; anything but an 11-digit number is returned unchanged. */
    public static String changeMobile(String mobile) {
        if (!mobile.matches("\\d{11}"))
            return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
