/*
 * Runs the database update for one instance as two external commands in order: the updatedb script
 * with the database arguments, then config_ant with the updateInstances.xml build file. init
 * stores the arguments, picks .bat or .sh scripts from os.name, and calls executeCommand for each
 * command. executeCommand runs in WCS_HOME/bin when that directory exists, echoes the command with
 * the password masked, streams the output, and waits for the process to end.
 */
package com.ibm.commerce.support.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class RunUpdatedb {

	/**
	 * Set by init; command holds whichever command was built last.
	 */
	public String DB_NAME = "", USER_ID = "", DB_PWD = "", INST_NAME = "",
			DB_TYPE = "", STAGING = "", DB_HOST = "", LOCAL = "", command = "",
			EARPATH = "";

	private String SEPARATOR;

	public void runWinUpdateDB() {

	}

	public void init(String dbname, String userid, String pwd, String instancename,
			String dbtype, String dbhost, String staging, String local,
			String earpath) {
		String binDir = System.getProperty("user.dir");
		// Drops the last four characters of the working directory, so "C:\WC\bin" becomes "C:\WC".
		String WC_Dir = binDir.substring(0, binDir.length() - 4);

		// Backslashes become forward slashes before the build file path is appended.
		String configantCommand = new StringBuffer(String.valueOf(WC_Dir.replace('\\', '/')))
				.append("/xml/config/updateInstances.xml").toString();

		SEPARATOR = System.getProperty("file.separator");

		DB_NAME = dbname;
		USER_ID = userid;
		DB_PWD = pwd;
		INST_NAME = instancename;
		DB_TYPE = dbtype;
		DB_HOST = dbhost;
		STAGING = staging;
		LOCAL = local;
		EARPATH = earpath;
		String osname = System.getProperty("os.name");
		System.out.println(new StringBuffer("os name: ").append(osname).toString());
		System.out.println(new StringBuffer("subString:").append(
				osname.substring(0, 2)).toString());
		// A Windows os.name begins with "Win"; any other value takes the Unix branch.
		if (osname.substring(0, 3).equals("Win")) {
			System.out.println("window update");
			// Arguments are separated by spaces; only the EAR path is wrapped in quotes.
			command = new StringBuffer("updatedb.bat ").append(DB_NAME).append(" ")
					.append(USER_ID).append(" ").append(DB_PWD).append(" ")
					.append(INST_NAME).append(" ").append(DB_TYPE).append(" ")
					.append(DB_HOST).append(" ").append(STAGING).append(" ")
					.append(LOCAL).append(" \"").append(EARPATH).append("\"")
					.toString();

			// config_ant starts only after updatedb ends, because executeCommand waits for the
			// process.
			executeCommand(command);
			command = new StringBuffer("config_ant.bat -buildfile \"").append(
					configantCommand).append("\"").append(" -DinstName=").append(
					INST_NAME).append(" -DupdateCEP=no").toString();
			executeCommand(command);
		} else {
			System.out.println("unix update");
			// The Unix script takes an extra "ws" argument before the locale.
			command = new StringBuffer("./updatedb.sh ").append(DB_NAME).append(" ")
					.append(USER_ID).append(" ").append(DB_PWD).append(" ").append(
							INST_NAME).append(" ").append(DB_TYPE).append(" ")
					.append(DB_HOST).append(" ").append(STAGING).append(" ")
					.append("ws").append(" ").append(LOCAL).append(" \"").append(
							EARPATH).append("\"").toString();

			executeCommand(command);
			command = new StringBuffer("./config_ant.sh -buildfile ").append(
					configantCommand).append(" -DinstName=").append(INST_NAME)
					.append(" -DupdateCEP=no").toString();
			executeCommand(command);
		}

	}

	public void executeCommand(String command) {

		try {
			String line = "";

			InputStreamReader isr = null;
			BufferedReader br = null;

			Runtime runtime = Runtime.getRuntime();
			Process p;
			// keep the database password out of the console output
			String shownCommand = command;
			// Only the printed copy is masked; the command that is run still holds the real
			// password.
			if (DB_PWD != null && DB_PWD.length() > 0) {
				shownCommand = command.replace(DB_PWD, "********");
			}
			System.out.println(new StringBuffer("Executing command: ").append(shownCommand).toString());

			System.out.println("The command may take a long time to run.");
			System.out.println("During that time the application will be"
					+ " unresponsive.  Do not be alarmed.\n");
			// WCS_HOME is read as a Java system property. If it is unset, the path begins with
			// "null", the directory check fails, and the command runs in the current directory.
			String CommerceBinDirectory = new StringBuffer(String.valueOf(System
					.getProperty("WCS_HOME"))).append(SEPARATOR).append("bin")
					.toString();
			File CommerceBinDirectoryFile = new File(CommerceBinDirectory);

			if (CommerceBinDirectoryFile.exists()
					&& CommerceBinDirectoryFile.isDirectory()) {
				p = runtime.exec(command, null, CommerceBinDirectoryFile);

			} else {
				p = runtime.exec(command);
			}
			// stderr is read on its own thread so that a full error pipe cannot stall the child
			// while this thread waits on stdout.
			final BufferedReader errReader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
			Thread errDrainer = new Thread() {
				public void run() {
					try {
						String errLine;
						while ((errLine = errReader.readLine()) != null) {
							System.err.println(errLine);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			};
			// As a daemon, the drainer cannot keep the JVM alive on its own.
			errDrainer.setDaemon(true);
			errDrainer.start();
			isr = new InputStreamReader(p.getInputStream());
			br = new BufferedReader(isr);

			// stdout is read here; stderr is drained on a separate thread.
			while ((line = br.readLine()) != null) {

				System.out.println(line);

			}

			p.waitFor();
			// Joining after waitFor makes sure every error line is printed before the method
			// returns.
			errDrainer.join();
		} catch (Exception e) {
			// Failures are only printed, so the caller cannot tell whether the command succeeded.
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		RunUpdatedb test = new RunUpdatedb();
		test.runWinUpdateDB();
	}
}
