// Stand-in for com.framgia.android.emulator (android-emulator-detector), not served here (JitPack only).
// Global.isEmulatorDevice calls EmulatorDetector.with(context).setCheckTelephony(true).addPackageName(..)
// .setDebug(true).detect(listener). detect() looks, on a background thread, for the marks an emulator leaves:
// Build fields (generic/sdk/emulator fingerprints, models, products, goldfish/ranchu/vbox hardware, Genymotion),
// emulator-only device files (qemu pipes and sockets), installed packages named with addPackageName (other than
// the app itself) and, with setCheckTelephony(true), the telephony values emulators report (the 1555521xxxx line
// numbers, the "Android" operator, an all-zero device id or the test subscriber id; the ones that need
// READ_PHONE_STATE only when the app holds it). The verdict goes to the listener on the main thread.
package com.framgia.android.emulator;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class EmulatorDetector {

    private static final String TAG = "EmulatorDetector";

    /** Gets the verdict of {@link #detect}. */
    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }

    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/dev/goldfish_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd",
            "/system/bin/nox-prop",
            "/system/bin/androVM-prop",
            "/ueventd.android_x86.rc",
            "/fstab.vbox86",
    };

    private static final String[] EMULATOR_LINE_NUMBERS = {
            "15555215554", "15555215556", "15555215558", "15555215560", "15555215562", "15555215564",
            "15555215566", "15555215568", "15555215570", "15555215572", "15555215574", "15555215576",
            "15555215578", "15555215580", "15555215582", "15555215584",
    };

    private final Context context;
    private final List<String> packageNames = new ArrayList<>();
    private boolean checkTelephony;
    private boolean debug;

    private EmulatorDetector(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static EmulatorDetector with(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        return new EmulatorDetector(context);
    }

    /** Also looks at the telephony values. */
    public EmulatorDetector setCheckTelephony(boolean checkTelephony) {
        this.checkTelephony = checkTelephony;
        return this;
    }

    /** A package whose presence on the device marks an emulator. */
    public EmulatorDetector addPackageName(String packageName) {
        if (packageName != null && !packageName.isEmpty() && !packageNames.contains(packageName)) {
            packageNames.add(packageName);
        }
        return this;
    }

    /** Logs what each check found. */
    public EmulatorDetector setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Runs the checks off the main thread and hands the verdict to {@code listener} on the main thread. */
    public void detect(final OnEmulatorDetectorListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(() -> {
            boolean result;
            try {
                result = isEmulator();
            } catch (RuntimeException e) {
                log("detection failed: " + e);
                result = false;
            }
            final boolean verdict = result;
            log("isEmulator = " + verdict);
            if (listener != null) {
                main.post(() -> listener.onResult(verdict));
            }
        }, TAG);
        worker.setDaemon(true);
        worker.start();
    }

    private boolean isEmulator() {
        if (checkBuild()) {
            return true;
        }
        if (checkFiles()) {
            return true;
        }
        if (checkPackages()) {
            return true;
        }
        return checkTelephony && checkTelephony();
    }

    private boolean checkBuild() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String manufacturer = lower(Build.MANUFACTURER);
        String brand = lower(Build.BRAND);
        String device = lower(Build.DEVICE);
        String product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE);
        String board = lower(Build.BOARD);
        boolean found = fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || fingerprint.contains("/sdk_gphone")
                || model.contains("google_sdk")
                || model.contains("emulator")
                || model.contains("android sdk built for")
                || model.startsWith("sdk_gphone")
                || manufacturer.contains("genymotion")
                || (brand.startsWith("generic") && device.startsWith("generic"))
                || product.equals("sdk")
                || product.equals("google_sdk")
                || product.startsWith("sdk_")
                || product.contains("vbox86p")
                || product.contains("emulator")
                || product.contains("simulator")
                || hardware.equals("goldfish")
                || hardware.equals("ranchu")
                || hardware.contains("vbox86")
                || board.contains("nox")
                || Build.SERIAL != null && Build.SERIAL.toLowerCase(Locale.ROOT).contains("nox");
        log("build check: " + found + " (fingerprint=" + Build.FINGERPRINT + ", model=" + Build.MODEL
                + ", product=" + Build.PRODUCT + ", hardware=" + Build.HARDWARE + ")");
        return found;
    }

    private boolean checkFiles() {
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                log("file check: found " + path);
                return true;
            }
        }
        log("file check: false");
        return false;
    }

    private boolean checkPackages() {
        PackageManager pm = context.getPackageManager();
        String self = context.getPackageName();
        for (String name : packageNames) {
            if (name.equals(self)) {
                continue;   // the app itself is no mark of an emulator
            }
            try {
                pm.getPackageInfo(name, 0);
                log("package check: found " + name);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        log("package check: false");
        return false;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    private boolean checkTelephony() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            log("telephony check: no telephony");
            return false;
        }
        try {
            if ("android".equals(lower(tm.getNetworkOperatorName()))) {
                log("telephony check: operator name Android");
                return true;
            }
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                String line = tm.getLine1Number();
                if (line != null) {
                    for (String number : EMULATOR_LINE_NUMBERS) {
                        if (line.endsWith(number)) {
                            log("telephony check: emulator line number " + line);
                            return true;
                        }
                    }
                }
                if (Build.VERSION.SDK_INT < 29) {
                    String deviceId = tm.getDeviceId();
                    if (deviceId != null && deviceId.matches("0+")) {
                        log("telephony check: all-zero device id");
                        return true;
                    }
                    String subscriber = tm.getSubscriberId();
                    if ("310260000000000".equals(subscriber)) {
                        log("telephony check: emulator subscriber id");
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            log("telephony check failed: " + e);
        }
        log("telephony check: false");
        return false;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
