/* Stand-in for the commerce server's page error handler: writes the failure into the response. */
package com.ibm.commerce.exception;

import com.ibm.commerce.tools.util.UIUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExceptionHandler {

    public static void displayJspException(HttpServletRequest request, HttpServletResponse response, Exception e)
        throws IOException {
        e.printStackTrace();
        response.getWriter().println("<p class=\"error\">" + UIUtil.toHTML(String.valueOf(e)) + "</p>");
    }
}
