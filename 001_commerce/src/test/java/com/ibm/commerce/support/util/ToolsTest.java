/*
 * Each test runs the tools against a fresh copy of the installation tree in a temporary folder. In
 * that copy the instance list's "../" paths are made absolute, and its bin folder becomes user.dir
 * until restore resets it. The tests then check what the tools print, the zip they write, the
 * lists they return, or private fields read through field.
 */
package com.ibm.commerce.support.util;

import static org.junit.Assert.*;

import com.ibm.commerce.config.components.JNIAccess;
import com.ibm.commerce.config.server.CMTreeNode;
import com.ibm.commerce.support.ui.updatedbUI;
import com.ibm.commerce.updatedb.ModifyPortlets;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the tools against a copy of the stand-in installation stubs/wc, working folder wc/bin. */
public class ToolsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Read when the test instance is built, before copyInstallation changes the property, so
	 * restore can put the launch folder back.
	 */
	private final String userDir = System.getProperty("user.dir");

	private Path wc, list;

	@Before
	public void copyInstallation() throws Exception {
		Path from = Paths.get("../stubs/wc");
		wc = tmp.getRoot().toPath().resolve("wc");
		try (Stream<Path> all = Files.walk(from)) {
			// Files.walk yields each folder before its contents, and copying a folder creates it
			// empty, so every target folder exists before its files arrive; the start folder
			// itself maps to wc.
			for (Path p : (Iterable<Path>) all::iterator)
				Files.copy(p, wc.resolve(from.relativize(p).toString()));
		}
		// The list's paths are relative to bin, but a JVM cannot change the folder it resolves them in.
		list = wc.resolve("instances/wcs_instances");
		// Every "../" becomes the copy's absolute root plus a slash, so
		// "../instances/demo/xml/demo.xml" turns into wc + "/instances/demo/xml/demo.xml", the XML
		// path the updatedb test expects.
		write(new String(Files.readAllBytes(list)).replace("../", wc + "/"));
		System.setProperty("user.dir", wc.resolve("bin").toString());
	}

	@After
	public void restore() {
		// Without this, later tests in the same JVM would see a bin folder that the temporary
		// folder rule has already deleted.
		System.setProperty("user.dir", userDir);
	}

	private void write(String text) throws Exception {
		Files.write(list, text.getBytes());
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void updatedbListsCommerceThenPaymentInstances() {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		try {
			Updatedb.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = bytes.toString();
		// Each string's first occurrence must come after the previous string's first occurrence,
		// which checks that commerce instances are listed before payment ones.
		int at = -1;
		for (String s : new String[] {"Commerce Instance", "name: demo", "XML path:" + wc + "/instances/demo/xml/demo.xml",
				"name: shop", "Payment Instance", "name: payments"}) {
			assertTrue(s, printed.indexOf(s) > at);
			at = printed.indexOf(s);
		}
	}

	@Test
	public void collectDBInforZipsEveryListedFile() throws Exception {
		CollectDBInfor.main(new String[0]);
		// The second run starts with the first run's CommerceService.xml and output.zip in place,
		// and the expected names below hold no entry for the zip itself.
		CollectDBInfor.main(new String[0]);
		assertTrue(Files.readAllLines(wc.resolve("bin/CommerceService.xml")).contains("</ServiceFiles>"));
		List<String> names;
		try (ZipFile zip = new ZipFile(wc.resolve("logs/update/output.zip").toFile())) {
			// Entry names are absolute paths without their root, so cutting wc's length strips the
			// prefix and the slash after it: with wc at /tmp/j/wc,
			// "tmp/j/wc/logs/update/update.log" becomes "logs/update/update.log".
			names = zip.stream().map(e -> e.getName().substring(wc.toString().length())).sorted().collect(Collectors.toList());
		}
		assertEquals(Arrays.asList("instances/demo/xml/demo.xml", "instances/shop/xml/shop.xml", "logs/update/update.log",
				"property/version/WC.product", "property/version/history.txt", "was/logs/WC_demo/SystemOut.log",
				"was/logs/WC_shop/SystemOut.log"), names);
	}

	@Test
	public void updatedbUIShowsTheSelectedInstancesDatabase() throws Exception {
		updatedbUI ui = new updatedbUI();
		JComboBox instances = (JComboBox) field(ui, "instancesList");
		assertEquals(3, instances.getItemCount());
		// The text is read right after the selection, so it must already have changed by the time
		// setSelectedItem returns.
		instances.setSelectedItem("shop");
		String shown = ((JTextArea) field(ui, "dbInfor")).getText();
		assertTrue(shown, shown.matches("(?s).*shop\n.*Oracle\n.*shopdb\n.*shopuser.*"));
	}

	@Test
	public void taskWritesTheTreeBackAndModifyPortletsReadsIt() throws Exception {
		ConfigureWCTask task = new ConfigureWCTask();
		task.setUserInstallDir(wc.toString());
		task.setInstanceName("shop");
		CMTreeNode tree = task.getInstanceTree();
		// The port change lives only in the in-memory tree until writeXMLFile, so the new
		// ModifyPortlets object can only see 1522 through the written file.
		tree.findSubTree("DB").getAttrs().put("DBServerPort", "1522");
		task.writeXMLFile();
		ModifyPortlets portlets = new ModifyPortlets();
		portlets.setUserInstallDir(wc.toString());
		portlets.setInstanceName("shop");
		portlets.getDBUserInfoHostname();
		for (String node : new String[] {"config", "Instance", "DB", "WebServer", "Websphere"})
			assertEquals(tree.findSubTree(node).getAttrs(), portlets.getInstanceTree().findSubTree(node).getAttrs());
		assertEquals("1522", field(portlets, "dbPort"));
		assertEquals("shop2pwd", field(portlets, "dbUserPwd"));
	}

	@Test
	public void instancesListKeepsSectionsAndSkipsCommentsAndBlankLines() throws Exception {
		// Sections match regardless of case ([INSTANCE]), # lines and blank lines are skipped, and
		// leading spaces are ignored. Entries under [other] are not counted, and fields go by
		// position rather than key, as c's x= and w= show.
		write("[wpm_instance]\n# [instance]\npay;xml=p.xml\n\n[INSTANCE]\n  a;xml=a.xml;web=a\n#b;xml=b.xml\n\n"
				+ "c;x=c.xml;w=c\n[other]\nd;xml=d.xml\n");
		Updatedb update = new Updatedb();
		assertEquals(1, update.commerceInstanceExist());
		assertEquals(1, update.paymentInstanceExist());
		Vector commerce = update.getCommerceInstanceList();
		assertArrayEquals(new String[] {"a", "a.xml", "a"}, (String[]) commerce.get(0));
		assertArrayEquals(new String[] {"c", "c.xml", "c"}, (String[]) commerce.get(1));
		assertEquals(2, commerce.size());
		assertArrayEquals(new String[] {"pay", "p.xml", null}, (String[]) update.getPaymentInstanceList().get(0));
		ConfigureWCTask task = new ConfigureWCTask();
		task.setUserInstallDir(wc.toString());
		assertEquals(commerce.size(), task.getInstanceList().size());
	}

	@Test
	public void collectorSkipsAMissingFileOrFolder() throws Exception {
		Path xml = wc.resolve("files.xml");
		Files.write(xml, ("<ServiceFiles><Directory name='" + wc + "/logs'/><Directory name='" + wc + "/gone'/>"
				+ "<File name='" + list + "'/><File name='" + wc + "/gone.txt'/></ServiceFiles>").getBytes());
		// The logs folder yields its one file, the missing folder and file are dropped without
		// error, and results keep the XML's order.
		assertEquals(Arrays.asList(wc + "/logs/update/update.log", list.toString()),
				new Collector().getFilesToCollect(xml.toString()));
	}

	@Test
	public void aRemoteDatabaseIsOnItsHostALocalOneOnThisMachine() {
		CollectDBInfor collect = new CollectDBInfor();
		collect.setUserInstallDir(wc.toString());
		collect.setInstanceName("shop");
		collect.getDBUserInfoHostname();
		assertEquals("db.shop.example.com", collect.getDBHost());
		collect = new CollectDBInfor();
		collect.setUserInstallDir(wc.toString());
		collect.setInstanceName("demo");
		collect.getDBUserInfoHostname();
		assertEquals(JNIAccess.GetHostName(), collect.getDBHost());
	}
}
