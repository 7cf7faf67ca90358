/*
 * Loads an intrusion-detection XML document into two in-memory lists, one of computers reporting
 * malware and one of computers under denial of service, and answers lookups on them by network and
 * computer name. The constructor walks the parsed tree from the root through traverseNodes. That
 * method recurses into the ids element, records the current network name, and hands each
 * networkComputer element to the malware reader or, failing that, to the DOS reader. The query
 * methods only scan the two shared vectors and build new result vectors, so every answer reflects
 * what was read at construction.
 */
import CCSDT.XMLdata;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IDSData extends XMLdata
{
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // declare the various xml tags needed to parse idsData.xml

    private static final String IDS = "ids";
    /**
     * Element names are compared with equals, so tag matching is exact and case-sensitive.
     */
    private static final String NETWORK_NAME = "networkName";
    private static final String COMPUTER_MALWARE = "computerMalware";
    private static final String NETWORK_COMPUTER = "networkComputer";
    private static final String MALWARE_ENTRY = "malwareEntry";
    private static final String DOS_ENTRY = "dosEntry";
    private static final String COMPUTER_NAME = "computerName";    
    private static final String SOURCE = "source";    
    private static final String SERVICE = "service";    
    private static final String MALWARE_NAME = "malwareName";    
    private static final String DESCRIPTION = "description";    
    private static final String QUOTE_ENTITY = "&quot;";
    private static final char QUOTE = '"';
    private static final char NEWLINE = '\n';
    private static final char BLANK = ' ';
    private static final char TAG_START = '<';
    private static final char TAG_END = '>';
    private static final String EMPTY_TAG_END = "/>";
    private static final String END_TAG_START = "</";

    private boolean isLoading = false;

    /** Creates a new instance of IDSData */
    public IDSData(String xmlfile )
    {
	super( xmlfile, "idsData" );
	System.out.println("IDSData constructor");
	// Both vectors must exist before traversal, since traverseNodes adds to them while the
	// constructor is still running.
	networkCompMalwareVector = new Vector();
	networkCompDOSVector = new Vector();

	traverseNodes( root, "" );
    	System.out.println("back from traverse");
    }

    public static final int EC_CONTROL = 1;

    /**
     * The computerName child creates the ComputerDOS and each later dosEntry child appends one
     * DOSEntry, so computerName must come before any dosEntry. Returns null when no computerName
     * child is present; if several appear, only the last one's object is returned.
     */
    private ComputerDOS traverseNetworkComputerForDOS(String networkName, NodeList nl)
    {
	ComputerDOS cd = null;
	String name = "";
	String value;

	// read the child nodes
	for (int k = 0;  k < nl.getLength();  k++)
	{
	    Node child = nl.item( k );
	    name = child.getNodeName();
	    System.out.println("ComputerDOS, nodeName " + name);
	    if (name.equals(COMPUTER_NAME))
	    {
		value = getValue(child);
		cd = new ComputerDOS(networkName, value);
	    }
	    else if (name.equals(DOS_ENTRY))
	    {
		cd.addDOSEntry(traverseDOSEntry(child.getChildNodes()));
	    }
	}
	return cd;
    }

    /**
     * A DOSEntry is built only when a service child is seen, pairing it with the source read
     * earlier in the same dosEntry. A source listed after service is not used, the last service
     * wins, and no service child gives null.
     */
    private DOSEntry traverseDOSEntry(NodeList nl)
    {
	DOSEntry de = null;
	String name = "";
	String value;
	String source = null;

	// read the child nodes
	for (int k = 0;  k < nl.getLength();  k++)
	{
	    Node child = nl.item( k );
	    name = child.getNodeName();


	    if (name.equals(SOURCE))
	    {
		source = getValue(child);
	    }
	    else if (name.equals(SERVICE))
	    {
		value = getValue(child);
		de = new DOSEntry(source, value);
	    }
	}
	return de;
    }

    /**
     * Mirrors the DOS reader: computerName creates the object, and each later malwareEntry adds
     * one MalwareEntry, while other children such as text nodes are ignored.
     */
    private ComputerMalware traverseNetworkComputerForMalware(String networkName, NodeList nl)
    {
	ComputerMalware cm = null;
	String name = "";
	String value;

	// read the child nodes
	for (int k = 0;  k < nl.getLength();  k++)
	{
	    Node child = nl.item( k );
	    name = child.getNodeName();
	    System.out.println("ComputerMalware, nodeName " + name);
	    if (name.equals(COMPUTER_NAME))
	    {
		value = getValue(child);
		cm = new ComputerMalware(networkName, value);
	    }
	    else if (name.equals(MALWARE_ENTRY))
	    {
		cm.addMalwareEntry(traverseMalwareEntry(child.getChildNodes()));
	    }
	}
	return cm;
    }


    /**
     * Pairs the malwareName read so far with the description; for example malwareName A then
     * description D gives entry (A, D), while description first gives (null, D).
     */
    private MalwareEntry traverseMalwareEntry(NodeList nl)
    {
	MalwareEntry me = null;
	String name = "";
	String malwareName = null;
	String value;

	// read the child nodes
	for (int k = 0;  k < nl.getLength();  k++)
	{
	    Node child = nl.item( k );
	    name = child.getNodeName();

	    if (name.equals(MALWARE_NAME))
	    {
		malwareName = getValue(child);
	    }
	    else if (name.equals(DESCRIPTION))
	    {
		value = getValue(child);
		me = new MalwareEntry(malwareName, value);
	    }
	}
	return me;
    }

    /**
     * Only element nodes are handled, so whitespace text between tags is skipped.
     */
    private void traverseNodes( Node nd, String indent )
    {
	String name = nd.getNodeName();
	System.out.println("traverseNodes, name " + name);
	if (nd.getNodeType() == Node.ELEMENT_NODE)
	{ 

	    if (name.equals( NETWORK_NAME ))
	    {
		// Kept in a field so every networkComputer read after it is tagged with this name; one
		// read before any networkName gets the empty string.
		_networkName = getValue( nd );
	    }
	    else if (name.equals( NETWORK_COMPUTER ))
	    {
		NodeList nl = nd.getChildNodes();

		// A computer with malware entries goes to the malware list; any other goes to the DOS pass.
		ComputerMalware mlw = this.traverseNetworkComputerForMalware(_networkName, nl);
		if (mlw != null && mlw.malwareEntries.size() > 0)
		    networkCompMalwareVector.add(mlw);
		else
		{
		    ComputerDOS dos = this.traverseNetworkComputerForDOS(_networkName, nl);
		    networkCompDOSVector.add(dos);
		}

System.out.println("got a network computer");
	    }
	    else if (name.equals( IDS ))
	    {
		NodeList nl = nd.getChildNodes();
System.out.println("got ids node, len is " + nl.getLength());
		if (nl.getLength() > 0)
		{
		    // Recursion happens only below ids; children of networkComputer are reached through
		    // the dedicated readers instead.
		    for (int k = 0;  k < nl.getLength();  k++) 
			traverseNodes(nl.item( k ), indent + "  " );
		}
	    }
	    else
	    {
System.out.println("unknown node " + name);
	    }
	}
    }



    public String getNetworkName()
    {
	return(_networkName);
    }

    /**
     * Collects DOS-listed computer names whose network equals the argument, in file order; an
     * unknown network gives an empty vector rather than null.
     */
    public Vector getComputerNamesBeingDOSed(String networkName)
    {
System.out.println("IDSData, in getComputerNamesBeingDOSed");
	int i;
	Vector v = new Vector();
	ComputerDOS cd;

	// find the computers with the requesed network name
	for (i = 0;  i < networkCompDOSVector.size();  i++)
	{
	    cd = (ComputerDOS) networkCompDOSVector.get(i);
System.out.println("getComputerNamesBeingDOSed, look for net " + networkName + " in " + cd.getNetworkName());
	    if (cd.getNetworkName().equals(networkName))
	    {
		v.add(cd.getComputerName());
System.out.println("adding " + cd.getComputerName());
	    }
	}

	return(v);
    }

    private ComputerDOS getComputerBeingDOSed(String networkName, String computerName)
    {
	int i;
	ComputerDOS cd, retNetComp = null;

	// find the computer with the requesed network and computer names
	for (i = 0;  i < networkCompDOSVector.size() && retNetComp == null;  i++)
	{
	    cd = (ComputerDOS) networkCompDOSVector.get(i);
	    if (cd.getNetworkName().equals(networkName) && 
			    cd.getComputerName().equals(computerName))
	    {
		retNetComp = cd;
	    }
	}
	return(retNetComp);
    }



    /**
     * Returns the source strings of the computer's DOS entries, or null when no such computer was
     * stored.
     */
    public Vector getComputerDOS(String networkName, String computerName)
    {
    	ComputerDOS cd = getComputerBeingDOSed(networkName, computerName);
	if (cd != null)
	    return(cd.getDOSList());
	else
	    return(null);
    }


    /**
     * Same scan as the DOS version, but over the malware list.
     */
    public Vector getComputerNamesHavingMalware(String networkName)
    {
System.out.println("IDSData, in getComputerNamesHavingMalware");
	int i;
	Vector v = new Vector();
	ComputerMalware cm;

	// find the computers with the requesed network name
	for (i = 0;  i < networkCompMalwareVector.size();  i++)
	{
	    cm = (ComputerMalware) networkCompMalwareVector.get(i);
System.out.println("getComputerNamesHavingMalware, look for net " + networkName + " in " + cm.getNetworkName());
	    if (cm.getNetworkName().equals(networkName))
	    {
		v.add(cm.getComputerName());
System.out.println("adding " + cm.getComputerName());
	    }
	}

	return(v);
    }

    private ComputerMalware getComputerHavingMalware(String networkName, String computerName)
    {
	int i;
	ComputerMalware cm, retNetComp = null;

	// find the computer with the requesed network and computer names
	for (i = 0;  i < networkCompMalwareVector.size() && retNetComp == null;  i++)
	{
	    cm = (ComputerMalware) networkCompMalwareVector.get(i);
	    if (cm.getNetworkName().equals(networkName) && 
			    cm.getComputerName().equals(computerName))
	    {
		retNetComp = cm;
	    }
	}
	return(retNetComp);
    }



    /**
     * Returns malware names in entry order, or null when the computer is not in the malware list.
     */
    public Vector getComputerMalware(String networkName, String computerName)
    {
    	ComputerMalware cm = getComputerHavingMalware(networkName, computerName);
	if (cm != null)
	    return(cm.getMalwareList());
	else
	    return(null);
    }

    /**
     * Returns an empty string when the computer is unknown, but null when the computer exists and
     * has no entry with that malware name, so callers can get two different not-found results.
     */
    public String getMalwareDescription(String networkName, String computerName, String malwareName)
    {
System.out.println("getMalwareDescription for " + malwareName);
	String msg = "";
    	ComputerMalware cm = getComputerHavingMalware(networkName, computerName);
	if (cm != null)
	    msg = cm.getMalwareDescription(malwareName);
	return(msg);
    }



    /**
     * Holds one computer's DOS findings; getDOSList copies out only each entry's source.
     */
    class ComputerDOS
    {
	public ComputerDOS(String networkName, String name)
	{
	    this.name = name;
	    this.networkName = networkName;
	    dosEntries = new Vector();
	}
	public void addDOSEntry(DOSEntry de)
	{
	    dosEntries.add(de);
	}
	public String getComputerName()
	{
	    return(name);
	}
	public String getNetworkName()
	{
	    return(networkName);
	}
	public Vector getDOSList()
	{
	    int i;	    
	    DOSEntry de;
	    Vector v = new Vector();
	    for (i = 0;  i < dosEntries.size();  i++)
	    {
		de = (DOSEntry) dosEntries.get(i);
		v.add(de.source);
	    }

	    return(v);
	}

	protected String name;
	protected String networkName;
	protected String os = "";
	protected Vector dosEntries;
    }

    class DOSEntry
    {
	public DOSEntry(String source, String service)
	{
	    this.source = source;
	    this.service = service;
	}

	protected String source;
	protected String service;
    }

    class ComputerMalware
    {
	public ComputerMalware(String networkName, String name)
	{
	    this.name = name;
	    this.networkName = networkName;
	    malwareEntries = new Vector();
	}
	public void addMalwareEntry(MalwareEntry de)
	{
	    malwareEntries.add(de);
	}
	public String getComputerName()
	{
	    return(name);
	}
	public String getNetworkName()
	{
	    return(networkName);
	}
	public Vector getMalwareList()
	{
	    int i;	    
	    MalwareEntry de;
	    Vector v = new Vector();
	    for (i = 0;  i < malwareEntries.size();  i++)
	    {
		de = (MalwareEntry) malwareEntries.get(i);
		v.add(de.name);
	    }

	    return(v);
	}
	/**
	 * Stops at the first entry with an equal name, so a later duplicate's description is never
	 * returned; gives null when nothing matches.
	 */
	public String getMalwareDescription(String malwareName)
	{
System.out.println("getMalwareDescrition " + malwareName);
	    MalwareEntry ae;
	    String msg = null;

	    int i = 0;
	    while (msg == null && i < malwareEntries.size())
	    {
		ae = (MalwareEntry) malwareEntries.get(i);
System.out.println("ae.name is " + ae.name);
		if (ae.name.equals(malwareName))
		    msg = ae.description;
		i++;
	    }

	    return(msg);
	}

	protected String name;
	protected String networkName;
	protected String os = "";
	protected Vector malwareEntries;
    }

    class MalwareEntry
    {
	public MalwareEntry(String name, String description)
	{
	    this.name = name;
	    this.description = description;
	}

	protected String name;
	protected String description;
    }





    /**
     * Overwritten by each networkName element during traversal, so getNetworkName returns the last
     * one read.
     */
    String _networkName = "";
    Vector networkCompMalwareVector = null;
    Vector networkCompDOSVector = null;
}
