/*
 * Loads a discover XML file into a three-level tree held in memory: each domainComputers element
 * becomes a DomainComp, each computerApps inside it a ComputerApp with an OS description, and each
 * appEntry a name and description pair. The constructor walks the document from the root supplied
 * by XMLdata, recording the network name and the list of domains, and the public getters only read
 * the tree afterwards. Every lookup scans its vector in order and takes the first entry whose name
 * matches, so with duplicate names only the first is ever returned.
 */
import CCSDT.XMLdata;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// reads the discover xml file into:
// domain -> computers -> os, apps with descriptions

public class DiscoverData extends XMLdata {
     private final static String DISCOVER = "discover";
     private final static String NETWORK_NAME = "networkName";  // the upstream network to scan from
     private final static String DOMAIN_NAME = "domainName";
     private final static String COMPUTER_APPS = "computerApps";
     private final static String DOMAIN_COMPS = "domainComputers";
     private final static String APP_ENTRY = "appEntry";
     
     private final static String COMPUTER_NAME = "computerName";
     private final static String APP_NAME = "appName";
     private final static String DESCRIPTION = "description";

     private final static String OS_DESCRIPTION = "osDescription";

     private final static String QUOTE_ENTITY = "&quot;";
     private final static char QUOTE = '"';
     private final static char NEWLINE = '\n';
     private final static char BLANK = ' ';
     private final static char TAG_START = '<';
     private final static char TAG_END = '>';
     private final static String EMPTY_TAG_END = "/>";
     private final static String END_TAG_START = "</";

     public final static int EC_CONTROL = 1;
     private boolean isLoading = false;

   String _networkName = "";
   
   
   /**
    * Filled in document order during construction, so getDomainNames lists domains in the order
    * they appear in the file.
    */
   Vector domainCompVector = null;    // vector of DomainComp
   
     public DiscoverData(String filename) {
          super(filename, "discoverData");
          domainCompVector = new Vector();
          // root comes from XMLdata after it reads filename; the tree is built once, here, and
          // nothing is re-read later.
          traverseNodes(root, "");
     }

      /**
       * Children are read in order: domainName must come before any computerApps sibling, because
       * ret is created only when domainName is met, and a second domainName starts a fresh
       * DomainComp, dropping the computers gathered so far.
       */
      private DomainComp traverseDomainComputers(NodeList nl) {
        Node n;
        DomainComp ret = null;
        for (int i = 0; i < nl.getLength(); ++i) {
             n = nl.item(i);
             String nodeName = n.getNodeName();
             if (DOMAIN_NAME.equals(nodeName)) {
                  String value = getValue(n);
                  ret = new DomainComp(value);
             }
             else if (COMPUTER_APPS.equals(nodeName))
             {
               ret.addComputerApp(traverseComputerApps(n.getChildNodes()));
             }
        }
        
        return ret;
     }

      /**
       * Same pattern one level down: computerName creates the entry, after which osDescription
       * sets the OS text (a later one replaces an earlier one) and each appEntry is appended in
       * order.
       */
      private ComputerApp traverseComputerApps(NodeList nl) {
        Node n;
        ComputerApp ret = null;
        for (int i = 0; i < nl.getLength(); ++i) {
             n = nl.item(i);
             String nodeName = n.getNodeName();

             if (COMPUTER_NAME.equals(nodeName)) {
                  String value = getValue(n);
                  ret = new ComputerApp(value);
             }
             else if (OS_DESCRIPTION.equals(nodeName))
             {
               ret.addOS(getValue(n));
             }
             else if (APP_ENTRY.equals(nodeName))
             {
               ret.addAppEntry(traverseAppEntry(n.getChildNodes()));
             }
        }
        
        return ret;
     }

      /**
       * The entry is built when description is met, paired with the last appName seen before it;
       * with no description element the method returns null.
       */
      private AppEntry traverseAppEntry(NodeList nl) {
        Node n;
        String name = null;
        AppEntry ret = null;
        for (int i = 0; i < nl.getLength(); ++i) {
             n = nl.item(i);
             String nodeName = n.getNodeName();
             if (APP_NAME.equals(nodeName)) {
                  name = getValue(n);
             }
             else if (DESCRIPTION.equals(nodeName))
             {
               String value = getValue(n);
               ret = new AppEntry(name, value);
             }
        }
        
        return ret;
     }

     /**
      * Recurses only into discover elements, so networkName and domainComputers are picked up at
      * whatever depth a discover element holds them; text and comment nodes fall through because
      * they are not elements, and any other element name is printed as unknown with its subtree
      * skipped. The indent argument grows by two spaces per level but is not otherwise read.
      */
     private void traverseNodes(Node p, String indent) {
       DomainComp dc;
          Node n;
          NodeList nl = null;
          short type;
          String nodeName;
     
          type = p.getNodeType();
          nodeName = p.getNodeName();

        if (type == Node.ELEMENT_NODE) {
             if (NETWORK_NAME.equals(nodeName)) {
                  // A later networkName element overwrites an earlier one.
                  _networkName = getValue(p);
             } 
             else if (DOMAIN_COMPS.equals(nodeName))
             {
               dc = traverseDomainComputers(p.getChildNodes());
               domainCompVector.add(dc);
             }
             else if (DISCOVER.equals(nodeName)) {
                  nl = p.getChildNodes();
                  if (nl.getLength() > 0) {
                     for (int i = 0; i < nl.getLength(); i++) {
                          n = nl.item(i);
                          traverseNodes(n, indent + "  ");
                     }
                  }
             } else {
                  System.out.println("unknown node " + nodeName);
             }
        }
        return;
     }

