/*
 * Shows a subscriber's pictures in a table on the left and, on the right, the selected picture
 * scaled into a preview with its mapped inputs laid over it as movable views. Selecting a row,
 * editing a picture or resizing the preview label calls viewPicture, which downloads the image
 * bytes when missing, computes one scale factor and rebuilds the overlay. In editor mode a right
 * click on the overlay opens a popup combo of definitions; choosing one inserts a new picture
 * object into the database and the map, or selects the one already there. setDragObject lifts a
 * dragged view onto the drag layer, the drop listener moves it and stores its drop point. init
 * must follow construction, since it sets the subscriber, the picture list, the drop target and
 * the popup handler.
 */
package SyriNia.Panels;

import DAO.DaoException;
import DAO.PictureDAO;
import DAO.PictureObjectDAO;

import Java.ComponentStateWriter;
import Java.PanelSelection;

import STAM.BaseObject.BlobDbObject;
import STAM.BaseObject.Definition;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Picture;
import STAM.BaseObject.PictureObject;
import STAM.BaseObject.Subscriber;
import STAM.Dokument;
import STAM.Factory;
import STAM.StamHelp;

import SyriNia.DragObject;
import SyriNia.SteppedComboBox;
import SyriNia.myImageIcon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Generuje panel z obrazkami pomieszczen wraz z oknami wejsc. Komponent sluzy
 * do przegladania lub ustawiania obrazkow z wejsciami Ustawia obrazek oraz
 * wprowadza wejscia.
 *
 *
 */
public final class PicturesContainer extends JPanel implements PictureObjectView.Delegate 
{

    private static final Logger  logger    = Logger.getLogger( PicturesContainer.class.getName());
    /**
     * Common factor from image pixels to preview pixels, recomputed by viewPicture and also given
     * to objects inserted through the popup so they match the views already shown.
     */
    private Double              scale      = 1.00;    // skala obiektow na mapie
    private Picture             selectedPicture;      // aktualnie wybrany obrazek
    /**
     * View being dragged; set by setDragObject and read by the drop listener, which assumes it was
     * set before any drag event arrives.
     */
    private PictureObjectView   dragObject;
    private PictureObjectView   mapObjectSelected;
    private Subscriber          subscriber;
    /**
     * True only when the caller asked for an editor and the current user also has isEditSub
     * rights; passed to every PictureObjectView and checked before showing the popup.
     */
    private final boolean       isEditor;            // edycja moze modyfikowac obrazki
    /**
     * Recreated on each right click and hidden by the combo's action listener after a choice.
     */
    BasicComboPopup             jPopupMenu;          // menu podreczne do edycji
    private JLabel              jLabelMap;
    private JLayeredPane        jLayeredPane;
    private JPanel              jPanel;
    private JPanel              jPanelObjects;
    private JPanel              jPanelPreview;
    private JSplitPane          jSplitPane1;
    private PicturesList panelPictures;

