/*
 * Shared helpers for the Robolectric tests: one EventServer serving files from stubs/data, a way
 * to aim the app at a dead port, a loop that runs the main looper until a condition holds, and a
 * capture of Timber messages. The app finds its server through the a2z.server system property, so
 * startServer or stopServer must run before the code under test reads it.
 */
package a2z.Mobile.BaseMultiEvent;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import eventserver.EventServer;
import timber.log.Timber;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public final class TestSupport {

    /**
     * Kept for the whole JVM; created on the first startServer call and never stopped, so later
     * tests reuse the same port.
     */
    private static HttpServer server;

    private TestSupport() {
    }

    /**
     * Starts the stand-in server of stubs/ once, on a free loopback port, and points the app at it.
     */
    public static synchronized String startServer() throws IOException {
        if (server == null) {
            // Port 0 lets the OS pick a free port; the real port is read back from the bound
            // address below.
            server = EventServer.start(0, new File("stubs/data"));
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Set on every call, not just the first, so a test that follows stopServer points back at
        // the live server.
        System.setProperty("a2z.server", url);
        return url;
    }

    /**
     * Points the app at a loopback port where nothing listens.
     */
    public static void stopServer() throws IOException {
        // Binding port 0 yields a free port, and closing the socket at the end of the try leaves
        // nothing listening there, so requests to it fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("a2z.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    /**
     * Runs the main looper until the condition holds, for 10 s at most.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Sleeping and then idling lets work from other threads post results to the main looper
        // and have them run; the loop stops as soon as the condition holds.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the deadline, so a condition that turns true on the last pass
        // still passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * Records what the app logs through Timber from now on.
     */
    public static List<String> recordLogs() {
        List<String> logs = new CopyOnWriteArrayList<>();
        // Uprooting first drops trees planted by earlier tests, so the list only gets messages
        // logged after this call; it is copy-on-write because logging may happen on other threads.
        Timber.uprootAll();
        Timber.plant(new Timber.Tree() {
            @Override protected void log(int priority, String tag, String message, Throwable t) {
                logs.add(message);
            }
        });
        return logs;
    }
}
