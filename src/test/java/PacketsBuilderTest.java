import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Jobs 1-3: Process a capture, create a sample packet file, Cancel. */
public class PacketsBuilderTest extends SwingTestSupport {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   static final String NAME = "builderTestSample";
   // PacketsBuilder writes relative to the working directory, with Windows separators
   final File sample = new File("SAT\\bin\\packetSource\\" + NAME + ".xml");

   PacketsBuilder builder;
   MessageBoxes boxes;
   File psml, pdml;

   @Before
   public void setUp() throws Exception {
      // 192.168.1.1 and 192.168.1.10: one IP is the start of the other
      String[][] packets = {
         {"1", "12.500000000", "192.168.1.1", "192.168.1.10", "00:11:22:33:44:01", "00:11:22:33:44:0a"},
         {"2", "12.750000000", "192.168.1.10", "192.168.1.1", "00:11:22:33:44:0a", "00:11:22:33:44:01"}};
      // The structure row names the six columns, and each packet row gives number, time, source,
      // destination, protocol and info in that order.
      StringBuilder summary = new StringBuilder("<psml><structure><section>No.</section><section>Time</section>"
            + "<section>Source</section><section>Destination</section><section>Protocol</section><section>Info</section></structure>\n");
      StringBuilder detail = new StringBuilder("<pdml>\n");
      for (String[] p : packets) {
         summary.append("<packet><section>" + p[0] + "</section><section>" + p[1] + "</section><section>" + p[2]
               + "</section><section>" + p[3] + "</section><section>TCP</section><section>SYN</section></packet>\n");
         // The relative times 12.5 s and 12.75 s should appear in the sample as 0.000000 and
         // 0.250000, as asserted later.
         detail.append("<packet>\n <proto name=\"geninfo\" showname=\"General information\"><field name=\"num\" show=\"" + p[0] + "\"/></proto>\n"
               + " <proto name=\"frame\" showname=\"Frame " + p[0] + ": 60 bytes on wire\">\n"
               + frameField("frame.time", "Jan  1, 2009 10:00:00") + frameField("frame.time_epoch", "1230804000.0")
               + frameField("frame.time_delta", "0.0") + frameField("frame.time_delta_displayed", "0.0")
               + frameField("frame.time_relative", p[1]) + frameField("frame.number", p[0]) + frameField("frame.len", "60")
               + frameField("frame.cap_len", "60") + frameField("frame.marked", "0") + frameField("frame.protocols", "eth:ip:tcp")
               + " </proto>\n <proto name=\"eth\" showname=\"Ethernet II, Src: " + p[4] + ", Dst: " + p[5] + "\">\n"
               + frameField("eth.dst", p[5]) + frameField("eth.src", p[4]) + frameField("eth.addr", p[4])
               + " </proto>\n <proto name=\"ip\" showname=\"Internet Protocol\">\n"
               + frameField("ip.src", p[2]) + frameField("ip.dst", p[3])
               + " </proto>\n <proto name=\"fake-field-wrapper\">" + frameField("data", "00") + "</proto>\n</packet>\n");
      }
      psml = write(tmp.getRoot(), "capture.psml", summary.append("</psml>\n").toString());
      pdml = write(tmp.getRoot(), "capture.pdml", detail.append("</pdml>\n").toString());
      onEdt(new Runnable() {
         public void run() {
            builder = new PacketsBuilder();
         }
      });
      boxes = new MessageBoxes();
   }

   static String frameField(String name, String show) {
      // show and value both get the raw text, and showname is the name, a colon and that text.
      return "  <field name=\"" + name + "\" showname=\"" + name + ": " + show + "\" show=\"" + show + "\" value=\"" + show + "\"/>\n";
   }

   @After
   public void tearDown() {
      boxes.finish();
      builder.dispose();
      sample.delete();
   }

   void process() throws Exception {
      // the file chooser is modal, so its result is set directly
      setField(builder, "packetSummaryFile", psml);
      setField(builder, "packetDetailFile", pdml);
      ((JTextField)field(builder, "jTextField3")).setText(NAME);
      click(builder.getContentPane(), "Process");
   }

   DefaultTableModel table() throws Exception {
      return (DefaultTableModel)field(builder, "tableModel");
   }

