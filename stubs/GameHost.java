// Plain stand-in for the host program (not rebuilt here): it creates the real classes and calls
// them as the host does, one verb a job, so that each hosted job can be started from a shell.
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class GameHost {
   static final String USAGE = "usage: GameHost packets APPDIR SAMPLE COMPONENTFILE SETTINGS... | delete COMPONENTFILE"
         + " | ids DISCOVERFILE IDSFILE TIMESTAMP | discover DISCOVERFILE | question QUESTIONFILE HELPLINK adhoc|scripted [REPLAY]"
         + " | yesno TEXT HELPLINK | message TEXT HELPLINK | custom HELPLINK APPDIR NAME TYPE | replay LOGFILE ATTEMPT";

   public static void main(String[] args) throws Exception {
      String verb = args.length > 0 ? args[0] : "";
      int n = args.length;
      if (verb.equals("packets") && n >= 5)
         packets(args);
      else if (verb.equals("delete") && n == 2)
         new CCPacketReader().deletePackets(args[1]);
      else if (verb.equals("ids") && n == 4)
         ids(args);
      else if (verb.equals("discover") && n == 2)
         discover(args[1]);
      else if (verb.equals("question") && (n == 4 || n == 5))
         question(args);
      else if (verb.equals("yesno") && n == 3)
         yesno(args[1], args[2]);
      else if (verb.equals("message") && n == 3)
         message(args[1], args[2]);
      else if (verb.equals("custom") && n == 5)
         custom(args);
      else if (verb.equals("replay") && n == 3)
         replay(args[1], Integer.parseInt(args[2]));
      else {
         System.out.println(USAGE);
         return;
      }
      System.exit(0);
   }

   static void packets(String[] args) throws InterruptedException {
      ReentrantLock lock = new ReentrantLock();
      EventCount eventCount = new EventCount();
      PacketXform pxform = new PacketXform(args[1]);
      ArrayList threads = new ArrayList();
      for (int i = 4; i < args.length; i++)
         threads.add(new PacketThread(args[2], args[i], args[3], pxform, lock, i - 4, eventCount));
      for (int i = 0; i < threads.size(); i++)
         ((PacketThread)threads.get(i)).start();
      for (int i = 0; i < threads.size(); i++)
         ((PacketThread)threads.get(i)).join();
      ArrayList packets = new CCPacketReader(args[1]).getPackets(args[3]);
      for (int i = 0; packets != null && i < packets.size(); i++) {
         CCPacket p = (CCPacket)packets.get(i);
         System.out.println(p._num + " " + p._time + " " + p._source + " " + p._dest + " " + p._protocol + " " + p._info);
      }
   }

   static void ids(String[] args) throws InterruptedException {
      StringBuffer log = new StringBuffer();
      IDSdialog dialog = new IDSdialog(null, false, new String[]{args[1], args[2], args[3]}, 100, 100, "", log);
      dialog.setVisible(true);
      while (!dialog.answered())
         Thread.sleep(100);
      dialog.dispose();
      System.out.print(log);
   }

   static void discover(String file) throws InterruptedException {
      Discover dialog = new Discover(null, false, file);
      dialog.setVisible(true);
      while (!dialog.answered())
         Thread.sleep(100);
      dialog.dispose();
   }

   static void question(String[] args) throws InterruptedException {
      boolean adHoc = args[3].equals("adhoc");
      QuestionManager manager = new QuestionManager(args[1], args[2], args.length == 5 ? args[4] : null, 100, 100);
      String letters = null;
      String shown = null;
      while (letters == null) {
         Thread.sleep(100);
         letters = manager.answered(1, adHoc);
         // a response stays set for two polls; print it once
         if (manager.getResponse() != null && manager.getResponse() != shown)
            System.out.println("response: " + (shown = manager.getResponse()));
      }
      System.out.println("answers: " + letters + " correct: " + manager.peekCorrect());
   }

   static void yesno(String text, String helpLink) {
      YesNo dialog = new YesNo(null, true, text, "Yes", "No", helpLink);
      dialog.setVisible(true);
      System.out.println("answered: " + dialog.answered() + " answer: " + dialog.answer());
   }

   static void message(String text, String helpLink) {
      message dialog = new message(null, true, text, helpLink);
      dialog.setVisible(true);
      System.out.println("answered: " + dialog.answered());
   }

   static void custom(String[] args) {
      CCcustomClass.main(new String[]{args[1], args[2]});
      String[] fields = new String[]{"field0", "field1", "field2"};
      CCcustomClass.customTrigger(fields, fields.length - 1, 0, 0);
      System.out.println("answer: " + CCcustomClass.getAnswer());
      CCcustomClass.doComponent(args[3], Integer.parseInt(args[4]), 0, 0);
      System.out.println("component file: " + CCcustomClass.getComponentFile());
   }

   static void replay(String logFile, int attempt) throws InterruptedException {
      ReplayControl.main(new String[]{logFile});
      ReplayControl.showReplayGUI(attempt);
      while (!ReplayControl.checkNextReplay(attempt))
         Thread.sleep(100);
      System.out.println("next replay asked for");
   }
}
