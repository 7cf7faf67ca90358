// Stand-in for the host's CCSDT.QuestionData (not served by any registry): reads a question file
// <questionData><type/><question/><correctAnswer/><answer><answerText/><responseText/><loop/></answer>...
package CCSDT;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class QuestionData extends XMLdata {
   private NodeList answers;

   public QuestionData(String filename, String dataName) {
      super(filename, dataName);
      answers = ((Element)root).getElementsByTagName("answer");
   }

   /** The text of the first child element named tag, null when there is none. */
   private String childText(Element parent, String tag) {
      NodeList nl = parent.getElementsByTagName(tag);
      if (nl.getLength() == 0)
         return null;
      return getValue(nl.item(0));
   }

   public String getType() {
      return childText((Element)root, "type");
   }

   public String getQuestion() {
      return childText((Element)root, "question");
   }

   public char getCorrectAnswer() {
      return childText((Element)root, "correctAnswer").charAt(0);
   }

   public int answerCount() {
      return answers.getLength();
   }

   public String getAnswerText(int i) {
      return childText((Element)answers.item(i), "answerText");
   }

   public String getResponseText(int i) {
      return childText((Element)answers.item(i), "responseText");
   }

   public boolean getLoop(int i) {
      return "true".equalsIgnoreCase(childText((Element)answers.item(i), "loop"));
   }
}
