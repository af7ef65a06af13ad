package SyriNia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Pole tekstowe edytora JSpinnera: po wejściu zaznacza cały tekst (później niż formatter, który
 * po wejściu ustawia tekst na nowo).
 */
public class mySpinnerFocusAdapter extends FocusAdapter
{
   private final JTextField field;

   public mySpinnerFocusAdapter(JTextField field)
   {
      this.field = field;
   }

   @Override
   public void focusGained(FocusEvent e)
   {
      // Deferred until pending events have run, so the selection comes after the formatter resets
      // the text and is not lost.
      SwingUtilities.invokeLater(field::selectAll);
   }
}
