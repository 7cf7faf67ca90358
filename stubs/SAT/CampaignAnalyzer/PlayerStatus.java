// Plain stand-in for the campaign analyzer's record of a player (not rebuilt here): the events of
// a player log, one a line.
package SAT.CampaignAnalyzer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

public class PlayerStatus {
   private Vector events = new Vector();

   public PlayerStatus(String logFile) {
      try {
         BufferedReader br = new BufferedReader(new FileReader(logFile));
         String line;
         while ((line = br.readLine()) != null)
            events.add(line);
         br.close();
      }
      catch (Exception e) {
         System.err.println(e);
      }
   }

   public Vector getEvents() {
      return events;
   }
}
