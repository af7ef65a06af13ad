/*
 * Keeps a Swing menu of saved filters in step with the "filter" elements of the XML configuration
 * and with a map of filters sorted by id. The constructor calls readFilters, which removes old
 * filter items and rebuilds the map and menu from the configuration. addFilter, updateFilter and
 * removeFilter each change the map and the configuration, and add and remove also change the menu.
 * Each menu item listens to its FilterEvent so it can follow name changes, and the manager's own
 * stateChanged writes a changed filter back to the configuration.
 */
package STAM;

import Html.Attributes;

import Java.ChangeDataModelListener;

import SOLVANO.FrameHistory;

import XML.ConfigXML;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * KLasa odczytująca i tworząca wstążkę filtrów
 */
public class FilterManager implements ChangeDataModelListener{
    private ConfigXML configXML;
    private JMenu jMenu;
    /**
     * Filters keyed by id; the TreeMap order gives addFilter its highest id through lastKey.
     */
    private SortedMap<Integer, FilterEvent> mapFilters;
    /**
     * Number of menu components that are not filter items; inserting at getMenuComponentCount() -
     * itemCount places filters in order before them.
     */
    private int itemCount = 0;

    public FilterManager(ConfigXML configXML, JMenu jMenu) {
        this.configXML = configXML;
        this.jMenu = jMenu;
        readFilters();
    }

    private void readFilters(){
        // Stepping i back after a removal keeps the component that shifts into slot i from being
        // skipped.
        for (int i=0; i<jMenu.getMenuComponentCount(); i++){
            if (jMenu.getMenuComponent(i) instanceof JMenuItemFilter){
                jMenu.remove(i);
                i--;
            }
        }
        // Example: a menu left with 3 other items gives itemCount 3, so the first filter goes to
        // index 0, the second to index 1, and both sit above those 3.
        itemCount = jMenu.getMenuComponentCount();

        mapFilters = new TreeMap<>();
        Vector v = configXML.getElements("filter");
        Iterator it = v.iterator();
        while (it.hasNext()) {
            Node n = (Node)it.next();
            NamedNodeMap map = n.getAttributes();
            FilterEvent filterEvent = new FilterEvent();
            filterEvent.setContinues(true);
            // Every XML attribute of the element is passed to the event by name and value.
            for (int j = 0; j < map.getLength(); j++) {
                Node node = map.item(j);
                filterEvent.setParameter(node.getNodeName(), node.getNodeValue());
            }
            // A repeated id replaces the earlier map entry, but both filters still get a menu
            // item.
            mapFilters.put(filterEvent.getId(), filterEvent);
            JMenuItemFilter item = new JMenuItemFilter(filterEvent, filterEvent.getName());
            jMenu.add(item, jMenu.getMenuComponentCount() - itemCount);
        }
    }

    public void addFilter(FilterEvent filterEvent){
        int id;
        try{
            // Next id is the largest key plus one, and lastKey throws on an empty map, so the
            // first filter gets 0. Example: keys {0, 3} give 4; gaps are not reused.
            id = mapFilters.lastKey().intValue()+1;
        }catch(NoSuchElementException ex){
            id = 0;
        }
        
        filterEvent.setId(id);
        // An empty name gets a default built from the bundle text and the id, e.g. "<Filtr>: 4".
        if (filterEvent.getName().length() == 0)
            filterEvent.setName(String.format("%s: %s", Bundle.getString("Filtr"), id));
        Attributes attr = getAttributes(filterEvent);
        // The full parameter set is written as a new element under "filters".
        configXML.addElement("filters", "filter", attr);
        mapFilters.put(filterEvent.getId(), filterEvent);
        
        JMenuItemFilter item = new JMenuItemFilter(filterEvent, filterEvent.getName());
        jMenu.add(item, jMenu.getMenuComponentCount() - itemCount);
    }

