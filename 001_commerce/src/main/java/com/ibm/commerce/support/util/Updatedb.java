package com.ibm.commerce.support.util;

import com.ibm.commerce.config.components.CMUtil;
import com.ibm.commerce.config.components.ConfigManagerString;
import com.ibm.commerce.config.components.JNIAccess;
import com.ibm.commerce.config.server.CMSysException;
import com.ibm.commerce.config.server.CMTreeNode;
import com.ibm.commerce.config.server.ConfigInitFile;
import com.ibm.commerce.config.server.ConfigXMLFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Updatedb is the main interface ConfigureWC uses to obtain instance
 * information from the instances list and the instance XML files
 */
public class Updatedb {

    private final String PFX_COMMENT = "#";

    private final static int TIME_FACTOR = 1000;

    private static String osName = null;

    private static String fileSeparator = null;

    private static String pathSeparator = null;

    private static String webPathSeparator = null;

    private static String lineSeparator = null;

    private static String currentUser = null;

    /**
     * Whether the file is a file, starting at 1 so we can use an int as a flag
     */
    public static final int MODE_IS_FILE = 1;

    /** Whether the file is a directory */
    public static final int MODE_IS_DIR = 2;

    /** Whether create new dir */
    public static final int MODE_MK_DIRS = 4;

    /** does the file exist */
    public static final int MODE_EXISTS = 8;

    /** is this file readable */
    public static final int MODE_CAN_READ = 16;

    /** Whether create new file */
    public static final int MODE_CREATE_NEW_FILE = 32;

    /** Whether write file */
    public static final int MODE_CAN_WRITE = 64;

    private String instancesList = "wcs_instances";

    private String initFilename = "";

    private static String gSep = File.separator;

    public static final String HEADER_INSTANCE = "[instance]";

    public static final String HEADER_WPM_INSTANCE = "[wpm_instance]";

    // commercev is a vector of array of Strings in which each array
    // contains: instance_name, xml_path, web_path for each instance.
    private Vector commercev = null;

    // paymentv is a vector of array of Strings in which each array
    // contains: instance_name, xml_path, web_path for each instance.
    private Vector paymentv = null;

    public static void main(String[] args) {
        Updatedb listinstances = new Updatedb();
        listinstances.listCommerceInstances();
        listinstances.listPaymentInstances();
    }

    // check if a commerce instance exists
    public int commerceInstanceExist() throws IOException {
        // Rereads the file every time and replaces the cached commerce list.
        // getCommerceInstanceList returns null until this or listCommerceInstances has run.
        commercev = getInstances(HEADER_INSTANCE);
        if (commercev.size() != 0)
            return 1;
        else
            return 0;
    }

    // get the commerce instance list
    public Vector getCommerceInstanceList() {
        return commercev;
    }

    // get the payment instance list
    public Vector getPaymentInstanceList() {
        return paymentv;
    }

    // check if a payment instance exists
    public int paymentInstanceExist() throws IOException {
        // Rereads the file and replaces the cached payment list that getPaymentInstanceList
        // returns.
        paymentv = getInstances(HEADER_WPM_INSTANCE);
        if (paymentv.size() != 0)
            return 1;
        else
            return 0;
    }

