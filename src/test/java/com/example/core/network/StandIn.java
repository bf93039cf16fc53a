/*
 * Keeps one RegistryServer per class loader and lets a test drop the database session. Result
 * turns ApiService's asynchronous callback into a blocking call by running the main looper until
 * one of its fields is filled.
 */
package com.example.core.network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.core.dao.Dao;

import java.io.IOException;
import java.lang.reflect.Field;

import stub.RegistryServer;

/**
 * One stand-in server per test class loader (RestClient keeps its clients in static fields, so
 * every test of a run talks to the same server), and a listener that waits for ApiService's
 * callback on the main looper.
 */
public final class StandIn {

    private static RegistryServer server;

    private StandIn() {
    }

    /** A new database for the test (the Dao session is kept across tests otherwise). */
    public static void freshDatabase() throws Exception {
        // Clears Dao's static ourInstance field through reflection, so the next use of Dao starts
        // a new session instead of reusing the previous test's.
        Field session = Dao.class.getDeclaredField("ourInstance");
        session.setAccessible(true);
        session.set(null, null);
    }

    public static synchronized RegistryServer server() throws IOException {
        // Synchronized and started only once; later calls return the same server and do not point
        // the app at it again.
        if (server == null) {
            server = RegistryServer.start();
            server.pointAppAtThis();
        }
        return server;
    }

    public static final class Result implements OnResponseReceivedListener {
        public Object success;
        public String message;
        /**
         * Boxed, so null means no failure has arrived yet; await stops as soon as this field or
         * success is set.
         */
        public Integer code;

        @Override
        public void onSuccessReceived(Object t) {
            success = t;
        }

        @Override
        public void onFailureReceived(String message, int code) {
            this.message = message;
            this.code = code;
        }

        /** Runs the main looper until the callback has come (10 s at most). */
        public Result await() throws InterruptedException {
            // At most 400 rounds of an idle plus a 25 ms sleep, about 10 s. The sleep gives work
            // running off the main thread time to post its callback.
            for (int i = 0; i < 400 && success == null && code == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // One last idle runs anything posted after the callback. It also runs when the loop
            // timed out, in which case both fields stay null.
            shadowOf(Looper.getMainLooper()).idle();
            return this;
        }
    }
}
