/* Stand-in for the user data bean: the user access bean, activated by the page. */
package com.ibm.commerce.user.beans;

import com.ibm.commerce.user.objects.UserAccessBean;

public class UserDataBean extends UserAccessBean {
}
