/*
 * Collects the events matched by a filter, keyed by event index, and attaches reactions to them.
 * download fetches events first and reactions second, both for the filter and the current user.
 * That order matters because each reaction is placed by looking up its event's index in the map.
 */
package STAM.Reports;

import DAO.DaoException;
import DAO.EventDAO;
import DAO.ReactionDAO;

import STAM.BaseObject.Reaction;
import STAM.BaseObject.Zdarzenie;
import STAM.Factory;
import STAM.FilterEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

public class LogReport extends Report{

    // <editor-fold defaultstate="collapsed" desc="*** Attributes ***">
    protected final FilterEvent filterEvent;
    /**
     * Ascending key order is the order in which printers receive events; an event whose index is
     * already present replaces the earlier one.
     */
    protected TreeMap<Integer, Zdarzenie> eventTm = new TreeMap<>();
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** Constructors ***">
    public LogReport(FilterEvent filterEvent, boolean detailed, boolean visibleSubscriber) {
        super(detailed, visibleSubscriber);
        this.filterEvent = filterEvent;
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** Getters & Setters ***">
    
    /**
     * @return the filterEvent
     */
    public FilterEvent getFilterEvent() {
        return filterEvent;
    }
    
    public void addEvents(Collection<Zdarzenie> c){
        if (c == null) return;
        for (Zdarzenie e : c) {
            addEvent(e);
        }
    }
    
    public void addEvent(Zdarzenie event){
            eventTm.put(event.getIndex(), event);
    }
    
    public void addReactions(Collection<Reaction> c){
        if (c == null) return;
        for (Reaction r : c){
            addReaction(r);
        }
    }
    public void addReaction(Reaction r){
        try{
            // Hidden reactions are dropped. A reaction whose index has no event in the map makes
            // get return null, and the exception that follows is caught, so that reaction is
            // skipped.
            if (r.isHide()) return;
            // wyszukuje zdarzenie do którego należy reakcja
            // i dodaje reakcje do zdarzenia
            eventTm.get(r.getIndex())
                   .addReaction(r);
        } catch (NullPointerException ex){
            System.out.println("");
        }
    }
    
    /**
     * Counts distinct event indices after duplicates have been merged.
     */
    public int getEventCount(){
        return eventTm.size();
    }

    /**
     * @return the eventTm
     */
    public TreeMap<Integer, Zdarzenie> getEventTm() {
        return eventTm;
    }

    /**
     * @param eventTm the eventTm to set
     */
    public void setEventTm(TreeMap<Integer, Zdarzenie> eventTm) {
        this.eventTm = eventTm;
    }
    // </editor-fold>
    
    public void download() throws DaoException{
        // zdarzenia
        ArrayList<Zdarzenie> events = (new EventDAO()).get_(filterEvent, Factory.getUser());
        addEvents(events);
        
        // reakcje
        ArrayList<Reaction> reactions = (new ReactionDAO()).get_(filterEvent, Factory.getUser());
        addReactions(reactions);
    }
    
    public void clear(){
        // Empties the events but keeps the filter, so a later download can refill the map.
        eventTm.clear();
    }
}
