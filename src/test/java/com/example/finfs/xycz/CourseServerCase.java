package com.example.finfs.xycz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.example.finfs.xycz.Entity.UserEntity;
import com.google.gson.Gson;
import courseserver.CourseServer;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the tests: a fresh stand-in course server for each test, reached through the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class CourseServerCase {
    protected CourseServer server;

    @Before
    public void startServer() {
        server = new CourseServer(0);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        goOnline();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Sends new requests to a closed port; unlike stopping the server, this cuts no answer under way. */
    protected static void goOffline() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        }
    }

    protected void goOnline() {
        System.setProperty("http.proxyPort", "" + server.getPort());
    }

    /**
     * Runs the main looper until the condition holds: the app's requests answer from other threads. A
     * condition that throws (a view not there yet) is tried again; at the time-out its error is thrown.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            RuntimeException error = null;
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException e) {
                error = e;
            }
            if (System.currentTimeMillis() > end) {
                if (error != null) throw error;
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in as the stand-in server's member user 1 (phone 13800138001, bought course 2). */
    protected static void loginAsMember() {
        MyApplication.getInstance().setCurrentUser(new Gson().fromJson("{\"id\":\"1\",\"phone\":\"13800138001\","
                + "\"nikename\":\"学霸小明\",\"headimg\":\"upload/headimg/u1.png\",\"grade\":\"1\"}", UserEntity.class));
    }
}
