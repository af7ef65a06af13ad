/*
 * Shows modal message dialogs through JOptionPane and writes messages to the log. A static default
 * parent, set once, stands in whenever a caller passes no parent.
 */
package SyriNia;

import XML.Lang_2;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Okna komunikatów. Typy 1..3 podają klucze sekcji "komunikat" pliku językowego, wyższe gotowe teksty:
 * 1 (INFO_XML) i 4 informacja, 2 i 13 pytanie tak/nie (0 = tak), 3 i 11 ostrzeżenie, 10 i 12 błąd.
 */
public class JMessage
{
   public static final int INFO_XML = 1;

   /**
    * Shared by all calls. It stays null until SetNullParent runs, and a null parent makes
    * JOptionPane use its own default frame.
    */
   private static Component nullParent;

   /** Rodzic okien, którym wywołujący nie podał rodzica. */
   public static void SetNullParent(Component c)
   {
      nullParent = c;
   }

   public static int ShowMessage(Component parent, String header, String message, int type)
   {
      // Every type below 4, including 0 or a negative value, looks both strings up as keys. For
      // example, type 3 shows a warning with translated texts, while type 11 shows the texts as
      // given.
      if (type < 4)
      {
         header = Lang_2.getText("komunikat", header);
         message = Lang_2.getText("komunikat", message);
      }
      if (parent == null) parent = nullParent;
      // Any type not listed, such as 1, 4 or 5, falls through to the information dialog.
      switch (type)
      {
         case 2:
         case 13:
            // Only the question types return the user's choice: YES_OPTION is 0, and closing the
            // window gives CLOSED_OPTION. All other types return OK_OPTION.
            return JOptionPane.showConfirmDialog(parent, message, header, JOptionPane.YES_NO_OPTION);
         case 3:
         case 11:
            JOptionPane.showMessageDialog(parent, message, header, JOptionPane.WARNING_MESSAGE);
            break;
         case 10:
         case 12:
            JOptionPane.showMessageDialog(parent, message, header, JOptionPane.ERROR_MESSAGE);
            break;
         default:
            JOptionPane.showMessageDialog(parent, message, header, JOptionPane.INFORMATION_MESSAGE);
      }
      return JOptionPane.OK_OPTION;
   }

   public static void logMessage(String title, String message, int type, Exception ex)
   {
      // Types from 10 up log as SEVERE, the rest as INFO. A null ex logs without a stack trace.
      Logger.getLogger(JMessage.class.getName()).log(type >= 10 ? Level.SEVERE : Level.INFO, title + ": " + message, ex);
   }
}
