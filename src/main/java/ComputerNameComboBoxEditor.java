import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Cell editor of the Computer Name column: an editable combo box of the given names, which also
 * keeps a typed name.
 */
public class ComputerNameComboBoxEditor extends DefaultCellEditor {
   public ComputerNameComboBoxEditor(String[] items) {
      super(new JComboBox(items));
      ((JComboBox) getComponent()).setEditable(true);
   }
}
