import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The proto and field tree of one packet, read from a PDML packet or a sample file's details.
 */
public class CCPacketDetails {
   public ArrayList fields = new ArrayList();

   /**
    * Reads the proto and field children of element into fields, and fills the packet's
    * reference time and MACs from frame.time_relative, eth.src and eth.dst on the way.
    */
   public void setFields(CCPacket packet, Element element){
      fields = readFields(packet, element);
   }

   private ArrayList readFields(CCPacket packet, Element element){
      ArrayList list = new ArrayList();
      NodeList nodes = element.getChildNodes();
      for(int i = 0; i < nodes.getLength(); i++){
         Node n = nodes.item(i);
         if(n.getNodeType() != Node.ELEMENT_NODE)
            continue;
         Element e = (Element)n;
         CCField f = new CCField();
         f.type = e.getNodeName().equals("proto") ? 0 : 1;
         f.attributename = e.getAttribute("name");
         f.showname = e.getAttribute("showname");
         f.show = e.getAttribute("show");
         f.value = e.getAttribute("value");
         if(f.attributename.equals("frame.time_relative"))
            packet._refTime = f.show;
         else if(f.attributename.equals("eth.src"))
            packet._sourceMac = f.show;
         else if(f.attributename.equals("eth.dst"))
            packet._destMac = f.show;
         ArrayList nested = readFields(packet, e);
         if(nested.size() > 0)
            f.fields = nested;
         list.add(f);
      }
      return list;
   }
}
