/*
 * Stand-in for the firmware server, which cannot be had here: a small working replacement on
 * 127.0.0.1 and a free port (the JDK's com.sun.net.httpserver), serving from the folder it is
 * given. /uploads/Gimbal/Firmware_update/<device>/version.php answers the highest version among
 * the .bin files in <folder>/<device> (their names end in _V<version>.bin); each .bin path
 * answers that file's bytes; anything else is 404. versionAnswer, when set, is what version.php
 * answers instead; cutAfter, when not negative, ends each .bin answer after that many bytes, its
 * header still giving the whole length. Point the app at it with the system property
 * firmware.server, set to address().
 */
package com.lanbenix.ble;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirmwareServer {

    private static final String ROOT = "/uploads/Gimbal/Firmware_update/";
    private static final Pattern VERSION = Pattern.compile("_V([0-9]+(\\.[0-9]+)?)\\.bin$");

    private final File folder;
    private final HttpServer server;
    public volatile String versionAnswer;
    public volatile int cutAfter = -1;

    public FirmwareServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Scheme, host and port, as firmware.server takes them. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.startsWith(ROOT) && !path.contains("..")) {
            String[] parts = path.substring(ROOT.length()).split("/");
            File device = new File(folder, parts[0]);
            if (parts.length == 2 && parts[1].equals("version.php")) {
                String highest = versionAnswer != null ? versionAnswer : highestVersion(device);
                body = highest == null ? null : highest.getBytes(StandardCharsets.UTF_8);
            } else if (parts.length == 2 && parts[1].endsWith(".bin") && new File(device, parts[1]).isFile()) {
                body = Files.readAllBytes(new File(device, parts[1]).toPath());
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        boolean cut = path.endsWith(".bin") && cutAfter >= 0;
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body, 0, cut ? Math.min(cutAfter, body.length) : body.length);
            }
        }
    }

    private static String highestVersion(File device) {
        String highest = null;
        File[] files = device.listFiles();
        for (File file : files == null ? new File[0] : files) {
            Matcher matcher = VERSION.matcher(file.getName());
            if (matcher.find() && (highest == null || new BigDecimal(matcher.group(1)).compareTo(new BigDecimal(highest)) > 0)) {
                highest = matcher.group(1);
            }
        }
        return highest;
    }
}
