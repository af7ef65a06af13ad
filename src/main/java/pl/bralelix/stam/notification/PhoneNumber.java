package pl.bralelix.stam.notification;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumber {

  private long id;
  private String name;
  private String phoneNumber;
  //regex do szukania numerów
  public static final String PHONE_NUMBER_REGEXP = "\\+?([+\\(\\)\\d .-]{6,}\\d)";

  /**
   * @return the id
   */
  public long getId() {
    return id;
  }

  /**
   * @param id the id to set
   */
  public void setId(long id) {
    this.id = id;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @param name the name to set
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @return the phoneNumber
   */
  public String getPhoneNumber() {
    return phoneNumber;
  }

  /**
   * @param phoneNumber the phoneNumber to set
   */
  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  @Override
  public String toString() {
    return String.format("<html><b>%s : </b>%s</html>", this.name, this.phoneNumber);
  }

  /**
   * Usuwa wszystkie znaki oprocz cyfr z podanego numeru telefonu
   */
  public static String normalizePhoneNumber(String phoneNumber) {
    StringBuilder newNumber = new StringBuilder();
    // Keeps digits only, so "+48 (12) 345-67" becomes "481234567"; a null argument throws.
    for (int i = 0; i < phoneNumber.length(); i++) {
      char ch = phoneNumber.charAt(i);
      switch (ch) {
        case '0':
        case '1':
        case '2':
        case '3':
        case '4':
        case '5':
        case '6':
        case '7':
        case '8':
        case '9':
          newNumber.append(ch);
          break;
        default:
      }
    }
    return newNumber.toString();
  }

  /**
   * Sprawdza czy podany numer telefonu jest w formacie poprawnym
   */
  public static boolean isValidPhoneNumber(String phoneNumber) {
    // The whole string must match; a number with a label in front is rejected.
    return phoneNumber.matches(PHONE_NUMBER_REGEXP);
  }

  /**
   * Wyszukuje numery telefonow w tekscie, linia po linii; tekst przed numerem
   * staje sie jego nazwa.
   */
  public static ArrayList<PhoneNumber> findPhoneNumbers(String text) {
    BufferedReader reader = new BufferedReader(new StringReader(text));
    ArrayList<PhoneNumber> list = new ArrayList<>();
    try {
      for (;;) {
        String line = reader.readLine();
        if (line == null) {
          break;
        }
        try {
          Pattern p2;
          // The same pattern as PHONE_NUMBER_REGEXP, compiled again for every line.
          p2 = Pattern.compile("\\+?([+\\(\\)\\d .-]{6,}\\d)");
          int indexString = 0;
          Matcher m;
          m = p2.matcher(line);
          while (m.find()) {
            int gcount = m.groupCount();
            // groupCount is 1, so only group 0, the whole match including a leading plus, is taken
            // for each find.
            for (int i = 0; i < gcount; i++) {
              int indexStart = m.start(i);
              int indexStop = m.end(i);
              // Text from the end of the previous number to this one becomes the label, so several
              // numbers on one line each get their own label.
              String label = line.substring(indexString, indexStart);
              String number = line.substring(indexStart, indexStop);
              PhoneNumber pn = new PhoneNumber();
              label = label.trim();
              // One trailing colon is removed, so "Jan: 123 456 789" gives the label "Jan".
              if (label.endsWith(":")) {
                label = label.substring(0, label.length() - 1);
              }
              pn.setName(label);
              pn.setPhoneNumber(number.trim());
              if (isPhoneNumber(pn.phoneNumber)) {
                list.add(pn);
              }
              // Moves on even when the match is rejected, so rejected text is not part of the next
              // label.
              indexString = indexStop;
            }
          }
        } catch (IllegalStateException e) {
          // ignore;
        }
      }
    } catch (IOException e) {
    }
    return list;
  }

  /**
   * Sprawdza czy pozwazany text to prawdopodobnie numer telefoniczmny Data,
   * godzina to tak naprawde zapis liczbowy co stwarz nie lada problem
   */
  public static boolean isPhoneNumber(String text) {
    text = text.trim();
    // A plus or 00 prefix marks an international number and is accepted at once.
    if (text.startsWith("+") || text.startsWith("00")) {
      return true;
    }

    // Only three number groups of 1..4 digits with single separators are checked as possible dates
    // or times; anything else is accepted.
    Matcher m = Pattern.compile("^(\\d{1,4})([./ \\\\-]{1})(\\d{1,4})([./ \\\\-]{1})(\\d{1,4})$").matcher(text);
    if (m.find()) {
      // The pattern has five groups, so this branch never runs.
      if (m.groupCount() != 5) {
        return true;
      }
      String g1 = m.group(1);
      int l1 = g1.length();
      String g3 = m.group(3);
      int l2 = g3.length();
      String g5 = m.group(5);
      int l3 = g5.length();
      int[] ints = new int[]{Integer.parseInt(g1), Integer.parseInt(g3), Integer.parseInt(g5)};
      Arrays.sort(ints);

      // A three-digit group does not fit a day, month or two- or four-digit year, so it is taken
      // as a phone number.
      if (l1 == 3 || l2 == 3 || l3 == 3) {
        return true;
      }
      int lSum = l1 + l2 + l3;
      // Nine or more digits in total, or fewer than four, are too long or too short for a date;
      // "12.05.2023" has 8 and goes on.
      if (lSum >= 9) {
        return true;
      } else if (lSum < 4) {
        return true;
      } else if (ints[0] > 12 && ints[1] > 12) {
        return true;
      }
      return false;
    }
    return true;
  }

}
