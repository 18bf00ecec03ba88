/* Stand-in for the user registration data bean: the user registry access bean, activated by the page. */
package com.ibm.commerce.user.beans;

import com.ibm.commerce.user.objects.UserRegistryAccessBean;

public class UserRegistryDataBean extends UserRegistryAccessBean {
}
