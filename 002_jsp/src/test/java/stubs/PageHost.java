package stubs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import org.junit.Assert;

import org.apache.catalina.startup.Tomcat;

/** Starts the page host once on a free port and requests pages from it, with a test's own data file. */
public final class PageHost {

    private static Tomcat tomcat;

    private PageHost() {
    }

    /** The page's response body, served with the named data file from the test resources. */
    public static String get(String dataFile, String pageAndQuery) throws Exception {
        // The property is JVM-wide, so each request is served with the data file of the latest
        // call.
        System.setProperty("commerce.data", Paths.get(PageHost.class.getResource("/" + dataFile).toURI()).toString());
        // Synchronized so that simultaneous first calls start only one server.
        synchronized (PageHost.class) {
            if (tomcat == null)
                tomcat = ToolsServer.start(0);
        }
        URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + "/" + pageAndQuery);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // From 400 up the body comes from the error stream, so tests can assert on the error text
        // a page fails with.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;)
                body.write(buffer, 0, n);
            // Decoded as UTF-8 so that signs such as €, £ and ¥ compare correctly.
            return body.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** The part of the page from the first occurrence of from up to the next occurrence of to. */
    public static String between(String html, String from, String to) {
        int start = html.indexOf(from);
        // Throws when from is missing, or when to does not follow it.
        return html.substring(start, html.indexOf(to, start));
    }

    /** How often part occurs in the page. */
    public static int count(String html, String part) {
        // The limit -1 keeps trailing empty strings, so a part at the very end counts: splitting
        // "a,b," on "," gives 3 pieces, a count of 2.
        return html.split(Pattern.quote(part), -1).length - 1;
    }

    /** Asserts that the page holds first, and holds second first after it. */
    public static void assertInOrder(String html, String first, String second) {
        int i = html.indexOf(first);
        Assert.assertTrue(first, i >= 0);
        // Compares first occurrences, so second must first appear after first does.
        Assert.assertTrue(second, html.indexOf(second) > i);
    }
}
