import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Cell renderer of the Computer Name column: an editable combo box of the given names showing the
 * cell's value, typed names included.
 */
public class ComputerNameComboBoxRenderer extends JComboBox implements TableCellRenderer {
   public ComputerNameComboBoxRenderer(String[] items) {
      super(items);
      setEditable(true);
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      setSelectedItem(value);
      return this;
   }
}
