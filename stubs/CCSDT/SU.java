// Stand-in for the host's CCSDT.SU string utilities (not served by any registry): only the
// tooltip wrapping that Discover calls.
package CCSDT;

public class SU {
   /**
    * The text as html, broken with <br> at a space so that no line is longer than width
    * characters, unless one word is.
    */
   public static String htmlText(int width, String text) {
      StringBuffer html = new StringBuffer("<html>");
      int lineLength = 0;
      String[] words = text.split(" ");
      for (int i = 0; i < words.length; i++) {
         if (lineLength > 0 && lineLength + 1 + words[i].length() > width) {
            html.append("<br>");
            lineLength = 0;
         }
         else if (i > 0) {
            html.append(' ');
            lineLength++;
         }
         html.append(words[i]);
         lineLength += words[i].length();
      }
      return html.append("</html>").toString();
   }
}
