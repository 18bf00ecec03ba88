/* Stand-in for the JSP runtime's exception that the compiled pages' _jspx_init declares. */
package org.apache.jasper.runtime;

public class JspException extends javax.servlet.jsp.JspException {
    private static final long serialVersionUID = 1L;
}
