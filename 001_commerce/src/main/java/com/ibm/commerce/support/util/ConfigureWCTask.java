/*
 * Serves as an Ant task base that resolves a store instance's config XML path from the instance
 * list and loads that file into a CMTreeNode tree. The list comes from setVInstanceList or, when
 * none is set, from the wcs_instances file under the user install directory. The instance name
 * must be set before getInstanceTree, which caches the tree until the name is set again.
 * writeXMLFile writes the tree back to the same path.
 */
package com.ibm.commerce.support.util;

import com.ibm.commerce.config.components.CMUtil;
import com.ibm.commerce.config.server.CMSysException;
import com.ibm.commerce.config.server.CMTreeNode;
import com.ibm.commerce.config.server.ConfigInitFile;
import com.ibm.commerce.config.server.ConfigXMLFile;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.tools.ant.Task;

public class ConfigureWCTask extends Task {

	private String installDir, userInstallDir, instanceName,
			instanceXMLFile;

	/**
	 * Each entry is a String array: [0] is the instance name and [1] is the path of its config XML
	 * file.
	 */
	private Vector vInstanceList;

	private CMTreeNode instanceTree = null;

	public void setVInstanceList(Vector list) {

		vInstanceList = list;

	}

	/**
	 * Scans every entry, and the last match sets instanceXMLFile as a side effect. instanceName
	 * must not be null, and it is compared without trimming.
	 */
	public boolean instanceExists() {

		boolean bExists = false;

		Enumeration e = getInstanceList().elements();
		while (e.hasMoreElements()) {

			String[] instanceInfo = (String[]) e.nextElement();

			if (instanceName.equals(instanceInfo[0]))
			{
				instanceXMLFile = instanceInfo[1];
				bExists = true;
			}
		}

		return bExists;
	}

	/**
	 * The list is read from disk only once and kept after that; a list supplied by
	 * setVInstanceList skips the read.
	 */
	public Vector getInstanceList() {

		if (vInstanceList == null) {
			ConfigInitFile wcsInstances = new ConfigInitFile(new StringBuffer(
					String.valueOf(userInstallDir)).append(CMUtil.getFileSeparator()).append(
					"instances").append(CMUtil.getFileSeparator()).append(
					"wcs_instances").toString());
			vInstanceList = wcsInstances.getInstanceList();
		}

		return vInstanceList;
	}

	/**
	 * Returns null when the instance is not in the list, and also when loading throws
	 * CMSysException, which is only printed.
	 */
	public CMTreeNode getInstanceTree() {

		if (!instanceExists())
			return null;

		// The tree is cached once loaded, until setInstanceName names an instance again.
		if (instanceTree == null) {
			try {
				ConfigXMLFile configXMLFile = new ConfigXMLFile(instanceXMLFile);
				instanceTree = configXMLFile.getTree();
			} catch (CMSysException cmse) {
				cmse.printStackTrace();
			}
		}

		return instanceTree;
	}

	public String getInstanceXMLFile() {
		return instanceXMLFile;
	}

	/**
	 * Writes the current tree back over the file it was loaded from.
	 */
	public void writeXMLFile() {
		CMTreeNode tree = getInstanceTree();
		if (tree == null)
			return;
		ConfigXMLFile newFile = new ConfigXMLFile(tree);
		newFile.print(instanceXMLFile);
	}

	public void setInstanceName(String instName) {

		instanceName = instName;
		// Clears the cached tree so that the next getInstanceTree loads this instance.
		instanceTree = null;
	}

	public void setInstallDir(String dir) {

		installDir = dir;
	}

	public String getInstanceName() {

		return instanceName.trim();
	}

	public String getInstallDir() {

		return installDir;
	}

	public String getUserInstallDir() {

		return userInstallDir;
	}

	public void setUserInstallDir(String dir) {

		userInstallDir = dir;
	}
}
