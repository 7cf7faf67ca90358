/*
 * Shows a message in an undecorated dialog with one OK button and records that it was
 * acknowledged. Clicking OK, Escape or Enter all lead to jButton1ActionPerformed, which hides the
 * dialog and sets answered. Enter reaches that handler in two ways: through a key binding on
 * jPanel1, and through key listeners on the dialog, the button and the text area that funnel into
 * findKeyPressed. F1 passes helpLink to Encyclopedia.startEncy. The constructor must call
 * initComponents before setting the text, because that method creates the widgets.
 */
import CCSDT.Encyclopedia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

//  JDialog - shows a warning or note and exits when OK is clicked

public class message extends FrontJDialog {

  /**
   * Topic key handed to Encyclopedia.startEncy when F1 is pressed.
   */
  private String helpLink;
  
  /** 
   * Creates new form message
   */
  public message(Frame parent, boolean modal, String text, String link) {
    super(parent, modal);

    // Creates jTextArea1 and jPanel1, which the lines below use.
    initComponents();

    jTextArea1.setText(text);
    
    // Stays false until the OK handler runs.
    answered = false;
    helpLink = link;
        
    System.out.println("in new message");

     //  F1 key to open help encyclopedia for that topic
    MyAction helpAction = new MyAction();
    // The ancestor-of-focused condition fires these bindings while focus is on the OK button,
    // which is inside jPanel1.
    jPanel1.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F1"), "doHelp");
    jPanel1.getActionMap().put("doHelp", helpAction);
   
    // ENTER or ESC closes
    CloseAction closeAction = new CloseAction();
    jPanel1.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
    // Both keys map to the same "close" action key, so either one calls the OK handler.
    jPanel1.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "close");
    jPanel1.getActionMap().put("close", closeAction);
 
  }

  /**
   * Redirects focus requests on the dialog to jPanel1.
   */
  public void requestFocus() {
    jPanel1.requestFocus();
        
  }
    /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    jPanel1 = new JPanel();
    jButton1 = new JButton();
    jScrollPane1 = new JScrollPane();
    jTextArea1 = new JTextArea();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setBackground(new Color(102, 102, 255));
    // The dialog, the panel and the text area are all set non-focusable, which leaves the OK
    // button as the usual focus holder.
    setFocusable(false);
    setUndecorated(true);
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        formKeyPressed(evt);
      }
    });

    getContentPane().setLayout(new FlowLayout());

    // A 7-pixel rounded border stands in for the frame that setUndecorated removes.
    jPanel1.setBorder(new LineBorder(new Color(51, 51, 255), 7, true));
    jPanel1.setFocusable(false);
    jPanel1.setOpaque(false);
    jButton1.setText("OK");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }
    });

    jButton1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jButton1KeyPressed(evt);
      }
    });

    jTextArea1.setEditable(false);
    jTextArea1.setFont(new Font("Arial", Font.PLAIN, 14));
    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    jTextArea1.setBorder(null);
    jTextArea1.setFocusable(false);
    jTextArea1.setMargin(new Insets(20, 20, 10, 10));
    // The text area is shown inside jScrollPane1, so the fixed scroll pane size below controls the
    // visible area, not this minimum.
    jTextArea1.setMinimumSize(new Dimension(300, 200));
    jTextArea1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jTextArea1KeyPressed(evt);
      }
    });

    jScrollPane1.setViewportView(jTextArea1);

    // Horizontally, the scroll pane is fixed at 361 pixels after a container gap, and the button
    // is indented 166 pixels; a trailing gap takes any extra width.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 361, GroupLayout.PREFERRED_SIZE))
          .add(jPanel1Layout.createSequentialGroup()
            .add(166, 166, 166)
            .add(jButton1)))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    // Vertically, the scroll pane is fixed at 306 pixels high, followed by a stretchable gap of at
    // least 11 pixels and then the button.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 306, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED, 11, Short.MAX_VALUE)
        .add(jButton1))
    );
    getContentPane().add(jPanel1);

    pack();
  }

  private void jButton1KeyPressed(KeyEvent evt) {
    findKeyPressed(evt);
  }

  private void jTextArea1KeyPressed(KeyEvent evt) {
    findKeyPressed(evt);
  }

  private void formKeyPressed(KeyEvent evt) {
    findKeyPressed(evt);
  }

  /**
   * Running this more than once, as Enter can trigger through both a binding and a listener, only
   * hides the dialog again and sets answered again.
   */
  private void jButton1ActionPerformed(ActionEvent evt) {
    super.setVisible(false);
    answered = true;
  }


 // Enter acts like the OK button
 private void findKeyPressed(KeyEvent evt) {
      
   // Compares the key's display text with "Enter" rather than comparing the key code.
   String keyName = KeyEvent.getKeyText(evt.getKeyCode());
   System.out.println("in findKeyPressed");
   if (keyName.equals("Enter")) {
     jButton1ActionPerformed(null);
   }
 }
 
  /**
   * True once OK, Enter or Escape has been handled; nothing in this class resets it.
   */
  public boolean answered() {
    
    return answered;
    
  }
  
  /**
   * F1 action that opens the help topic stored in helpLink.
   */
  class MyAction extends AbstractAction {
    
    public MyAction() {
      
    }
    
    public void actionPerformed(ActionEvent e) {
      System.out.println("do help");
      Encyclopedia.startEncy(helpLink);
    }
  }
  
  class CloseAction extends AbstractAction {
    
    public CloseAction() {
      
    }
    
    public void actionPerformed(ActionEvent e) {
      // A null event is safe here because the OK handler ignores its argument.
      jButton1ActionPerformed(null);
    }
  }

  private JButton jButton1;
  private JPanel jPanel1;
  private JScrollPane jScrollPane1;
  private JTextArea jTextArea1;

  private boolean answered;
  
}
