/*
 * Starts or reuses a local HTTP server once per JVM and gives tests blocking GET and POST helpers
 * that return the response body as text. start probes with answers() before launching anything.
 * Otherwise it runs server.py with python3 and polls every 100 ms for up to 10 s, throwing
 * IllegalStateException if no reply comes. get, post and reset do not call start, so they fail
 * with IllegalStateException when nothing listens.
 */
package com.zenmeren.ziti;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: runs the server stand-in (stubs/server/server.py) on 127.0.0.1:18080 once per JVM,
 * or uses one already answering there. Output goes to target/stub-server.log.
 */
public class StubServer {
    public static final String BASE = "http://127.0.0.1:18080";
    /**
     * Guarded by the class lock in start. It is never cleared, so later calls skip even the probe.
     */
    private static boolean started;

    public static synchronized void start() {
        if (started || answers()) {
            started = true;
            return;
        }
        // Paths resolve against user.dir, so the tests must run from the project root for
        // stubs/server/server.py and target/ to be found.
        File root = new File(System.getProperty("user.dir"));
        File log = new File(root, "target/stub-server.log");
        log.getParentFile().mkdirs();
        try {
            // stderr is merged into stdout and both go to the log file, which is truncated on each
            // launch.
            Process p = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "18080")
                    .directory(root).redirectErrorStream(true).redirectOutput(log).start();
            // The hook stops the child process when the JVM exits, because the server is shared by
            // all tests and nothing else stops it.
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            // Up to about 100 probes, 10000 ms in 100 ms steps. A child that exits early ends the
            // wait at once.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
                if (answers()) {
                    started = true;
                    return;
                }
                if (!p.isAlive()) break;
            }
            // Reached on timeout or early exit. The child is destroyed before the failure is
            // thrown, so no half-started server keeps running.
            p.destroy();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
        throw new IllegalStateException("server stand-in did not start, see " + log);
    }

    /**
     * Any reply counts as up, even an error status, because call returns the body for every status
     * and throws only when the request itself fails.
     */
    private static boolean answers() {
        try {
            get("/api/app/ad_op/info");
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Clears the stand-in's memory and reloads its data file. */
    public static void reset() {
        post("/test/reset", "{}");
    }

    public static String get(String path) {
        return call("GET", path, null);
    }

    public static String post(String path, String json) {
        return call("POST", path, json);
    }

    /** Gives the body of any status; fails only when nothing answers. */
    private static String call(String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
            // The 2 s connect timeout keeps answers() quick when nothing is listening; a reply may
            // take up to 5 s.
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            c.setRequestMethod(method);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream o = c.getOutputStream()) {
                    o.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws for codes of 400 and above, so the error stream is read
            // instead. That stream can be null, which gives an empty string.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream i = in) {
                    i.transferTo(b);
                }
            }
            return b.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(method + " " + path + " failed", e);
        }
    }
}
