/*
 * Drives QuestionManager the way the host does: setUp writes a three-answer quiz file into a
 * temporary folder, and each test builds a manager on that file and calls answered repeatedly
 * until it returns the answer letters instead of null. Between polls the ad hoc tests click the
 * quiz and reply dialogs with the SwingTestSupport helpers. The scripted test passes replay
 * letters and clicks nothing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import CCSDT.Encyclopedia;

/** Job 10: a question asked, answered, asked again after a looping wrong answer; its F1 help. */
public class QuestionManagerTest extends SwingTestSupport {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   File question;

   @Before
   public void setUp() throws Exception {
      // Answer a is the looping wrong answer with a response, b is the correct one with a
      // response, and c has neither.
      question = write(tmp.getRoot(), "question.xml", "<questionData>\n <type>quiz</type>\n"
            + " <question>Which port does a web server use?</question>\n <correctAnswer>b</correctAnswer>\n"
            + " <answer><answerText>21</answerText><responseText>No, that is FTP.</responseText><loop>true</loop></answer>\n"
            + " <answer><answerText>80</answerText><responseText>Right.</responseText></answer>\n"
            + " <answer><answerText>25</answerText></answer>\n</questionData>\n");
   }

   /** Polls as the host does until the question is done or a window of the type shows. */
   static String pollUntil(QuestionManager manager, boolean adHoc, Class<?> shown, List<String> responses) throws Exception {
      // At most 400 polls 25 ms apart, about ten seconds, before the test fails.
      for (int i = 0; i < 400; i++) {
         String done = manager.answered(0, adHoc);
         if (done != null)
            return done;
         // The != compares references, so a response is kept only when it is a different object
         // from the last one kept, not once for every poll that still returns it.
         if (responses != null && manager.getResponse() != null
               && (responses.isEmpty() || responses.get(responses.size() - 1) != manager.getResponse()))
            responses.add(manager.getResponse());
         // The window check runs after the poll, so null means the question is not done and a
         // window of the wanted type is showing; with shown null, only a finished question ends
         // the loop.
         for (java.awt.Window w : java.awt.Window.getWindows())
            if (shown != null && shown.isInstance(w) && w.isShowing())
               return null;
         Thread.sleep(25);
      }
      throw new AssertionError("question not done");
   }

   @Test
   public void wrongLoopingAnswerAsksAgainAdHoc() throws Exception {
      QuestionManager manager = new QuestionManager(question.getPath(), "help.html", null, 100, 100);
      ABC abc = showing(ABC.class, null);
      assertEquals("Multiple Choice Quiz", abc.getTitle());
      // The first pick, a, is the looping wrong answer.
      click(abc.getContentPane(), "a) 21");
      assertNull(pollUntil(manager, true, message.class, null));
      message reply = showing(message.class, null);
      assertEquals("No, that is FTP.", ((JTextArea)field(reply, "jTextArea1")).getText());
      click(reply.getContentPane(), "OK");

      assertNull(pollUntil(manager, true, ABC.class, null));
      // Passing the first dialog makes showing skip it, so this finds the window of the second
      // asking.
      ABC again = showing(ABC.class, abc);
      click(again.getContentPane(), "b) 80");
      assertNull(pollUntil(manager, true, message.class, null));
      reply = showing(message.class, reply);
      assertEquals("Right.", ((JTextArea)field(reply, "jTextArea1")).getText());
      click(reply.getContentPane(), "OK");

      // Picks a then b, against the file's correct answer b, are expected to give bab.
      assertEquals("bab", pollUntil(manager, true, null, null));
      assertTrue(manager.peekCorrect());
   }

   @Test
   public void f1OpensHelpWhilePollsBringTheQuestionFront() throws Exception {
      File page = write(tmp.getRoot(), "quiz.html", "<html><body>Quiz help</body></html>");
      QuestionManager manager = new QuestionManager(question.getPath(), page.getPath(), null, 100, 100);
      ABC abc = showing(ABC.class, null);
      // a poll with highestZ > 0 brings the question front and gives the focus to the dialog itself
      assertNull(manager.answered(1, true));
      // Waits up to five seconds, 100 tries of 50 ms, for the focus to reach the quiz dialog; F1
      // is then pressed on whatever owns the focus.
      for (int i = 0; i < 100 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != abc; i++)
         Thread.sleep(50);
      press(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(), KeyEvent.VK_F1);
      assertTrue(Encyclopedia.isEncUp());
      // The help window's title ends with the link it was opened with, so this checks that F1 used
      // the page given to the manager.
      assertTrue(closeHelp().endsWith(page.getPath()));
      manager.closeQuestion();
      abc.dispose();
   }

   @Test
   public void replayLettersAnswerScripted() throws Exception {
      // The replay letters ab answer the question with no window clicked, and every poll passes
      // adHoc false.
      QuestionManager manager = new QuestionManager(question.getPath(), "help.html", "ab", 100, 100);
      List<String> responses = new ArrayList<String>();
      assertEquals("bab", pollUntil(manager, false, null, responses));
      // Only a and b carry response text, and each is collected once, in order.
      assertEquals(Arrays.asList("No, that is FTP.", "Right."), responses);
      assertTrue(manager.peekCorrect());
   }
}
