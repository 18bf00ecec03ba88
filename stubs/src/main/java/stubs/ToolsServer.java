/*
 * Stand-in for the commerce server's tools web container: embedded Tomcat serving each compiled
 * page /Name.jsp from class org.apache.jsp._Name, with the request's CommandContext and
 * RequestProperties set as the commerce server's controller sets them.
 * Settings: system property port (default 8080), commerce.data (see CommerceData).
 */
package stubs;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.datatype.TypedProperty;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.jasper.runtime.JspFactoryImpl;

/**
 * Maps each *.jsp request to a page servlet that is loaded by name and cached after its first
 * init, and answers 404 when that class cannot be loaded. Each request's parameters are copied
 * into a fresh TypedProperty and CommandContext. That context is current only while the page runs
 * and is cleared afterwards, even if the page throws. storeId, langId and userId fall back to the
 * data file's context defaults, and blank values count as none.
 */
public class ToolsServer extends HttpServlet {
    private static final long serialVersionUID = 1L;

    private final Map<String, Servlet> pages = new HashMap<String, Servlet>();

    public static void main(String[] args) throws Exception {
        Tomcat tomcat = start(Integer.getInteger("port", 8080));
        System.out.println("Serving the tools pages at http://localhost:" + tomcat.getConnector().getLocalPort() + "/Name.jsp");
        tomcat.getServer().await();
    }

    /** Starts the host on localhost; port 0 takes a free port. */
    public static Tomcat start(int port) throws Exception {
        JspFactory.setDefaultFactory(new JspFactoryImpl());
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(Files.createTempDirectory("tools-server").toString());
        tomcat.setHostname("localhost");
        tomcat.setPort(port);
        tomcat.getConnector().setProperty("address", "localhost");
        Context context = tomcat.addContext("", tomcat.getServer().getCatalinaBase().getAbsolutePath());
        Tomcat.addServlet(context, "pages", new ToolsServer());
        context.addServletMappingDecoded("*.jsp", "pages");
        tomcat.start();
        return tomcat;
    }

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String path = request.getServletPath();
        Servlet page;
        try {
            page = page(path.substring(1, path.length() - ".jsp".length()));
        } catch (ClassNotFoundException e) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, path);
            return;
        }
        TypedProperty properties = new TypedProperty();
        for (Enumeration<String> names = request.getParameterNames(); names.hasMoreElements();) {
            String name = names.nextElement();
            properties.put(name, request.getParameter(name));
        }
        request.setAttribute("RequestProperties", properties);
        CommandContext context = new CommandContext(parameter(request, "storeId"), parameter(request, "langId"),
            parameter(request, "userId"), properties);
        request.setAttribute("CommandContext", context);
        CommandContext.setCurrent(context);
        try {
            page.service(request, response);
        } finally {
            CommandContext.setCurrent(null);
        }
    }

    /** A request parameter, else the data file's context default; empty means none. */
    private static String parameter(HttpServletRequest request, String name) {
        String value = request.getParameter(name);
        if (value == null)
            value = CommerceData.value("context." + name);
        return value == null || value.trim().length() == 0 ? null : value.trim();
    }

    private synchronized Servlet page(String name) throws ClassNotFoundException, ServletException {
        Servlet page = pages.get(name);
        if (page == null) {
            try {
                page = (Servlet) Class.forName("org.apache.jsp._" + name.replace("_", "_5F_")).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                throw new ClassNotFoundException(name, e);
            }
            page.init(getServletConfig());
            pages.put(name, page);
        }
        return page;
    }
}
