/*
 * Turns an XML list of Directory and File elements into a Vector of existing file paths. The
 * config file is parsed with external entities and DTD loading turned off. Directories named there
 * are walked recursively, every regular file found is added, and each directly named File is added
 * if it exists. Missing paths are reported on standard output and skipped.
 */
package com.ibm.commerce.support.util;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Collector {

	/**
	 * Returns null if parsing or collecting throws, so callers must be ready for a null result.
	 */
	public Vector getFilesToCollect(String configFileName) {
		try {
			Document configFile = parseConfigFile(configFileName);
			Vector filesToCollect = listFilesToCollect(configFile);
			
			return filesToCollect;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private Document parseConfigFile(String fileName) throws SAXException,
			IOException, ParserConfigurationException {

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder;

		builder = factory.newDocumentBuilder();

		Document configFile = builder.parse(fileName);
		return configFile;
	}

	/**
	 * Directory contents are added before the directly named files. Duplicates are not removed, so
	 * a file that is both named directly and found inside a listed directory appears twice.
	 */
	private Vector listFilesToCollect(Document configFile) {
		Vector filesToCollect = new Vector();

		// get list of directories and parse files in these directories
		NodeList dirList = configFile.getElementsByTagName("Directory");
		for (int i = 0; i < dirList.getLength(); i++) {
			Element dir = (Element) dirList.item(i);
			addFilesInDir(dir.getAttribute("name"), filesToCollect);
		}

		// get list of files
		NodeList fileList = configFile.getElementsByTagName("File");
		for (int j = 0; j < fileList.getLength(); j++) {
			Element file = (Element) fileList.item(j);
			addFile(file.getAttribute("name"), filesToCollect);
		}

		return filesToCollect;
	}

	/**
	 * A missing directory is reported and skipped, not thrown, so one bad entry does not stop the
	 * others.
	 */
	private void addFilesInDir(String dirName, Vector files) {
		File dirObj = new File(dirName);
		if (dirObj.exists()) {
			File[] fileList = dirObj.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					addFilesInDir(fileList[i].getPath(), files); // recursive
				} else {
					if (fileList[i].isFile()) {
						addFile(fileList[i].getPath(), files);
					}
				}
			}
		} else {
			System.out.println(new StringBuffer("The directory: ").append(
					dirName).append(" does not exist").toString());
		}
	}

	/**
	 * Only paths that exist are added; the check happens at collection time.
	 */
	private void addFile(String fileName, Vector files) {
		File fileObj = new File(fileName);
		if (fileObj.exists()) {
			System.out.println(new StringBuffer(
					"Collector.addFile():     adding ")
					.append(fileName).append(" to Vector").toString());
			files.add(fileName);
		} else {
			System.out.println(new StringBuffer("The file: ").append(fileName)
					.append(" does not exist").toString());
		}
	}

}
