/*
 * A window that hosts a PanelVAV for one event and remembers its own size and position in
 * StamProperties. The public constructors look up the event's subscriber through StoreSubscriber
 * by the event's subscriber id and chain to the private constructor. That constructor builds the
 * panel, restores the stored geometry, titles the window with the event's time and text, and makes
 * it visible. Every move or resize writes the geometry back. Closing notifies the panel,
 * unregisters the window from VideoWindowsManager and saves the properties.
 */
package SOLVANO;

import DAO.StoreSubscriber;

import STAM.BaseObject.ArchiveLog;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.Zdarzenie;
import STAM.StamHelp;
import STAM.StamProperties;
import STAM.VideoWindowsManager;

import SyriNia.Frame;
import SyriNia.Panels.PanelVAV;

import XML.Lang_2;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.WindowConstants;

/**
 * dodatkowe okno aplikacji prezentujące na ekranie odbiornik Viver wraz z jego konfiguracją.
 * 
 */
public class FrameVAV extends Frame {
    private PanelVAV panelVAV;
    
    public FrameVAV(Zdarzenie event){
        // No archive log is passed to the panel in this case.
        this(event, null);
    }
    
    public FrameVAV(Zdarzenie event, ArchiveLog archiveLog){
        this(event, StoreSubscriber.getDefault().getFinder().findById(event.getSubId()), archiveLog);
    }
    
    /**
     * Creates new form FrameVAV
     */
    private FrameVAV(Zdarzenie event, Subscriber sub, ArchiveLog archiveLog) {
        super(Lang_2.getText("panel_vav", "vav"), "Icony/Frame/frameSub.png", "Icony/mainSub.png");
        
        initComponents();
        StamHelp.install(this, "handle.viver");
        panelVAV = new PanelVAV(event, sub, archiveLog);
        this.add(panelVAV);
        // Falls back to 400x400 and the origin point as the defaults passed to StamProperties.
        this.setSize(StamProperties.getDefault().getDimension("Video_frame_size", new Dimension(400, 400)));
        this.setLocation(StamProperties.getDefault().getPoint("Video_frame_position", new Point()));
        setTitle(String.format("%s %s", event.getSystemTime().toString(), event.getText()));
        // The constructor shows the window itself, so callers get a visible frame back.
        this.setVisible(true);
    }
    
    public Zdarzenie getEvent(){
        return panelVAV.getEvent();
    }
    
    /** 
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentMoved(ComponentEvent evt) {
                formComponentMoved(evt);
            }
            @Override
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        pack();
    }
    
    private void formWindowClosed(WindowEvent evt) {}
    
    private void formComponentResized(ComponentEvent evt) {
        // Each resize overwrites the stored size in memory; properties are saved only in
        // formWindowClosing.
        StamProperties.getDefault().setDimension("Video_frame_size", this.getSize());
    }
    
    private void formComponentMoved(ComponentEvent evt) {
        StamProperties.getDefault().setPoint("Video_frame_position", this.getLocation());
    }
    
    /**
     * The panel is closed first, then the window is removed from the video window manager, and
     * only then are the properties, including the last size and position, saved.
     */
    private void formWindowClosing(WindowEvent evt) {
        panelVAV.onClose();
        VideoWindowsManager.getDefault().closeWindow(this);
        StamProperties.getDefault().save();
    }
}
