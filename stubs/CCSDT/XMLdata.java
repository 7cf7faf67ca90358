// Stand-in for the host's CCSDT.XMLdata (not served by any registry): parses one XML data file for
// the classes that extend it.
package CCSDT;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

public class XMLdata {
   /** The document element, or null when the file could not be read. */
   protected Node root = null;

   public XMLdata(String filename, String dataName) {
      try {
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
         // do not resolve external entities
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         root = factory.newDocumentBuilder().parse(new File(filename)).getDocumentElement();
      }
      catch (Exception e) {
         System.err.println(dataName + ": " + e);
      }
   }

   /** The element's text, trimmed. */
   protected String getValue(Node n) {
      return n.getTextContent().trim();
   }
}
