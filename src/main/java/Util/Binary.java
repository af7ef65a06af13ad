/*
 * Wraps a single int as a mutable set of bits: whole masks or single bits can be tested, set and
 * cleared, and a run of bits can be read or written as a small integer. Bits count from 0 at the
 * least significant end, and each bit index becomes a mask through Math.pow.
 */
package Util;

public class Binary {

    private int value;

    public Binary(int value) {
        this.value = value;
    }

    /**
     * True only when every bit of the mask is set, so is(0) is always true.
     */
    public boolean is(int mask) {
        return (value & mask) == mask;
    }

    public void set(int mask) {
        value = value | mask;
    }

    public boolean isBitNumber(int index) {
        return (is((int) Math.pow(2.0, index)));
    }

    public void setBitNumber(int index) {
        set((int) Math.pow(2.0, index));
    }

    public void unset(int mask) {
        value = value & (~mask);
    }

    @Override
    public String toString() {
        return Integer.toBinaryString(value);
    }

    /**
     * Reads bits biteStart up to but not including biteStop: getInt(4, 8) builds mask 16 - 1 = 15
     * and returns (value >> 4) & 15. For a span of 31, 2^31 cast to int saturates at
     * Integer.MAX_VALUE, which is already all ones, so the decrement is skipped.
     */
    public int getInt(int biteStart, int biteStop) {
        int mask = (int) Math.pow(2.0, biteStop - biteStart);
        if (mask < Integer.MAX_VALUE) {
            mask--;
        }
        int shift = value >> biteStart;
        return shift & mask;
    }

    /**
     * Clears bits biteStart to biteStop - 1, then ORs in the new value; masking after the shift
     * drops bits that do not fit, so setInt(4, 8, 0x1F) stores only 0xF there.
     */
    public void setInt(int biteStart, int biteStop, int value) {
        int mask = 0;
        for (int i = biteStart; i < biteStop; i++) {
            mask += (int) Math.pow(2.0, i);
        }
        unset(mask);
        set((value << biteStart) & mask);
    }

    /**
     * Returns the low 31 bits without the sign bit, so a value of -1 reads as Integer.MAX_VALUE.
     */
    public int getInt() {
        return getInt(0, 31);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Binary other = (Binary) obj;
        if (this.value != other.value) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 83 * hash + this.value;
        return hash;
    }
}
