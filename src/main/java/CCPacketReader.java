import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

/**
 * Every parse and build step below stores its result in the shared doc field, so getPackets() and
 * the save helpers work on whichever document was parsed or built last.
 */
public class CCPacketReader{
   
	DocumentBuilderFactory docBuilderFactory = null;
	DocumentBuilder docBuilder = null;
	Document doc = null;
	Document existingDoc = null;
	TransformerFactory transformerFactory = null;
	Transformer transformer = null;
	DOMSource domsource = null;
	StreamResult result = null;
	String appDir = null;

	private static final String QUOTE_ENTITY = "&quot;";
	private static final char QUOTE = '\"';
	private static final String NEWLINE = System.getProperty("line.separator");
	private static final char TAG_START = '<';
	private static final String TAG_START_ENTITY = "&lt;";
	private static final char TAG_END = '>';
	private static final String TAG_END_ENTITY = "&gt;";
	private static final String EMPTY_TAG_END = "/>";
	private static final String END_TAG_START = "</";
	private static final String AMPERSAND_ENTITY = "&amp;";
	private static final char AMPERSAND = '&';
	private static final char APOS = '\'';
	private static final String APOS_ENTITY = "&apos;";
	
	/**
	 * External entities are switched off before the builder is made. If setup throws, the error is
	 * only printed and docBuilder stays null.
	 */
	public CCPacketReader(){
		try{
			docBuilderFactory = DocumentBuilderFactory.newInstance();
			docBuilderFactory.setIgnoringElementContentWhitespace(true);
			// do not resolve external entities
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilder = docBuilderFactory.newDocumentBuilder();

		}
		catch(Exception e){
			System.err.println(e );
		}
	}
	
	public CCPacketReader(String appDir){
		try{
			this.appDir = appDir;
			docBuilderFactory = DocumentBuilderFactory.newInstance();
			docBuilderFactory.setIgnoringElementContentWhitespace(true);
			// do not resolve external entities
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilder = docBuilderFactory.newDocumentBuilder();

		}
		catch(Exception e){
			System.err.println(e);
		}
	}

	private String getSampleFileName(String sample){
		// Windows separators: the sample is read from appDir\packetSource\<sample>.xml.
		return appDir + "\\packetSource\\" + sample + ".xml";
	}

	/**
	 * Reads every packet element from the document last stored in doc, in document order.
	 */
	public ArrayList getPackets(){
		ArrayList packets = new ArrayList();
		NodeList packetNodes = doc.getElementsByTagName("packet");
		int len = packetNodes.getLength();
		for(int i=0; i < len; i++){
			packets.add(getPacketEntry((Element)packetNodes.item(i)));
		}
		return packets;
	}
	
	public ArrayList getPackets(String filename){
		return openPacketFile(filename);
	}
	
	/**
	 * Sections are read by position: 0 number, 1 time, 2 source, 3 destination, 4 protocol, 5
	 * info. This matches the order createXML writes them, so a written file reads back field for
	 * field. Only the info section may be empty. The others must hold a text child, and section 0
	 * must parse as an int.
	 */
	private CCPacket getPacketEntry(Element packetElement){
		CCPacket packet = new CCPacket();
		NodeList nodes = packetElement.getElementsByTagName("section");
		//num
		if(nodes.item(0) != null)
			packet._num = Integer.parseInt(nodes.item(0).getFirstChild().getNodeValue().trim());
		//time
		if(nodes.item(1) != null)
			packet._time = nodes.item(1).getFirstChild().getNodeValue().trim();
		//source
		if(nodes.item(2) != null)
			packet._source = nodes.item(2).getFirstChild().getNodeValue().trim();
		//destination
		if(nodes.item(3) != null)
			packet._dest = nodes.item(3).getFirstChild().getNodeValue().trim();
		//protocol
		if(nodes.item(4) != null)
			packet._protocol = nodes.item(4).getFirstChild().getNodeValue().trim();
		//info
		if(nodes.item(5) != null && nodes.item(5).getFirstChild() != null)
			packet._info = nodes.item(5).getFirstChild().getNodeValue().trim();
			
		nodes = packetElement.getElementsByTagName("details");
		CCPacketDetails details = new CCPacketDetails();
		if(nodes.getLength() > 0){
			details.setFields(packet, (Element)nodes.item(0));
		}
		packet._packetDetails = details;
		return packet;
	}
	
