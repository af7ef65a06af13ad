/*
 * Shows a subscriber's pictures as a three-column table built on DbObjectTable with PictureDAO,
 * without the copy-from button. setPictures must be called before use: it attaches the Pictures
 * collection and listens for "state_change" events to update the state column of the affected row.
 * Each row carries the picture's key, its description and the Picture itself, which
 * StateCellRenderer draws as a red dot when the picture has alarms. Editing a picture tells the
 * owning PicturesContainer to redraw its map.
 */
package SyriNia.Panels;

import DAO.PictureDAO;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.Picture;
import STAM.BaseObject.Pictures;
import STAM.Bundle;

import SyriNia.DbObjectTable;

import SOLVANO.AbstractEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Lista wyszystkich obrazkow ze wskazanej bazy
 */
public class PicturesList extends DbObjectTable<Picture>
{
    private final PicturesContainer picturesContainer;
    
    public PicturesList( PicturesContainer picturesContainer)
    {
        super(new PictureDAO());
        // The copy-from action is removed from the inherited toolbar.
        getToolbar().remove( getToolbar().getCopyFromButton());
        this.picturesContainer = picturesContainer;
    }

    private Pictures getPictures()
    {
        // Cast holds because setPictures stores a Pictures collection through setObjects.
        return (Pictures)getObjects();
    }

    public void setPictures( Pictures pictures)
    {
        // The listener is installed before setObjects so state events are routed to this table.
        pictures.setPropertyChangeListener( (evt) ->
        {
            if(evt.getPropertyName().equals("state_change"))
            {
                Picture picture = (Picture)evt.getSource();
                int pk = picture.getUnique();
                // Events for pictures without a row in the model are ignored.
                PictureTO p = (PictureTO) tableModel.getEntity(pk);
                if( p == null ) return;
                int row = tableModel.findRowIndex( pk);
                // Column 2 holds the Picture drawn by StateCellRenderer, so rewriting it updates
                // the state dot for that row.
                int col = 2;
                tableModel.setValueAt( p.getTableObject()[ col], row, col);
            }
        });

        super.setObjects( pictures);
    }

    @Override
    protected Picture newObject()
    {
        Picture n = new Picture();
        // New pictures belong to the same subscriber as the listed collection.
        n.setSubscriber( getPictures().getSubscriber());
        return n;
    }

    @Override
    protected DbObjectsTableModel<? extends DbTableObject<Picture>, Picture> createTableModel( DbObjects<Picture> objects)
    {
        return new PictureTMO( getPictures());
    }

    @Override
    protected AbstractEditor<Picture> getEditor(Picture obj)
    {
        return new PictureEditor(obj);
    }
    
    @Override
    public void onEdit()
    {
        super.onEdit();
       	// After the inherited edit, the selected picture is shown again so map changes appear at
       	// once.
       	picturesContainer.viewPicture( getSelected());
    }
    
    private static class PictureTO extends DbTableObject<Picture>
    {
        public PictureTO(Picture picture)
        {
            super( picture.getUnique(), picture);
        }

        @Override
        public Object[] getTableObject()
        {
            // Third cell is the Picture itself, not text, so the renderer can read its alarm
            // count.
            return new Object[]
            {
                primaryKey,
                obj.getDescription(),
                obj
            };
        }
    }

    private static class PictureTMO extends DbObjectsTableModel<PictureTO, Picture>
    {
        public PictureTMO(Pictures pictures)
        {
            if (pictures != null)
            {
                refresh( pictures.values());
            }
        }

        @Override
        public PictureTO create(Picture e)
        {
            return new PictureTO( e);
        }

        @Override
        public PictureTO find(Picture e)
        {
            return getEntity( e.getUnique());
        }

        @Override
        public boolean[] getColumnEditable()
        {
            // All columns are read-only in the table.
            return new boolean[]
            {
                false, false, false
            };
        }

        @Override
        public int getColumnIndexPK()
        {
            return 0;
        }

        @Override
        public String[] getColumnNames()
        {
            return new String[]
            {
                "ID", Bundle.getString("Opis"), ""
            };
        }

        @Override
        public void setCellRenderers( JTable table)
        {
            table.getColumnModel().getColumnCount();

            // renderer kolumny stanu alarmow
            int col = table.convertColumnIndexToView(2);
            TableColumn column = table.getColumnModel().getColumn(col);
            column.setCellRenderer(new StateCellRenderer());
            // Narrow column that only needs room for the dot.
            column.setMaxWidth( 30);
        }

        @Override
        public Class[] getColumnClasses()
        {
            return new Class[]
            {
                Long.class, String.class, Picture.class
            };
        }
    }
    
    // <editor-fold defaultstate="collapsed" desc="Obsluga stanu">
    /**
     * Rysuje czerwone kolko, gdy obrazek ma alarmy
     */
    public static class StateCellRenderer extends JLabel implements TableCellRenderer
    {
        /**
         * Set per cell in getTableCellRendererComponent just before painting, since one renderer
         * instance serves every row.
         */
        private boolean color=false;
        
        public StateCellRenderer()
        {
            setHorizontalAlignment( SwingConstants.CENTER);
        }
        
        @Override
        public void paint( Graphics g)
        {
            super.paint( g);
            Graphics2D g2 = ( Graphics2D )g;
            if( color )
            {
                g.setColor( Color.red);
                int h = getHeight();
                // Dot diameter equals the cell height, centred horizontally; a 30x16 cell gives an
                // oval at x=7 of size 16.
                g2.fillOval( getWidth()/2 - h/2, 0, h, h);
            }
        }
        
        @Override
        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            Picture picture = (Picture)value;
            color = picture.getAlarms() > 0;
            this.repaint();
            
            return this;
        }
    }
// </editor-fold>

}
