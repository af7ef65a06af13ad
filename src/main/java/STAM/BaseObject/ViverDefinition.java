/*
 * Holds one database record that ties a ViverDevice to one of its inputs (A to D, or TEST),
 * together with a Code and an active flag. It is built either empty or from a DbRowResult read in
 * a fixed column order. checkValidateFields rejects an undefined input or an empty code before
 * running the base checks. Equality and hashing look at the input and the code, not at the device.
 * Ordering uses the unique value for new objects, and otherwise the device followed by the input.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.Bundle;
import STAM.Code;
import STAM.DbRowResult;

import java.io.Serializable;

public class ViverDefinition extends DBObject implements Serializable, Copyable, Comparable<ViverDefinition> {
    
    static final long serialVersionUID = 1L;    
    /**
     * Marks an input that has not been chosen yet; checkValidateFields refuses it and
     * getStringInput turns it into an empty string.
     */
    public static final int INPUT_NO_DEFINED = -1;
    public static final int INPUT_1 = 0;
    public static final int INPUT_2 = 1;
    public static final int INPUT_3 = 2;
    public static final int INPUT_4 = 3;
    /**
     * The test input sits outside the 0..3 range of the normal inputs and maps to "TEST".
     */
    public static final int INPUT_TEST = 255;
    public static final String S_INPUT_A = "A";
    public static final String S_INPUT_B = "B";
    public static final String S_INPUT_C = "C";
    public static final String S_INPUT_D = "D";
    public static final String S_INPUT_TEST = "TEST";
    
    /**
     * When built from a row, only the VAVId of this device is filled in; its other fields keep the
     * ViverDevice defaults.
     */
    private ViverDevice viverDevice;
    private int input;
    private Code code;
    private boolean active;

    public ViverDefinition() {
        viverDevice = new ViverDevice();
        input = INPUT_NO_DEFINED;
        code = new Code();
        active = false;
    }

    
    /**
     * Columns are read one after another, so the order matters: base columns first, then the
     * device VAVId, the input number, four strings for the Code, and the active flag.
     */
    public ViverDefinition(DbRowResult r) {
        super(r);
        viverDevice = new ViverDevice();
        viverDevice.setVAVId(r.getString());                                
        input = r.parseInteger();
        // Four consecutive string columns go to the Code factory in the order they are read.
        code = new Code.Factory().create(r.getString(), r.getString(), r.getString(), r.getString());
        active = r.parseBoolean();

    }
    
    /**
     * Maps an input number to its label, for example 0 to "A", 3 to "D" and 255 to "TEST"; any
     * other value, including -1, gives an empty string.
     */
    public static String getStringInput(int input){
        String text;
        switch(input) {
             case INPUT_1: 
                 text = S_INPUT_A;
                 break;
             case INPUT_2:
                 text = S_INPUT_B;
                 break; 
             case INPUT_3:
                 text = S_INPUT_C;
                 break;
             case INPUT_4:
                 text = S_INPUT_D;
                 break;
             case INPUT_TEST:
                 text = S_INPUT_TEST;
                 break;   
             default: 
                 text = "";            
        } 
        return text;
    }

    public ViverDevice getViverDevice() {
        return viverDevice;
    }

    public void setViverDevice(ViverDevice viverDevice) {
        this.viverDevice = viverDevice;
    }

    public int getInput() {
        return input;
    }

    public void setInput(int input) {
        this.input = input;
    }

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
    
    @Override
    public void checkValidateFields() throws DBObjectFieldException {
        // The checks run in order and stop at the first failure, so a record missing both the
        // input and the code reports only the input.
        if(getInput() == INPUT_NO_DEFINED)
            throw new DBObjectFieldException(this, Bundle.getString("Pole_Wejscie_jest_puste"));
        // A code counts as missing when its formatted text has length zero.
        if(Code.Formatter.format(getCode(), "").length() == 0)
            throw new DBObjectFieldException(this, Bundle.getString("Pole_Kod_jest_puste"));
        super.checkValidateFields();
        
    }

    
    /**
     * Compares input, code and active only; the device and base-class state are ignored, so
     * definitions on two different devices can be equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ViverDefinition other = (ViverDefinition) obj;
        if (this.input != other.input) {
            return false;
        }
        // Passes when both codes are the same reference or both are null; otherwise it falls back
        // to Code.equals.
        if (this.code != other.code && (this.code == null || !this.code.equals(other.code))) {
            return false;
        }
        if (this.active != other.active) {
            return false;
        }
        return true;
    }

    /**
     * Hashes input and code only, both of which equals also checks, so equal objects get equal
     * hashes; for input 0 and a null code: 41*5+0=205, then 41*205+0=8405.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 41 * hash + this.input;
        hash = 41 * hash + (this.code != null ? this.code.hashCode() : 0);
        return hash;
    }
    
    @Override
    public ViverDefinition clone() {
        try {
            return (ViverDefinition) super.clone();

        } catch (CloneNotSupportedException e) {
            // CloneNotSupportedException is rethrown as an Error carrying its text.
            throw new Error(e.toString());
        }
    }

    /**
     * The clone receives a fresh unique value, which lets it be told apart from the original, for
     * example in compareTo while it is new.
     */
    @Override
    public ViverDefinition copy() {
        ViverDefinition copy = clone();
        copy.generateUnique();
        return copy;
         
    }
    
    /**
     * Only this object's newness is checked; a new object is ordered by unique value, while a
     * stored one is ordered by device and then input, for example inputs 1 and 3 on the same
     * device give a negative result.
     */
    @Override
    public int compareTo(ViverDefinition o) {
        int c;
        if(isNewObject()){
            c =  ((Integer)getUnique()).compareTo((Integer)o.getUnique()); 
        }else{
            c = viverDevice.compareTo(o.viverDevice);
            if(c == 0)
                c = ((Integer)input).compareTo((Integer)o.input);
        }
        return c;
    }
    
    
}
