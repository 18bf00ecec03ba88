/*
 * Shows a Swing window for choosing a store instance, a locale, a staging flag and an EAR
 * directory, then runs the database update and config scripts for that instance through
 * RunUpdatedb. The constructor first calls getInstanceDBInfor to fill parallel arrays of instance
 * names and database details, then addComponent builds the widgets from those arrays and registers
 * this object as every listener. actionPerformed then handles three commands: a combo box change
 * shows the chosen instance's details, Update checks the inputs and runs the scripts, and Cancel
 * exits. The name array holds a prompt at index 0, so each database array is read at the combo
 * index minus one.
 */
package com.ibm.commerce.support.ui;

import com.ibm.commerce.support.util.CollectDBInfor;
import com.ibm.commerce.support.util.RunUpdatedb;
import com.ibm.commerce.support.util.Updatedb;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * One instance serves as both the action and the item listener, telling events apart by action
 * command or by event source.
 */
public class updatedbUI implements ActionListener, ItemListener {
	private JPanel mainPanel, instanceSelectPanel, clusterPanel, dbINFORPanel,
			dbUpperPanel, dbLowerPanel;

	private JComboBox instancesList = null, localList = null;

	private JTextArea dbInfor = null;

	private JButton updateB = null, cancelB = null;

	private JTextField earPath = null;

	private JLabel earPathlabel = null;

	private JCheckBox stagingCheckBox = null;

	private Updatedb update = null;

	/**
	 * Index 0 is the prompt entry, and entry i+1 names the instance whose details sit at index i
	 * of the database arrays; with two instances this array has length 3 and the others length 2.
	 */
	private String[] instancesname = null;

	private String[] localName = {"en_US", "fr_FR", "es_ES", "de_DE", "it_IT",
			"pt_BR", "ko_KR", "ja_JP", "zh_CN", "zh_TW"};

	/**
	 * Parallel arrays in the order of the Updatedb instance list, filled together in
	 * getInstanceDBInfor.
	 */
	private String[] dbType = null, dbUserID = null, dbUserPwd = null,
			dbName = null, dbHost = null;

	static final int INITIAL_INDEX = 0;

	/**
	 * Set only when the instance combo box fires; it stays 0 until the user changes that
	 * selection, so Update refuses to run before a real instance is picked.
	 */
	private int selectionIndex;

	/**
	 * Holds "Y" or "N", switched by the staging check box and passed to the update script
	 * unchanged.
	 */
	private String stagingFlag = "N";

