/**
 * Holds a public count, starting at 0, that holders read and change directly.
 */
public class EventCount {
   public int count = 0;   // the event count
   
   public EventCount() {
   }
}
