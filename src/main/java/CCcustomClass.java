/**
 * Holds static state for a window whose closing ends the whole process. main stores the help link
 * and application directory from its arguments. customTrigger always leaves 'w' as the answer that
 * getAnswer returns. doComponent chooses a log path under appDir by component id, which
 * getComponentFile then returns, so main should run first.
 */
public class CCcustomClass extends javax.swing.JFrame {
    public CCcustomClass() {
        initComponents();
    }
    private void initComponents() {
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt){ 
               exitForm(evt);
            }
        });
        pack();
    }
     private void exitForm(java.awt.event.WindowEvent evt){
        System.exit(0);
    }
    public static void main(String args[]){
       custom = new CCcustomClass();
       // args[0] and args[1] are read unchecked, so at least two arguments are required.
       helpLink = args[0];
       appDir = args[1];
    }
    public static void setHelpLink(String theHelpLink){
      helpLink = theHelpLink;
    }
    
    public static char getAnswer(){
      return customResponse;
    }
   public static void customTrigger(String fields[], int lastIndex, int suite, int kind){
      // Of the parameters, only lastIndex is used, and only for printing.
      customResponse = 0;
      System.out.println("in custom with " + lastIndex + " strings");
      customResponse = 'w';
      return;
   }
   public static void doComponent(String componentName, int componentId, int levelId, int semesterId){
      System.out.println("component name is " + componentName + " type is " + componentId);
      // For example, id 12 gives appDir plus "\testDevFile.log"; any other id than 12 or 2 keeps
      // the previous path, which starts as "".
      if(componentId == ID_DEVICE_TYPE){
         compFile = appDir + "\\testDevFile.log";
      }
      else if(componentId == ID_COMPUTER_TYPE){
         compFile = appDir + "\\testCompFile.log";
      }
      return;
   }
   public static String getComponentFile(){
      return compFile;
   }
   private static int xloc = 250;
   private static int yloc = 70;
   private static CCcustomClass custom;
   private static String helpLink;
   private static char customResponse = 0;
   private static String compFile = "";
   private static String appDir = "";
   private static final int ID_DEVICE_TYPE = 12;
   private static final int ID_COMPUTER_TYPE = 2;
    
}