	/**
	 * Type 0 becomes a proto element and any other type becomes a field element. Nested fields are
	 * written depth first, so the tree shape of the CCField list is kept.
	 */
	private Element createFieldNode(CCField f){
		Element fieldElement = null;
		if(f.type == 0){
			fieldElement = doc.createElement("proto");
		}
		else{
			fieldElement = doc.createElement("field");
		}
		fieldElement.setAttribute("name", f.attributename);
		fieldElement.setAttribute("showname", f.showname);
		fieldElement.setAttribute("show",f.show);
		fieldElement.setAttribute("value",f.value);
		
		if(f.fields != null){
			for(int i = 0; i < f.fields.size(); i++){
				fieldElement.appendChild(createFieldNode((CCField)f.fields.get(i)));
			}
		}
		
		return fieldElement;
	}
	
	/**
	 * Returns null when the file does not exist or fails to parse; the error is printed.
	 */
	public ArrayList openPacketFile(String filename){
		File file = new File(filename);
		ArrayList packets = null;
		if(file.exists()){
			try{
				doc = docBuilder.parse(file);
			}
			catch(Exception e){
				System.err.println(e );
				return null;
			}
			packets = getPackets();
		}
		else{
			System.err.println("openPacketFile, " + filename + " file does not exist");
		}
		
		return packets;
	}
	