    public void listCommerceInstances() {
        // get instance infomation.
        try {
            commercev = getInstances(HEADER_INSTANCE);
            if (commercev.size() != 0) {
                // WCs Instances list
                System.out.println("Commerce Instance");
                System.out.println("============================");
                String[] token;
                for (int i = 0; i < commercev.size(); i++) {
                    token = (String[])commercev.elementAt(i);
                    System.out.println("Instance name: " + token[0]);
                    System.out.println("Instance XML path:" + token[1]);
                }
            }
        }// end of try
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void listPaymentInstances() {
        // get instance infomation.
        try {
            paymentv = getInstances(HEADER_WPM_INSTANCE);
            if (paymentv.size() != 0) {
                // WPM Instances list
                System.out.println("Payment Instance");
                System.out.println("============================");
                String[] token;
                for (int i = 0; i < paymentv.size(); i++) {
                    token = (String[])paymentv.elementAt(i);
                    System.out.println("Instance name: " + token[0]);
                    System.out.println("Instance XML path:" + token[1]);
                }
            }
        }// end of try
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Vector getInstances(String strInstHeader) throws java.io.FileNotFoundException, java.io.IOException {
        //****************************************
        // wcs_instances filename:
        //****************************************
        String commercepath = System.getProperty("user.dir");
        // Assumes the working directory ends in a four-character segment such as "/bin" and strips
        // it, so the instances list is looked up in a sibling "instances" directory. A shorter
        // directory name makes substring throw StringIndexOutOfBoundsException.
        initFilename = commercepath.substring(0, commercepath.length() - 4) + gSep + "instances"
            + gSep + instancesList;
        // Replace all occurrences of '\\' in the input
        // with '/' and return the result.
        initFilename = initFilename.replace('\\', '/');
        BufferedReader br = new BufferedReader(new FileReader(new File(initFilename)));
        String entry;
        boolean sectionFound = false;
        Vector v = new Vector();
        for (entry = br.readLine(); entry != null; entry = br.readLine()) {
            // trim blanks:
            entry = entry.trim();
            // Comment lines and blank lines are skipped before the header checks, so they never
            // end a section.
            if ((entry.startsWith(PFX_COMMENT)) || (entry.equals("")))
                continue;
            // Start of the requested section
            if (entry.equalsIgnoreCase(strInstHeader)) {
                sectionFound = true;
                continue;
            }
            // Any other header ends the requested section.
            if (entry.startsWith("[") && entry.endsWith("]")) {
                sectionFound = false;
            }

            if (sectionFound) {
                // split the entry into name and the values after '=':
                StringTokenizer st = new StringTokenizer(entry, ";");
                // Missing fields stay null. With fewer than three tokens, token[1] prints as
                // "null" in the listing methods.
                String[] instInfo = new String[3];
                int count = 0;
                while (st.hasMoreTokens()) {
                    String token = st.nextToken();
                    switch (count) {
                        case 0:
                            instInfo[count] = token;
                            break;
                        case 1:
                        case 2:
                            // When a token has no '=', indexOf returns -1, so the whole token is
                            // kept.
                            instInfo[count] = token.substring(token.indexOf('=') + 1);
                            break;
                        default:
                            break;
                    }
                    ++count;
                }
                v.add(instInfo);
                continue;
            }
        }

        // The reader is closed only on the normal path. An IOException thrown during reading
        // leaves the file open.
        br.close();
        return v;
    }

    public String getWASLogPath(String instName) {
        String installHostName = JNIAccess.GetHostName();
        // The node name is the host name up to its first dot. On OS/400 a non-default WAS instance
        // is appended to it, but the returned path does not use nodeName.
        int dotIndex = installHostName.indexOf(".");
        String nodeName = dotIndex < 0 ? installHostName : installHostName.substring(0, dotIndex);
        String strWASPath = "";
        String versionPath = "";
        if (CMUtil.isOS400()) {
            String strWASInstance = getWASInstance(instName);
            // On OS/400 this returns null when the instance or its AdminServer attribute is
            // missing.
            if (strWASInstance == null)
                return strWASInstance;
            strWASPath = JNIAccess.GetWebsphereUserPath() + CMUtil.getFileSeparator() + strWASInstance;
            if (!strWASInstance.equalsIgnoreCase("default")) {
                nodeName = nodeName + "_" + strWASInstance;
            }
        }// end of if (CMUtil.isOS400())
        else {
            strWASPath = JNIAccess.GetWebspherePath();
        }// end of else
        System.out.println(strWASPath + gSep + "logs" + gSep + "WC_" + instName);
        return strWASPath + gSep + "logs" + gSep + "WC_" + instName;

    }

    /**
     * Get the WAS instance that the wcs instance ownes
     * 
     * @return WAS instance name
     */
    public String getWASInstance(String strInstName) {
        CMTreeNode instTree = getInstanceTree(strInstName);
        if (instTree == null)
            return null;
        CMTreeNode wasNode = instTree.findSubTree("Websphere");
        // Throws NullPointerException if the tree has no "Websphere" subtree.
        return (String)wasNode.getAttrs().get("AdminServer");
    }

    public static String getWorkspacePath(String instance) {
        CMTreeNode instanceTree = null;
        String path = "";
        // getInstanceTree returns null for an unknown instance or an unreadable XML file, so the
        // next line throws NullPointerException in those cases.
        instanceTree = getInstanceTree(instance);

        CMTreeNode instNode = instanceTree.findSubTree("Instance");
        path = (String)instNode.getAttrs().get("WorkspacePath");
        return path;
    }

    public static CMTreeNode getInstanceTree(String strInstName) {
        // Unlike getInstances, this locates the instances list through the user install directory
        // rather than the working directory.
        String strConfigFile = JNIAccess.GetUserInstallDir() + CMUtil.getFileSeparator() + "instances" + CMUtil.
            getFileSeparator() + "wcs_instances";
        ConfigInitFile configFile = new ConfigInitFile(strConfigFile);
        Vector vInstances = configFile.getInstanceList();
        String configFilePath = "";
        boolean bExist = false;
        for (int i = 0; i < vInstances.size(); i++) {
            String[] instInfo = (String[])vInstances.get(i);
            // Matching is case-insensitive and the first match wins, so duplicate names resolve to
            // the earlier entry.
            if (strInstName.equalsIgnoreCase(instInfo[0])) {
                // instance name found
                bExist = true;
                configFilePath = instInfo[1];
                break;
            }
        }
        if (bExist == false) {
            // instance not found
            System.err.println(ConfigManagerString.get("wsadmin_err_InstNotFound", strInstName));
            return null;
        }
        CMTreeNode instTree = null;
        try {
            instTree = new ConfigXMLFile(configFilePath).getTree();
        }
        catch (CMSysException cse) {
            cse.printStackTrace();
            return null;
        }
        return instTree;
    }

    public String getWCSVersionDir() {
        String binDir = System.getProperty("user.dir");
        // Assumes the working directory ends in "bin". The trailing separator before "bin" is
        // kept, so ".../wc/bin" becomes ".../wc/property/version".
        String versionDir = binDir.substring(0, binDir.length() - "bin".length()) + "property" + gSep + "version";
        return versionDir;
    }

    public String getFPInstallLog() {
        String binDir = System.getProperty("user.dir");
        // Same "bin" stripping as getWCSVersionDir, giving ".../logs/update".
        String fpLogDir = binDir.substring(0, binDir.length() - "bin".length()) + "logs" + gSep + "update";
        return fpLogDir;
    }

    /**
     * Check if given path is a commerce instance path.
     * 
     * @param givenPath The path we want to examine
     * @return true if Order-OrderCaptureLogic.jar and Order-OrderCaptureData.jar exist.
     * 
     */
    public static boolean pathIsCommerceEar(String givenPath) {
        String firstFileToCheck = "Order-OrderCaptureLogic.jar";
        String secondFileToCheck = "Order-OrderCaptureData.jar";
        boolean returnValue = false;
        // Both jars must be directly inside givenPath; subdirectories are not searched.
        File firstFile = new File(givenPath + gSep + "Order-OrderCaptureLogic.jar");
        File secondFile = new File(givenPath + gSep + "Order-OrderCaptureData.jar");
        if (firstFile.exists() && secondFile.exists())
            returnValue = true;
        return returnValue;

    }// end of pathIsCommerceEar

}
