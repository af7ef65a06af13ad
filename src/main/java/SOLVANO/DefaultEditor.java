/*
 * Supplies editor panels with cached listeners for text documents, spinners, combo boxes and
 * lists, each forwarding any event to fireChange so registered ChangeListeners learn of edits.
 * ChangeSupport is created lazily on the first addChangeListener; until then fireChange and
 * removeChangeListener do nothing. Validators are kept in registration order and evaluated by
 * valid().
 */
package SOLVANO;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.util.ChangeSupport;

/**
 * Bazowa klasa edytorów, zapewnia podstawowe mechanizmy do zdarzeń oraz walidacji.
 */
public class DefaultEditor extends JPanel
{
   
   private static final long serialVersionUID=1L;
   private ChangeSupport support;
   private ChangeListener changeListener;
   private DocumentListener dcListener;
   private final ArrayList<Validator> validators=new ArrayList<Validator>();
	private ItemListener itemListener;
	private ListSelectionListener listSelectionListener;

	/**
	 * Zwraca odpowiednią obsługę zdarzenia dla JTextField.
	 * @return 
	 */
   protected DocumentListener getDocumentListener()
   {
      // Created once and cached, so every call returns the same instance and one listener can
      // serve several fields.
      if(dcListener==null)
      {
         dcListener=new DocumentListener()
			{
            
            @Override
            public void insertUpdate(DocumentEvent e)
				{
               fireChange();
            }
            
            @Override
            public void removeUpdate(DocumentEvent e)
				{
               fireChange();
            }
            
            @Override
            public void changedUpdate(DocumentEvent e)
				{
               fireChange();
            }
         };
      }
      return dcListener;
   }

	/**
	 * Zwraca odpowiednią obsługę zdarzenia dla JSpinner.
	 * @return
	 */
   protected ChangeListener getChangeListener()
   {
      if(changeListener==null)
      {
         changeListener=new ChangeListener()
			{
				@Override
            public void stateChanged(ChangeEvent e)
				{
               fireChange();
            }
         };
      }
      return changeListener;
   }

	/**
	 * Zwraca odpowiednią obsługę zdarzenia dla JComboBox.
	 * @return
	 */
	protected ItemListener getItemListener()
	{
		if(itemListener==null)
		{
			itemListener=new ItemListener(){

				@Override
				public void itemStateChanged(ItemEvent e)
				{		fireChange();}
			};
		}
		return itemListener;
	}

	/**
	 * Zwraca odpowiednią obsługę zdarzenia dla JList.
	 * @return
	 */
	protected ListSelectionListener getListSelectionListener()
	{
		if(listSelectionListener==null)
		{
			listSelectionListener=new ListSelectionListener(){

				@Override
				public void valueChanged(ListSelectionEvent lse)
				{		fireChange();}
			};
		}
		return listSelectionListener;
	}
	
	 

   /**
    * Does nothing while no listener has been added, for example when events arrive before
    * addChangeListener is called.
    */
   protected void fireChange()
   {
      if(support!=null)
      {
         support.fireChange();
         support.addChangeListener(null);
      }
   }

   public void addChangeListener(ChangeListener l)
   {
      if(support==null)
      {
         support=new ChangeSupport(this);
      }
      support.addChangeListener(l);
   }

   public void removeChangeListener(ChangeListener l)
   {
      if(support==null)
         return;

      support.removeChangeListener(l);
   }

	public void addValidator(Validator validator)
	{
		validators.add(validator);
	}

   /**
    * Runs validators in the order added and stops at the first false result or thrown
    * ValidException, so later ones are skipped; with no validators the result is true.
    */
   public boolean valid() throws ValidException
   {
      for (Validator v : validators)
      {
         if(!v.valid())
				return false;
      }
      return true;
   }

   /**
    * A validator can report failure either by returning false or by throwing ValidException; both
    * stop valid().
    */
   public interface Validator
   {
      // Note this throws exception
      public boolean valid()throws ValidException;
   }




}
