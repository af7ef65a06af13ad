/*
 * Draws the status column of an ObjectTableModelEx, whose cells hold the row's TableObjectEx
 * itself. The renderer picks an icon from the entity's state bits and shows the entity's tooltip.
 */
package Java.TableEx;

import Util.Binary;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import resources.ResourceMap;

public class StateCellRenderer extends JLabel implements TableCellRenderer {
    /**
     * Both icons are loaded once per class from the default resource map.
     */
    private static final Icon warning = ResourceMap.getDefault().getIcon("StatusBar" +
            ".warning");
    private static final Icon confirm = ResourceMap.getDefault().getIcon("StatusBar" +
            ".confirm");

    public StateCellRenderer(){
        this.setHorizontalAlignment(CENTER);
    }

    /**
     * The checks are not chained with else, so the later match wins: state 3 (DIRTY and ERROR)
     * shows the warning icon, and VOID clears the icon.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        TableObjectEx tableObjectEx = (TableObjectEx)value;
        int iValue = tableObjectEx.getState();
        Binary b = new Binary(iValue);
        if(b.is(TableObjectEx.DIRTY)){
            setIcon(confirm);
        }if(b.is(TableObjectEx.ERROR)){
            setIcon(warning);
        }if(iValue == TableObjectEx.VOID){
            setIcon(null);
        }
        this.setToolTipText(tableObjectEx.getTooltip());
        return this;
    }
}