      public String getNetworkName()
      {
        return _networkName;
      }
      
      /**
       * Example: a file with domains A and then B yields the vector [A, B]; a name used twice
       * appears twice here, yet getDomainComp finds only the first.
       */
      public Vector getDomainNames()
      {
         Vector vc = new Vector();
         
         for (int i = 0; i < domainCompVector.size(); i++)
         {
           DomainComp dc = (DomainComp)domainCompVector.get(i);
           vc.add(dc.name);
         }
         
         return vc;
      }
      
      // computer names of a domain, null if the domain is unknown
      public Vector getComputerNames(String domainname)
      {
         Vector ret = null;
         
         // The loop stops as soon as ret is set, so the first domain with this name wins.
         for (int i = 0; i < domainCompVector.size() && ret == null; i++)
         {
           DomainComp dc = (DomainComp)domainCompVector.get(i);
           if (dc.name.equals(domainname))
             ret = dc.getComputerNames();
         }
         
         return ret;
      }

      public Vector getComputerApps(String domainname, String computername)
      {
        // The domain and computer must both exist, since getDomainComp and getComputerApp return
        // null for an unknown name and the result is used without a check.
        DomainComp dc = getDomainComp(domainname);
        ComputerApp ca = dc.getComputerApp(computername);
        return ca.getAppList();
      }
      
      // description from domain.computer.appName
      public String getAppDescription(String domainName, String computername, String appname)
      {
        DomainComp dc = getDomainComp(domainName);
        ComputerApp ca = dc.getComputerApp(computername);
        return ca.getAppDescription(appname);
      }
      
      // get the DomainComp for a domain
      protected DomainComp getDomainComp(String domainName)
      {
        // Linear scan in file order; returns null when no domain has this name.
        int vecindex = 0;
        DomainComp ret = null;
        while (ret == null && vecindex < domainCompVector.size())
        {
           DomainComp test = (DomainComp)domainCompVector.get(vecindex);
           if (test.name.equals(domainName))
             ret = test;
           vecindex++;
        }
        return ret;
      }
      
      public String getOSDescription(String domainname, String computername)
      {
        DomainComp dc = getDomainComp(domainname);
        ComputerApp ca = dc.getComputerApp(computername);
        return ca.getOS();
      }
      
     class DomainComp
     {
       protected String name;
       protected Vector compEntries; // vector of ComputerApp
       
       public DomainComp(String s)
       {
         name = s;
         compEntries = new Vector();
       }
       
       public void addComputerApp(ComputerApp ca)
       {
         compEntries.add(ca);
       }

       public Vector getComputerNames()
       {
         Vector ret = new Vector();
         for (int i = 0; i < compEntries.size(); i++)
         {
           ComputerApp ca = (ComputerApp)compEntries.get(i);
           ret.add(ca.name);
         }
         return ret;
       }
       
       // app names of a computer in this domain
       public Vector getAppList(String computername)
       {
         ComputerApp ca = getComputerApp(computername);
         return ca.getAppList();
       }

       /**
        * Returns the first computer with this name in the domain, or null when none matches.
        */
       protected ComputerApp getComputerApp(String computername)
       {
         ComputerApp ca = null;
         int vecindex = 0;
         while (ca == null && vecindex < compEntries.size())
         {
               ComputerApp test = (ComputerApp)compEntries.get(vecindex);
           if (test.name.equals(computername))
             ca = test;
            vecindex++;
         }
         return ca;
       }
       
       // description
       public String getAppDescription(String name, String appname)
       {
         ComputerApp ca = getComputerApp(name);
         return ca.getAppDescription(appname);
       }
       
     }
     
     class ComputerApp
     {
       protected String name;
       /**
        * Starts empty, so a computer without an osDescription element shows an empty OS text.
        */
       protected String os = "";
       protected Vector appEntries; // vc of AppEntry
       
       public ComputerApp(String s)
       {
         name = s;
         appEntries = new Vector();
       }
       
       public void addOS(String s)
       {
         os = s;
       }
       
       public String getOS()
       {
         return os;
       }
       
       public void addAppEntry(AppEntry ae)
       {
         appEntries.add(ae);
       }
       
       /**
        * Names only, in file order; each description is fetched separately through
        * getAppDescription.
        */
       public Vector getAppList()
       {
         Vector ret = new Vector();
         for (int i = 0; i < appEntries.size(); i++)
         {
           AppEntry ae = (AppEntry)appEntries.get(i);
           ret.add(ae.name);
         }
         return ret;
       }
       
       /**
        * Returns the first matching description, or null when no entry has the name nm.
        */
       public String getAppDescription(String nm)
       {
         String ret = null;
         int vecindex = 0;
         while (ret == null && vecindex < appEntries.size())
         {
               AppEntry test = (AppEntry)appEntries.get(vecindex);
           if (test.name.equals(nm))
             ret = test.description;
            vecindex++;
         }
         return ret;
       }
       
     }

     class AppEntry
     {
       protected String name;
       protected String description;
       public AppEntry(String n, String d)
       {
         name = n;
         description = d;
       }
     }

}