    /**
     * Metoda aktualizująca obiekt filtrów w ustawieniach
     * @param oldFilterEvent
     * @param newFilterEvent 
     */
    public void updateFilter(FilterEvent oldFilterEvent, FilterEvent newFilterEvent){
        // Only the new event's id is used as the map key, and the config element is found by the
        // old event's id alone.
        mapFilters.put(newFilterEvent.getId(), newFilterEvent);
        Attributes attr = getAttributes(newFilterEvent);
        Attributes attrOld = getSimpleAttributes(oldFilterEvent);
        configXML.updateElements("filter", attrOld, attr, true);
        // Notifies listeners registered on the old event, which includes the menu item built for
        // it, so its label is refreshed.
        oldFilterEvent.fireChangeData();
    }

    public void removeFilter(FilterEvent filterEvent){
        mapFilters.remove(filterEvent.getId());
        
        for (int i=0; i<jMenu.getMenuComponentCount(); i++){
            if (jMenu.getMenuComponent(i) instanceof JMenuItemFilter){
                JMenuItemFilter menuItem = (JMenuItemFilter)jMenu.getMenuComponent(i);
                // Matching is by object identity, so the caller must pass the same instance the
                // menu item holds; only the first match is removed.
                if (menuItem.getFilterEvent() == filterEvent){
                    jMenu.remove(i);
                    break;
                }
            }
        }

        Attributes attr = getSimpleAttributes(filterEvent);
        // The configuration element is deleted by id only.
        configXML.deleteElements("filter", attr);
    }
    
    /**
     * Menu entry bound to one FilterEvent: clicking opens it through FrameHistory, and it renames
     * itself when the event reports a change. An auto-open filter is opened as soon as its item is
     * built, i.e. during readFilters or addFilter.
     */
    class JMenuItemFilter extends JMenuItem implements ChangeDataModelListener{
        private FilterEvent filterEvent;

        public JMenuItemFilter(FilterEvent filterEvent, String text) {
            super(text);
            this.filterEvent = filterEvent;
            
            addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The field is read at click time, so a later setFilterEvent changes what
                    // opens.
                    FrameHistory.openFilter(getFilterEvent());
                }
            });
            
            // The change listener is registered on the constructor's event; setFilterEvent does
            // not move it.
            filterEvent.addChangeListener(this);

            if (filterEvent.isAutoOpen())
                FrameHistory.openFilter(filterEvent);
        }

        public FilterEvent getFilterEvent() {
            return filterEvent;
        }

        public void setFilterEvent(FilterEvent filterEvent) {
            this.filterEvent = filterEvent;
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            setText(filterEvent.getName());
        }
    }

    public ConfigXML getConfigXML() {
        return configXML;
    }

    public void setConfigXML(ConfigXML configXML) {
        this.configXML = configXML;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        FilterEvent filterEvent = (FilterEvent)e.getSource();
        // The source is both old and new, so the config element with its id is rewritten with its
        // current parameters.
        updateFilter(filterEvent, filterEvent);
    }
    
    /**
     * Each map value is a name/value pair, written as name= 'value' followed by a space. Example:
     * {"id","3"} and {"name","A"} give "id= '3' name= 'A' " in HashMap order.
     */
    private Attributes getAttributes(FilterEvent filterEvent){
        StringBuilder text = new StringBuilder();
        HashMap<String, String[]> map = filterEvent.getParameter();
        Collection<String[]> c = map.values();
        Iterator<String[]> it = c.iterator();
        while (it.hasNext()){
            String[] strings = it.next();
            String item = String.format("%s= '%s' ", strings[0], strings[1]);
            text.append(item);
        }
        return new Attributes(text.toString());
    }
    
    public Attributes getSimpleAttributes(FilterEvent filterEvent){
        // Example: id 5 gives "id= '5'", the key used to find the element for update and delete.
        return new Attributes(String.format("id= '%d'", filterEvent.getId()));
    }

    /**
     * Returns the live map, not a copy.
     */
    public SortedMap<Integer, FilterEvent> getMapFilters() {
        return mapFilters;
    }

    public void setMapFilters(SortedMap<Integer, FilterEvent> mapFilters) {
        this.mapFilters = mapFilters;
    }
}
