/*
 * Tab and Shift-Tab traversal through an explicitly registered list of components and through
 * nested focus cycle roots, each of which must carry its own instance of this policy because the
 * code casts to it. The public overrides ignore their arguments, read the current focus owner from
 * the FocusManager and hand off to the three-argument helpers of that owner's cycle root policy.
 * The helpers scan the list with findNextComponent or findBeckComponent. A visible nested root is
 * reported by throwing ContainerException so the caller can descend into it. The end of the list
 * is reported by throwing ArrayIndexOutOfBoundsException so the caller can climb to the enclosing
 * root or wrap around.
 */
package STAM;

import SyriNia.myArrayList;

import FenteVex.ContainerException;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;

import javax.swing.FocusManager;
import javax.swing.text.JTextComponent;

public class myFocusTraversalPolicy
extends FocusTraversalPolicy
{
    /**
     * Traversal order as built by addComponent, insertComponent and the delete methods; every
     * entry is cast to Container when scanned, so only Container instances may be registered.
     */
    myArrayList arrayComponent = new myArrayList();
    /**
     * Returned when no cycle root encloses the focus owner, and by getDefaultComponent(Container)
     * when it is set.
     */
    Component defaultComponent;
    private Component focusOwner;
    
    /**
     * Finds the component after aComponent in this policy's list; findRoot says whether
     * aComponent, when it is itself a visible focus cycle root, may be entered instead of stepped
     * over.
     */
    public Component getComponentAfter(Container focusCycleRoot, 
                                       Component aComponent,
                                       boolean findRoot)
    {
        Component next = focusCycleRoot;
        Container cont = (Container)aComponent;
        if(cont.isFocusCycleRoot() && findRoot && cont.isVisible())
        {
            // Entering a focusable nested root takes two Tab presses: the first gives focus to the
            // root itself through getFirstComponent, and the second arrives here with the root as
            // focus owner and moves to its first component.
            if(cont.isFocusable() && cont.isFocusOwner())
            {
                next = cont.getFocusTraversalPolicy().getFirstComponent(cont);
            }
            else
            {
                // aComponent is a root that does not own focus, so the search restarts from the
                // real focus owner, using its own root's policy.
                aComponent = FocusManager.getCurrentManager().getFocusOwner();
                focusCycleRoot = aComponent.getFocusCycleRootAncestor();
                next = ((myFocusTraversalPolicy)focusCycleRoot.getFocusTraversalPolicy()).getComponentAfter(focusCycleRoot, 
                                                                                                            aComponent,
                                                                                                            true);
            }
        }
        else
        {
            // indexOf gives -1 for an unregistered component, so the scan then starts at position
            // 0.
            int index = arrayComponent.indexOf(aComponent);
            try
            {
                next = findNextComponent(focusCycleRoot, 
                                         index + 1);
            }
            catch(ContainerException ce)
            {
                // A visible nested root lies ahead, so the search descends into it and takes its
                // first component under its own policy.
                focusCycleRoot = ce.getContainer();
                myFocusTraversalPolicy policy = (myFocusTraversalPolicy)focusCycleRoot.getFocusTraversalPolicy();
                next = policy.getFirstComponent(focusCycleRoot);
            }
            catch(ArrayIndexOutOfBoundsException ai)
            {
                // Nothing usable follows aComponent, so the search continues after this root in
                // the enclosing root's list, with findRoot false so the root is stepped over
                // rather than entered again.
                aComponent = focusCycleRoot;
                focusCycleRoot = aComponent.getFocusCycleRootAncestor();
                if(focusCycleRoot != null)
                {
                    myFocusTraversalPolicy policy = (myFocusTraversalPolicy)focusCycleRoot.getFocusTraversalPolicy();
                    next = policy.getComponentAfter(focusCycleRoot, 
                                                    aComponent,
                                                    false);
                }
                else
                {
                    // At the top level the search wraps around to the first component of this
                    // root.
                    focusCycleRoot = (Container)aComponent;
                    myFocusTraversalPolicy policy = (myFocusTraversalPolicy)focusCycleRoot.getFocusTraversalPolicy();
                    next = policy.getFirstComponent(focusCycleRoot);
                }
            }
        }
        
        return next;
    }
    
    @Override
    public Component getComponentAfter(Container focusCycleRoot, 
                                       Component aComponent)
    {
        // The passed arguments are replaced by the live focus owner and its cycle root, so the
        // caller's values have no effect.
        aComponent = FocusManager.getCurrentManager().getFocusOwner();
        focusCycleRoot = aComponent.getFocusCycleRootAncestor();
        Component c;
        if(focusCycleRoot != null)
        {
            myFocusTraversalPolicy policy = (myFocusTraversalPolicy)focusCycleRoot.getFocusTraversalPolicy();
            c = policy.getComponentAfter(focusCycleRoot, 
                                         aComponent, 
                                         true);
        }
        else
        {
            c = getDefaultComponent();
        }
        
        setFocusOwner(c);
        
        return c;
    }

    /**
     * Mirror of the forward search; an unregistered aComponent gives index -2, which makes
     * findBeckComponent throw at once, so the search climbs to the enclosing root.
     */
    public Component getComponentBefore(Container focusCycleRoot, 
                                        Component aComponent,
                                        boolean findRoot)
    {
        Component back = focusCycleRoot;
        int index = arrayComponent.indexOf(aComponent);
        try
        {
            back = findBeckComponent(focusCycleRoot, 
                                     index - 1);
        }
        catch(ContainerException ce)
        {
            Container c = ce.getContainer();
            focusCycleRoot = c;
            myFocusTraversalPolicy policy = (myFocusTraversalPolicy)focusCycleRoot.getFocusTraversalPolicy();
            // Going backwards, a nested root is entered at its last component.
            back = policy.getLastComponent(focusCycleRoot);
        }
        catch(ArrayIndexOutOfBoundsException ai)
        {
            aComponent = focusCycleRoot;
            focusCycleRoot = focusCycleRoot.getFocusCycleRootAncestor();
            if(focusCycleRoot != null)
            {
                Container cont = focusCycleRoot;
                // For a visible enclosing cycle root with findRoot true, three cases apply. A
                // focusable root that owns focus, or a Window, continues backwards from this root
                // in its own list. A focusable root without focus receives focus itself. A
                // non-focusable root continues with findRoot still true. Otherwise back keeps its
                // initial value, the root this call started with.
                if(cont.isFocusCycleRoot() && findRoot && cont.isVisible())
                {
                    if(cont.isFocusable())
                    {
                        if(cont.isFocusOwner() || cont instanceof Window)
                        {
                            myFocusTraversalPolicy policy = (myFocusTraversalPolicy)focusCycleRoot.getFocusTraversalPolicy();
                            back = policy.getComponentBefore(focusCycleRoot, 
                                                             aComponent,
                                                             false);
                        }
                        else
                        {
                            back = focusCycleRoot;
                        }
                    }
                    else
                    {
                        myFocusTraversalPolicy policy = (myFocusTraversalPolicy)focusCycleRoot.getFocusTraversalPolicy();
                        back = policy.getComponentBefore(focusCycleRoot, 
                                                         aComponent,
                                                         true);
                    }
                }
            }
            else
            {
                // With no enclosing root, the search wraps around to the last component of this
                // root.
                focusCycleRoot = (Container)aComponent;
                myFocusTraversalPolicy policy = (myFocusTraversalPolicy)focusCycleRoot.getFocusTraversalPolicy();
                back = policy.getLastComponent(focusCycleRoot);
            }
        }
        
        return back;
    }
    
    @Override
    public Component getComponentBefore(Container focusCycleRoot, 
                                        Component aComponent)
    {
        aComponent = FocusManager.getCurrentManager().getFocusOwner();
        focusCycleRoot = aComponent.getFocusCycleRootAncestor();
        
        // As in the forward case, a null root falls back to the default component.
        Component c;
        if(focusCycleRoot != null)
        {
            myFocusTraversalPolicy policy = (myFocusTraversalPolicy)focusCycleRoot.getFocusTraversalPolicy();
            c = policy.getComponentBefore(focusCycleRoot, 
                                          aComponent, 
                                          true);
        }
        else
        {
            c = getDefaultComponent();
        }
        setFocusOwner(c);
        
        return c;
    }

    public Component getDefaultComponent()
    {
        return defaultComponent;
    }

    public void setDefaultComponent(Component defaultComponent)
    {
        this.defaultComponent = defaultComponent;
    }
    
    @Override
    public Component getDefaultComponent(Container focusCycleRoot)
    {
        Component defC = getDefaultComponent();
        if(defC == null)
            defC = focusCycleRoot;
        
        setFocusOwner(defC);
        
        return defC;
    }

    @Override
    public Component getLastComponent(Container focusCycleRoot)
    {
        Component comp = focusCycleRoot;
        try
        {
            // The scan runs backwards from the end; an empty list gives index -1 and the
            // exception, which leaves comp as the root itself, as does a list with no usable
            // entry.
            comp = findBeckComponent(focusCycleRoot, 
                                     arrayComponent.size() - 1);
        }
        catch (ContainerException ce)
        {
            Container cont = ce.getContainer();
            if (cont.isFocusable())
            {
                // A focusable nested root is returned as itself unless it already owns focus or is
                // a Window, in which case its last component is used; a non-focusable nested root
                // always defers to its last component.
                if (cont.isFocusOwner() || cont instanceof Window)
                {
                    myFocusTraversalPolicy policy = (myFocusTraversalPolicy) cont.getFocusTraversalPolicy();
                    comp = policy.getLastComponent(cont);
                }
                else
                {
                    comp = cont;
                }
            }
            else
            {
                myFocusTraversalPolicy policy = (myFocusTraversalPolicy) cont.getFocusTraversalPolicy();
                comp = policy.getLastComponent(cont);
            }
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            
        }
        
        setFocusOwner(comp);
        
        return comp;
    }

    @Override
    public Component getFirstComponent(Container focusCycleRoot)
    {
        // rootFind true lets a focusable root take focus itself before its children.
        Component c = getFirstComponent(focusCycleRoot, true);
        setFocusOwner(c);
        return c;
    }
    
    private Component getFirstComponent(Container focusCycleRoot, boolean rootFind)
    {
        Component comp = focusCycleRoot;
        try
        {
            // The exception is caught just below, so a focusable root gets the same handling as a
            // nested root found during the scan.
            if(focusCycleRoot.isFocusable() && rootFind)
                throw new ContainerException(focusCycleRoot);
            
            comp = findNextComponent(focusCycleRoot, 0);
        }
        catch(ContainerException ce)
        {
            Container cont = ce.getContainer();
            if(cont.isFocusable())
            {
                if(cont.isFocusOwner() || cont instanceof Window)
                {
                    myFocusTraversalPolicy policy = (myFocusTraversalPolicy)cont.getFocusTraversalPolicy();
                    // rootFind false skips the self-check on this second pass, so the scan of
                    // cont's list runs.
                    comp = policy.getFirstComponent(cont, false);
                }
                else
                {
                    comp = cont;
                }
            }
            else
            {
                myFocusTraversalPolicy policy = (myFocusTraversalPolicy)cont.getFocusTraversalPolicy();
                // cont is not focusable, so with rootFind true the self-check fails and its list
                // is scanned.
                comp = policy.getFirstComponent(cont, true);
            }
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            
        }
        
        return comp;
    }
    
    public void addComponent(Component c)
    {
        arrayComponent.add(c);
    }
    
    public void insertComponent(Component c, int index)
    {
        // Later entries shift one place on; index must lie between 0 and the current size.
        arrayComponent.add(index, c);
    }
    
    public void deleteComponent(Component c)
    {
        arrayComponent.remove(c);
    }
    
    public void deleteComponent(int index)
    {
        arrayComponent.remove(index);
    }
    	
    private Component findNextComponent(Container focusCycleRoot,
                                        int index) 
    throws ArrayIndexOutOfBoundsException, ContainerException
    {
        Component c = null;
        // Starting past the end signals that nothing follows, and callers catch this to climb or
        // wrap. Example: with three entries the last sits at index 2, so a search from 3 throws
        // here.
        if(index > arrayComponent.size() - 1)
            throw new ArrayIndexOutOfBoundsException(index);
        
        for(int i = index; i < arrayComponent.size(); i++)
        {
            Component comp = (Component)arrayComponent.get(i);
            Container cont = (Container)comp;
            boolean root = cont.isFocusCycleRoot();
            // A visible cycle root stops the scan even if it is disabled or unfocusable, leaving
            // the caller to decide how to enter it; an invisible one is skipped.
            if(root)
            {
                if(cont.isVisible())
                {
                    throw new ContainerException(cont);
                }
            }
            else
            {
                boolean visible = comp.isVisible();
                boolean isEn = comp.isEnabled();
                boolean focus = comp.isFocusable();

                if((visible && isEn && focus) || root)
                {
                    c = comp;
                    break;
                }
            }
        }
        
        // Reaching the end without a match is reported the same way as starting past it.
        if(c == null)
            throw new ArrayIndexOutOfBoundsException("Null object");
        
        return c;
    }
    
    private Component findBeckComponent(Container focusCycleRoot,
                                        int index) 
    throws ArrayIndexOutOfBoundsException, ContainerException
    {
        Component c = null;
        // Mirrors findNextComponent but scans toward index 0; starting below 0 means nothing
        // precedes.
        if(index < 0)
            throw new ArrayIndexOutOfBoundsException(index);
        
        for(int i = index; i >= 0; i--)
        {
            Component comp = (Component)arrayComponent.get(i);
            Container cont = (Container)comp;
            boolean root = cont.isFocusCycleRoot();
            if(root)
            {
                if(cont.isVisible())
                {
                    throw new ContainerException(cont);
                }
            }
            else
            {
                boolean visible = comp.isVisible();
                boolean isEn = comp.isEnabled();
                boolean focus = comp.isFocusable();
                if(visible && isEn && focus)
                {
                    c = comp;
                    break;
                }
            }
        }
        
        if(c == null)
            throw new ArrayIndexOutOfBoundsException("Null object");
        
        return c;
    }

    //<editor-fold defaultstate="collapsed" desc="Focus">
    /**
     * @return the focusOwner
     */
    public Component getFocusOwner()
    {
        return focusOwner;
    }

    /**
     * @param focusOwner the focusOwner to set
     */
    public void setFocusOwner(Component focusOwner)
    {
        this.focusOwner = focusOwner;
    }

    /**
     * 
     * @param c the component that gain focus
     */
    public static void onFocusGained(JTextComponent c)
    {
        // The caret goes to 0 before the whole text is selected, so the next keystroke replaces
        // the field's content.
        c.setCaretPosition(0);
        c.setSelectionStart(0); 
        c.setSelectionEnd(c.getText().length());
    }
    
    //</editor-fold>
}
