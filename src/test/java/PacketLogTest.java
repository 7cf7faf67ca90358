/*
 * Tests a component's packet log from end to end. PacketThreads expand a sample packet file into
 * the component log according to settings files, and PacketFileSize.xml records the log's packet
 * count. CCPacketReader reads the packets back with their details, and deletePackets removes both
 * the file and its size entry. setUp builds a temporary directory whose names use backslashes and
 * writes a two-packet sample. runThreads gives every thread the same lock, EventCount and
 * PacketXform.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Jobs 4-6: generate a component's packet log, read it back, delete it. */
public class PacketLogTest extends SwingTestSupport {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   String appDir;
   String componentFile;
   File packetFileSize;

   @Before
   public void setUp() throws Exception {
      // the host's Windows paths: appDir\packetSource\<sample>.xml and appDir\packetLogs\...
      appDir = tmp.getRoot() + "/SAT\\bin";
      File logs = tmp.newFolder("SAT\\bin\\packetLogs");
      componentFile = logs + "/component.xml";
      packetFileSize = new File(appDir + "\\packetLogs\\PacketFileSize.xml");
      // a sample as PacketsBuilder writes it, in createXML's root: two packets 5.25 s and 6 s into the capture
      Matcher root = Pattern.compile("<(\\w+)/>").matcher(new CCPacketReader().createXML(new ArrayList()));
      root.find();
      write(tmp.getRoot(), "SAT\\bin\\packetSource\\sample.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root.group(1) + ">\n"
            + samplePacket("%source%", "%destination%", "5.250000") + samplePacket("%destination%", "%source%", "6.000000")
            + "</" + root.group(1) + ">\n");
   }

   static String samplePacket(String source, String dest, String offset) {
      // %source%, %destination% and %framenumber% are left for the threads to fill in; the two
      // packets differ only in direction and in frame.time_relative, 5.25 s and 6 s.
      return "<packet>\n<section>\n1</section>\n<section>\n0.0</section>\n<section>\n" + source + "</section>\n<section>\n" + dest
            + "</section>\n<section>\nTCP</section>\n<section>\nGET /</section>\n<details>\n"
            + "<proto name=\"frame\" show=\"\" showname=\"Frame %framenumber%: 60 bytes\" value=\"\">\n"
            + field("frame.time", "") + field("frame.time_epoch", "0") + field("frame.time_delta", "0")
            + field("frame.time_delta_displayed", "0") + field("frame.time_relative", offset) + field("frame.number", "%framenumber%")
            + field("frame.len", "60") + field("frame.cap_len", "60") + field("frame.marked", "0") + field("frame.protocols", "eth:ip:tcp")
            + "</proto>\n<proto name=\"ip\" show=\"\" showname=\"IP\" value=\"\">\n" + field("ip.src", source) + field("ip.dst", dest)
            + "</proto>\n</details>\n</packet>\n";
   }

   static String field(String name, String show) {
      return "<field name=\"" + name + "\" show=\"" + show + "\" showname=\"" + name + "\" value=\"\"/>\n";
   }

   File settings(String name, String dtimeGame, String source, String sourceDomain, String dest, String destDomain) throws Exception {
      return write(tmp.getRoot(), name, "<settings><dtimeGame>" + dtimeGame + "</dtimeGame>"
            + "<xform><from>Source</from><toComponent>" + source + "</toComponent><toDomain>" + sourceDomain + "</toDomain></xform>"
            + "<xform><from>Destination</from><toComponent>" + dest + "</toComponent><toDomain>" + destDomain + "</toDomain></xform></settings>");
   }

   /** Runs one PacketThread a settings file, as the host does, and waits for all. */
   void runThreads(File... settingsFiles) throws Exception {
      // Packets come out numbered 1 to 4 across both threads, which depends on this one lock and
      // EventCount being shared.
      ReentrantLock lock = new ReentrantLock();
      EventCount eventCount = new EventCount();
      PacketXform pxform = new PacketXform(appDir);
      ArrayList<PacketThread> threads = new ArrayList<PacketThread>();
      // started last first: the counters still decide the order
      for (int i = settingsFiles.length - 1; i >= 0; i--) {
         // Index i is each thread's counter, so the file at index 0 writes packets 1 and 2 even
         // though its thread starts last.
         PacketThread t = new PacketThread("sample", settingsFiles[i].getPath(), componentFile, pxform, lock, i, eventCount);
         threads.add(t);
         t.start();
      }
      // Each join waits at most 20 s, so a stuck thread fails the test instead of hanging it.
      for (PacketThread t : threads)
         t.join(20000);
   }

