// Stand-in for the commerce server's configuration manager: what the product asks the system for.
// The paths come from system properties:
//   wc.user.install.dir  the installation folder, holding instances/wcs_instances
//                        (default: the parent of the working folder, as the tools run from <install>/bin)
//   was.home             the application server folder, holding logs/WC_<instance>
//                        (default: the installation folder's "was" folder)
//   was.user.path        the application server's user data folder, used on OS/400 only
//                        (default: was.home's value)
package com.ibm.commerce.config.components;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class JNIAccess {

    public static String GetHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }

    public static String GetUserInstallDir() {
        return System.getProperty("wc.user.install.dir",
            new File(System.getProperty("user.dir")).getParent());
    }

    public static String GetWebspherePath() {
        return System.getProperty("was.home", GetUserInstallDir() + File.separator + "was");
    }

    public static String GetWebsphereUserPath() {
        return System.getProperty("was.user.path", GetWebspherePath());
    }
}
