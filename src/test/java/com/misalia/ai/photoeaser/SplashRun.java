/*
 * Helpers for splash tests: they run a ConfigServer on a port the system picks, publish its URL
 * through the system property photoeaser.config.url, build edited copies of the shipped config,
 * and wait on a condition while moving the main looper. startServer and stopServer are meant to be
 * paired in setUp and tearDown, so the property does not leak into later tests.
 */
package com.misalia.ai.photoeaser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;

/** Test support: the config server stand-in for a splash run, and a wait that drives the looper. */
public final class SplashRun {

    /**
     * Only static helpers; no instances.
     */
    private SplashRun() {
    }

    /** Starts the stand-in on a free port and points the app at it. */
    public static ConfigServer startServer(File config) throws IOException {
        // Port 0 lets the system choose a free port, and url() reports the address that was bound.
        ConfigServer server = ConfigServer.start(0, config);
        System.setProperty("photoeaser.config.url", server.url());
        return server;
    }

    /** Stops the stand-in and points the app back at its own URL. */
    public static void stopServer(ConfigServer server) {
        // The null check lets tearDown run even when startServer threw in setUp.
        if (server != null) {
            server.stop();
        }
        System.clearProperty("photoeaser.config.url");
    }

    public static File shippedConfig() {
        return new File(ConfigServer.DEFAULT_CONFIG);
    }

    /** A copy of the shipped config with some fields of the app's entry set (null removes one). */
    public static File configWith(String... keysAndValues) throws IOException {
        // The shipped JSON is an object keyed by package name, and only this app's entry is
        // edited.
        JsonObject apps = JsonParser.parseString(new String(Files.readAllBytes(shippedConfig().toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject app = apps.getAsJsonObject("com.misalia.ai.photoeaser");
        // Arguments come as key and value pairs; an odd count throws at i + 1. For example,
        // configWith("a", "1", "b", null) sets a to "1" and removes b.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] == null) {
                app.remove(keysAndValues[i]);
            } else {
                app.addProperty(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        // A temporary file that is deleted when the JVM exits.
        File file = File.createTempFile("config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), apps.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Lets the main looper run (its clock moving 100 ms per step) while the network and background
     * threads work, until done holds; false when it still does not after timeoutMs of real time.
     */
    public static boolean runUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        // The deadline is in real time, while each step moves the looper clock 100 ms and then
        // sleeps 10 ms so other threads can run, so a 20000 ms timeout allows at most about 2000
        // steps, or about 200 s of looper time.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
