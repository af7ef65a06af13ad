/*
 * Remembers window and panel sizes, window positions and split-pane divider locations in
 * StamProperties, and restores them when a component is installed through the shared getInstance()
 * object. installComponent first uninstalls any earlier component with the same class-and-name
 * key. It then applies the stored values and registers this object as a listener, so later
 * resizes, moves and divider changes are written back. Stored keys come from the component name,
 * or from the class name when there is no name, so components with the same name share stored
 * values.
 */
package Java;

import STAM.StamProperties;

import SyriNia.Frame;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class ComponentStateWriter implements ComponentListener, PropertyChangeListener {

    private static ComponentStateWriter instance;
    private StamProperties props = StamProperties.getDefault();
    /**
     * Keyed by buildHashKey, so at most one component per class-and-name pair is tracked at a
     * time.
     */
    private final HashMap<String, Component> installed = new HashMap<String, Component>();

    private ComponentStateWriter() {
    }

    public static final ComponentStateWriter getInstance() {
        if (instance == null) {
            instance = new ComponentStateWriter();
        }
        return instance;
    }

    /**
     * Install listeners in the specified window.
     *
     * @param window
     */
    public void install(Window window) {
        installComponent(window);
    }

    public void install(JSplitPane splitPane) {
        installComponent(splitPane);
    }
    
    public void install(JPanel panel) {
        installComponent(panel);
    }
    
    private void installComponent(Component component) {
        // An earlier component with the same key is uninstalled first, so it stops writing to the
        // stored values the new component is about to use.
        Component old = getFromMap(component);
        if (old != null) {
            uninstall(old);
        }
        addToMap(component);

        // The non-short-circuit | gives the same result as || here: panels and windows get size
        // tracking.
        if (component instanceof JPanel | component instanceof Window) {
            component.addComponentListener(this);
            // With no stored size, the component keeps its current size.
            Dimension size = StamProperties.getDefault().getDimension(buildSizeKey(component), null);
            if(size != null){
                setSize(component, size);
            }
        }

        if (component instanceof Window) {
            Point point = StamProperties.getDefault().getPoint(buildLocationKey(component), null);
            if (point != null) {
                setLocation((Window)component, point);
            }
        }

        if (component instanceof JSplitPane) {
            // With no stored value, -1 is passed to setDividerLocation.
            Integer location = StamProperties.getDefault().getInteger(buildDividerLocationKey(component), -1);
            ((JSplitPane) component).setDividerLocation(location);
            component.addPropertyChangeListener(this);
        }
    }
    
    /**
     * A null size falls back to the preferred size, and each side is then capped by
     * Frame.getMaxSize(): 1600x900 against a maximum of 1280x1024 becomes 1280x900. The Dimension
     * passed in is changed in place.
     */
    public void setSize(Component component, Dimension d){
        if(d == null){
            d = component.getPreferredSize();
        }
        Dimension dMax = Frame.getMaxSize();
        if(d.height > dMax.height){
            d.setSize(d.width, dMax.height);
        }
        if(d.width > dMax.width){
            d.setSize(dMax.width, d.height);
        }
        
        component.setSize(d);
        component.setPreferredSize(d);
        
    }
    
    public void setLocation(Window window, Point p){
        if(p == null){
            // With no point, the window is placed at Frame.getCentralLocation for its current
            // size.
            p = Frame.getCentralLocation(window.getSize());
        }
        window.setLocation(p);
    }

    /**
     * Uninstall listeners from the specified component.
     *
     * @param component
     */
    public void uninstall(Component component) {
        // Both listener kinds are removed, whatever the component type.
        removeFromMap(component);
        component.removeComponentListener(this);
        component.removePropertyChangeListener(this);
    }

    @Override
    public void componentResized(ComponentEvent e) {
        Component w = (Component) e.getSource();
        // Events from a component that is not on screen are ignored, so sizes and positions set
        // before it shows are not stored.
        if (!w.isShowing()) {
            return;
        }

        StamProperties.getDefault().setDimension(buildSizeKey(w), w.getSize());
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        Component w = (Component) e.getSource();
        if (!w.isShowing()) {
            return;
        }
        StamProperties.getDefault().setPoint(buildLocationKey(w), w.getLocation());
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only divider moves are stored; the split pane's other property changes are ignored.
        if (evt.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
            Integer newLocation = (Integer) evt.getNewValue();
            StamProperties.getDefault().setInteger(buildDividerLocationKey((Component) evt.getSource()), newLocation);
        }
    }

    private void addToMap(Component component) {
        installed.put(buildHashKey(component), component);
    }

    private Component getFromMap(Component component) {
        return installed.get(buildHashKey(component));
    }

    private void removeFromMap(Component component) {
        installed.remove(buildHashKey(component));
    }

    private String buildHashKey(Component component) {
        if (component.getName() == null) {
            return component.getClass().getName();
        }
        return component.getClass().getName() + "_" + component.getName();
    }

    /**
     * The map key adds the class name to the component name, but stored keys use the name alone: a
     * panel named "main" is stored under "main.size", and an unnamed JFrame under
     * "javax.swing.JFrame.size".
     */
    private static String getComponentName(Component component) {
        if (component.getName() == null) {
            return component.getClass().getName();
        }
        return component.getName();
    }

    private static String buildSizeKey(Component component) {
        return String.format("%s.size", getComponentName(component));
    }

    private static String buildLocationKey(Component component) {
        return String.format("%s.position", getComponentName(component));
    }

    private static String buildDividerLocationKey(Component component) {
        return String.format("%s.divider.location", getComponentName(component));
    }
}