    public PicturesContainer(boolean editor)
    {
        // The requested editor flag alone still decides the help install and read-only mode below;
        // only the object views and the popup use this combined value.
        isEditor = editor && Factory.getUser().isEditSub();

        initComponents();

        if( editor ) StamHelp.install( this, "config.server.settings.map");

        panelPictures.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                // Reacts once the selection has settled, so every completed selection (mouse,
                // keyboard or code) redraws the map here.
                if( !e.getValueIsAdjusting() )
                {
                    selectedPicture = panelPictures.getSelected();
                    viewPicture( selectedPicture);
                }
            }
        });

        // Outside the editor the picture list is read-only.
        setAccessControl( !editor);                 // poza edytorem lista tylko do odczytu

        // Registers the split pane with ComponentStateWriter.
        ComponentStateWriter.getInstance().install( jSplitPane1);
    }

    //--------------------------------------------------------------------------

    public int getSubscriberId() 
    {
        // Reads the subscriber set by init.
        return subscriber.getId();
    }

    //--------------------------------------------------------------------------

    public void init(Subscriber subscriber) 
    {
        this.subscriber = subscriber;
        // A subscriber id of -1 stops here, so no pictures, drop target or right-click popup are
        // installed.
        if( getSubscriberId() == -1 ) return;

        panelPictures.setPictures( subscriber.getPictures());

        // Drops are taken on the layered pane, which holds both the preview and the overlay panel.
        DropTarget dropTarget = new DropTarget( jLayeredPane, new PanelDropTargetListener( jPanelObjects)); 
        dropTarget.setDefaultActions( DnDConstants.ACTION_COPY_OR_MOVE);

        // beda wyskakujace menu
        jPanelObjects.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // Only a right click with editor rights, the Pro document mode and a selected
                // picture opens the popup.
                if( e.getButton() == MouseEvent.BUTTON3 )
                {
                    if( isEditor && Dokument.isPro())
                    {
                    	if( selectedPicture != null )
                    	{
	                        JComboBox cb = new ZonesComboBox(selectedPicture);
	                        // The combo lists only type-1 definitions of type-1 or type-3
	                        // identifiers; with none, a message is shown instead of an empty
	                        // popup.
	                        if( cb.getModel().getSize() == 0 )      // pusta lista - brak detektorow
	                        {
	                        	Window parent = SwingUtilities.getWindowAncestor(PicturesContainer.this);
	                            JOptionPane.showMessageDialog( parent, ResourceBundle.getBundle("resources/Bundle").getString("Pusta_lista_wej\u015b\u0107"), "", JOptionPane.PLAIN_MESSAGE );
	                        }
	                        else
	                        {
	                            // Wrapping the combo in a BasicComboPopup shows its list at the
	                            // click point as a context menu.
	                            jPopupMenu = new BasicComboPopup( cb);
	                            jPopupMenu.show( jPanelObjects, e.getX(), e.getY());
	                        }
                    	}
                    }
                }
            }
        });
    }

    //--------------------------------------------------------------------------

    /*
     * Formularz tworzony automatycznie
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        jSplitPane1 = new JSplitPane();
        panelPictures = new PicturesList(this);
        jPanel = new JPanel();
        jLayeredPane = new JLayeredPane();
        jPanelObjects = new JPanel();
        jPanelPreview = new JPanel();
        jLabelMap = new JLabel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        jSplitPane1.setLeftComponent(panelPictures);

        jPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Fixed sizes are set for the right panel; the overlay and preview sizes are kept in step
        // by jLayeredPaneComponentResized.
        jPanel.setMinimumSize(new Dimension(282, 251));
        jPanel.setPreferredSize(new Dimension(431, 295));
        jPanel.setLayout(new BorderLayout(10, 10));

        jLayeredPane.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent evt)
            {
                jLayeredPaneComponentResized(evt);
            }
        });

        jPanelObjects.setBorder(BorderFactory.createTitledBorder(""));
        jPanelObjects.setName("PanelObjects"); // NOI18N
        jPanelObjects.setOpaque(false);
        jPanelObjects.setPreferredSize(new Dimension(50, 0));
        // Null layout so each PictureObjectView keeps the absolute location derived from its
        // object's point and scale.
        jPanelObjects.setLayout(null);
        jLayeredPane.add(jPanelObjects);
        // The overlay and the preview are siblings in the layered pane; the overlay is transparent
        // so the map beneath shows through.
        jPanelObjects.setBounds(0, 0, 620, 320);

        jPanelPreview.setLayout(new BorderLayout());

        jLabelMap.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelMap.setVerticalAlignment(SwingConstants.TOP);
        jLabelMap.setDoubleBuffered(true);
        jLabelMap.setHorizontalTextPosition(SwingConstants.LEFT);
        jLabelMap.setMaximumSize(new Dimension(710, 430));
        jLabelMap.setMinimumSize(new Dimension(100, 100));
        jLabelMap.setPreferredSize(new Dimension(100, 100));
        jLabelMap.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent evt)
            {
                jLabelMapComponentResized(evt);
            }
        });
        jLabelMap.addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                jLabelMapPropertyChange(evt);
            }
        });
        jPanelPreview.add(jLabelMap, BorderLayout.CENTER);

        jLayeredPane.add(jPanelPreview);
        // Preview is inset 10 pixels from the overlay's origin, matching the 20-pixel reduction
        // applied on resize.
        jPanelPreview.setBounds(10, 10, 600, 300);

        jPanel.add(jLayeredPane, BorderLayout.CENTER);

        jSplitPane1.setRightComponent(jPanel);

        add(jSplitPane1);
    }// </editor-fold>//GEN-END:initComponents

    /*
     * Obsluga zmiany stanu
     */
    private void jLabelMapPropertyChange(PropertyChangeEvent evt)//GEN-FIRST:event_jLabelMapPropertyChange
    {//GEN-HEADEREND:event_jLabelMapPropertyChange
        // Any property change on the map label, such as a new icon, repaints the whole container.
        repaint();
    }//GEN-LAST:event_jLabelMapPropertyChange

    /*
     * Zmiana rozmiaru panelu - zmiana rozmiaru obrazka i przesuniecie obiektow
     */
    private void jLayeredPaneComponentResized(ComponentEvent evt)//GEN-FIRST:event_jLayeredPaneComponentResized
    {//GEN-HEADEREND:event_jLayeredPaneComponentResized
        // Overlay fills the layered pane and the preview is 20 pixels smaller each way; for
        // example 640x340 gives an overlay of 640x340 and a preview of 620x320.
        jPanelObjects.setSize( new Dimension( jLayeredPane.getWidth(), jLayeredPane.getHeight()));
        jPanelPreview.setSize( new Dimension( jLayeredPane.getWidth() - 20, jLayeredPane.getHeight() - 20));
    }//GEN-LAST:event_jLayeredPaneComponentResized

    /*
     * Wywolanie - zmiana obrazka na aktualny
     */
    private void jLabelMapComponentResized(ComponentEvent evt)//GEN-FIRST:event_jLabelMapComponentResized
    {//GEN-HEADEREND:event_jLabelMapComponentResized
        // Resize events can arrive before the panel is on screen, where viewPicture would return
        // at once anyway.
        if( isShowing())
        {
            viewPicture(selectedPicture);
        }
    }//GEN-LAST:event_jLabelMapComponentResized
    
    /*
     * Aktualizacja bazy z nowa zawartoscia wejscia
     */
    private void updateMapObject( PictureObjectView pictobject)
    {
        // The same object is passed as both arguments to the DAO update; a DaoException is not
        // caught here.
        new PictureObjectDAO().update( pictobject.getPictureObject(), pictobject.getPictureObject());
    }
    
    @Override
    public void deleteMapObject( PictureObjectView pictobject)
    {
        if( pictobject == null ) return;
        
        try
        {
            // The database delete runs first; the view and the picture's entry are removed only
            // when it succeeds, otherwise the error is logged and nothing changes on screen.
            new PictureObjectDAO().delete( pictobject.getPictureObject());
            jPanelObjects.remove( pictobject);
            // Needs a selected picture, which holds whenever views exist since only viewPicture
            // and insertion create them.
            selectedPicture.remove( pictobject.getPictureObject());
            jPanelObjects.repaint();
        }
        catch( DaoException ex )
        {
            Logger.getLogger( PicturesContainer.class.getName()).log( Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /*
     * Utworzenie na podanej mapie wejsc
     */
    public void viewPicture(Picture p)
    {
    	// jak nie na ekranie to nie pobieraj obrazkow
    	if( !isShowing()) return;
    	
        // Overlay is emptied first so stale views of a previous picture never remain, including
        // when p is null or has no image.
        jPanelObjects.removeAll();

        if(p == null)
        {
            jLabelMap.setIcon( null);
            return;
        }

        // jezeli nie zaladowany to ladujemy
        if( p.getImageIcon() == null ) downloadPicture(p);
        
        // If the download returned no data, the icon stays null and the map is cleared.
        myImageIcon img = p.getImageIcon();
        if( img == null )
        {
            jLabelMap.setIcon( null);
            return;
        }
        // Size the scaled icon will take inside the preview.
        Dimension preferredSize = img.getDimensionPicture( jPanelPreview.getWidth(), jPanelPreview.getHeight());
        double mapWidth  = img.getImage().getWidth(null);
        double mapHeight = img.getImage().getHeight(null);

        // sprawdz czy wejscie nie lezy poza obszarem obrazka
        for( PictureObject object : p.getDefinitions())
        {
            // Scale is reset to 1.0 while the loop reads raw points to widen the bounds.
            object.setScale( 1.0);
            // Objects placed beyond the image widen the bounds so they still fit; for example an
            // image 400 wide with an object at x=500 uses 500.
            if( mapWidth  < object.getPoint().x) mapWidth  = object.getPoint().x;
            if( mapHeight < object.getPoint().y) mapHeight = object.getPoint().y;
        }

        double xa = jPanelPreview.getWidth() / mapWidth;
        double yb = jPanelPreview.getHeight() / mapHeight;

        // The smaller ratio wins so both axes fit; a 600x300 preview with 1200x400 bounds gives
        // xa=0.5, yb=0.75 and a scale of 0.5.
        if( xa < yb ) 
            scale = xa;
        else          
            scale = yb;

        // ustaw z przelicznikiem, tak by dopasowac go do panelu
        jLabelMap.setPreferredSize( preferredSize);
        jLabelMap.setIcon( img.getScaleIcon( preferredSize, this));

        for( PictureObject object : p.getDefinitions())
        {
            // Each object gets the final scale before its view is built, so the view can place
            // itself in preview pixels.
            object.setScale( scale);
            PictureObjectView view = new PictureObjectView( this, object, isEditor);
            jPanelObjects.add( view);
            jPanelObjects.invalidate();
        }
    }
    
    private void downloadPicture( Picture p)
    {
        // Leaves the picture unchanged when the DAO returns no blob, which viewPicture then treats
        // as no image.
        BlobDbObject blob = new PictureDAO().getData(p);
        if( blob!=null ) p.setBytes( blob.getBytes());
    }

    @Override
    public void setDragImage(BufferedImage dragImage)
    {
    }

    @Override
    public void setDragObject(DragObject dragObject, Point dragOrygin)
    {
        // A null argument clears the drag object and returns.
        this.dragObject = ( PictureObjectView)dragObject;
        if( dragObject == null ) return;
        
        Point parentLocation = dragObject.getLocation();

        // Adjustments cancel out, so the view keeps its current location; origin (40,30) with
        // location (100,80) gives 60 and 50 and the view stays at (100,80).
        int xAdjustment =  parentLocation.x - dragOrygin.x;
        int yAdjustment =  parentLocation.y - dragOrygin.y;
        logger.log( Level.INFO, "Orygin: {0} loc: {1}   AX: {2}   AY: {3}", new Object[]{dragOrygin, parentLocation, xAdjustment, yAdjustment});
        
        dragObject.setLocation( dragOrygin.x + xAdjustment, dragOrygin.y + yAdjustment);
        dragObject.setSize( this.dragObject.getWidth(),  this.dragObject.getHeight());
        // Adding the view to the drag layer takes it out of the overlay panel, since a Swing
        // component has one parent; drop puts it back.
        jLayeredPane.add( this.dragObject, JLayeredPane.DRAG_LAYER);
    }

    public void setAccessControl( boolean readOnly)
    {
    	// Forwards the read-only flag to the picture list.
    	panelPictures.setAccessControl( readOnly);
    }
    
// <editor-fold defaultstate="collapsed" desc="wewnetrzne klasy">

    private class PopupObject
    {
        private Definition def;

        public PopupObject(Definition d) 
        {
            def = d;
        }

        public Definition getDef() 
        {
            return def;
        }

        public void setDef(Definition def) 
        {
            this.def = def;
        }

        @Override
        public String toString()
        {
            // Shown in the combo as identifier, a dash, SS, CCC, a colon and the definition name.
            return String.format("%1$s - %2$s %3$s: %4$s", def.getIdentifier().getIdentifierAsString(), def.getSS(), def.getCCC(), def.getName());
        }
    }

    /**
     * Prosty listener przesuwajacy przeciagany element i umieszczajacy go
     * na panelu po upuszczeniu.
     */
    private class PanelDropTargetListener implements DropTargetListener
    {
        /**
         * Last cursor point handled by dragOver; repeated events at the same point are skipped.
         */
        private Point lastPoint = new Point();

        /**
         * The panel argument is not stored; the listener works on the enclosing fields.
         */
        PanelDropTargetListener( JPanel p)
        {
        }

        @Override
        public void dragExit(DropTargetEvent dte)
        {
        }

        @Override
        public void dragEnter(DropTargetDragEvent dtde)
        {
        }

        @Override
        public void dragOver(DropTargetDragEvent dtde)
        {
            Point pt = dtde.getLocation();
            Point pd = new Point( pt.x, pt.y);

            if( pd.equals( lastPoint))
            {
                return;
            }

            lastPoint = pd;

            Dimension s = dragObject.getSize();
            // Keeps the dragged view centred under the cursor; a 20x20 view at (100,60) moves to
            // (90,50).
            dragObject.setLocation( pt.x - s.width / 2, pt.y - s.height / 2);
        }

        @Override
        public void dropActionChanged(DropTargetDragEvent dtde)
        {
        }

        @Override
        public void drop(DropTargetDropEvent dtde)
        {
            if( dtde.isDataFlavorSupported( PanelSelection.PANEL_FLAVOR ))
            {
                // Drop point is centred the same way as in dragOver and stored unscaled into the
                // picture object before the database update.
                Point p = new Point( dtde.getLocation().x - dragObject.getWidth() /2, dtde.getLocation().y - dragObject.getHeight()/2);
                // Re-adding to the overlay takes the view off the drag layer.
                jPanelObjects.add( dragObject);
                dragObject.setLocation( p);
                dragObject.getPictureObject().setPoint( p);
                updateMapObject( dragObject);
            }
            else
            {
            	// An unsupported flavor puts the view at the layered pane's origin without saving
            	// anything.
            	dragObject.setLocation( 0, 0);
            }
        }
    }

    /**
     * Zwraca obiekt aktualnie wybrany na mapie
     */
    public PictureObjectView getMapObjectSelected() 
    {
        return mapObjectSelected;
    }

    /**
     * Ustawia podany obiekt jako wybrany
     */
    @Override
    public void setMapObjectSelected(PictureObjectView mapObjectSelected)
    {
        // Only one view stays selected: the previous one is cleared before the new one is marked.
        if (this.mapObjectSelected != null) this.mapObjectSelected.setSelected(false);
        mapObjectSelected.setSelected(true);
        this.mapObjectSelected = mapObjectSelected;
    }

    /**
     * Komponent odpowiedzialny za ustawianie obiektow na mapie
     */
    private class ZonesComboBox extends SteppedComboBox<PopupObject>
    {
        Picture map;

        ZonesComboBox(Picture map) 
        {
            this.map = map;

            // Builds the item list from the subscriber's identifiers, keeping those of type 1 or 3
            // and their definitions of type 1.
            for( Identifier ident : subscriber.getIdentifiers().values())
            {
                if( ident.getType() == 1 || 
                    ident.getType() == 3 )
                {
                    for( Definition d : ident.getDefinitions().values())
                    {
                        if( d.getType() == 1 ) addItem( new PopupObject( d));
                    }
                }
            }

            addActionListener( new ActionListener()
            {
                @Override
                public void actionPerformed( ActionEvent e) 
                {
                    // Choosing an item inserts or selects it, then closes the popup that hosts
                    // this combo.
                    insertPictureObject();
                    jPopupMenu.hide();
                    jPopupMenu.setVisible( false);
                }
            });
        }

       /**
        * Wstawianie nowego elementu na mape
        */
        private void insertPictureObject()
        {
            PopupObject po = (PopupObject)getSelectedItem();
            if( map == null || po == null ) return;

            // informacje na temat nowego obiektu
            PictureObject pictureObject = new PictureObject( map, po.getDef());
            pictureObject.setScale( scale);
            PictureObjectView pictureObjectView = new PictureObjectView( PicturesContainer.this, pictureObject, isEditor);
            // Checks whether this definition is already placed on the map, so one definition is
            // not mapped twice.
            PictureObject oldLedMap = map.isAllreadyMapObject(po.getDef());

            // nie odnaleziono wejscia
            if( oldLedMap == null )
            {
                try
                {
                    // The object is added to the map and the overlay only after the database
                    // insert succeeds; on failure only a log entry is written.
                    new PictureObjectDAO().insert( pictureObject);
                    map.getDefinitions().add( pictureObject);
                    jPanelObjects.add( pictureObjectView);
                    pictureObjectView.repaint();
                }
                catch( DaoException ex )
                {
                    Logger.getLogger( PicturesContainer.class.getName()).log( Level.SEVERE, ex.getMessage(), ex);
                }
            }
            else   // szukaj zaznacz obiekt wejscia
            {
                // For an existing mapping the matching view is found by definition id and selected
                // instead of adding a duplicate.
                for( int i = 0; i < jPanelObjects.getComponentCount(); i++ )
                {
                    if( jPanelObjects.getComponent(i) instanceof PictureObjectView )
                    {
                        PictureObjectView oldView = (PictureObjectView)jPanelObjects.getComponent(i);
                        if( oldView.getPictureObject().getDefinition().getId() == po.getDef().getId() )
                        {
                            setMapObjectSelected( oldView);
                            return;
                        }
                    }
                }
            }
        }
    }
// </editor-fold>
}
