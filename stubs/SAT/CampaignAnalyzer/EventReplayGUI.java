// Plain stand-in for the campaign analyzer's replay window (not rebuilt here): lists the player's
// events and records each press of Next Replay.
package SAT.CampaignAnalyzer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class EventReplayGUI extends JDialog {
   private int nextPresses = 0;

   public EventReplayGUI(JFrame owner, PlayerStatus status, String logFileName, int attempt) {
      super(owner, "Event Replay - " + logFileName + " attempt " + attempt, false);
      getContentPane().add(new JScrollPane(new JList(status.getEvents())), BorderLayout.CENTER);
      JButton nextButton = new JButton("Next Replay");
      nextButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            synchronized (EventReplayGUI.this) {
               nextPresses++;
            }
         }
      });
      getContentPane().add(nextButton, BorderLayout.SOUTH);
      setSize(500, 300);
      setVisible(true);
   }

   /** True once for each press of Next Replay. */
   public synchronized boolean checkNextReplay(int attempt) {
      if (nextPresses == 0)
         return false;
      nextPresses--;
      return true;
   }
}
