import java.util.ArrayList;

/**
 * One proto (type 0) or field (type 1) element of a packet's details, with its attributes and
 * nested fields in document order. fields stays null when there are none.
 */
public class CCField {
   public int type = 0;
   public String attributename = "";
   public String showname = "";
   public String show = "";
   public String value = "";
   public ArrayList fields = null;
}
