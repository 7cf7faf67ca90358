/*
 * Starts an event replay from a log file named on the command line and keeps the frame, player
 * status and replay window in static fields for other code to reach. main must run first, since
 * showReplayGUI uses the frame, status and path it stores, and checkNextReplay needs the window
 * that showReplayGUI creates.
 */
import SAT.CampaignAnalyzer.EventReplayGUI;
import SAT.CampaignAnalyzer.PlayerStatus;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * This class is used to display the Event Replay GUI.
 */
public class ReplayControl extends JFrame
{
    static JFrame daframe = null;
  
    
    static String logFileName = "";
 
    public ReplayControl()
    {
	
	daframe = this;
	initComponents();
    }
    
 
    private void initComponents()
    {
	
	addWindowListener( new WindowAdapter()
	    {
		public void windowClosing( WindowEvent evt )
		{
		    exitForm( evt );
		}
	    });
	
	pack();
    }
    
 
    /**
     * Closing the frame ends the whole program.
     */
    private void exitForm( WindowEvent evt )
    {
	System.exit( 0 );
    }

    
    
    public static void main( String[] args )
    {
     
		tf = new ReplayControl();
		
		// Backslashes become forward slashes, so logs\run1.log becomes logs/run1.log; args[0] must
		// be present.
		String fileToReplay = args[0].replace('\\','/');  
		System.out.println("filename is " + fileToReplay);
	
		logFileName = fileToReplay;
		
		ps = new PlayerStatus(fileToReplay);
	
    }
    
    
    public static void showReplayGUI(int attempt)
    {
		System.out.println("showReplayGUI from control");
		eventReplayGUI = new EventReplayGUI(daframe,ps,logFileName,attempt);
    }
    
    
    public static boolean checkNextReplay(int attempt)
    {
		return eventReplayGUI.checkNextReplay(attempt);
    }
    
    

    
    private static int xloc = 250;
    private static int yloc = 70;
  
    
    private static ReplayControl tf;
	private static EventReplayGUI eventReplayGUI;
	private static PlayerStatus ps;

	private static String helpLink;

}