	public updatedbUI() {

		instanceSelectPanel = new JPanel();
		dbINFORPanel = new JPanel();
		dbUpperPanel = new JPanel();
		dbLowerPanel = new JPanel();

		clusterPanel = new JPanel();

		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		mainPanel.setPreferredSize(new Dimension(740, 180));
		try {
			// An IOException here leaves instancesname null, and addComponent then builds its
			// combo box from the prompt entry alone.
			getInstanceDBInfor();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Must run after getInstanceDBInfor, because addComponent reads instancesname to build the
		// combo box.
		addComponent();

		mainPanel.add(instanceSelectPanel);
		mainPanel.add(dbINFORPanel);
	}

	/**
	 * Fills the arrays only when commerceInstanceExist returns 1; otherwise they all stay null.
	 * For each instance the name is set before getDBUserInfoHostname runs, because the getters
	 * that follow return fields that call fills.
	 */
	public void getInstanceDBInfor() throws IOException {
		update = new Updatedb();

		if (update.commerceInstanceExist() == 1) {
			Vector v = update.getCommerceInstanceList();
			CollectDBInfor collect = new CollectDBInfor();
			// Handing over the list already read means ConfigureWCTask.getInstanceList returns it
			// rather than reading the instances file again.
			collect.setVInstanceList(v);

			int size = v.size();
			instancesname = new String[size + 1];
			instancesname[0] = "select update intance";
			dbType = new String[size];
			dbUserID = new String[size];
			dbUserPwd = new String[size];
			dbName = new String[size];
			dbHost = new String[size];
			for (int i = 0; i < v.size(); i++) {
				String[] instance = (String[]) v.elementAt(i);
				// setInstanceName also clears the cached config tree, so the next call loads this
				// instance's configuration and not the one before.
				collect.setInstanceName(instance[0]);
				collect.getDBUserInfoHostname();
				instancesname[i + 1] = instance[0];
				dbType[i] = collect.getDBType();
				dbUserID[i] = collect.getDBUserID();
				dbUserPwd[i] = collect.getDBPwd();
				dbName[i] = collect.getDBName();
				dbHost[i] = collect.getDBHost();
			}

		}

	}

	private void addComponent() {
		if (instancesname == null) {
			instancesname = new String[] {"select update intance"};
		}
		instancesList = new JComboBox(instancesname);
		// This selection is made before any listener is attached, so it fires no event and
		// selectionIndex keeps its default of 0.
		instancesList.setSelectedIndex(INITIAL_INDEX);
		localList = new JComboBox(localName);
		localList.setSelectedIndex(0);
		instanceSelectPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Instance Information"),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		dbInfor = new JTextArea();
		dbInfor.setEditable(false);

		stagingCheckBox = new JCheckBox("Staging DB");

		updateB = new JButton("Update");
		updateB.setActionCommand("update");

		cancelB = new JButton("Cancel");
		cancelB.setActionCommand("cancel");

		earPathlabel = new JLabel("EAR path");
		earPath = new JTextField(20);
		clusterPanel.add(earPathlabel);
		clusterPanel.add(earPath);

		dbINFORPanel.setLayout(new BoxLayout(dbINFORPanel, BoxLayout.Y_AXIS));
		dbINFORPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		dbLowerPanel.setLayout(new BoxLayout(dbLowerPanel, BoxLayout.X_AXIS));
		dbLowerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		instanceSelectPanel.add(instancesList);
		instanceSelectPanel.add(stagingCheckBox);
		instanceSelectPanel.add(localList);
		instanceSelectPanel.add(clusterPanel);

		dbUpperPanel.add(dbInfor);
		dbLowerPanel.add(updateB);
		dbLowerPanel.add(cancelB);

		dbINFORPanel.add(dbUpperPanel);
		dbINFORPanel.add(dbLowerPanel);

		// Listeners are attached last, after every widget they touch exists.
		instancesList.addActionListener(this);
		updateB.addActionListener(this);
		cancelB.addActionListener(this);
		stagingCheckBox.addItemListener(this);
	}

	public void itemStateChanged(ItemEvent e) {
		Object source = e.getItemSelectable();
		if (source == stagingCheckBox) {
			if (e.getStateChange() == ItemEvent.SELECTED)
				stagingFlag = "Y";
			else
				stagingFlag = "N";
		}
	}

	public void actionPerformed(ActionEvent event) {
		// "comboBoxChanged" is the default action command a JComboBox sends when its selection
		// changes.
		if ("comboBoxChanged".equals(event.getActionCommand())) {

			selectionIndex = instancesList.getSelectedIndex();

			// Selecting index 2, for example, shows instancesname[2] together with dbType[1],
			// dbName[1] and dbUserID[1].
			if (selectionIndex != 0) {
				dbInfor.setText(new StringBuffer("Instance Name:   ").append(
						instancesname[selectionIndex]).append("\n").append(
						"DB Type:         ").append(
						dbType[selectionIndex - 1]).append("\n").append(
						"DB Name:         ").append(
						dbName[selectionIndex - 1]).append("\n").append(
						"DB User ID:      ").append(
						dbUserID[selectionIndex - 1]).append("  \n")
						.toString());
			} else {
				dbInfor.setText("");
			}
		}

		if ("update".equals(event.getActionCommand())) {
			String locale = (String) localList.getSelectedItem();
			String wasEARPath = earPath.getText();

			// This frame is only the parent for the message dialogs below; it is never made
			// visible.
			JFrame frame = new JFrame("Dialog");
			File tmpFile = new File(wasEARPath);

			// Inputs are checked in order: empty path, then an existing directory, then
			// pathIsCommerceEar, then a chosen instance. The first check that fails shows an error
			// and nothing runs.
			if (wasEARPath.equals("")) {
				JOptionPane.showMessageDialog(frame,
						"The EAR path can not be empty", "Empty field",
						JOptionPane.ERROR_MESSAGE);
			} else if (tmpFile.exists() && tmpFile.isDirectory()) {
				if (Updatedb.pathIsCommerceEar(wasEARPath) == false) {
					JOptionPane.showMessageDialog(frame,
							new StringBuffer(
									"The specified EAR path :\n ").append(
									wasEARPath).append("\n"
									+ "is not a valid WebSphere Commerce"
									+ " EAR directory.").toString(),
							"Incorrect value", JOptionPane.ERROR_MESSAGE);
				} else if (selectionIndex == 0) {
					JOptionPane.showMessageDialog(frame,
							"Please select a WebSphere Commerce"
									+ " instance to update.", "Empty field",
							JOptionPane.ERROR_MESSAGE);
				} else {
					// init runs both commands and returns only when they finish, all on the event
					// thread, so the window stops responding until then. The completion dialog
					// follows no matter how the commands ended, because init returns no status.
					RunUpdatedb updatedb = new RunUpdatedb();
					updatedb.init(dbName[selectionIndex - 1],
							dbUserID[selectionIndex - 1],
							dbUserPwd[selectionIndex - 1],
							instancesname[selectionIndex],
							dbType[selectionIndex - 1],
							dbHost[selectionIndex - 1], stagingFlag, locale,
							wasEARPath);

					JFrame frame2 = new JFrame("Dialog");
					JOptionPane.showMessageDialog(frame2,
							"Complete Update DB and Config_ant");

				}
			} else {
				JOptionPane.showMessageDialog(frame,
						new StringBuffer(
								"The specified EAR path :\n ").append(wasEARPath)
								.append("\n"
										+ "either does not exist"
										+ " or is not a directory.").toString(),
						"Incorrect value", JOptionPane.ERROR_MESSAGE);

			}
		} else if ("cancel".equals(event.getActionCommand())) {
			// Cancel ends the whole JVM, not just this window.
			System.exit(0);
		}

	}

	private static void displayUI() {

		updatedbUI instances = new updatedbUI();
		JFrame instanceListFrame = new JFrame("Update DB & Config Ant");
		// Closing the frame also exits the JVM, the same as Cancel.
		instanceListFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		instanceListFrame.setContentPane(instances.mainPanel);
		instanceListFrame.pack();

		instanceListFrame.setVisible(true);
	}

	public static void main(String[] args) {
		// The UI is built inside invokeLater so that all Swing components are created on the event
		// dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				displayUI();
			}
		});
	}
}
