/*
 * Tests the IDS log dialog, the network discovery dialog and the IDSData lookups against two small
 * XML files written fresh for each test. The discovery file has three domains: Office with two
 * computers, Lab with one and Empty with none. In the IDS file, Mail has two malware entries and
 * WebFrontEnd two denial of service entries. Dialogs are built and shown on the event thread,
 * their private widgets are read by field name, and tearDown disposes whichever dialogs a test
 * created.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Jobs 7-9: the IDS log dialog, network discovery and the IDS data lookups. */
public class NetworkDialogsTest extends SwingTestSupport {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   File discoverFile, idsFile;
   IDSdialog ids;
   Discover discover;

   @Before
   public void setUp() throws Exception {
      // Office's first computer has two apps, so the initial view shows app details; Mail has
      // none, which is later used to check that the app list empties.
      discoverFile = write(tmp.getRoot(), "discover.xml", "<discover>\n <networkName>Internet</networkName>\n"
            + " <domainComputers>\n  <domainName>Office</domainName>\n"
            + "  <computerApps><computerName>WebFrontEnd</computerName><osDescription>Linux 2.6</osDescription>\n"
            + "   <appEntry><appName>httpd</appName><description>Web server</description></appEntry>\n"
            + "   <appEntry><appName>sshd</appName><description>Remote shell</description></appEntry></computerApps>\n"
            + "  <computerApps><computerName>Mail</computerName><osDescription>Windows 2003</osDescription></computerApps>\n"
            + " </domainComputers>\n <domainComputers>\n  <domainName>Lab</domainName>\n"
            + "  <computerApps><computerName>Bench</computerName><osDescription>BSD</osDescription>\n"
            + "   <appEntry><appName>ftpd</appName><description>File transfer</description></appEntry></computerApps>\n"
            + " </domainComputers>\n <domainComputers><domainName>Empty</domainName></domainComputers>\n</discover>\n");
      // WebFrontEnd is being DOSed and carries no malware
      idsFile = write(tmp.getRoot(), "ids.xml", "<ids>\n <networkName>Internet</networkName>\n"
            + " <networkComputer><computerName>Mail</computerName>\n"
            + "  <malwareEntry><malwareName>Worm.A</malwareName><description>Mass mailer</description></malwareEntry>\n"
            + "  <malwareEntry><malwareName>Trojan.B</malwareName><description>Back door</description></malwareEntry></networkComputer>\n"
            + " <networkComputer><computerName>WebFrontEnd</computerName>\n"
            + "  <dosEntry><source>10.1.1.1</source><service>http</service></dosEntry>\n"
            + "  <dosEntry><source>10.1.1.2</source><service>http</service></dosEntry></networkComputer>\n</ids>\n");
   }

   @After
   public void tearDown() {
      if (ids != null)
         ids.dispose();
      if (discover != null)
         discover.dispose();
   }

   @Test
   public void idsDialogListsMalwareAndLogsTheReview() throws Exception {
      // The buffer is handed to the dialog, which fills its text area from it and appends its
      // review line when OK is pressed.
      final StringBuffer log = new StringBuffer("20090101000000-- Game started\n");
      onEdt(new Runnable() {
         public void run() {
            // The third string is the timestamp that prefixes each new log line, as the expected
            // text shows.
            ids = new IDSdialog(null, false, new String[]{discoverFile.getPath(), idsFile.getPath(), "20090101000200"}, 100, 100, "", log);
            ids.setVisible(true);
         }
      });
      // The text area holds the earlier log, then one line naming Mail and one indented line per
      // signature in file order; WebFrontEnd adds nothing because it has only DoS entries.
      assertEquals("20090101000000-- Game started\n"
            + "20090101000200-- computer:<Mail> malware signatures detected on network:\n"
            + "   Worm.A -- Mass mailer\n   Trojan.B -- Back door\n", ((JTextArea)field(ids, "idsLogTextArea")).getText());

      assertFalse(ids.answered());
      click(ids.getContentPane(), "OK");
      assertTrue(ids.answered());
      // OK appends only the IDS Log Reviewed line, with the same timestamp; the malware lines
      // appear in the text area but not in the buffer.
      assertEquals("20090101000000-- Game started\n20090101000200-- IDS Log Reviewed\n", log.toString());

      // This opens a Discover dialog on the same discovery file, with the first domain, Office,
      // selected.
      click(ids.getContentPane(), "Network Discovery");
      discover = showing(Discover.class, null);
      assertEquals("Office", ((JComboBox)field(discover, "domainComboBox")).getSelectedItem());
   }

