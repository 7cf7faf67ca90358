/*
 * Shows an undecorated dialog with a question and two buttons whose labels the caller supplies. It
 * records which button was chosen so the caller can read the choice afterwards. The constructor
 * builds the widgets first, then fills in the texts and binds two keys on outerPanel: F1 and
 * Escape. A button press or Escape sets answered, sets answer to true only for the yes button, and
 * hides the dialog. The hidden dialog object stays alive, so answered() and answer() can still be
 * read after it closes.
 */
import CCSDT.Encyclopedia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;

public class YesNo extends FrontJDialog {

  /**
   * Topic key passed unchanged to Encyclopedia.startEncy when F1 is pressed.
   */
  private String helpLink;
  /**
   * Creates new form YesNo
   */
  public YesNo(Frame parent, boolean modal, String question, String yesTag, String noTag, String link) {
    super(parent, modal);
     
    // Must run before the setText calls below, because it creates the text area and buttons they
    // write to.
    initComponents();
    
    // Until a choice is made, answered() reports false and answer() reports false.
    answered = false;
    answer = false;
    
    // Replaces the default "Yes"/"No" labels set in initComponents with the caller's tags.
    questionText.setText(question);
    yesButton.setText(yesTag);
    noButton.setText(noTag);
    
    helpLink = link;
    
     //  F1 key to open help encyclopedia for that topic
    MyAction helpAction = new MyAction();
    // The ancestor-of-focused condition lets F1 fire while focus sits on a child such as a button,
    // without outerPanel itself holding focus.
    outerPanel.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F1"), "doHelp");
    outerPanel.getActionMap().put("doHelp", helpAction);
   
    // ESC answers no
    CloseAction closeAction = new CloseAction();
    // Escape goes to the no handler, so it leaves answered true and answer false, the same as
    // clicking the no button.
    outerPanel.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
    outerPanel.getActionMap().put("close", closeAction);
    
    
    // Packs again because the caller's labels may be wider than the defaults that initComponents
    // packed with.
    pack();
  }
  
  /**
   * Becomes true on the first button press or Escape; nothing in this class sets it back to false.
   */
  public boolean answered() {
    return answered;
    
  }
  
  /**
   * Only meaningful once answered() is true; before that it is the false set in the constructor.
   */
  public boolean answer() {
    return answer;
    
  }
  
  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    outerPanel = new JPanel();
    questionText = new JTextArea();
    jPanel1 = new JPanel();
    yesButton = new JButton();
    noButton = new JButton();
    jLabel1 = new JLabel();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("QUESTION");
    setUndecorated(true);
    // The 7-pixel rounded border outlines the dialog, since setUndecorated removes the window
    // frame.
    outerPanel.setBorder(new LineBorder(new Color(51, 102, 255), 7, true));
    outerPanel.setLayout(new GridBagLayout());

    questionText.setEditable(false);
    questionText.setFont(new Font("Arial", Font.PLAIN, 14));
    questionText.setLineWrap(true);
    questionText.setWrapStyleWord(true);
    questionText.setMargin(new Insets(5, 5, 5, 5));
    // The question area has a fixed 300x200 size and no scroll pane, and long text wraps at word
    // boundaries.
    questionText.setMinimumSize(new Dimension(300, 200));
    questionText.setPreferredSize(new Dimension(300, 200));
    // The question sits at column 0, row 1, the button panel at row 2, and the label is added with
    // default constraints.
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    outerPanel.add(questionText, gridBagConstraints1);

    yesButton.setText("Yes");
    yesButton.addActionListener(new ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        yesButtonActionPerformed(evt);
      }
    });

    jPanel1.add(yesButton);

    noButton.setText("No");
    noButton.addActionListener(new ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        noButtonActionPerformed(evt);
      }
    });

    jPanel1.add(noButton);

    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 2;
    outerPanel.add(jPanel1, gridBagConstraints2);

    jLabel1.setText("Question:");
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    outerPanel.add(jLabel1, gridBagConstraints3);

    getContentPane().add(outerPanel, java.awt.BorderLayout.NORTH);

    pack();
  }

  private void noButtonActionPerformed(java.awt.event.ActionEvent evt) {
    answered = true;
    answer = false;
    // Hides rather than disposes, so the recorded answer stays readable on this object.
    super.hide();
  }

  private void yesButtonActionPerformed(java.awt.event.ActionEvent evt) {
    answered = true;
    answer = true;
    super.hide();
  }
  
  
  /**
   * F1 action that opens the help topic stored in helpLink.
   */
  class MyAction extends AbstractAction {
    
    public MyAction() {
      
    }
    
    public void actionPerformed(ActionEvent e) {
      Encyclopedia.startEncy(helpLink);
    }
  }
  
  class CloseAction extends AbstractAction {
    
    public CloseAction() {
      
    }
    
    public void actionPerformed(ActionEvent e) {
      // A null event is passed because the no handler never reads its argument.
      noButtonActionPerformed(null);
    }
  }

  private JLabel jLabel1;
  private JPanel jPanel1;
  private JButton noButton;
  private JPanel outerPanel;
  private JTextArea questionText;
  private JButton yesButton;
  
  private boolean answer;
  private boolean answered;
  
}
