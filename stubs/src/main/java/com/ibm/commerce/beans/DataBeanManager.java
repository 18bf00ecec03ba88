/* Stand-in for the commerce server's data bean manager: gives a bean its request's context and parameters, then fills it. */
package com.ibm.commerce.beans;

import com.ibm.commerce.command.CommandContext;

import javax.servlet.ServletRequest;

import stubs.DataBean;

public class DataBeanManager {

    public static void activate(DataBean bean, ServletRequest request) throws Exception {
        bean.setCommandContext((CommandContext) request.getAttribute("CommandContext"));
        bean.populate();
    }
}
