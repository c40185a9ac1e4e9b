/*
 * Gives each test a freshly started backend at one fixed address, plus a way to wait on
 * asynchronous work. Tests call backend() first, before building any activity, so that ApiClient
 * reads the address from the system property. backend() also resets two pieces of static library
 * state that Robolectric leaves stale between tests. idleUntil then drives the main looper while
 * network answers arrive on other threads.
 */
package com.drarivik.kapita;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import java.util.function.BooleanSupplier;

/** Shared by the tests: a fresh backend stand-in for each test, on one port, and looper waits. */
public final class Harness {

    /**
     * Zero until the first server starts; after that it holds the port that server reported, and
     * every later start reuses it so the base URL stays the same.
     */
    private static int port;
    private static BackendServer server;

    private Harness() {}

    /** Starts the backend with its seed state and points ApiClient at it (its URL never changes). */
    public static synchronized BackendServer backend() {
        enableClicks();
        clearSnackbars();
        // The previous test's server is stopped before the new one starts, so the port it held is
        // free to bind again.
        if (server != null) server.stop();
        server = BackendServer.start(port);
        port = server.port();
        System.setProperty("kapita.api.url", server.baseUrl());
        return server;
    }

    /** ButterKnife re-enables clicks from a posted task, which Robolectric drops between tests. */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so setBoolean takes null in place of an instance.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test at once instead of leaving clicks disabled
            // for the rest of the run.
            throw new AssertionError(e);
        }
    }

    /**
     * A snackbar waits until the one shown before it is dismissed, and Robolectric drops that
     * dismissal between tests: a test starts with none showing.
     */
    private static void clearSnackbars() {
        try {
            Class<?> manager = Class.forName("com.google.android.material.snackbar.SnackbarManager");
            Method getInstance = manager.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            Object instance = getInstance.invoke(null);
            // Both the showing record and the queued record are cleared, so the next snackbar
            // appears at once instead of queuing behind one left over from an earlier test.
            for (String record : new String[]{"currentSnackbar", "nextSnackbar"}) {
                Field field = manager.getDeclaredField(record);
                field.setAccessible(true);
                field.set(instance, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; network answers arrive on other threads. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds of wall-clock time. Each pass first idles the main looper so
        // that callbacks posted from network threads run, then checks the condition, then sleeps
        // 20 ms to give those threads time to answer.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // fail throws an AssertionError, which is what ends the loop when the condition never
            // holds.
            if (System.currentTimeMillis() > end) fail("Timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
