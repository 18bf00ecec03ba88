package stubs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.catalina.startup.Tomcat;

/** Starts the page host once on a free port and requests pages from it, with a test's own data file. */
public final class PageHost {

    private static Tomcat tomcat;

    private PageHost() {
    }

    /** The page's response body, served with the named data file from the test resources. */
    public static String get(String dataFile, String pageAndQuery) throws Exception {
        System.setProperty("commerce.data", PageHost.class.getResource("/" + dataFile).getPath());
        synchronized (PageHost.class) {
            if (tomcat == null)
                tomcat = ToolsServer.start(0);
        }
        URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + "/" + pageAndQuery);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;)
                body.write(buffer, 0, n);
            return body.toString(StandardCharsets.UTF_8.name());
        }
    }
}
