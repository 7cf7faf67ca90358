import java.io.File;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the xform settings and writes the sample packets with rewritten source and destination
 * addresses.
 */
public class PacketXform
{
    DocumentBuilderFactory docBuilderFactory = null;
    DocumentBuilder docBuilder = null;
    Document doc = null;
    Document existingDoc = null;
    TransformerFactory transformerFactory = null;
    Transformer transformer = null;
    DOMSource source = null;
    StreamResult result = null;
    String appDir = null;

    public PacketXform(String appDir)
    {
	this.appDir = appDir;

        try 
        {
            docBuilderFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilderFactory.setExpandEntityReferences(false);
            docBuilder = docBuilderFactory.newDocumentBuilder();
        } 
        catch (Exception ex) 
        {
            // If setup fails, docBuilder stays null.
            System.err.println(ex);
        }
    }

    // the resulting packets are placed into the componentFileName
    public void doXform(String sampleFileName, String xmlFileName, String componentFileName)
    {
NodeList nl;
Element e;
String dtimeGame = null, from = null;
int i, len;
NodeList fromNode, toComponentNode, toDomainNode;
String toComponent = "";
String toDomain = "";
String sourceComponent = null, sourceDomain = null;
String destComponent = null, destDomain = null;


	try
	{
	    doc = docBuilder.parse(new File(xmlFileName));

	    // Only the first dtimeGame element is read. Its text must be at least 12 characters long
	    // for the random branches below.
	    dtimeGame = doc.getElementsByTagName("dtimeGame").item(0).getFirstChild().getNodeValue();
	    nl = doc.getElementsByTagName("xform");
	    len = nl.getLength();
	    for (i = 0;  i < len;  i++)
	    {
		toComponent = "";
		toDomain = "";
		e = (Element) nl.item(i);
		fromNode = e.getElementsByTagName("from");
		from = fromNode.item(0).getFirstChild().getNodeValue();
		toComponentNode = e.getElementsByTagName("toComponent");
		if (toComponentNode.item(0).hasChildNodes())
		    toComponent = toComponentNode.item(0).getFirstChild().getNodeValue();
		toDomainNode = e.getElementsByTagName("toDomain");
		if (toDomainNode.item(0).hasChildNodes())
		    toDomain = "." + toDomainNode.item(0).getFirstChild().getNodeValue();
		if (from.equalsIgnoreCase("Destination"))
		{
		    destComponent = toComponent;
		    destDomain = toDomain;
		}
		else if (from.equalsIgnoreCase("Source"))
		{
		    sourceComponent = toComponent;
		    sourceDomain = toDomain;
		}
	    }

	    // got from and to components setup. Read the sample packets
	    CCPacketReader ccr = new CCPacketReader(appDir);
	    // set up the source and destination value

	    if (sourceComponent.equalsIgnoreCase("random"))
	    {
		// need to pick a random source for each packet
		// destination will be same for all packets
		Random rand = new Random();
		int index;
		// The destination is fixed across all five batches. destDomain already carries its dot.
		String to = destComponent + destDomain;
		String randomFrom = null;
		for (i = 0;  i < 5;  i++)
		{
		    // get a random component index between 1 and 10
		    index = rand.nextInt(10) + 1;
		    randomFrom = "SpaceInvader" + index;

		    // get a random galaxy index between 1 and 10
		    int galaxyIndex = rand.nextInt(10) + 1;
		    randomFrom += ".SpaceGalaxy" + galaxyIndex;

		    // Keeps the first 12 characters and appends the batch index and "0", giving the
		    // suffixes "00", "10", "20", "30" and "40".
		    dtimeGame = dtimeGame.substring(0, 12) + i + "0";
		    ccr.xformPackets(sampleFileName, componentFileName, dtimeGame, randomFrom, to);
		}
	    }
	    else if (destComponent.equalsIgnoreCase("random"))
	    {
		// need to pick a random destination for each packet
		// source will be same for all packets
		Random rand = new Random();
		int index;
		// The source is fixed across all five batches. sourceDomain already carries its dot.
		String fromAddress = sourceComponent + sourceDomain;
		String randomTo = null;
		for (i = 0;  i < 5;  i++)
		{
		    // get a random component index between 1 and 10
		    index = rand.nextInt(10) + 1;
		    randomTo = "SpaceInvader" + index;

		    // get a random galaxy index between 1 and 10
		    int galaxyIndex = rand.nextInt(10) + 1;

		    randomTo += ".SpaceGalaxy" + galaxyIndex;
		    // Keeps the first 12 characters and appends the batch index and "0", giving the
		    // suffixes "00", "10", "20", "30" and "40".
		    dtimeGame = dtimeGame.substring(0, 12) + i + "0";
		    ccr.xformPackets(sampleFileName, componentFileName, dtimeGame, fromAddress, randomTo);
		}
	    }
	    else
		ccr.xformPackets(sampleFileName, componentFileName, dtimeGame, sourceComponent + sourceDomain, destComponent + destDomain);


		

	}
	catch( java.io.IOException ex )
	{
	    // These errors are only printed and not rethrown, so PacketThread still advances the
	    // count.
	    System.err.println( ex );
	}
	catch (org.xml.sax.SAXException ex)
	{
	    System.err.println(ex);
	}


    }
}
