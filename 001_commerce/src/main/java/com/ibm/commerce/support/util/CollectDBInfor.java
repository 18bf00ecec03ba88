/*
 * Reads the database connection details of one store instance from its configuration tree,
 * building on ConfigureWCTask to find and load that tree. Callers set the instance list and the
 * instance name, then call getDBUserInfoHostname, and then read the results through the getters.
 * main is a separate tool: it writes CommerceService.xml in the working directory, listing each
 * instance's config file and log directory plus two install directories. It then has Collector
 * read that list back and ZipCreator pack the listed files into output.zip.
 */
package com.ibm.commerce.support.util;

import com.ibm.commerce.config.components.CMUtil;
import com.ibm.commerce.config.components.JNIAccess;
import com.ibm.commerce.config.server.CMTreeNode;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public class CollectDBInfor extends ConfigureWCTask {

	private static final String FILE_HEADER = "<File name=\"";

	private static final String DIRECTORY_HEADER = "<Directory name=\"";

	private static final String END_TAG = "\"/>";

	private static final String INSTANCE_END_TAG = "</Instance>";

	private static final String MAIN_END_TAG = "</ServiceFiles>";

	/**
	 * Filled only by getDBUserInfoHostname; each stays null until that call runs.
	 */
	private String dbPort, hostname, dbUserID, dbUserPwd, dbType, dbName,
			remoteDB, dbServer;

	/**
	 * Static so that the static main can use it; it is assigned only in main.
	 */
	private static Updatedb update = null;

	private static String gSep = File.separator;

	private static String logFileName = "CommerceService.xml";

	private static PrintWriter writeToLogFile;

	public static void main(String[] arge) {
		try {

			// Begin output file
			writeToLogFile = new PrintWriter(new BufferedWriter(
					new FileWriter(new StringBuffer(String.valueOf(System.getProperty(
							"user.dir"))).append(gSep).append(logFileName)
							.toString(), false)));
			update = new Updatedb();
			writeToLogFile.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
			writeToLogFile.println("<ServiceFiles>");
			if (update.commerceInstanceExist() == 1) {
				Vector v = update.getCommerceInstanceList();
				CollectDBInfor collect = new CollectDBInfor();
				collect.setVInstanceList(v);

				for (int i = 0; i < v.size(); i++) {
					String[] instance = (String[]) v.elementAt(i);
					collect.setInstanceName(instance[0]);

					// Each instance gets one Instance element holding a File entry for its config
					// XML path, instance[1], and a Directory entry for its application server log
					// path.
					writeToLogFile.println(new StringBuffer(
							"<Instance name=\"").append(instance[0]).append(
							"\">").toString());
					writeToLogFile.println(new StringBuffer("\t" + FILE_HEADER)
							.append(instance[1]).append(END_TAG).toString());
					writeToLogFile.println(new StringBuffer("\t"
							+ DIRECTORY_HEADER).append(
							update.getWASLogPath(instance[0])).append(END_TAG)
							.toString());
					writeToLogFile.println(INSTANCE_END_TAG);
				}
				writeToLogFile.println(new StringBuffer(DIRECTORY_HEADER)
						.append(update.getFPInstallLog()).append(END_TAG)
						.toString());
				writeToLogFile.println(new StringBuffer(DIRECTORY_HEADER)
						.append(update.getWCSVersionDir()).append(END_TAG)
						.toString());
				writeToLogFile.println(MAIN_END_TAG);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Closing flushes the buffered writer, so Collector reads a complete file from disk.
		writeToLogFile.close();

		Collector col = new Collector();
		// Collector turns the name attributes of the Directory and File elements just written back
		// into a list of existing file paths.
		Enumeration files = col.getFilesToCollect(
				new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(gSep)
						.append(logFileName).toString()).elements();

		ZipCreator myZip = new ZipCreator(
				new StringBuffer(String.valueOf(update.getFPInstallLog())).append(gSep).append(
						"output.zip").toString());

		myZip.populateZip(files);

	}

	/**
	 * The instance name must be set and present in the list, or getInstanceTree returns null. The
	 * host comes from DBHost only when RemoteDB is "true" in any letter case; otherwise JNIAccess
	 * supplies the local host name. The stored password is passed through CMUtil.decrypt before it
	 * is kept.
	 */
	public void getDBUserInfoHostname() {

		CMTreeNode instanceTree = getInstanceTree();
		CMTreeNode dbNode = instanceTree.findSubTree("DB");
		dbUserID = dbNode.getAttrValue("DBUserID");
		dbUserPwd = CMUtil.decrypt(dbNode.getAttrValue("DBUserPwd"));

		dbType = dbNode.getAttrValue("DBMSName");
		remoteDB = dbNode.getAttrValue("RemoteDB");
		dbName = dbNode.getAttrValue("name");
		if (remoteDB.equalsIgnoreCase("true"))
			dbServer = dbNode.getAttrValue("DBHost");
		else
			dbServer = JNIAccess.GetHostName();

		dbPort = dbNode.getAttrValue("DBServerPort");

		CMTreeNode wsNode = instanceTree.findSubTree("WebServer");
		hostname = wsNode.getAttrValue("HostName");

	}

	public String getDBType() {
		return dbType;
	}

	public String getDBName() {
		return dbName;
	}

	public String getDBUserID() {
		return dbUserID;
	}

	public String getDBPwd() {
		return dbUserPwd;
	}

	/**
	 * Returns the host chosen in getDBUserInfoHostname, either the remote DBHost or the local host
	 * name.
	 */
	public String getDBHost() {
		return dbServer;
	}
}
