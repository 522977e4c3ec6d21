/*
 * Seeds the database with five students, two resellers and five documents, encoding passwords and
 * links the way main decodes them. It serves generated PDFs from an in-memory map on a loopback
 * port, then starts main on a daemon thread and waits until its PDF view exists and sign-in is
 * enabled. The test classes call start first, then drive main through fx, which runs a task on the
 * FX thread and waits for it, and through until, which polls a condition the same way. sql and one
 * open a fresh connection for each statement.
 */
package com.obdador.pdfviewer;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.scene.control.MenuItem;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

/** Starts the program once per JVM through main.main, with test rows in MariaDB and PDFs served on 127.0.0.1. */
final class App {
    /**
     * Paths the local server answers, mapped to PDF bytes; tests also read these bytes directly to
     * feed the loaders.
     */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static HttpServer server;

    static synchronized void start() throws Exception {
        // start runs before every test in both classes, so only the first call seeds tables and
        // launches main.
        if (server != null) return;
        for (String t : new String[] {"students", "reseller", "documents", "loginlog", "booklog"}) sql("delete from " + t);
        // Each row gives the user, company, category and two more columns: a non-empty fourth
        // value makes u_online "In Use" and a non-empty fifth makes u_expired "Account Expired".
        String[][] students = {{"u_ok", "Acme", "All", "", ""}, {"u_cat", "Acme", "Math", "", ""}, {"u_online", "Acme", "All", "yes", ""},
            {"u_expired", "Acme", "All", "", "x"}, {"u_comp", "Gone", "All", "", ""}};
        for (String[] s : students) sql("insert into students values (?,?,?,?,?,?)", s[0], encode("pw1"), s[1], s[2], s[3], s[4]);
        // The non-empty second value marks Gone as expired, which is what refuses u_comp.
        sql("insert into reseller values ('Acme',''),('Gone','x')");
        // Port 0 lets the system choose a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = files.get(ex.getRequestURI().getPath());
            // An unknown path such as /none.pdf gets 404 with no body (length -1), which makes the
            // Missing document fail to load.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        for (String[] d : new String[][] {{"Algebra", "/three.pdf", "", "Math"}, {"Biology", "/three.pdf", "", "Science"},
            {"Secret", "/locked.pdf", "secret", "Math"}, {"Missing", "/none.pdf", "", "Math"}})
            sql("insert into documents values (?,?,?,'','','','Acme',?)", d[0], encode(url(d[1])), encode(d[2]), d[3]);
        // This Gone document is never listed, because signed-in users all belong to Acme.
        sql("insert into documents values ('Other',?,'','','','','Gone','All')", encode(url("/three.pdf")));
        files.put("/three.pdf", pdf(3, null));
        files.put("/locked.pdf", pdf(1, "secret"));
        Thread t = new Thread(() -> main.main(new String[0]));
        t.setDaemon(true);
        t.start();
        while (anywheresoftware.b4j.objects.FxBA.application == null) Thread.sleep(50);
        // An enabled login item means main finished its start-up.
        until(() -> main._pdf1 != null && main._pdf1.IsInitialized() && !item("login").isDisable(), 30);
        // Without this, closing the window in MainTest's closing tests would end the FX toolkit,
        // and the last test still shows the stage again.
        Platform.setImplicitExit(false);
    }

    static String url(String path) { return "http://127.0.0.1:" + server.getAddress().getPort() + path; }

    static MenuItem item(String tag) { return (MenuItem) main._menuitems.Get(tag); }

    static <T> T fx(Callable<T> c) throws Exception {
        FutureTask<T> task = new FutureTask<>(c);
        Platform.runLater(task);
        // Waits at most 20 seconds; an exception thrown in the task comes back wrapped in an
        // ExecutionException.
        return task.get(20, TimeUnit.SECONDS);
    }

    interface Check { boolean ok() throws Exception; }

    /** Waits, checking on the FX thread, until the condition holds. */
    static void until(Check c, int seconds) throws Exception {
        // Polls every 50 ms and fails once the deadline passes.
        for (long end = System.currentTimeMillis() + seconds * 1000L; !fx(c::ok); Thread.sleep(50))
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
    }

    static Connection db() throws Exception {
        return DriverManager.getConnection(System.getProperty("db.url"), "DB_USER", "DB_PASSWORD");
    }

    static PreparedStatement prepare(Connection c, String q, Object... args) throws Exception {
        PreparedStatement ps = c.prepareStatement(q);
        // JDBC parameters count from 1.
        for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
        return ps;
    }

    static void sql(String q, Object... args) throws Exception {
        try (Connection c = db(); PreparedStatement ps = prepare(c, q, args)) {
            ps.executeUpdate();
        }
    }

    static String one(String q, Object... args) throws Exception {
        try (Connection c = db(); PreparedStatement ps = prepare(c, q, args)) {
            ResultSet rs = ps.executeQuery();
            // Gives null when no row matches, which lets login report that no sign-in attempt was
            // logged.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** The reverse of main._decode: key in hex with swapped digits, then each char XOR a growing key, hex with swapped digits. */
    static String encode(String s) {
        // Empty input stays empty, just as main._decode("") gives "".
        if (s.isEmpty()) return "";
        int key = 0x21;
        StringBuilder sb = new StringBuilder(swap(key));
        // Worked example for "pw1": the key 0x21 gives "12"; 'p' 0x70 ^ 0x21 = 0x51 gives "15";
        // 'w' 0x77 ^ 0x22 = 0x55 gives "55"; '1' 0x31 ^ 0x23 = 0x12 gives "21"; the result is
        // "12155521".
        for (int i = 0; i < s.length(); i++) sb.append(swap(s.charAt(i) ^ (key + i)));
        return sb.toString();
    }

    private static String swap(int v) {
        // Two uppercase hex digits, returned in reverse order.
        String h = String.format("%02X", v);
        return "" + h.charAt(1) + h.charAt(0);
    }

    static byte[] pdf(int pages, String password) throws Exception {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 0; i < pages; i++) doc.addPage(new PDPage());
            // The password becomes the user password, so opening the file needs it.
            if (password != null) doc.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
            doc.save(out);
            return out.toByteArray();
        }
    }
}
