package com.ibm.commerce.support.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a set of files into one zip file.
 */
public class ZipCreator {

	private String zipFile;

	public ZipCreator(String zipFile) {
		this.zipFile = zipFile;
	}

	/**
	 * Writes each file named in files (path Strings) into the zip, replacing an older zip. An
	 * entry is named by the file's absolute path without its root ("/opt/wc/logs/a.log" gives
	 * "opt/wc/logs/a.log"); a path given twice is written once, and the zip file itself is left
	 * out. If a file cannot be read or written, the zip is deleted and an UncheckedIOException is
	 * thrown.
	 */
	public void populateZip(Enumeration files) {
		// Made absolute and normalized the same way as each listed file, so a list that names the
		// zip itself is recognized and the zip is never read into itself.
		Path zipPath = new File(zipFile).toPath().toAbsolutePath().normalize();
		Set names = new HashSet();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
			while (files.hasMoreElements()) {
				Path file = new File((String) files.nextElement()).toPath().toAbsolutePath().normalize();
				String name = file.toString().replace(File.separatorChar, '/');
				// Drops everything up to the first slash, so "C:\logs\a.log" becomes
				// "C:/logs/a.log" and then "logs/a.log".
				name = name.substring(name.indexOf('/') + 1);
				if (file.equals(zipPath) || !names.add(name))
					continue;
				zip.putNextEntry(new ZipEntry(name));
				Files.copy(file, zip);
				zip.closeEntry();
			}
		} catch (IOException e) {
			// The stream is already closed when this runs, so the partial zip can be deleted.
			new File(zipFile).delete();
			throw new UncheckedIOException(e);
		}
	}
}