	/**
	 * Copies the sample packets into outputFile with renumbered frames and shifted times.
	 * Numbering and timing continue from the PacketFileSize.xml entry for outputFile, so repeated
	 * calls extend one numbered, timed sequence.
	 */
	public void xformPackets(String filename, String outputFile, String timeStart, String source, String dest){
		String fileString = "";
		String line = "";
		StringReader sReader = null;
		double currentPacketArrivalTime = 0.0;
		
		DecimalFormat convDBL = new DecimalFormat("0.000000");
		//open file of destination packets
		ArrayList packetFileDetails = getPacketFileDetails(outputFile);
		double startArrivalTime = 0.0;
		int startCount = 0;
		//create a structure containing the size, start time and last packet time of the outputFile
		if(packetFileDetails.size() == 3){
			startCount = ((Integer)packetFileDetails.get(0)).intValue();
			startArrivalTime = ((Double)packetFileDetails.get(1)).doubleValue();
			currentPacketArrivalTime = ((Double)packetFileDetails.get(2)).doubleValue();
		}
		else{
			currentPacketArrivalTime = getEpochTime(timeStart, "0.0");
		}
		double lastPacketArrivalTime = currentPacketArrivalTime;
		double newPacketArrivalTime = 0.0;
		String arrivalTime = "";
		double timeDelta = 0.0;
		try{
			BufferedReader br = new BufferedReader(new FileReader(getSampleFileName(filename)));
			while((line = br.readLine()) != null){
				// Lines are joined with no separator, so line breaks between tags disappear and
				// the child indexes used below count elements only. Leading spaces on a line would
				// still become text nodes and shift those indexes.
				fileString += line;
			}
			br.close();
			//replace %source% and %destination%
			line = fileString.replaceAll("%source%", source);
			line = line.replaceAll("%destination%", dest);
			sReader = new StringReader(line);
			InputSource is = new InputSource(sReader);
			doc = docBuilder.parse(is);
			sReader.close();
			NodeList packetNodes = doc.getElementsByTagName("packet");
			int len = packetNodes.getLength();
			//iterate through each packet and reset the frame.number, frame.time_epoch,
			//frame.time_relative, frame.time_delta
			for(int i=0; i < len; i++){
				//set frame.number
				String currentPacketNumber = String.valueOf(startCount + i + 1);
				//set frame.time, frame.time_epoch, frame.time_delta
				Element packetElement = (Element)packetNodes.item(i);
				NodeList packetDetails = packetElement.getChildNodes();
				//get the frameElement
				Element frameElement = (Element)packetDetails.item(6).getChildNodes().item(0);
				//get the frameNodes
				NodeList frameNodes = frameElement.getChildNodes();
				Node framefieldNode = null;
				// The fifth frame field is read here, before the loop below removes any fields.
				Element frametoElement = (Element)frameNodes.item(4);
				//offset of this packet from timeStart, as "seconds.fraction"
				String packetSpacing = frametoElement.getAttribute("show");
				arrivalTime = fullDate(timeStart, packetSpacing);
				newPacketArrivalTime = getEpochTime(timeStart, packetSpacing);
				// The first packet's delta is measured from the last packet of the earlier run, or
				// from timeStart when the file is new.
				timeDelta = newPacketArrivalTime - lastPacketArrivalTime;
				//set the number
				packetDetails.item(0).getChildNodes().item(0).setNodeValue(currentPacketNumber);
				//set the time
				packetDetails.item(1).getChildNodes().item(0).setNodeValue(simpleDate(timeStart, packetSpacing));
				//the first packet of the file sets the start time
				if(startArrivalTime == 0){
					startArrivalTime = newPacketArrivalTime;
				}
					
				
				//get the frameElement
				frameElement = (Element)packetDetails.item(6).getChildNodes().item(0);
				//change the frameElement text to reflect the current frame number
				String showNameText = frameElement.getAttribute("showname");
				showNameText = showNameText.replaceAll("%framenumber%", currentPacketNumber);
				frameElement.setAttribute("showname",showNameText);
				//iterate through the frame nodes and change the values of the text
				framefieldNode = packetDetails.item(6).getChildNodes().item(0);
				frameNodes = framefieldNode.getChildNodes();
				// frameNodes is live. Removing a child shifts the later ones down, so j is stepped
				// back to re-examine the same index.
				for(int j=0; j < frameNodes.getLength(); j++){
					Element framefieldElement = (Element)frameNodes.item(j);
					if(framefieldElement.getAttribute("name").equalsIgnoreCase("frame.time")){
						//set newPacketDate
						framefieldElement.setAttribute("showname","Arrival Time: " + arrivalTime);
						framefieldElement.setAttribute("show",arrivalTime);
					}
					else if(framefieldElement.getAttribute("name").equalsIgnoreCase("frame.time_epoch")){
						framefieldElement.setAttribute("showname","Epoch Time: " + convDBL.format(newPacketArrivalTime) + " seconds");
						framefieldElement.setAttribute("show",convDBL.format(newPacketArrivalTime));
					}
					else if(framefieldElement.getAttribute("name").equalsIgnoreCase("frame.time_delta")){
						framefieldElement.setAttribute("showname","Time delta from previous captured frame: " + convDBL.format(timeDelta) + 
								" seconds");
						framefieldElement.setAttribute("show",convDBL.format(timeDelta));
					}
					else if(framefieldElement.getAttribute("name").equalsIgnoreCase("frame.time_relative")){
						framefieldElement.setAttribute("showname","Time since reference or first frame: " + convDBL.format(newPacketArrivalTime - startArrivalTime) + 
								" seconds");
						framefieldElement.setAttribute("show",convDBL.format(newPacketArrivalTime - startArrivalTime));
					}
					else if(framefieldElement.getAttribute("name").equalsIgnoreCase("frame.number")){
						framefieldElement.setAttribute("showname","Frame Number: " + currentPacketNumber);
						framefieldElement.setAttribute("show",currentPacketNumber);
					}
					//keep frame.len and frame.protocols attributes, but remove all the rest.  They are for display
					else if(!framefieldElement.getAttribute("name").equalsIgnoreCase("frame.len") && 
							!framefieldElement.getAttribute("name").equalsIgnoreCase("frame.protocols")){
						frameElement.removeChild(framefieldElement);
						j--;
					}
				}
				lastPacketArrivalTime = newPacketArrivalTime;
			}
			//save the packet array
			File pfile = new File(outputFile);
			// A new file is written whole. An existing one has its closing root tag cut off and
			// these packets added before a new closing tag.
			if(!pfile.exists()){
				saveXML(doc,outputFile);
			}
			else{
				appendXML(doc,outputFile);
			}
			// The stored size is the running total. For example, 10 earlier packets plus 4 new
			// ones records 14.
			updatePacketFile(outputFile, len + startCount, startArrivalTime, lastPacketArrivalTime);
			
		}
		catch(Exception e){
			System.err.println(e );
		}
	}
	
