/*
 * Holds shared names for the support summary file, the service file list, the zip archive and its
 * extension, and the updater log.
 */
package com.ibm.commerce.support.util;

public final class Constants {

	public static String systemSummaryFile = "SystemSummary.txt";

	public static String tmpServiceFiles = "ServiceFiles.xml";

	public static String zipFileExtension = ".zip";
	
	public static String zipArchiveFile = "WCSupport";
	
	public static String logFile ="updatedbGUI.log";
}
