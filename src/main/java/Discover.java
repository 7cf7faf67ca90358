/*
 * Shows, for a network read from a discover data file, which computers each domain exposes and
 * what each of them runs. The constructor loads a DiscoverData, builds the widgets, fills the
 * domain combo box and selects its first entry. From then on a chain of listeners drives the
 * display: choosing a domain fills the component list, choosing a component fills the OS text and
 * the application list, and choosing an application fills the details text. All three listeners
 * share the mask flag, so lists being refilled in code do not trigger lookups halfway through.
 */
import CCSDT.CyberDialog;
import CCSDT.SU;

import java.util.Vector;

import javax.swing.event.ListSelectionEvent;

// Dialog that shows the components and applications visible in each domain
// when it is scanned from a network
public class Discover extends CyberDialog {
     /**
      * While true, the domain, component and application listeners return without acting; it is
      * raised while the combo box or lists are refilled and lowered before the selection that
      * should take effect.
      */
     boolean mask = false;
     /**
      * Parsed discover data, queried by every listener with the currently selected domain,
      * component and application names.
      */
     DiscoverData _dd = null;
     /**
      * Stays false until closeOnOK is called; only then does OK hide and dispose the dialog.
      */
     boolean close_on_ok = false;

     public Discover(java.awt.Frame parent, boolean modal, String filename) {
          super(parent, modal, "Scanning.html");

          // Loaded first because the filling and selecting below reach _dd through the listeners.
          _dd = new DiscoverData(filename);
          initComponents();
          
          Vector domains = _dd.getDomainNames();

          // suppress selection handling while the combo box is filled
          mask = true;
          // Adding the first item to an empty combo box selects it and fires an action event,
          // which mask keeps from reaching domainComboBoxActionPerformed.
          for (int i = 0; i < domains.size(); i++)
          {
               domainComboBox.addItem(domains.get(i));
          }
          mask = false;
          
          // Selecting index 0 fires the action event again, now unmasked, so the component list
          // and everything below it are filled for the first domain; with no domains in the file,
          // index 0 is out of range and JComboBox throws IllegalArgumentException.
          domainComboBox.setSelectedIndex(0);
          
          // Replaces the placeholder set in initComponents; pack then resizes the dialog to fit
          // the longer label.
          this.jLabel1.setText("Discovery / Scan a domain from network: " + _dd.getNetworkName());
          this.pack();
          this.repaint();
          
          // The network name does not change while the dialog exists, so this tooltip is set once
          // here, unlike the component list tooltip, which is rebuilt for each domain.
          appList.setToolTipText(SU.htmlText(25, "These applications are visible on the computer on the left when it is scanned from "
                  + _dd.getNetworkName() + "."));
      }
   
