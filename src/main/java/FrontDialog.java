/*
 * Adds to an AWT dialog a bringFront method that waits about half a second, then makes the dialog
 * visible, raises it above other windows, repaints it and requests focus. The nested FrontLater
 * holds the dialog and performs these steps in run.
 */
import java.awt.Dialog;

// extend Dialog but also force to front
public class FrontDialog extends Dialog {
   public FrontDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
   }
     // bring to the front
     public void bringFront() {
          FrontLater ts = new FrontLater(this);
          ts.run();
     }
     
     
     class FrontLater extends Thread
     {
          Dialog jd = null;
          
          FrontLater(Dialog j)
          {
               jd = j;
          }

     public void run() {
         System.out.println("in front later");

         try 
          {
               Thread.sleep(500);
          }catch (java.lang.InterruptedException ex) {}
          jd.setVisible(true);
          jd.toFront();
          jd.repaint();
          jd.requestFocus();
     }
     }
}