   @Test
   public void processCreateAndCancel() throws Exception {
      process();
      DefaultTableModel table = table();
      assertEquals(2, table.getRowCount());
      assertEquals(Arrays.asList("192.168.1.1", "", "00:11:22:33:44:01"), table.getDataVector().get(0));
      assertEquals(Arrays.asList("192.168.1.10", "", "00:11:22:33:44:0a"), table.getDataVector().get(1));
      // the MAC column is hidden from the view
      final JTable view = (JTable)field(builder, "jTable1");
      assertEquals(2, view.getColumnCount());

      // Writing to the model sets %source% for row 0 without using the editor.
      table.setValueAt("%source%", 0, 1);
      // a name of its own is typed into the Computer Name cell's combo box
      onEdt(new Runnable() {
         public void run() {
            view.editCellAt(1, 1);
            JComboBox box = (JComboBox)view.getEditorComponent();
            ((JTextComponent)box.getEditor().getEditorComponent()).setText("Alpha");
            // stopCellEditing commits the typed text to the model, so the renderer then shows
            // Alpha.
            view.getCellEditor().stopCellEditing();
         }
      });
      assertEquals("Alpha", ((JComboBox)view.prepareRenderer(view.getCellRenderer(1, 1), 1, 1)).getSelectedItem());
      click(builder.getContentPane(), "Create");
      assertEquals(Arrays.asList("Sample File Created"), boxes.messages());

      String xml = new String(Files.readAllBytes(sample.toPath()), "UTF-8");
      assertFalse(xml.contains("geninfo"));
      assertFalse(xml.contains("fake-field-wrapper"));
      assertFalse(xml.contains("eth.addr"));
      assertFalse(xml.contains("192.168.1"));
      assertFalse(xml.contains("%source%0"));
      assertTrue(xml.contains("<section>\n%source%</section>\n<section>\nAlpha</section>"));
      // MACs become the computer name followed by 's MAC Address, and the frame number and frame
      // showname take the %framenumber% placeholder.
      assertTrue(xml.contains("show=\"%source%'s MAC Address\""));
      assertTrue(xml.contains("showname=\"Ethernet II, Src: %source%'s MAC Address Dst: Alpha's MAC Address\""));
      assertTrue(xml.contains("showname=\"Frame %framenumber%: 60 bytes on wire\""));
      assertTrue(xml.contains("name=\"frame.number\" show=\"%framenumber%\""));
      assertTrue(xml.contains("name=\"frame.time_relative\" show=\"0.000000\""));
      assertTrue(xml.contains("name=\"frame.time_relative\" show=\"0.250000\""));

      click(builder.getContentPane(), "Cancel");
      assertEquals(0, table.getRowCount());
      assertEquals("", ((JTextField)field(builder, "jTextField1")).getText());
      assertEquals("", ((JTextField)field(builder, "jTextField3")).getText());
   }

   @Test
   public void missingInputsAndBadNamesWriteNothing() throws Exception {
      // The three clicks add one input at a time and yield the detail file, summary file and name
      // messages, in that order.
      click(builder.getContentPane(), "Process");
      setField(builder, "packetDetailFile", pdml);
      click(builder.getContentPane(), "Process");
      setField(builder, "packetSummaryFile", psml);
      click(builder.getContentPane(), "Process");
      assertEquals(Arrays.asList("Select a Detailed Packet File", "Select a Summary Packet File",
            "Enter a Name for the Sample File"), boxes.messages());

      process();
      DefaultTableModel table = table();
      table.setValueAt("%source%", 0, 1);
      // These Create clicks fail in turn on an empty name, two %source% rows and two %destination%
      // rows, giving messages 3 to 5.
      click(builder.getContentPane(), "Create");
      table.setValueAt("%source%", 1, 1);
      click(builder.getContentPane(), "Create");
      table.setValueAt("%destination%", 0, 1);
      table.setValueAt("%destination%", 1, 1);
      click(builder.getContentPane(), "Create");
      assertEquals(Arrays.asList("Entries with empty computer name", "Duplicated entries with %source%",
            "Duplicated entries with %destination%"), boxes.messages().subList(3, 6));
      // None of the failed Create clicks writes the sample file.
      assertFalse(sample.exists());
   }
}