	/**
	 * Packets are paired with details by position: packet i of filename gets the details from
	 * packet i of filename2. packetNodes still holds the first document's nodes after doc is
	 * replaced.
	 */
	public ArrayList createFile(File filename, File filename2, String command){
		ArrayList packetList = new ArrayList();
		try{
			doc = docBuilder.parse(filename);
			CCPacket pk = null;
			
			//get the tshark file
			NodeList packetNodes = doc.getElementsByTagName("packet");
			doc = docBuilder.parse(filename2);

			NodeList fieldNodes = doc.getElementsByTagName("packet");
			int len = packetNodes.getLength();
			for(int i=0; i< len; i++){
				//get a new packet
				pk = getPacketEntry((Element)packetNodes.item(i));
				//get the details
				CCPacketDetails details = new CCPacketDetails();
				//fill the details structure with the ccfields from the file
				details.setFields(pk, (Element)fieldNodes.item(i));
				//set the packetDetails to the packet
				pk._packetDetails = details;
				//add the packet
				packetList.add(pk);
			}
		}
		catch(Exception e){
			System.err.println(e );
		}
			
		return packetList;
	}
	/**
	 * Always builds a new document with a CyberCIEGE root. The sections are written in the order
	 * getPacketEntry reads them.
	 */
	public String createXML(ArrayList packets){
		String xml = "";
		doc = docBuilder.newDocument();
		Element root = doc.createElement("CyberCIEGE");
		doc.appendChild(root);
		for(int i=0; i < packets.size(); i++){
			Element n = doc.createElement("packet");
			CCPacket packet = (CCPacket)packets.get(i);
			Element e = doc.createElement("section");
			e.appendChild(doc.createTextNode(String.valueOf(packet._num)));
			n.appendChild(e);
			e = doc.createElement("section");
			e.appendChild(doc.createTextNode(packet._time));
			n.appendChild(e);
			e = doc.createElement("section");
			e.appendChild(doc.createTextNode(packet._source));
			n.appendChild(e);
			e = doc.createElement("section");
			e.appendChild(doc.createTextNode(packet._dest));
			n.appendChild(e);
			e = doc.createElement("section");
			e.appendChild(doc.createTextNode(packet._protocol));
			n.appendChild(e);
			e = doc.createElement("section");
			e.appendChild(doc.createTextNode(packet._info));
			n.appendChild(e);
			//create the details XML here
			//must take a packetDetails obj and iterate through it
			Element details = doc.createElement("details");
			CCPacketDetails packetDetails = packet._packetDetails;
			for(int j=0; j < packetDetails.fields.size(); j++){
				details.appendChild(createFieldNode((CCField)packetDetails.fields.get(j)));
			}
		
			n.appendChild(details);
			//add packet to xml
			root.appendChild(n);
		}
		return writeXMLString(doc);
    }
    
