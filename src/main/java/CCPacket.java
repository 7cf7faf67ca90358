/**
 * One packet: the six summary sections and its details.
 */
public class CCPacket {
   public int _num = 0;
   public String _time = "";
   public String _source = "";
   public String _dest = "";
   public String _protocol = "";
   public String _info = "";
   public String _refTime = "";
   public String _sourceMac = "";
   public String _destMac = "";
   public CCPacketDetails _packetDetails = null;
}
