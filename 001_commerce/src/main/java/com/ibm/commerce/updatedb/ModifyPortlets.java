package com.ibm.commerce.updatedb;

import com.ibm.commerce.config.components.CMUtil;
import com.ibm.commerce.config.components.JNIAccess;
import com.ibm.commerce.config.server.CMTreeNode;
import com.ibm.commerce.support.util.ConfigureWCTask;

/**
 * Reads the database and web server settings of a commerce instance from its
 * configuration tree.
 */
public class ModifyPortlets extends ConfigureWCTask {

    private String dbUserID;
    private String dbUserPwd;
    private String dbType;
    private String dbName;
    private String remoteDB;
    private String dbServer;
    private String dbPort;
    private String hostname;

    public void getDBUserInfoHostname() {

        // Get dbUserId, dbUserPwd, dbType, remoteDB, dbServer, dbPort, and
        // hostname.
        CMTreeNode instanceTree = getInstanceTree();
        CMTreeNode dbNode = instanceTree.findSubTree("DB");
        dbUserID = dbNode.getAttrValue("DBUserID");
        // The stored password is kept encrypted in the tree and is decrypted before it is held in
        // this field.
        dbUserPwd = CMUtil.decrypt(dbNode.getAttrValue("DBUserPwd"));
        dbType = dbNode.getAttrValue("DBMSName");
        remoteDB = dbNode.getAttrValue("RemoteDB");
        dbName = dbNode.getAttrValue("name");
        
        // A null RemoteDB attribute throws NullPointerException here. Any value other than "true",
        // in any case, is treated as a local database.
        if (remoteDB.equalsIgnoreCase("true"))
        {
            dbServer = dbNode.getAttrValue("DBHost");
        }
        else
        {
            // A local database is addressed by this machine's host name, not by the DBHost
            // attribute.
            dbServer = JNIAccess.GetHostName();
        }

        dbPort = dbNode.getAttrValue("DBServerPort");

        // The host name is retrieved from the WebServer node, since the
        // webserver may be at a remote place.
        CMTreeNode wsNode = instanceTree.findSubTree("WebServer");
        hostname = wsNode.getAttrValue("HostName");
    }

 
}