    /**
     * offset must be "seconds.fraction". Without a '.' the index 1 access throws. The fraction
     * text is appended as written, so an offset of "5.123456" yields the start time plus 5
     * seconds, in whole seconds, followed by ".123456".
     */
    private double getEpochTime(String currentDate, String offset){
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    	String [] arrivalSplit = offset.split("\\.");
    	int seconds = Integer.parseInt(arrivalSplit[0]);
    	String milliSecondString = arrivalSplit[1];
    	try{
    		// parse leaves the parsed fields in the formatter's calendar, which getCalendar then
    		// returns for the arithmetic.
    		sdf.parse(currentDate);
    	}
    	catch(Exception e){
    		System.err.println(e );
    	}
    	Calendar c = sdf.getCalendar();
    	c.add(Calendar.SECOND, seconds);
    	// Integer division of the long millis drops any sub-second part before the fraction text
    	// is attached.
    	return Double.parseDouble(c.getTimeInMillis() / 1000 + "." + milliSecondString);
    }

	private String simpleDate(String currentDate, String offset){
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    	String [] arrivalSplit = offset.split("\\.");
    	int seconds = Integer.parseInt(arrivalSplit[0]);
    	String milliSecondString = arrivalSplit[1];
    	try{
    		sdf.parse(currentDate);
    	}
    	catch(Exception e){
    		System.err.println(e );
    	}
    	Calendar c = sdf.getCalendar();
    	c.add(Calendar.SECOND, seconds);
    	sdf.applyPattern("HH:mm:ss");
    	// The last three fraction digits are dropped, so "123456" shows as "123". The fraction
    	// needs at least three digits or substring throws.
    	return sdf.format(c.getTime()) + "." + milliSecondString.substring(0,milliSecondString.length() - 3);
    }

	private String fullDate(String currentDate, String offset){
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    	String [] arrivalSplit = offset.split("\\.");
    	int seconds = Integer.parseInt(arrivalSplit[0]);
    	String milliSecondString = arrivalSplit[1];
    	try{
    		sdf.parse(currentDate);
    	}
    	catch(Exception e){
    		System.err.println(e );
    	}
    	Calendar c = sdf.getCalendar();
    	c.add(Calendar.SECOND, seconds);
    	sdf.applyPattern("MMM dd, yyyy HH:mm:ss");
    	return sdf.format(c.getTime()) + "." + milliSecondString.substring(0,milliSecondString.length() - 3);
    }
    /**
     * Returns an empty list when PacketFileSize.xml is missing or has no entry for filename.
     * Otherwise it returns size, start time and end time for each matching entry, in that order.
     */
    private ArrayList getPacketFileDetails(String filename){
    	ArrayList packetFileDetails = new ArrayList();
    	int startCount = 0;
    	double startTime = 0.0;
    	double endTime = 0.0;
    	//compare packetFile name to the ComponentFileNameAttribute component of the packetFileSize.xml
    	File file = new File(appDir + "\\packetLogs\\PacketFileSize.xml");
    	Element packetFileElement = null;
		String packetFileName = "";
		if(file.exists()){
    		try{
    			doc = docBuilder.parse(file);
    			NodeList packetFileNodes = doc.getElementsByTagName("PacketFile");
    			for(int i=0; i < packetFileNodes.getLength(); i++){
    				packetFileElement = (Element)packetFileNodes.item(i);
    				packetFileName = packetFileElement.getAttribute("ComponentFileName");
    				//if packetFileName equal to outputFilename use them otherwise default to 0, 0.00, 0.00
    				if(packetFileName.equals(filename)){
    					startCount = Integer.parseInt(packetFileElement.getAttribute("Size"));
    					startTime = Double.parseDouble(packetFileElement.getAttribute("StartTime"));
    					endTime = Double.parseDouble(packetFileElement.getAttribute("EndTime"));
    					packetFileDetails.add(Integer.valueOf(startCount));
    					packetFileDetails.add(Double.valueOf(startTime));
    					packetFileDetails.add(Double.valueOf(endTime));
    				}
    			}
    		}
    		catch(Exception e){
    			System.err.println(e );
    		}
    	}
    	else{
    		System.err.println("getPacketFileDetails, file: " + appDir + "\\packetLogs\\PacketFileSize.xml " +
    				"does not exist");
    	}
    	
    	
		return packetFileDetails;
    }
    
