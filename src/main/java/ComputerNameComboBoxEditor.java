import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Cell editor of the Computer Name column: a combo box of the given names.
 */
public class ComputerNameComboBoxEditor extends DefaultCellEditor {
   public ComputerNameComboBoxEditor(String[] items) {
      super(new JComboBox(items));
   }
}
