// Stand-in for the commerce server's configuration manager: reads the installation's instances
// list (wcs_instances).
package com.ibm.commerce.config.server;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConfigInitFile {

    private final String path;

    public ConfigInitFile(String path) {
        this.path = path;
    }

    /**
     * The entries of the [instance] section, each a String[] {name, xml path, web path}: an entry
     * is "name;key=xmlpath;key=webpath", lines starting with # and blank lines are skipped, and
     * any other [section] header ends the section. Empty if the file cannot be read.
     */
    public Vector getInstanceList() {
        Vector list = new Vector();
        try (BufferedReader in = new BufferedReader(new FileReader(path))) {
            boolean inSection = false;
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                line = line.trim();
                if (line.startsWith("#") || line.equals(""))
                    continue;
                if (line.startsWith("[") && line.endsWith("]")) {
                    inSection = line.equalsIgnoreCase("[instance]");
                    continue;
                }
                if (!inSection)
                    continue;
                String[] entry = new String[3];
                StringTokenizer st = new StringTokenizer(line, ";");
                for (int i = 0; i < 3 && st.hasMoreTokens(); i++) {
                    String token = st.nextToken();
                    entry[i] = i == 0 ? token : token.substring(token.indexOf('=') + 1);
                }
                list.add(entry);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
}
