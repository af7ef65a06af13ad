/*
 * Pairs an ETHM module with its configuration, both read from one database row.
 */
package STAM.BaseObject;

import STAM.DbRowResult;

import SOLVANO.DialogConfigSETHM;

public class KeypadModel extends DBObject{
    
    private final Ethm ethm;
    
    private final DialogConfigSETHM.ConfigEthm config;

    public KeypadModel(DbRowResult row) {
        ethm = new Ethm(row);
        // The row is read in order, so this string is the column that follows the Ethm fields.
        config = new DialogConfigSETHM.ConfigEthm(row.getString());
    }

    public Ethm getEthm() {
        return ethm;
    }

    public DialogConfigSETHM.ConfigEthm getConfig() {
        return config;
    }
    
    
}