   @Test
   public void idsDataSeparatesMalwareFromDenialOfService() {
      IDSData data = new IDSData(idsFile.getPath());
      assertEquals(Arrays.asList("Mail"), data.getComputerNamesHavingMalware("Internet"));
      assertEquals(Arrays.asList("Worm.A", "Trojan.B"), data.getComputerMalware("Internet", "Mail"));
      assertEquals("Back door", data.getMalwareDescription("Internet", "Mail", "Trojan.B"));
      assertEquals(Arrays.asList("WebFrontEnd"), data.getComputerNamesBeingDOSed("Internet"));
      assertEquals(Arrays.asList("10.1.1.1", "10.1.1.2"), data.getComputerDOS("Internet", "WebFrontEnd"));
      // A computer without DoS entries gives null rather than an empty list, while an unknown
      // network gives an empty list of names.
      assertNull(data.getComputerDOS("Internet", "Mail"));
      assertEquals(0, data.getComputerNamesBeingDOSed("Elsewhere").size());
   }

   /**
    * Copies a list model into an array so its contents can be compared with Arrays.asList.
    */
   static Object[] items(ListModel model) {
      Object[] items = new Object[model.getSize()];
      for (int i = 0; i < items.length; i++)
         items[i] = model.getElementAt(i);
      return items;
   }

   @Test
   public void discoverShowsDomainsComputersAndApps() throws Exception {
      onEdt(new Runnable() {
         public void run() {
            discover = new Discover(null, false, discoverFile.getPath());
            discover.setVisible(true);
         }
      });
      final JComboBox domains = (JComboBox)field(discover, "domainComboBox");
      final JList components = (JList)field(discover, "componentList");
      final JList apps = (JList)field(discover, "appList");
      JTextArea os = (JTextArea)field(discover, "osTextArea");
      JTextArea details = (JTextArea)field(discover, "appDetailsTextArea");
      // Initial state: the three domains in file order, Office's computers, and the OS and first
      // app of the first computer, all selected.
      assertEquals(3, domains.getItemCount());
      assertEquals("Lab", domains.getItemAt(1));
      assertEquals(Arrays.asList("WebFrontEnd", "Mail"), Arrays.asList(items(components.getModel())));
      assertEquals("Linux 2.6", os.getText());
      assertEquals(Arrays.asList("httpd", "sshd"), Arrays.asList(items(apps.getModel())));
      assertEquals("Web server", details.getText());

      // Each selection change is made on the event thread, and the asserts after it check what the
      // listeners put in the other widgets.
      onEdt(new Runnable() {
         public void run() {
            apps.setSelectedIndex(1);
         }
      });
      assertEquals("Remote shell", details.getText());
      onEdt(new Runnable() {
         public void run() {
            components.setSelectedIndex(1);
         }
      });
      // Choosing Mail replaces the OS text and, because Mail has no apps, empties both the app
      // list and the details.
      assertEquals("Windows 2003", os.getText());
      assertEquals(0, apps.getModel().getSize());
      assertEquals("", details.getText());
      onEdt(new Runnable() {
         public void run() {
            domains.setSelectedIndex(1);
         }
      });
      assertEquals(Arrays.asList("Bench"), Arrays.asList(items(components.getModel())));
      assertEquals("BSD", os.getText());
      assertEquals("File transfer", details.getText());
      // a domain with no computers leaves nothing of the computer chosen before
      onEdt(new Runnable() {
         public void run() {
            domains.setSelectedIndex(2);
         }
      });
      assertEquals(0, components.getModel().getSize());
      assertEquals("", os.getText());
      assertEquals(0, apps.getModel().getSize());
      assertEquals("", details.getText());

      // OK only records the answer until closeOnOK
      click(discover.getContentPane(), "OK");
      // The first OK sets answered() but leaves the dialog showing; after closeOnOK, the next OK
      // disposes it, so isDisplayable() becomes false.
      assertTrue(discover.answered());
      assertTrue(discover.isShowing());
      discover.closeOnOK();
      click(discover.getContentPane(), "OK");
      assertFalse(discover.isDisplayable());
   }
}
