// Stand-in for the host's CCSDT.CyberDialog (not served by any registry): the base of the hosted
// dialogs, with the answered flag the host polls and F1 help.
package CCSDT;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class CyberDialog extends JDialog {
   /** Set by the subclass once the player is done with the dialog. */
   protected boolean answered = false;

   public CyberDialog(java.awt.Frame parent, boolean modal, final String helpPage) {
      super(parent, modal);
      // F1 anywhere in the dialog opens its help page
      getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F1"), "doHelp");
      getRootPane().getActionMap().put("doHelp", new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            Encyclopedia.startEncy(helpPage);
         }
      });
   }

   public boolean answered() {
      return answered;
   }
}