   /**
    * Looks only at direct children and returns the first field with that name, or null.
    */
   static CCField child(CCField parent, String name) {
      for (Object o : parent.fields)
         if (((CCField)o).attributename.equals(name))
            return (CCField)o;
      return null;
   }

   @Test
   public void threadsWriteTheLogThenItIsReadAndDeleted() throws Exception {
      // the empty toDomain of the first file's destination must not take the source's domain
      runThreads(settings("one.xml", "20081231235900", "Alpha", "Home", "Beta", ""),
            settings("two.xml", "20090101000100", "Gamma", "Lab", "Delta", "Lab"));

      // well-formed after the append
      DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(componentFile));
      Document sizes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(packetFileSize);
      Element entry = (Element)sizes.getElementsByTagName("PacketFile").item(0);
      assertEquals(componentFile, entry.getAttribute("ComponentFileName"));
      // Two threads each write the two-packet sample, giving Size 4.
      assertEquals("4", entry.getAttribute("Size"));

      ArrayList packets = new CCPacketReader(appDir).openPacketFile(componentFile);
      assertEquals(4, packets.size());
      String[][] wanted = {
         {"1", "23:59:05.250", "Alpha.Home", "Beta"}, {"2", "23:59:06.000", "Beta", "Alpha.Home"},
         {"3", "00:01:05.250", "Gamma.Lab", "Delta.Lab"}, {"4", "00:01:06.000", "Delta.Lab", "Gamma.Lab"}};
      for (int i = 0; i < 4; i++) {
         CCPacket p = (CCPacket)packets.get(i);
         assertEquals(wanted[i][0], String.valueOf(p._num));
         assertEquals(wanted[i][1], p._time);
         assertEquals(wanted[i][2], p._source);
         assertEquals(wanted[i][3], p._dest);
         assertEquals("TCP", p._protocol);
         assertEquals("GET /", p._info);
      }
      CCPacket first = (CCPacket)packets.get(0);
      CCField frame = (CCField)first._packetDetails.fields.get(0);
      assertEquals("Frame 1: 60 bytes", frame.showname);
      assertEquals("Dec 31, 2008 23:59:05.250", child(frame, "frame.time").show);
      // The first packet reads 0.000000 here although the sample held 5.250000, and frame.cap_len
      // is missing from the details read back.
      assertEquals("0.000000", child(frame, "frame.time_relative").show);
      assertEquals("eth:ip:tcp", child(frame, "frame.protocols").show);
      assertNull(child(frame, "frame.cap_len"));
      assertEquals("Alpha.Home", child((CCField)first._packetDetails.fields.get(1), "ip.src").show);
      CCField fourth = (CCField)((CCPacket)packets.get(3))._packetDetails.fields.get(0);
      assertEquals("4", child(fourth, "frame.number").show);

      new CCPacketReader().deletePackets(componentFile);
      assertFalse(new File(componentFile).exists());
      sizes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(packetFileSize);
      assertEquals(0, sizes.getElementsByTagName("PacketFile").getLength());
      // Once the log is deleted, opening it gives null rather than an empty list.
      assertNull(new CCPacketReader(appDir).openPacketFile(componentFile));
   }

   @Test
   public void randomSourceGivesFiveBatches() throws Exception {
      // The random source yields ten packets, five copies of the two-packet sample, each with a
      // source of the form SpaceInvaderN.SpaceGalaxyM, where N and M run from 1 to 10.
      runThreads(settings("random.xml", "20081231235900", "random", "", "Beta", "Home"));
      ArrayList packets = new CCPacketReader(appDir).getPackets(componentFile);
      assertEquals(10, packets.size());
      // Even indexes are the first packet of each batch, and batch b starts b*10 s later; index 4
      // is batch 2, so its time is 23:59:25.250.
      for (int i = 0; i < 10; i += 2) {
         CCPacket p = (CCPacket)packets.get(i);
         assertTrue(p._source, p._source.matches("SpaceInvader([1-9]|10)\\.SpaceGalaxy([1-9]|10)"));
         assertEquals("Beta.Home", p._dest);
         // each batch starts i/2 * 10 seconds later
         assertEquals("23:59:" + (i / 2) + "5.250", p._time);
      }
   }
}
