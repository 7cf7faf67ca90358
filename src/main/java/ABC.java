/*
 * Builds an undecorated dialog that shows a title, a read-only question and one lettered button
 * for each answer, and records which button was pressed. The constructor resets the answer state
 * and lays out the components from the prompts array. It then binds F1 to open the help
 * encyclopedia at the given link, and calls pack() last so the window fits the added buttons. A
 * button press sets answered and answer, then hides the dialog, after which the caller reads the
 * two accessors.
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

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;

/**
 * Borderless multiple choice dialog. prompts[0] is the title, prompts[1] the question and the
 * rest, up to the first null, the answers, one button each lettered a), b), ... The caller reads
 * answered() and answer() after the dialog hides itself.
 */
public class ABC extends FrontJDialog {

  private String helpLink;

  /**
   * prompts must hold at least two entries, because initComponents reads indexes 0 and 1 directly;
   * link is stored only for the F1 action.
   */
  public ABC(Frame parent, boolean modal, String[] prompts, String link) {
    super(parent, modal);

    answered = false;
    answer = 0;
    helpLink = link;

    initComponents(prompts);

     //  F1 key to open help encyclopedia for that topic
    outerPanel.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F1"), "doHelp");
    // WHEN_IN_FOCUSED_WINDOW lets F1 fire while any answer button in the dialog has focus, not
    // only when the panel itself does.
    outerPanel.getActionMap().put("doHelp", new MyAction());

    pack();
  }

  public boolean answered() {
    return answered;
  }

  public char answer() {
    return answer;
  }

  private void initComponents(String[] prompts) {
    outerPanel = new JPanel();
    JLabel titleLabel = new JLabel(prompts[0]);
    JTextArea questionText = new JTextArea(prompts[1]);

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle(prompts[0]);
    setUndecorated(true);
    outerPanel.setBorder(new LineBorder(new Color(51, 102, 255), 7, true));
    outerPanel.setLayout(new GridBagLayout());

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    outerPanel.add(titleLabel, gridBagConstraints);

    questionText.setEditable(false);
    questionText.setFont(new Font("Arial", Font.PLAIN, 14));
    questionText.setLineWrap(true);
    questionText.setWrapStyleWord(true);
    questionText.setMargin(new Insets(5, 5, 5, 5));
    questionText.setPreferredSize(new Dimension(400, 150));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    outerPanel.add(questionText, gridBagConstraints);

    // The loop ends at the array end or at the first null, so anything after a null is ignored.
    // For example, {title, question, "Yes", "No", null, "x"} gives only a) Yes and b) No, on grid
    // rows 2 and 3.
    for (int i = 2; i < prompts.length && prompts[i] != null; i++) {
      // The letter is final so the anonymous listener can capture it; prompts[2] maps to 'a' and
      // prompts[3] to 'b'.
      final char letter = (char)('a' + i - 2);
      JButton answerButton = new JButton(letter + ") " + prompts[i]);
      answerButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          answerButtonActionPerformed(letter);
        }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = i;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(2, 5, 2, 5);
      outerPanel.add(answerButton, gridBagConstraints);
    }

    getContentPane().add(outerPanel, java.awt.BorderLayout.NORTH);
  }

  private void answerButtonActionPerformed(char letter) {
    answered = true;
    answer = letter;
    // Hidden, not disposed, so answered() and answer() stay readable.
    setVisible(false);
  }

  class MyAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      Encyclopedia.startEncy(helpLink);
    }
  }

  private JPanel outerPanel;

  private char answer;
  private boolean answered;
}
