/*
 * Tests the yes/no and message dialogs, F1 help, bringFront, the custom class's answer and
 * component file names, and event replay, all through real Swing components. Modal dialogs are
 * shown from the event thread so the test thread stays free, and the test looks each dialog up
 * with showing before clicking or pressing keys. Help is checked by pressing F1 and comparing the
 * page closeHelp() reports with the file that was written.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import CCSDT.Encyclopedia;

/** Jobs 11-16: yes/no, message, custom class, event replay, help and bring to front. */
public class HostedDialogsTest extends SwingTestSupport {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /** Shows a modal dialog from the event thread, as the host's call would block on it. */
   static void showModal(final java.awt.Dialog dialog) throws Exception {
      // invokeLater returns at once, whereas setVisible(true) on a modal dialog blocks the calling
      // thread until the dialog closes, so the test could never reach its click.
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            dialog.setVisible(true);
         }
      });
      showing(dialog.getClass(), null);
   }

   @Test
   public void yesNoAnswersYesAndEscapeAnswersNo() throws Exception {
      YesNo yes = new YesNo(null, true, "Proceed?", "Yes", "No", "help.html");
      showModal(yes);
      assertFalse(yes.answered());
      click(yes.getContentPane(), "Yes");
      assertTrue(yes.answered());
      assertTrue(yes.answer());
      assertFalse(yes.isShowing());

      YesNo escaped = new YesNo(null, true, "Proceed?", "Yes", "No", "help.html");
      showModal(escaped);
      // Escape goes to the Yes button while it has focus, yet the dialog must still answer no,
      // with answered() true and the window hidden.
      press(button(escaped.getContentPane(), "Yes"), KeyEvent.VK_ESCAPE);
      assertTrue(escaped.answered());
      assertFalse(escaped.answer());
      assertFalse(escaped.isShowing());
      yes.dispose();
      escaped.dispose();
   }

   @Test
   public void messageClosesOnEnter() throws Exception {
      message note = new message(null, true, "Saved.", "help.html");
      showModal(note);
      assertFalse(note.answered());
      press(button(note.getContentPane(), "OK"), KeyEvent.VK_ENTER);
      assertTrue(note.answered());
      assertFalse(note.isShowing());
      note.dispose();

      // a text longer than the box scrolls
      StringBuilder text = new StringBuilder();
      for (int i = 0; i < 40; i++)
         text.append("Line ").append(i).append(" of a long message.\n");
      message longNote = new message(null, true, text.toString(), "help.html");
      showModal(longNote);
      // Forty lines are more than the message area shows, so the vertical scroll bar of
      // jScrollPane1 must be visible.
      assertTrue(((JScrollPane)field(longNote, "jScrollPane1")).getVerticalScrollBar().isVisible());
      longNote.dispose();
   }

   @Test
   public void f1InYesNoOpensItsHelpPage() throws Exception {
      File page = write(tmp.getRoot(), "yesno.html", "<html><body>Yes or no help</body></html>");
      // The link is a real file in the temp folder, so the path that closeHelp() returns can be
      // matched against it.
      YesNo question = new YesNo(null, false, "Proceed?", "Yes", "No", page.getPath());
      showModal(question);
      press(button(question.getContentPane(), "No"), KeyEvent.VK_F1);
      assertTrue(Encyclopedia.isEncUp());
      assertTrue(closeHelp().endsWith(page.getPath()));
      question.dispose();
   }

   @Test
   public void bringFrontShowsTheDialog() {
      message note = new message(null, false, "In front", "help.html");
      note.bringFront();
      assertTrue(note.isShowing());
      note.dispose();
      FrontDialog plain = new FrontDialog(null, false);
      plain.bringFront();
      assertTrue(plain.isShowing());
      plain.dispose();
   }

   @Test
   public void customClassAnswersAndNamesComponentFiles() {
      // The second argument is the prefix of the component file names asserted below, joined with
      // a backslash.
      CCcustomClass.main(new String[]{"help.html", "SAT\\bin"});
      CCcustomClass.customTrigger(new String[]{"a", "b"}, 1, 0, 0);
      assertEquals('w', CCcustomClass.getAnswer());
      // Server maps to testDevFile.log and Desktop to testCompFile.log under that prefix.
      CCcustomClass.doComponent("Server", 12, 0, 0);
      assertEquals("SAT\\bin\\testDevFile.log", CCcustomClass.getComponentFile());
      CCcustomClass.doComponent("Desktop", 2, 0, 0);
      assertEquals("SAT\\bin\\testCompFile.log", CCcustomClass.getComponentFile());
      // any other type keeps the earlier file
      CCcustomClass.doComponent("Router", 5, 0, 0);
      assertEquals("SAT\\bin\\testCompFile.log", CCcustomClass.getComponentFile());
   }

   @Test
   public void replayReportsNextReplayOncePressed() throws Exception {
      File log = write(tmp.getRoot(), "player.log", "20090101000000-- Game started\n20090101000100-- IDS Log Reviewed\n");
      ReplayControl.main(new String[]{log.getPath()});
      ReplayControl.showReplayGUI(2);
      // The flag is still false after the window opens and turns true only after the Next Replay
      // click.
      assertFalse(ReplayControl.checkNextReplay(2));
      java.awt.Window replay = showing(SAT.CampaignAnalyzer.EventReplayGUI.class, null);
      click(replay, "Next Replay");
      assertTrue(ReplayControl.checkNextReplay(2));
      replay.dispose();
   }
}
