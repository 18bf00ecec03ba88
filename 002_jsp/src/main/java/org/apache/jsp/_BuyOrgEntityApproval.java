/*
 * Renders a dialog panel with two multi-select lists: approval member group types the organization
 * already owns a group of, and the rest it could take on. The request handler has a list bean load
 * the member group types whose properties match "approval=y" and sorts them by localized
 * description. For each type it asks whether the organization named by the orgEntityId parameter
 * owns a member group of that type. It then writes JavaScript arrays for both sets, escaping text
 * with toScriptString and adding each type's implicit role from getImplicitRoles. On load, the
 * emitted script fills the two lists; on save, it hands the selected ids to the parent frame.
 */
package org.apache.jsp;

import com.ibm.commerce.approval.beans.ApprovalGroupTypeListBean;
import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.MemberGroupTypeDataBean;
import com.ibm.commerce.user.beans.OrgEntityDataBean;
import com.ibm.commerce.user.objects.MemberGroupAccessBean;
import com.ibm.commerce.user.objects.MemberGroupTypeAccessBean;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.beans.Beans;
import java.io.IOException;
import java.text.Collator;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;
import org.apache.jasper.runtime.JspRuntimeLibrary;

public class _BuyOrgEntityApproval extends HttpJspBase {
    
                /**
                 * Printed into the page head just after the title text.
                 */
                static final String fHeader="";
                /**
                 * Parses a property string of the form "key=value&key=value" into a table and
                 * returns the value stored under implicitRole. Example:
                 * "approval=y&implicitRole=Buyer" yields "Buyer". If the key is absent the result
                 * is null, which callers turn into "". A repeated key keeps its last value. A null
                 * input or a pair without "=" throws inside the try, and the method returns "".
                 */
                private String getImplicitRoles(String property) {
                    try {
                        Hashtable ht=new Hashtable();
                        StringTokenizer st1=new StringTokenizer(property,"&");
                        StringTokenizer st2;
                        
                        while (st1.hasMoreElements()) {
                            // Each "&"-separated piece is split on "=" and its first two tokens
                            // are read. In "a=b=c", the key is "a", the value is "b" and the rest
                            // is ignored.
                            String s=st1.nextToken();st2=new StringTokenizer(s,"=");
                            ht.put(st2.nextToken(),st2.nextToken());
                        }
                        
                        return (String) ht.get(new String("implicitRole"));
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

    private static String toScriptString(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ' ' || c == '-' || c == '_' || c == '.' || c == ',') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) sb.append('0');
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * Guards the one-time call to _jspx_init. It is checked once without a lock and again inside
     * the lock, so only the first request runs the init body.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Builds the whole response. It sets headers and obtains the beans, computes which approval
     * types the organization owns, writes the script arrays, and then writes the static form. Any
     * Throwable is passed to the page context's error handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;
        Stack _jspx_tFactory = new Stack();


        try {
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Arguments: no error page URL, no HTTP session for this page, an 8192-char output
            // buffer, and auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", false, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
// Replaces the ISO-8859-1 content type set above with UTF-8, then sends headers that stop browsers
// and proxies from caching the panel. Only blank lines have been buffered so far.
response.setContentType("text/html;charset=UTF-8");
out.write("\r\n");
response.setHeader("Pragma","No-cache");
out.write("\r\n");
response.setDateHeader("Expires",0);
out.write("\r\n");
response.setHeader("Cache-Control","no-cache");
out.write("\r\n");
out.write("\r\n\r\n");
com.ibm.commerce.approval.beans.ApprovalGroupTypeListBean approvalBean = null;
boolean _jspx_specialapprovalBean = false;
// The bean lives in page scope, so a new page context normally starts without it and each request
// gets a fresh instance. The lock on pageContext keeps the look-up and the create step together.
synchronized (pageContext) {
approvalBean = (com.ibm.commerce.approval.beans.ApprovalGroupTypeListBean)pageContext.getAttribute("approvalBean", PageContext.PAGE_SCOPE);
if (approvalBean == null){
    _jspx_specialapprovalBean = true;
    try {
        approvalBean = (com.ibm.commerce.approval.beans.ApprovalGroupTypeListBean) Beans.instantiate(this.getClass().getClassLoader(), "com.ibm.commerce.approval.beans.ApprovalGroupTypeListBean");
    } catch (ClassNotFoundException exc) {
        throw new InstantiationException(exc.getMessage());
    } catch (Exception exc) {
        throw new ServletException(" Cannot create bean of class com.ibm.commerce.approval.beans.ApprovalGroupTypeListBean", exc);
    }
pageContext.setAttribute("approvalBean", approvalBean, PageContext.PAGE_SCOPE);
}
}
// the request properties are copied into the bean only when it was newly created
if (_jspx_specialapprovalBean == true) {
out.write("\r\n");
// Matches request parameter names to the bean's setter properties and copies their values in.
JspRuntimeLibrary.introspect(pageContext.findAttribute("approvalBean"),request);
out.write("\r\n");
}
out.write("\r\n\r\n");
// The request must carry a CommandContext attribute. If it is missing, the cast result is null,
// getLocale throws, and the catch block at the end takes over.
Locale jLocale = ((CommandContext)request.getAttribute("CommandContext")).getLocale();
            String webPrefix = UIUtil.getWebPrefix(request);
// RS holds this panel's localized strings and MRS holds shared admin-console strings. Both are
// looked up for the request locale and read by key when the HTML is written.
Hashtable RS = (Hashtable)ResourceDirectory.lookup( "buyerconsole.BuyOrgEntityNLS",jLocale);
Hashtable MRS = (Hashtable)ResourceDirectory.lookup( "adminconsole.AdminConsoleNLS",jLocale);

            if (RS==null)System.out.println("!!!! RS is null");
                String orgEntityId2="";
                String storeId="";
                String orgGeneralRolesStrings="";
                String Str="";
                
                // orgEntityId comes straight from the request. It is used both to load the
                // organization bean and, converted to a Long, as the owner id in the member group
                // probe below.
                String orgEntityId=request.getParameter("orgEntityId");
                OrgEntityDataBean orgEntityBean = new OrgEntityDataBean();
                orgEntityBean.setOrgEntityId(orgEntityId);
                DataBeanManager.activate(orgEntityBean, request);
                orgEntityBean.findOrgEntity();

                MemberGroupTypeDataBean orgEntityMemGrpTypeDB[] = null;
                MemberGroupTypeDataBean orgEntityMemGrpDB = null;

                // The filter must be set before populate so that only member group types whose
                // properties match "approval=y" are loaded.
                approvalBean.setPropertiesFilter("approval=y");

                try {

                    approvalBean.populate();

                    // If populate or this getter throws, orgEntityMemGrpTypeDB stays null. The
                    // first length read in the sort loop then throws, and the request ends in the
                    // page error handling.
                    orgEntityMemGrpTypeDB = approvalBean.getMemberGroupTypeDataBeans();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                
                // A locale-aware Collator orders descriptions the way the user's language does.
                // Plain String.compareTo would order them by char code.
                Collator coll = java.text.Collator.getInstance(jLocale);   // set collator's jLocale to the input jLocale
                MemberGroupTypeDataBean temp=null;
    
  // sort the member group types by description
  for(int count=0; count<orgEntityMemGrpTypeDB.length;count++){   
      for(int x=count+1; x<orgEntityMemGrpTypeDB.length;x++){

        // Swaps whenever a later entry collates before the current one, so after pass count the
        // slot count holds the smallest remaining description. Example: descriptions [C, A, B]
        // become [A, C, B] after pass 0 and [A, B, C] after pass 1. The loops cost n squared
        // comparisons.
        if(coll.compare(orgEntityMemGrpTypeDB[count].getDescription(), orgEntityMemGrpTypeDB[x].getDescription()) > 0) {
          temp = orgEntityMemGrpTypeDB[count];
          orgEntityMemGrpTypeDB[count] = orgEntityMemGrpTypeDB[x];
          orgEntityMemGrpTypeDB[x] = temp;
        }
       }
  }
  
               
              // collect the types for which the organization owns a member group
              Vector vArray=new Vector();
              int j=0;
              // Types are visited in sorted order, so vArray, and tempArray after it, keep that
              // order as a subsequence of orgEntityMemGrpTypeDB.
              for (int k=0;k<orgEntityMemGrpTypeDB.length;k++) {
                        try {
                        MemberGroupAccessBean memGroupAccessBean=new MemberGroupAccessBean();
                        // A member group is looked up by this organization as owner and the type's
                        // name. When it is found, the type counts as owned. A FinderException
                        // means none exists and the type is left out silently. Other errors, such
                        // as a non-numeric orgEntityId in new Long, are printed and the type is
                        // also left out.
                        memGroupAccessBean.findByOwnerName(new Long(orgEntityId),((MemberGroupTypeAccessBean) orgEntityMemGrpTypeDB[k]).getName());
                        vArray.addElement(orgEntityMemGrpTypeDB[k]);
                        j++;
                        } catch (FinderException ejbe) {
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
              }
                  
               // The owned types are copied into an array sized to the number of types found; it
               // may be empty.
               MemberGroupTypeDataBean tempArray[]=new MemberGroupTypeDataBean[vArray.size()];
               vArray.copyInto(tempArray);
               

out.write("\r\n\r\n");
out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<html>\r\n<head><title>");
out.print( UIUtil.toHTML((String)RS.get("OrgEntityDialogApproval")) );
out.write("</title>\r\n");
out.print( fHeader );
out.write("\r\n<LINK rel=stylesheet href=\"");
out.print( webPrefix );
out.write("tools/common/centre.css\" type=\"text/css\">\r\n<style type='text/css'>\r\n.selectWidth {width: auto}\r\n</style>\r\n\r\n");
out.write("<script LANGUAGE=\"JavaScript1.2\" SRC=\"");
out.print( webPrefix );
out.write("javascript/tools/common/SwapList.js\"></script>\r\n");
out.write("<SCRIPT SRC=\"");
out.print( webPrefix );
out.write("javascript/tools/common/Util.js\"></SCRIPT>\r\n");
// The script function written here reads the OrgAppArray and AppArray data that the loop below
// emits between its opening lines and the rest of its body.
out.write("<SCRIPT>\r\n\r\n////////////////////////////////////////////////\r\n// Load data from state of info for this page\r\n// add them to the GUI\r\n///////////////////////////////////////////////\r\n\r\nfunction initializeState()\r\n{\r\n   var OrgAppArray = new Array();\r\n   var AppArray = new Array();\r\n\r\n   ");

     // counter is the number of owned types met so far. Each type goes into OrgAppArray at its
     // index m in tempArray, or into AppArray at i - counter, so both script arrays stay dense.
     // Example: sorted [A, B, C, D] with B and D owned gives AppArray[0]=A, OrgAppArray[0]=B,
     // AppArray[1]=C, OrgAppArray[1]=D.
     int counter=0;   
     int flag;
     for (int i=0;i<orgEntityMemGrpTypeDB.length;i++) {
         flag=1;
         for (int m=0;m<tempArray.length;m++) {
          try {
                    // A null role becomes "", so the emitted script can test role == "" and show
                    // only the description.
                    String implicitRoles = getImplicitRoles(((MemberGroupTypeAccessBean) orgEntityMemGrpTypeDB[i]).getProperties());
                    if (implicitRoles == null) implicitRoles="";
                    // Types are matched by name. Because tempArray follows the sorted order, the
                    // match for the counter-th owned type is at m equal to counter.
                    if (((MemberGroupTypeAccessBean)tempArray[m]).getName().equals(((MemberGroupTypeAccessBean) orgEntityMemGrpTypeDB[i]).getName())){
                        out.println("OrgAppArray["+m+"] = new Array();"); 
                        out.println("OrgAppArray["+m+"].id ='"+((MemberGroupTypeAccessBean) orgEntityMemGrpTypeDB[i]).getMbrGrpTypeId()+"';");
                        out.println("OrgAppArray["+m+"].name ='"+toScriptString(((MemberGroupTypeAccessBean) orgEntityMemGrpTypeDB[i]).getName())+"';");
                        out.println("OrgAppArray["+m+"].description ='"+toScriptString(((MemberGroupTypeAccessBean) orgEntityMemGrpTypeDB[i]).getDescription())+"';");
                        out.println("OrgAppArray["+m+"].role ='"+implicitRoles+"';");
                        flag=0;
                        counter++;
                        // After the first match the inner loop stops, so a type is written at most
                        // once to OrgAppArray.
                        break;
                    }
                  } catch (Exception e) {
                       e.printStackTrace();
                  }
              }          
              // flag stays 1 only when no owned type had the same name, so the type goes to the
              // available list.
              if (flag != 0) { 
                    String implicitRoles2 = getImplicitRoles(((MemberGroupTypeAccessBean) orgEntityMemGrpTypeDB[i]).getProperties());
                     if (implicitRoles2 == null) implicitRoles2="";
                    out.println("AppArray["+(i-counter)+"] = new Array();");
                    out.println("AppArray["+(i-counter)+"].name ='"+toScriptString(((MemberGroupTypeAccessBean) orgEntityMemGrpTypeDB[i]).getName())+"';");
                    out.println("AppArray["+(i-counter)+"].description ='"+toScriptString(((MemberGroupTypeAccessBean) orgEntityMemGrpTypeDB[i]).getDescription())+"';");
                    out.println("AppArray["+(i-counter)+"].id ='"+((MemberGroupTypeAccessBean) orgEntityMemGrpTypeDB[i]).getMbrGrpTypeId()+"';");
                    out.println("AppArray["+(i-counter)+"].role ='"+implicitRoles2+"';");
              }
     }

// The emitted initializeState stores both arrays in the parent frame and loads them into the two
// select lists. Each option shows "description - role", or just the description when the role is
// empty, and takes the type id as its value. savePanelData later joins the values of every option
// left in selrolesList with commas and stores the result under segmentId.
out.write("\r\n\r\n   parent.put(\"OrgAppArray\", OrgAppArray);\r\n");
out.write("   \r\n   for (var m=0; m < OrgAppArray.length; m++ ) {\r\n      if (OrgAppArray[m].role == \"\") {\r\n          var displayname = OrgAppArray[m].description;\r\n      }\r\n      else {\r\n         var displayname = OrgAppArray[m].description + \" - \" + OrgAppArray[m].role;\r\n      }\r\n      //var displayname = OrgAppArray[m].description + \" - \" + OrgAppArray[m].role;\r\n      document.f1.selrolesList.options[m] = new Option(displayname,displayname, false, false);\r\n      document.f1.selrolesList[m].value = OrgAppArray[m].id;\r\n  }\r\n\r\n   parent.put(\"AppArray\", AppArray);\r\n   \r\n   for (var j=0; j < AppArray.length; j++ ) {\r\n     \tif (AppArray[j].role == \"\" ) {\r\n        \tvar displayname = AppArray[j].description;\r\n     \t}\r\n        else {\r\n         \tvar displayname = AppArray[j].description + \" - \" + AppArray[j].role;\r\n     \t}\r\n     \t//var displayname = AppArray[j].description + \" - \" + AppArray[j].role\r\n     \tdocument.f1.avrolesList.options[j] = new Option(displayname,displayname, false, false);\r\n     \tdocument.f1.avrolesList[j].value = AppArray[j].id;\r\n   }\r\n\r\n   initializeSloshBuckets(document.f1.avrolesList, document.f1.addButton, document.f1.selrolesList, document.f1.removeButton);\r\n\r\n   updateAllButtons();\r\n\r\n   parent.setContentFrameLoaded(true);\r\n\r\n}\r\n\r\n\r\n/////////////////////////////////////////////////////////////////////////////\r\n// This function will validate the entry fields for this page before wizard\r\n// goes to the next or previous page. This function will also be used to\r\n// restore the user changes to the state of info\r\n/////////////////////////////////////////////////////////////////////////////\r\nfunction savePanelData()\r\n{\r\n    var rarray = new Array();\r\n    var oarray = new Array();\r\n    oarray = parent.get(\"OrgAppArray\");\r\n    rarray = parent.get(\"AppArray\");\r\n    var id = '';\r\n\r\n\r\n    for (var i=0; i < document.f1.selrolesList.length; i++) {\r\n\r\n      if (id == '' ) id = document.f1.selrolesList[i].value;\r\n      else id = id + \",\" + document.f1.selrolesList[i].value;\r\n\r\n    }\r\n\r\n    parent.put(\"");
out.print( "segmentId" );
out.write("\", id);\r\n    parent.put(\"");
out.print( "orgEntityId" );
out.write("\",\"");
// The escaped organization id is written into a double-quoted script literal. The parent frame
// receives it with segmentId and the DialogNavigation redirect.
out.print( toScriptString(orgEntityId) );
out.write("\");\r\n\r\n    parent.put(\"redirecturl\",\"DialogNavigation\");\r\n    return true;\r\n\r\n}\r\n\r\nfunction validatePanelData()\r\n{\r\n\r\n");
// The emitted helpers disable Add All or Remove All when their source list is empty. They move
// selected options between the lists, and treat an option with value "0" as an "All" entry that
// can't share the assigned list with individual entries.
out.write("\r\n   return true;\r\n}\r\n\r\n////////////////////////////////////////////////////////////////\r\n// Enable/Disable the Add All and Remove All Buttons\r\n////////////////////////////////////////////////////////////////\r\nfunction updateAllButtons() {\r\n   // if excludedApps list is empty, disable the \"Add All\" Button\r\n\r\n   if (isListBoxEmpty(document.f1.avrolesList)) {\r\n\r\n         document.f1.addAllButton.disabled=true;\r\n            document.f1.addAllButton.className='disabled';\r\n         document.f1.addAllButton.id='disabled';\r\n   }\r\n   else {\r\n      document.f1.addAllButton.disabled=false;\r\n      document.f1.addAllButton.className='enabled';\r\n      document.f1.addAllButton.id='enabled';\r\n   }\r\n   // if includedApps list is empty, disable the \"Remove All\" Button\r\n   if (isListBoxEmpty(document.f1.selrolesList)) {\r\n\r\n      document.f1.removeAllButton.disabled=true;\r\n      document.f1.removeAllButton.className='disabled';\r\n      document.f1.removeAllButton.id='disabled';\r\n   }\r\n   else {\r\n      document.f1.removeAllButton.disabled=false;\r\n      document.f1.removeAllButton.className='enabled';\r\n      document.f1.removeAllButton.id='enabled';\r\n   }\r\n\r\n\r\n}\r\n\r\n\r\n////////////////////////////////////////////////////////////////\r\n// This function is used to add one or more member groups to\r\n// defined member group list\r\n////////////////////////////////////////////////////////////////\r\nfunction addToStoreOwners() {\r\n\r\n// If \"All\" is originally in the selrolesList list, then move it to avrolesList if\r\n   // a separate storeOwner is selected\r\n   if (hasItem(document.f1.selrolesList, \"0\")) {\r\n   setAnItemSelected(document.f1.selrolesList, \"0\");\r\n   move(document.f1.selrolesList, document.f1.avrolesList);\r\n   }\r\n\r\n   // If \"All\" is to be moved to the selrolesList list, move all other individual\r\n   // selrolesList to the avrolesList\r\n   if (isItemSelected(document.f1.avrolesList, \"0\")) {\r\n   setItemsSelected(document.f1.selrolesList);\r\n   move(document.f1.selrolesList, document.f1.avrolesList);\r\n   }\r\n\r\n   move(document.f1.avrolesList, document.f1.selrolesList);\r\n\r\n   updateAllButtons();\r\n\r\n   //alertDialog(\"updateSloshBuckets\");\r\n   updateSloshBuckets(document.f1.avrolesList, document.f1.addButton, document.f1.selrolesList, document.f1.removeButton);\r\n\r\n\r\n}\r\n\r\nfunction addAllToStoreOwners() {\r\n\r\n   setItemsSelected(document.f1.avrolesList);\r\n   move(document.f1.avrolesList, document.f1.selrolesList);\r\n   updateSloshBuckets(document.f1.avrolesList, document.f1.addButton, document.f1.selrolesList, document.f1.removeButton);\r\n\r\n      updateAllButtons();\r\n\r\n}\r\n\r\n///////////////////////////////////////////////////////////////\r\n// This function is used to remove one or more defined member\r\n// groups from defined member group list\r\n///////////////////////////////////////////////////////////////\r\nfunction removeFromStoreOwners() {\r\n\r\n//alertDialog(\"removeFromStoreOwners\");\r\n   move(document.f1.selrolesList, document.f1.avrolesList);\r\n   //alertDialog(\"updateSloshBuckets\");\r\n\r\n   updateAllButtons();\r\n\r\n   updateSloshBuckets(document.f1.avrolesList, document.f1.addButton, document.f1.selrolesList, document.f1.removeButton);\r\n\r\n}\r\n\r\nfunction removeAllFromStoreOwners() {\r\n\r\n   setItemsSelected(document.f1.selrolesList);\r\n   move(document.f1.selrolesList, document.f1.avrolesList);\r\n   updateSloshBuckets(document.f1.avrolesList, document.f1.addButton, document.f1.selrolesList, document.f1.removeButton);\r\n\r\n   updateAllButtons();\r\n\r\n}\r\n\r\n</SCRIPT>\r\n");
out.write("<!-- ============================================================================\r\nThe sample Templates, HTML and Macros are furnished by IBM as simple\r\nexamples to provide an illustration. These examples have not been\r\nthoroughly tested under all conditions.  IBM, therefore, cannot guarantee reliability,\r\nserviceability or function of these programs. All programs contained herein are provided\r\nto you \"AS IS\".\r\n\r\nThe sample Templates, HTML and Macros may include the names of individuals,\r\ncompanies, brands and products in order to illustrate them as completely as\r\npossible.  All of these are names are ficticious and any similarity to the names\r\nand addresses used by actual persons or business enterprises is entirely coincidental.\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n5697-D24\r\n\r\n(c)  Copyright  IBM Corp.  1997, 1999.      All Rights Reserved\r\n\r\nUS Government Users Restricted Rights - Use, duplication or\r\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp\r\n\r\n=============================================================================== -->\r\n\r\n");
// The body's onload runs initializeState, so both lists are filled only after the form below, with
// its list and button names, has been parsed.
out.write("</head>\r\n<BODY ONLOAD=\"initializeState();\" CLASS=\"content\">\r\n");
out.write("   <H1>");
out.print( UIUtil.toHTML((String) RS.get("OrgEntityApproval")) );
out.write("</H1>\r\n\r\n<FORM NAME=\"f1\">\r\n\r\n<TABLE BORDER='0' summary=\"");
// Every localized label goes through UIUtil.toHTML before it is written into HTML text or an
// attribute value.
out.print( UIUtil.toHTML((String) RS.get("userGeneralRoles")) );
out.write("\">\r\n\r\n    <TR><TD>\r\n        <LABEL for=\"selrolesList\">");
out.print( UIUtil.toHTML((String) MRS.get("orgGeneralAssignedApp")) );
out.write("</LABEL>\r\n    </TD>\r\n    <TD WIDTH='20'>&nbsp;</TD>\r\n    <TD>\r\n   <LABEL for=\"avrolesList\">");
out.print( UIUtil.toHTML((String) MRS.get("orgGeneralAvailableApp")) );
// The selected list's change handler passes its arguments in a different order from the available
// list's handler, pairing each list with its own button first.
out.write("</LABEL>\r\n    </TD>\r\n    </TR>\r\n\r\n    <TR>\r\n      <TD>\r\n      <!-- Selected Stores -->\r\n         <SELECT NAME='selrolesList' id=\"selrolesList\" CLASS='selectWidth' MULTIPLE SIZE='15' onChange=\"javascript:updateSloshBuckets(this, document.f1.removeButton, document.f1.avrolesList, document.f1.addButton);\"></SELECT>\r\n      </TD>\r\n\r\n      <TD WIDTH='20' VALIGN='TOP'><BR><BR>\r\n             <INPUT TYPE='button' NAME='addButton' VALUE=\"");
out.print( UIUtil.toHTML((String) RS.get("rolesButtonAdd")) );
out.write("\" onClick=\"addToStoreOwners();\"><BR><BR>\r\n             <INPUT TYPE='button' NAME='removeButton' VALUE=\"");
out.print( UIUtil.toHTML((String) RS.get("rolesButtonRemove")) );
out.write("\" onClick=\"removeFromStoreOwners();\"><BR><BR>\r\n             <INPUT TYPE='button' NAME='addAllButton' VALUE=\"");
out.print( UIUtil.toHTML((String) RS.get("rolesButtonAddAll")) );
out.write("\" onClick=\"addAllToStoreOwners();\"><BR><BR>\r\n         <INPUT TYPE='button' NAME='removeAllButton' VALUE=\"");
out.print( UIUtil.toHTML((String) RS.get("rolesButtonRemoveAll")) );
out.write("\" onClick=\"removeAllFromStoreOwners();\"><BR><BR>\r\n      </TD>\r\n      <TD>\r\n         <!-- all available store list -->\r\n         <SELECT NAME='avrolesList' ID=\"avrolesList\" CLASS='selectWidth' MULTIPLE SIZE='15' onChange=\"javascript:updateSloshBuckets(this, document.f1.addButton, document.f1.selrolesList, document.f1.removeButton);\"></SELECT>\r\n      </TD>\r\n    </TR>\r\n</TABLE>\r\n\r\n\r\n\r\n\r\n\r\n</FORM>\r\n</body>\r\n</html>\r\n");
} catch (Throwable t) {
// Clears whatever is still buffered, so a failed page does not send a half-written form before the
// error handling runs.
if (out != null && out.getBufferSize() != 0)
out.clearBuffer();
if (pageContext != null) pageContext.handlePageException(t);
} finally {
// Nothing in this page pushes onto the tag stack, so the loop finds it empty. The page context is
// then returned to the factory, whether or not the request failed.
while(!_jspx_tFactory.empty()){
((Tag)_jspx_tFactory.pop()).release();
}
if (_jspxFactory != null) {
_jspxFactory.releasePageContext(pageContext);
}
}
}
}
