package CydaNo;

import STAM.BaseObject.Definition;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;

import SyriNia.myArrayList;

import java.util.Arrays;

/**
 * One decoded identifier file IDENT/XXXX.IDN: the identifier type (1 element, 0 normal, 1 Contact
 * ID), then records of 47 elements up to the end of the file: code 1, decode 1, kind 1 (0 a
 * partition, otherwise the definition type), SS 1, CCC 2, name 41. A record with an empty name is
 * unused.
 */
public class Identyfikatory {

  private static final int RECORD = 47;

  private int ident;
  private Identifier identifier;
  private myArrayList<Definition> definitions = new myArrayList<Definition>();
  private myArrayList<Partition> partitions = new myArrayList<Partition>();

  public Identyfikatory(short[] decoded, int ident) {
    this.ident = ident;
    identifier = new Identifier(ident);
    identifier.setType(decoded[0]);
    // Records start after the type element; a trailing part shorter than 47 is skipped. A file of
    // 95 elements holds records at 1 and 48.
    for ( int p = 1; p + RECORD <= decoded.length; p += RECORD ) {
      // The name is elements 6 to 46 of the record, 41 in all.
      String name = ImportParser.parseString(Arrays.copyOfRange(decoded, p + 6, p + RECORD));
      if ( name.isEmpty() ) {
        continue;
      }
      // Two decimal digits: 3 gives "03".
      String SS = String.format("%02d", decoded[p + 3]);
      if ( decoded[p + 2] == Definition.ZONE ) {
        partitions.add(new Partition(ident, SS, name));
      } else {
        Definition d = new Definition();
        d.setIdentifier(identifier);
        // Two upper-case hex digits: 10 gives "0A".
        d.setCode(String.format("%02X", decoded[p]));
        d.setDecode(String.format("%02X", decoded[p + 1]));
        d.setType(decoded[p + 2]);
        d.setSS(SS);
        // A little-endian value written as three decimal digits: {0x2C, 0x01} gives 300, "300".
        d.setCCC(String.format("%03d", ImportParser.parseInt(Arrays.copyOfRange(decoded, p + 4, p + 6))));
        d.setName(name);
        definitions.add(d);
      }
    }
  }

  public int getIdent() {
    return ident;
  }

  public Identifier getIdentifier() {
    return identifier;
  }

  public myArrayList<Definition> getDefinitions() {
    return definitions;
  }

  public myArrayList<Partition> getPartitions() {
    return partitions;
  }
}