    /**
     * Updates the first entry whose name matches, or adds one. If PacketFileSize.xml is missing, a
     * new document with a CyberCIEGE root is created. It is written out unless the existing file
     * fails to parse, which leaves that file as it was.
     */
    private void updatePacketFile(String filename, int size, double startArrivalTime, double endArrivalTime){
    	File file = new File(appDir + "\\packetLogs\\" + "PacketFileSize.xml");
    	String packetFileName = "";
    	Element packetFileElement = null;
    	Element root = null;
    	if(file.exists()){
    		try{
    			doc = docBuilder.parse(file);
    			root = doc.getDocumentElement();
    			NodeList packetFileNodes = doc.getElementsByTagName("PacketFile");
    			boolean found = false;
    			for(int i=0; i < packetFileNodes.getLength(); i++){
    				packetFileElement = (Element)packetFileNodes.item(i);
    				packetFileName = packetFileElement.getAttribute("ComponentFileName");
    				if(packetFileName.equals(filename)){
    					packetFileElement.setAttribute("Size", String.valueOf(size));
    					packetFileElement.setAttribute("StartTime", String.valueOf(startArrivalTime));
    					packetFileElement.setAttribute("EndTime", String.valueOf(endArrivalTime));
    					found = true;
    					break;
    				}
    			}
    			if(!found){
					Element e = doc.createElement("PacketFile");
					e.setAttribute("ComponentFileName",filename);
					e.setAttribute("Size", String.valueOf(size));
					e.setAttribute("StartTime", String.valueOf(startArrivalTime));
					e.setAttribute("EndTime", String.valueOf(endArrivalTime));
					root.appendChild(e);
    			}
    		}
    		catch(Exception e){
    			System.err.println(e );
    			return;
    		}
    	}
    	else{
    		doc = docBuilder.newDocument();
    		root = doc.createElement("CyberCIEGE");
			doc.appendChild(root);
			Element packetElement = doc.createElement("PacketFile");
			packetElement.setAttribute("ComponentFileName",filename);
			packetElement.setAttribute("Size", String.valueOf(size));
			packetElement.setAttribute("StartTime", String.valueOf(startArrivalTime));
			packetElement.setAttribute("EndTime", String.valueOf(endArrivalTime));
			root.appendChild(packetElement);
    	}
    	try{
			transformerFactory = TransformerFactory.newInstance();
			transformer = transformerFactory.newTransformer();
			domsource = new DOMSource(doc);
			result = new StreamResult(file);
			transformer.transform(domsource, result);
    	}
    	catch(Exception e){
    		System.err.println(e );
    	}
    }

	/**
	 * Any existing content is replaced. An XML declaration is written before the root.
	 */
	private void saveXML(Document document, String fileName) 
	{
		FileOutputStream fileOutputStream = null;
		File file = new File(fileName);
		// write the document out to the ciege file
		try{
			fileOutputStream = new FileOutputStream(file);
			writeXMLFile(document, fileOutputStream.getChannel( ));
			fileOutputStream.flush( );
			fileOutputStream.close( );
		}
		catch (FileNotFoundException e){
			System.err.println("trouble getting output stream: "+ fileOutputStream + " error: "+ e.getMessage( ));
			e.printStackTrace(System.err);
		}
		catch (Exception e){
			System.err.println(e.getMessage( ));
		}
	}
  
	/**
	 * The file is opened in append mode, so the bytes written by appendXMLFile go after the
	 * existing content.
	 */
	private void appendXML(Document document, String fileName) 
	{
		// fileOutputStream has the same functions as streamWriter, but outputs byte data
		File file = new File(fileName);
		FileOutputStream fileOutputStream = null;
		try{
			fileOutputStream = new FileOutputStream(file, true);
			appendXMLFile(document, fileOutputStream.getChannel( ));
			fileOutputStream.flush( );
			fileOutputStream.close( );
		}
		catch (FileNotFoundException e){
			System.err.println(e.getMessage( ));
			e.printStackTrace(System.err);
		}
		catch (Exception e){
			System.err.println(e.getMessage( ));
		}
	}
  
