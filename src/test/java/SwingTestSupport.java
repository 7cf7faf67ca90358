import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shared helpers for the dialog tests: reach private widgets, find and click buttons, wait for
 * windows, press keys, close the help window, and answer the modal message boxes that the forms open.
 */
class SwingTestSupport {

   static Object field(Object owner, String name) throws Exception {
      Field f = owner.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(owner);
   }

   static void setField(Object owner, String name, Object value) throws Exception {
      Field f = owner.getClass().getDeclaredField(name);
      f.setAccessible(true);
      f.set(owner, value);
   }

   static File write(File dir, String name, String text) throws IOException {
      File file = new File(dir, name);
      FileWriter w = new FileWriter(file);
      w.write(text);
      w.close();
      return file;
   }

   /** Runs the code on the event thread and waits for it. */
   static void onEdt(Runnable code) throws Exception {
      SwingUtilities.invokeAndWait(code);
   }

   /** Clicks the button with the given text inside the container, on the event thread. */
   static void click(Container container, String text) throws Exception {
      final AbstractButton button = button(container, text);
      if (button == null)
         throw new AssertionError("no button " + text);
      onEdt(new Runnable() {
         public void run() {
            button.doClick();
         }
      });
   }

   /** Presses the key as if the component had the focus, through the real key bindings. */
   static void press(final Component component, final int key) throws Exception {
      onEdt(new Runnable() {
         public void run() {
            SwingUtilities.processKeyBindings(new KeyEvent(component, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED));
         }
      });
   }

   /** Closes the help window and returns its title. */
   static String closeHelp() {
      for (Frame f : Frame.getFrames())
         if (f.getTitle().startsWith("Encyclopedia")) {
            f.dispose();
            return f.getTitle();
         }
      return null;
   }

   static AbstractButton button(Container container, String text) {
      for (Component c : container.getComponents()) {
         if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()))
            return (AbstractButton)c;
         if (c instanceof Container) {
            AbstractButton b = button((Container)c, text);
            if (b != null)
               return b;
         }
      }
      return null;
   }

   /** Waits up to five seconds for a showing window of the type other than the one given. */
   static <T extends Window> T showing(Class<T> type, Window other) throws InterruptedException {
      for (int i = 0; i < 100; i++) {
         for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing() && w != other)
               return type.cast(w);
         Thread.sleep(50);
      }
      throw new AssertionError("no " + type.getSimpleName() + " shown");
   }

   /**
    * Answers every message box that opens while it runs, keeping their messages in order.
    */
   static class MessageBoxes extends Thread {
      final List<String> messages = new ArrayList<String>();
      private final Set<JOptionPane> answered = Collections.newSetFromMap(new IdentityHashMap<JOptionPane, Boolean>());
      private volatile boolean running = true;

      MessageBoxes() {
         setDaemon(true);
         start();
      }

      public void run() {
         while (running) {
            for (Window w : Window.getWindows()) {
               if (w instanceof JDialog && w.isShowing()) {
                  JOptionPane pane = find(((JDialog)w).getContentPane());
                  if (pane != null && !answered.contains(pane)) {
                     answered.add(pane);
                     synchronized (messages) {
                        messages.add(String.valueOf(pane.getMessage()));
                     }
                     // closed from the event thread, once the modal show has started its loop
                     final Window box = w;
                     SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                           box.setVisible(false);
                        }
                     });
                  }
               }
            }
            try {
               Thread.sleep(20);
            }
            catch (InterruptedException e) {
               return;
            }
         }
      }

      List<String> messages() {
         synchronized (messages) {
            return new ArrayList<String>(messages);
         }
      }

      void finish() {
         running = false;
      }

      private static JOptionPane find(Container c) {
         for (Component child : c.getComponents()) {
            if (child instanceof JOptionPane)
               return (JOptionPane)child;
            if (child instanceof Container) {
               JOptionPane p = find((Container)child);
               if (p != null)
                  return p;
            }
         }
         return null;
      }
   }
}
