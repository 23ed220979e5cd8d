package com.mirelin.finder;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.mirelin.finder.app.App;
import com.mirelin.finder.app.GlobalPreferManager;
import com.mirelin.finder.stub.FleetServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The fleet stand-in, started once in this JVM, and the waits of the tests. */
public final class TestServer {
    private static FleetServer server;
    private static HttpServer badRequestServer;

    /** Starts the stand-in on a free port, if not yet running, and points the app at it. */
    public static synchronized FleetServer start() throws Exception {
        if (server == null) {
            server = new FleetServer("stubs/server/fleet.json", 0).start();
        }
        server.requests.clear();
        System.setProperty(App.SERVER_SETTING, server.url());
        return server;
    }

    /** A server that answers every request with 400 and a plain-text body, as a proxy may; its url. */
    public static synchronized String badRequestServer() throws IOException {
        if (badRequestServer == null) {
            badRequestServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            badRequestServer.createContext("/", exchange -> {
                byte[] body = "Bad Request".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(400, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            badRequestServer.start();
        }
        return "http://127.0.0.1:" + badRequestServer.getAddress().getPort();
    }

    /** A session of the data file's user, stored as the login screen stores it. */
    public static void logIn() {
        GlobalPreferManager.setString("TOKEN", server.fleet.login("demo", "demo123"));
        GlobalPreferManager.setString("USERNAME", "demo");
    }

    /** Runs the main looper for this long, its clock keeping pace. */
    public static void pause(long millis) throws Exception {
        final long end = System.currentTimeMillis() + millis;
        waitFor("time to pass", () -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds; fails after 20 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** A tap on a row of a RecyclerView, as a finger gives it. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getLeft() + view.getWidth() / 2f;
        float y = view.getTop() + view.getHeight() / 2f;
        RecyclerView parent = (RecyclerView) view.getParent();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
