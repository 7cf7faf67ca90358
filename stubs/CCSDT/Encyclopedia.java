// Plain stand-in for the host's help encyclopedia (not rebuilt here): one window that shows the
// HTML page at the link when such a file exists, else the link's name.
package CCSDT;

import java.awt.Dialog;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class Encyclopedia {
   private static JFrame window = null;
   private static JEditorPane page = null;

   public static void startEncy(String link) {
      if (window == null) {
         window = new JFrame("Encyclopedia");
         // usable while a modal dialog is up, as the host's separate help window is
         window.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
         page = new JEditorPane();
         page.setEditable(false);
         window.getContentPane().add(new JScrollPane(page));
         window.setSize(600, 400);
      }
      window.setTitle("Encyclopedia - " + link);
      try {
         File file = new File(String.valueOf(link));
         if (file.isFile())
            page.setPage(file.toURI().toURL());
         else
            page.setText(String.valueOf(link));
      }
      catch (Exception e) {
         System.err.println(e);
      }
      window.setVisible(true);
      window.toFront();
   }

   public static boolean isEncUp() {
      return window != null && window.isShowing();
   }
}