     /**
      * Creates every widget, wires each listener to its handler and lays out two panels: jPanel1
      * holds the header, domain box, component and application lists and the OS and details areas,
      * and jPanel2 holds the OK button below it.
      */
     private void initComponents() {
          jPanel1 = new javax.swing.JPanel();
          jScrollPane1 = new javax.swing.JScrollPane();
          componentList = new javax.swing.JList();
          jScrollPane2 = new javax.swing.JScrollPane();
          appList = new javax.swing.JList();
          jScrollPane3 = new javax.swing.JScrollPane();
          appDetailsTextArea = new javax.swing.JTextArea();
          jLabel1 = new javax.swing.JLabel();
          domainComboBox = new javax.swing.JComboBox();
          jScrollPane4 = new javax.swing.JScrollPane();
          osTextArea = new javax.swing.JTextArea();
          jPanel2 = new javax.swing.JPanel();
          okButton = new javax.swing.JButton();

          // Closing through the window frame disposes the dialog without going through
          // okButtonActionPerformed.
          setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

          componentList.setBorder(javax.swing.BorderFactory.createTitledBorder("Components"));
          // Selection changes made in code by setListData or setSelectedIndex also arrive here, so
          // the handler relies on mask to tell refills from real choices.
          componentList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
               public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                    componentListValueChanged(evt);
               }
          });
          jScrollPane1.setViewportView(componentList);

          appList.setBorder(javax.swing.BorderFactory.createTitledBorder("Visible Applications"));
          appList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
               public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                    appListValueChanged(evt);
               }
          });
          jScrollPane2.setViewportView(appList);

          appDetailsTextArea.setColumns(20);
          // Both text areas are read-only output; the details area wraps at word boundaries and
          // uses a tab size of 2.
          appDetailsTextArea.setEditable(false);
          appDetailsTextArea.setLineWrap(true);
          appDetailsTextArea.setRows(5);
          appDetailsTextArea.setTabSize(2);
          appDetailsTextArea.setWrapStyleWord(true);
          appDetailsTextArea.setBorder(javax.swing.BorderFactory.createTitledBorder("Application details"));
          jScrollPane3.setViewportView(appDetailsTextArea);

          jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
          // Placeholder only; the constructor replaces it with the header naming the network.
          jLabel1.setText("jLabel1");

          domainComboBox.setBorder(javax.swing.BorderFactory.createTitledBorder("Domain to Scan"));
          // JComboBox fires this on user choice and on every setSelectedIndex call, even when the
          // item is already selected, which the constructor depends on.
          domainComboBox.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
                    domainComboBoxActionPerformed(evt);
               }
          });

          osTextArea.setColumns(20);
          osTextArea.setEditable(false);
          osTextArea.setLineWrap(true);
          osTextArea.setRows(5);
          osTextArea.setWrapStyleWord(true);
          osTextArea.setBorder(javax.swing.BorderFactory.createTitledBorder("Operating System"));
          jScrollPane4.setViewportView(osTextArea);

          org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
          jPanel1.setLayout(jPanel1Layout);
          // The component list and combo box may stretch, while the other scroll panes and the
          // label keep fixed preferred widths of 214, 324, 238 and 580.
          jPanel1Layout.setHorizontalGroup(
               jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                         .addContainerGap()
                         .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                              .add(jPanel1Layout.createSequentialGroup()
                                   .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                        .add(jScrollPane4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 214, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                             .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane1, 0, 0, Short.MAX_VALUE)
                                             .add(org.jdesktop.layout.GroupLayout.LEADING, domainComboBox, 0, 182, Short.MAX_VALUE)))
                                   .add(42, 42, 42)
                                   .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                        .add(jScrollPane3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 324, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 238, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                              .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 580, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                         .addContainerGap())
          );
          // Vertically the header label takes any extra height; the domain box is fixed at 48, the
          // application and component lists at 176 and 206, and the OS and details areas share the
          // bottom row, with the details area starting at 153 and free to grow.
          jPanel1Layout.setVerticalGroup(
               jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                         .addContainerGap()
                         .add(jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                         .add(18, 18, 18)
                         .add(domainComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 48, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                         .add(16, 16, 16)
                         .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                              .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 176, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                              .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 206, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                         .add(34, 34, 34)
                         .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                              .add(jScrollPane4)
                              .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE))
                         .add(75, 75, 75))
          );

          okButton.setText("OK");
          okButton.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
                    okButtonActionPerformed(evt);
               }
          });

          org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
          jPanel2.setLayout(jPanel2Layout);
          // The OK button sits 129 pixels from the panel's left edge, followed by a trailing gap
          // of 130 that may grow.
          jPanel2Layout.setHorizontalGroup(
               jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                         .add(129, 129, 129)
                         .add(okButton)
                         .addContainerGap(130, Short.MAX_VALUE))
          );
          jPanel2Layout.setVerticalGroup(
               jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                         .addContainerGap()
                         .add(okButton)
                         .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          );

          // jPanel1 fills the content pane's width while jPanel2 starts 150 pixels in; vertically
          // jPanel2 sits 18 pixels below jPanel1.
          org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
          getContentPane().setLayout(layout);
          layout.setHorizontalGroup(
               layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                         .add(150, 150, 150)
                         .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                         .addContainerGap(144, Short.MAX_VALUE))
          );
          layout.setVerticalGroup(
               layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                         .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                         .add(18, 18, 18)
                         .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                         .addContainerGap())
          );

          // Sizes the empty dialog; the constructor packs again once the header and lists are
          // filled.
          pack();
     }

    /**
     * Sets the answered field inherited from CyberDialog on every press; unless closeOnOK was
     * called first, the dialog stays open.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        answered = true;
        if (close_on_ok) {
            setVisible(false);
            dispose();
        }
    }
    
      // when the selected component changes, show its OS and visible applications
      private void componentListValueChanged(ListSelectionEvent event) {
          // Skipped while the domain handler replaces the list, so no lookup runs for a selection
          // that is being discarded.
          if (!mask)
          {
            String cname = (String)componentList.getSelectedValue();
            
            // OS text and applications are looked up by domain and component together, since
            // component names are searched only within the selected domain.
            osTextArea.setText(_dd.getOSDescription((String)domainComboBox.getSelectedItem(), cname));
            // need the computer's apps in this domain
            Vector apps = _dd.getComputerApps((String)domainComboBox.getSelectedItem(), cname);
            appList.setListData(apps);

            // Selecting the first application triggers appListValueChanged, which fills the
            // details area; a computer with no applications leaves the list empty with nothing
            // selected.
            if (apps.size() > 0)
            {
              appList.setSelectedIndex(0);
            }
            
            // Lets the dialog resize to the new list and text contents.
            this.pack();
            this.repaint();
          }
    }

      // when app list value changes, update the description
      private void appListValueChanged(ListSelectionEvent event) {
       boolean hack_mask = mask;
       if (!mask)
       {
            // The description is found by domain, component and application name together, because
            // the same application name can be listed under several computers.
            String cname = (String)componentList.getSelectedValue();
            String appname = (String)appList.getSelectedValue();

            String desc = _dd.getAppDescription((String)domainComboBox.getSelectedItem(), cname, appname);
            appDetailsTextArea.setText(desc);
            // Shows the start of the description rather than wherever setText left the caret.
            appDetailsTextArea.setCaretPosition(0);
            this.pack();
            this.repaint();
       }
        mask = hack_mask;
    }
     
    // domain combo box action -> component list set to domain
    private void domainComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
     // The entry value of mask is put back on exit, so an event arriving while mask is raised
     // leaves it raised for whoever raised it.
     boolean hack_mask = mask;
      if (!mask)
      {
        // suppress list selection handling while the lists are replaced
        mask = true;
        
        // Details, OS and apps of the previous domain's computer are cleared before the new component
        // list arrives.
        appDetailsTextArea.setText("");
        // OS text and application list are emptied so nothing from the previous domain's computer
        // stays on screen if the new domain has no components.
        osTextArea.setText("");
        appList.setListData(new Vector());
        
        // Logs each domain change to standard output.
        System.out.println("selected domain is " + domainComboBox.getSelectedItem());
        
        // The tooltip names the domain now selected.
        componentList.setToolTipText(SU.htmlText(25, "These components are visible when the "
                + domainComboBox.getSelectedItem() + " domain is scanned from "
                + _dd.getNetworkName()
                + ". See the Encyclopedia for information about differences between CyberCIEGE and real-world network tools such as NAT & ICMP filtering."));
        
        // Example: choosing a domain with computers X and Y lists X and Y, then selecting index 0
        // after unmasking cascades to X's OS, its applications and the first application's
        // details.
        Vector comps = _dd.getComputerNames((String)domainComboBox.getSelectedItem()); // computers in the domain
        componentList.setListData(comps);
        // mask must drop before the selection below, or the component handler would ignore it and
        // the OS and application panes would stay blank.
        mask = false;
        
        if (comps.size() > 0)
        {
          componentList.setSelectedIndex(0);
        }
        
        this.pack();
        this.repaint();
      }
        mask = hack_mask;
    }
     
     /**
      * Always reports true; nothing in this dialog is checked.
      */
     public boolean statusUpdate() {
          return true;
     }
     
     /**
      * Has to be called before OK is pressed for OK to close the dialog.
      */
     public void closeOnOK() {
          close_on_ok = true;
     }

     // Variables declaration - do not modify
    private javax.swing.JTextArea appDetailsTextArea;
    private javax.swing.JList appList;
    private javax.swing.JList componentList;
    private javax.swing.JComboBox domainComboBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JButton okButton;
    private javax.swing.JTextArea osTextArea;
    // End of variables declaration

     
}
