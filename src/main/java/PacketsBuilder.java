/*
 * Builds a sample packet XML file from a pair of packet summary and packet detail exports through
 * a Swing form. The two Select buttons store the chosen files. Process asks the CCPacketReader for
 * the packet list and fills the table with each distinct source and destination IP, and the user
 * then gives each IP a name. Create reads the packets again, rebases their times on the first
 * packet, strips or generalizes fields, renders the XML, swaps IPs and MAC addresses for the typed
 * names and writes the result under SAT\bin\packetSource. The table model, chosen files and packet
 * list are shared fields that Cancel resets.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class PacketsBuilder extends javax.swing.JFrame
{
    /**
     * Creates new form PacketsBuilder
     */
    public PacketsBuilder()
    {
        // Sets title of the window
        super("CyberChark Sample Packets Builder");
        
        // Changes the UI style for the window
        try {  
            // The look and feel is set before initComponents so the components created there pick
            // it up; if the Windows look and feel cannot be loaded, the exception is printed and
            // the default look stays.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");  
        } catch (Exception ex) {  
            System.err.println(ex);  
        } 
        
        // Inits the UI panel
        initComponents();
        
        // One chooser serves both Select buttons, so the second dialog opens in the directory the
        // chooser last showed.
        fc = new JFileChooser();
        
        reader = new CCPacketReader();
        
        // Must follow initComponents, because it replaces the placeholder model that
        // initComponents gave jTable1.
        initTable();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jTextField1 = new javax.swing.JTextField();
        jTextField2 = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jTextField3 = new javax.swing.JTextField();
        btnProcess = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        btnCreate = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jTextField1.setEditable(false);
        jTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        jTextField2.setEditable(false);

        jButton1.setText("Select");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Select");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        btnProcess.setText("Process");
        btnProcess.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProcessActionPerformed(evt);
            }
        });

        jLabel1.setText("Packet Summary XML File (.psml)");

        jLabel2.setText("Packet Detail XML File (.psml)");

        jLabel3.setText("Name of Sample Packets");

        // Placeholder four-column model; initTable swaps it for the three-column model that the
        // rest of the class uses.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(jTable1);

        btnCreate.setText("Create");
        btnCreate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCreateActionPerformed(evt);
            }
        });

        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 481, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnCreate)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel))
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jTextField2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
                            .addComponent(jTextField3, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
                            .addComponent(jTextField1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButton2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(btnProcess))
                        .addGap(208, 208, 208)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(36, 36, 36)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton1)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 13, Short.MAX_VALUE)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnProcess)
                    .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 398, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel)
                    .addComponent(btnCreate))
                .addGap(27, 27, 27))
        );
        pack();
    }// </editor-fold>                        

    /** Opens file chooser which allows the user to select
    *   packet summary file.
    */ 
   private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) 
   {       
       // The file is stored only when the dialog is approved; cancelling keeps the earlier choice
       // and its text.
       if(fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null)
       {
           packetSummaryFile = fc.getSelectedFile();
           jTextField1.setText(packetSummaryFile.getAbsolutePath());
       }
   }  
   
   /** Opens file chooser which allows the user to select
    *   packet detail file.
    */ 
   private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) 
   {   
       if(fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null)
       {
           packetDetailFile = fc.getSelectedFile();
           jTextField2.setText(packetDetailFile.getAbsolutePath());
       }
   }

   /** Extracts packets from the Packet Summary file and Packet Detail file.
    *
   */
   private void btnProcessActionPerformed(java.awt.event.ActionEvent evt) 
   {
       // The name is read fresh on each click, so an edit in the field needs no other step to take
       // effect.
       sampleFileName = jTextField3.getText();

       // Checks run in the order detail file, summary file, name, and only the first missing item
       // is reported; nothing is read until all three are present.
       if(packetDetailFile == null)
           JOptionPane.showMessageDialog(null, "Select a Detailed Packet File", "Error", JOptionPane.INFORMATION_MESSAGE);
       else if(packetSummaryFile == null)
           JOptionPane.showMessageDialog(null, "Select a Summary Packet File", "Error", JOptionPane.INFORMATION_MESSAGE);
       else if(sampleFileName == null || sampleFileName.equalsIgnoreCase(""))
           JOptionPane.showMessageDialog(null, "Enter a Name for the Sample File", "Error", JOptionPane.INFORMATION_MESSAGE);
       else
       {
           // LoadTable turns the returned list into table rows; rows are not cleared first, so a
           // second Process only appends IPs not yet listed.
           packets = reader.createFile(packetSummaryFile, packetDetailFile, sampleFileName);

           LoadTable(packets);
       }
   }

   /**
    * Empty handler; the field is not editable and is only filled by the first Select button.
    */
   private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt) 
   {
       
   }

   /** Takes the IP and Computer Names from the table and creates a sample packet
    *  file using the IP Addresses.
    * 
    *   The ref time is adjusted to represent the appropriate gap between the packets
   */
   private void btnCreateActionPerformed(java.awt.event.ActionEvent evt) 
   {
       // The packet list is rebuilt from the selected files, so the relative times below start
       // from the reader's raw values each time Create is pressed.
       packets = reader.createFile(packetSummaryFile, packetDetailFile, sampleFileName);

       // This is the name used for the output file.
       sampleFileName = jTextField3.getText();

       // A null or empty list shows an alert and writes nothing.
       if(packets != null && packets.size() > 0)
       {
           DecimalFormat df = new DecimalFormat("0.000000");
           // refTime holds the first packet's time and each later time is stored as its offset
           // from it, formatted to six decimals: raw times 12.5 and 12.75 become 0.000000 and
           // 0.250000.
           double refTime = 0.0;
           double currentTime = 0.0;

           for(int i = 0; i < packets.size(); i++)
           {
               CCPacket p = (CCPacket)packets.get(i);

               // The rebased value must be in place before ProcessPackets runs, because that step
               // copies p._refTime into frame.time_relative fields.
               if(i == 0)
               {
                   refTime = Double.parseDouble(p._refTime);
                   p._refTime = df.format(0.0d);
               }
               else
               {
                   currentTime = Double.parseDouble(p._refTime);
                   currentTime = currentTime - refTime;
                   p._refTime = df.format(currentTime);
               }

               // Removes non-critical packet info
               ProcessPackets(p);
           }

           // All packets are rendered into one string; every replacement below works on this text,
           // not on the packet objects.
           String output = reader.createXML(packets);

           String ip = "";
           String tempNormalName = "";
           String tempMac = "";
           // Each placeholder may be assigned to one row only; these flags cover all rows of one
           // Create click.
           Boolean foundSource = false;
           Boolean foundDest = false;
           Boolean foundMac = false;

           // Rows come from LoadTable. The model still has three columns although the MAC column
           // is hidden from the view, so index 2 reads the MAC.
           for(int i = 0; i < tableModel.getRowCount(); i++)
           {
               ip = tableModel.getValueAt(i, 0).toString();
               tempNormalName = tableModel.getValueAt(i, 1).toString();
               tempMac = tableModel.getValueAt(i, 2).toString();


               // Names are compared ignoring case. A second %source% or %destination% row, or any
               // row with an empty name, ends the click before the file is written, and the
               // replacements already made are dropped with the local string.
               if(tempNormalName.equalsIgnoreCase("%source%"))
               {
                   if(foundSource)
                   {
                       JOptionPane.showMessageDialog(null, "Duplicated entries with %source%", "Alert", JOptionPane.INFORMATION_MESSAGE);
                       return;
                   }
                   else
                        foundSource = true;
               }
               else if(tempNormalName.equalsIgnoreCase("%destination%"))
               {
                   if(foundDest)
                   {
                       JOptionPane.showMessageDialog(null, "Duplicated entries with %destination%", "Alert", JOptionPane.INFORMATION_MESSAGE);
                       return;
                   }
                   else
                       foundDest = true;
               }
               else if(tempNormalName.equalsIgnoreCase(""))
               {
                   JOptionPane.showMessageDialog(null, "Entries with empty computer name", "Alert", JOptionPane.INFORMATION_MESSAGE);
                   return;
               }

               // replace all Ips with the computer name present in the table, only where the IP stands whole.
               output = output.replaceAll("(?<![0-9.])" + Pattern.quote(ip) + "(?![0-9])", tempNormalName);

               int j = 0;

               // Scans earlier rows for the same MAC, ignoring case. If none matches, the loop
               // ends with j equal to i, so the replacement uses this row's own name; rows 0 and 1
               // sharing a MAC give it row 0's name, and row 1 skips it.
               for(j = 0; j< i; j++)
               {
                    if(tempMac.equalsIgnoreCase(tableModel.getValueAt(j, 2).toString()))
                    {
                        foundMac = true;
                        break;
                    }
               }

               if(!foundMac)
                    output = output.replaceAll(tempMac, tableModel.getValueAt(j, 1).toString() + "'s MAC Address");
               

               // Reset per row so one match does not suppress later rows.
               foundMac = false;

           }

           // Writes file to disk
           File sampleFile = new File("SAT\\bin\\packetSource\\"+   sampleFileName + ".xml");
           // The path is relative to the working directory and uses backslash separators. An
           // existing file with the same name is overwritten, and an IOException is logged and
           // shown in a dialog.
           FileOutputStream out = null;
           try
           {
                out = new FileOutputStream(sampleFile);
                // The XML text is encoded as UTF-8 bytes before it is written.
                out.getChannel().write(ByteBuffer.wrap(output.getBytes("UTF-8")));
                out.close();
                
                // The confirmation appears only after the stream was closed without an exception.
                JOptionPane.showMessageDialog(null, "Sample File Created", "Alert", JOptionPane.INFORMATION_MESSAGE);
           }
           catch(UnsupportedEncodingException u)
           {
               // An encoding failure is only logged; no dialog is shown.
               System.err.println (u.getMessage());
               u.printStackTrace(System.err);
           }
           catch(IOException io)
           {
               System.err.println (io.getMessage());
               io.printStackTrace(System.err);
               JOptionPane.showMessageDialog(null, "Sample File Not Created: " + io.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
           }

       }
       else
           JOptionPane.showMessageDialog(null, "No Packets Extracted", "Alert", JOptionPane.INFORMATION_MESSAGE);
   }

   /** Clears all of the selected variables and empties the table
   */
   private void btnCancelActionPerformed(java.awt.event.ActionEvent evt)
   {
       // Resets the chosen files, the text fields, all table rows and the packet list;
       // sampleFileName keeps its value but is read again from the emptied field on the next
       // click.
       packetSummaryFile = null;
       packetDetailFile = null;
       jTextField1.setText("");
       jTextField2.setText("");
       jTextField3.setText("");
       tableModel.setRowCount(0);

       packets = null;
       
   }

   /** Removes non-critical fields from the packet and makes the
    *  remaining ones generic
    */
   private void ProcessPackets(CCPacket p)
   {
       CCField f;
       Boolean removed = false;

       // Top-level fields are visited in order, and a removed entry is deleted in place with i
       // stepped back so the element that shifts into its slot is still visited: with geninfo at 0
       // and frame at 1, geninfo is removed, i becomes -1, and the increment brings it back to 0
       // for frame.
       if(p._packetDetails.fields != null)
       {
           for(int i = 0; i < p._packetDetails.fields.size(); i++)
           {
               f = (CCField)p._packetDetails.fields.get(i);

               removed = ProcessField(p, f);

               if(removed)
               {
                   p._packetDetails.fields.remove(i);
                   i--;
               }

               removed = false;
           }
       }
   }

   /** Processes a field and its nested fields. Returns true when the
    *  field should be removed by the caller.
    */
   private boolean ProcessField(CCPacket p, CCField f)
   {
       CCField temp;
       Boolean removed = false;

       // Only the first branch whose name matches, ignoring case, applies. geninfo,
       // fake-field-wrapper and eth.addr return true at once, so their child fields are never
       // visited and the caller drops the whole subtree.
       if(f.attributename.equalsIgnoreCase("geninfo"))
       {
           // returns true so it is removed from the list that holds it
           return true;
       }
       else if(f.attributename.equalsIgnoreCase("frame"))
       {
           // Uses regular expressions to change the frame number
           f.showname = f.showname.replaceAll("Frame [0-9]*:", "Frame %framenumber%:");
       }
       else if(f.attributename.equalsIgnoreCase("frame.number"))
       {
           f.show = "%framenumber%";
           f.showname = "Frame Number: %framenumber%";
           f.value = "%framenumber%";

       }
       else if(f.attributename.equalsIgnoreCase("eth"))
       {
           // Sets the generic showname for all ethernet frames. Mac is taken from the Packet object
           f.showname = "Ethernet II, Src: " + p._sourceMac  + " Dst: " + p._destMac;
       }
       else if(f.attributename.equalsIgnoreCase("eth.src"))
       {
           f.showname = "Source: " + p._sourceMac;
       }
       else if(f.attributename.equalsIgnoreCase("eth.dst"))
       {
           f.showname = "Destination: " + p._destMac;
       }
       else if(f.attributename.equalsIgnoreCase("fake-field-wrapper"))
       {
           return true;
       }
       else if(f.attributename.equalsIgnoreCase("frame.time_relative"))
       {
           // Takes the offset already rebased by btnCreateActionPerformed, so the first packet
           // shows 0.000000.
           f.value = p._refTime;
           f.show = p._refTime;
       }
       else if(f.attributename.equalsIgnoreCase("eth.addr"))
       {
            // Ignores ethernet address since they are not needed in this sample file
            return true;
       }

       // Kept fields then walk their children recursively with the same in-place removal and index
       // step-back as ProcessPackets.
       if(f.fields != null)
       {
           for(int i = 0; i < f.fields.size(); i++)
           {
               temp = (CCField)f.fields.get(i);

               removed = ProcessField(p, temp);
               
               if(removed)
               {
                   f.fields.remove(i);
                   i--;
               }
               removed = false;
           }
       }

       // false tells the caller to keep this field.
       return false;

   }

   /** Initializes the table and installs the Combo Box editor on the ComputerName column.
   */
   private void initTable()
   {
       // A fresh empty model; rows are added only by LoadTable and cleared only by Cancel.
       tableModel = new DefaultTableModel();

       String[] columns = {"IP Address", "Computer Name", "MAC Address"};

       jTable1.setModel(tableModel);
       tableModel.setColumnIdentifiers(columns);

       // Commits a pending cell edit when the table loses focus
       jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

       // View column 1 is "Computer Name". Its editor and renderer offer the entries in list and keep a typed name.
       TableColumn nameColumn = jTable1.getColumnModel().getColumn(1);

       // Editor and renderer share the list array, so both offer the empty entry and the two
       // placeholders.
       nameColumn.setCellEditor(new ComputerNameComboBoxEditor(list));       
       nameColumn.setCellRenderer(new ComputerNameComboBoxRenderer(list));

       // Removes the Mac Address column
       TableColumn macColumn = jTable1.getColumnModel().getColumn(2);
       // Removal affects only the view; the model keeps the MAC at index 2, which
       // btnCreateActionPerformed reads. Column 1 was fetched before this, so its index is
       // unaffected.
       jTable1.removeColumn(macColumn);

       jTable1.setRowHeight(20);
   }

   /** Prepares the data to be displayed within the editor window
    *  @param  packets     Structure that contains extracted packet information
   */
   private void LoadTable(ArrayList packets)
   {
       CCPacket p;
       Boolean foundSource = false;
       Boolean foundDest = false;

       // A null list adds nothing.
       if(packets != null)
       {
           for(int i = 0; i < packets.size(); i++)
           {
               p = (CCPacket)packets.get(i);

               // Checks to make sure all source and destination Ips are listed in the
               // table only once
               for(int j=0; j < tableModel.getRowCount(); j++)
               {
                   if(p._source.equalsIgnoreCase(tableModel.getValueAt(j, 0).toString()))
                   {
                       foundSource = true;
                   }

                   if(p._dest.equalsIgnoreCase(tableModel.getValueAt(j, 0).toString()))
                   {
                       foundDest = true;
                   }

                   if(foundSource && foundDest)
                   {
                       break;
                   }
               }

               // New rows start with an empty name, which Create rejects until the user fills it
               // in, and they carry the packet's MAC in the hidden column.
               if(!foundSource)
                   tableModel.addRow(new Object[] {p._source, "", p._sourceMac});

               if(!foundDest)
                   tableModel.addRow(new Object[] {p._dest, "", p._destMac});

               // Reset per packet so one packet's matches do not hide the next packet's IPs.
               foundSource = false;
               foundDest = false;               
           }
       }
   }

   /** Completes the conversion process of extracting packet information and
    *  creating sample file
    * @param    packets     ArrayList of packet objects containing all of the relavent packet information
    *
    * @return   An XML containing all of the simplified packet structure
   */
   private String ConvertPacketsToXML(ArrayList packets)
   {
       // Delegates to the reader's XML builder, the same call btnCreateActionPerformed makes.
       return reader.createXML(packets);
   }


    /**
    * @param    args    the command line arguments
    */
    public static void main(String args[])
    {
       // The frame is built and shown on the Swing event dispatch thread.
       java.awt.EventQueue.invokeLater(new Runnable()
       {

            public void run()
            {
                new PacketsBuilder().setVisible(true);
            }
       });
    }

    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnCreate;
    private javax.swing.JButton btnProcess;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTextField jTextField3;

    private JFileChooser fc = null;
    private File packetSummaryFile = null;
    private File packetDetailFile = null;
    private CCPacketReader reader = null;
    private String sampleFileName = null;
    private DefaultTableModel tableModel = null;
    /**
     * Raw list of CCPacket objects, filled by Process and Create and cleared by Cancel.
     */
    private ArrayList packets = null;

    /**
     * Choices for the Computer Name cell: an empty entry and the two placeholders, each
     * placeholder allowed on one row per Create.
     */
    String [] list = new String[]{ "", "%source%", "%destination%" };


}