	/** 
	 *Function to convert the content of a DOM document to XML text, then save it to fileOutputChannel.
	 *@param document - A W3C DOM document.  Often this would be the entire instance for certain parts of the program.
	 */
	protected void writeXMLFile(Document document, FileChannel fileOutputChannel) 
	{
		StringBuffer outputBuffer = new StringBuffer(
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		outputBuffer.append(NEWLINE);
		Element docNode = document.getDocumentElement( );
		outputBuffer.append(getDocumentNode(docNode, ""));
		try {
			fileOutputChannel.write(ByteBuffer.wrap(outputBuffer.toString( ).getBytes("UTF-8")));
		}
		catch (UnsupportedEncodingException e) {
			System.err.println(e.getMessage( ));
			e.printStackTrace(System.err);
		}
		catch (IOException e) {
			System.err.println(e.getMessage( ));
			e.printStackTrace(System.err);
		}
	}
	/** 
	 *Function to convert the content of a DOM document to XML text.
	 *@param document - A W3C DOM document.  Often this would be the entire instance for certain parts of the program.
	 */	
	protected String writeXMLString(Document document) 
	{
		StringBuffer outputBuffer = new StringBuffer("");
		outputBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		outputBuffer.append(NEWLINE);
		Element docNode = document.getDocumentElement( );
		outputBuffer.append(getDocumentNode(docNode, ""));
		return outputBuffer.toString();
	}
	/** 
	 *Function to convert the content of a DOM document to XML text, then append it to fileOutputChannel.
	 *@param document - A W3C DOM document.  Often this would be the entire instance for certain parts of the program.
	 */

	protected void appendXMLFile(Document document, FileChannel fileOutputChannel) {
		StringBuffer outputBuffer = new StringBuffer("");
		Element docNode = document.getDocumentElement( );
		outputBuffer.append(getDocumentNode(docNode, ""));
		try {
		   // On next line we cut the closing "</CyberCIEGE>" tag and line separator off the end of the file
		   fileOutputChannel.truncate(fileOutputChannel.size() - 15L);
		   // On next line we skip the opening "<CyberCIEGE>" tag of the new content
		   fileOutputChannel.write(ByteBuffer.wrap(outputBuffer.substring(12).getBytes("UTF-8")));
		}
		catch (UnsupportedEncodingException e) {
			System.err.println(e.getMessage( ));
			e.printStackTrace(System.err);
		}
		catch (IOException e) {
			System.err.println(e.getMessage( ));
			e.printStackTrace(System.err);
		}
	}
	/** 
	 *Function to convert a W3C DOM document node to a string,
	 *handles text or an element, then the children of an element.
	 *this is used by writeXMLFile, writeXMLString and appendXMLFile.
	 *@param node - A W3C DOM Node.
	 *@param indentStr - the indentation to put before the output.
	 */ 
	protected String getDocumentNode(Node node, String indentStr) {
		StringBuffer outputBuffer = new StringBuffer( );
		NodeList nodeList = null;
		Node tempNode = null;
		Attr tempAttr = null;
      
		int len = 0;
		int i = 0;

		String nodeName;
		nodeName = node.getNodeName( );
      
		switch (node.getNodeType( )) {
	   // handle an element
			case Node.ELEMENT_NODE:
				outputBuffer.append(TAG_START);
				outputBuffer.append(nodeName);
	      
			// handle the attributes (if specified)
				if (node.hasAttributes( )) {
					NamedNodeMap nodeMap = node.getAttributes( );
					for (int k = 0; k < nodeMap.getLength( ); k++) {
						tempAttr = (Attr)nodeMap.item(k);
						outputBuffer.append(' ')
						      .append(tempAttr.getName( ))
						      .append('=')
						      .append(QUOTE)
						      .append(replaceSpecialChar(tempAttr.getValue( )))
						      .append(QUOTE);
					}
				}
	      
			// handle the children
				if (!node.hasChildNodes( )) {
					outputBuffer.append(EMPTY_TAG_END)
						   .append(NEWLINE);
					return outputBuffer.toString( );
				}
				else {
					outputBuffer.append(TAG_END)
						   .append(NEWLINE);
					nodeList = node.getChildNodes( );
					len = nodeList.getLength( );
					for (i = 0; i < len; i++) {
						tempNode = nodeList.item(i);
						outputBuffer.append(getDocumentNode(tempNode, indentStr));
					}
				}
				outputBuffer.append(END_TAG_START)
		      			.append(nodeName)
		      			.append(TAG_END)
		      			.append(NEWLINE);
				break;
		// handle text
			case Node.TEXT_NODE:
				outputBuffer.append(replaceSpecialChar(((Text)node).getData( )));
				break;
		}
		return outputBuffer.toString( );
   	}
   /** 
	 *Function to replace the special XML characters " &amp; &lt; &gt; ' with their entities.
	 *this is used by getDocumentNode, and can be used for other functions.
	 *@param stringField This is the string to replace the special characters in.
	 */ 
   
   protected String replaceSpecialChar(String stringField) {
   	StringBuffer buffer = null;
      
		String newStringField = null;
      
		if(stringField != null) {
			buffer = new StringBuffer( );
         
			for (int k=0; k<stringField.length( ); k++) {
				if(stringField.charAt(k) == QUOTE) {
					buffer.append(QUOTE_ENTITY);
				}
				else if (stringField.charAt(k) == AMPERSAND) {
					buffer.append(AMPERSAND_ENTITY);
				}
				else if (stringField.charAt(k) == TAG_START) {
					buffer.append(TAG_START_ENTITY);
				}
				else if (stringField.charAt(k) == TAG_END) {
					buffer.append(TAG_END_ENTITY);
				}
				else if (stringField.charAt(k) == APOS) {
					buffer.append(APOS_ENTITY);
				}
				else {
					buffer.append(stringField.charAt(k)); 
				}
			}
		   newStringField = buffer.toString( );
		}
		return newStringField;
	}
	
	/**
	 * PacketFileSize.xml is looked up in the same directory as filename, and the entry must equal
	 * filename exactly. The packet file is deleted whether or not a matching entry was found, but
	 * only when PacketFileSize.xml exists.
	 */
	public void deletePackets(String filename){
		File file = new File(filename);
		File packetFile = new File(file.getParent() + "\\PacketFileSize.xml");
		if(packetFile.exists()){
			try{
				doc = docBuilder.parse(packetFile);
				NodeList packetFileEntry = doc.getElementsByTagName("PacketFile");
				String packetFileName = "";
				Element packetFileElement = null;
				for(int i=0; i < packetFileEntry.getLength(); i++){
					packetFileElement = (Element)packetFileEntry.item(i);
					packetFileName = packetFileElement.getAttribute("ComponentFileName");
					if(packetFileName.equals(filename)){
						Node n = packetFileEntry.item(i).getParentNode();
						n.removeChild(packetFileEntry.item(i));
						transformerFactory = TransformerFactory.newInstance();
						transformer = transformerFactory.newTransformer();
						domsource = new DOMSource(doc);
						result = new StreamResult(packetFile);
						// Written only when an entry was removed. Otherwise PacketFileSize.xml is
						// left untouched.
						transformer.transform(domsource, result);
						break;
					}
				}
				file = new File(filename);
				if(file.exists()){
					file.delete();
				}
				
			}
			catch(Exception e){
				System.err.println(e );
			}
		}
		else{
			System.err.println("delete packets, file does not exist");
		}
	}
}
