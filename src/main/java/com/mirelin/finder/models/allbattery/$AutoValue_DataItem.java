/*
 * Field storage behind the DataItem accessors. It holds two required strings, vehicleno and
 * deviceid, and four numbers: det, pt, cond1 and vehicleid. equals and hashCode cover all six
 * fields, so two items match only when every value matches.
 */
package com.mirelin.finder.models.allbattery;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_DataItem extends DataItem {

    private final String vehicleno;
    private final long det;
    private final long pt;
    private final int cond1;
    private final int vehicleid;
    private final String deviceid;

    /**
     * Primitive arguments need no check; vehicleno and deviceid throw NullPointerException when
     * null, so a constructed item never holds a null string.
     */
    $AutoValue_DataItem(
            String vehicleno,
            long det,
            long pt,
            int cond1,
            int vehicleid,
            String deviceid) {
        if (vehicleno == null) {
            throw new NullPointerException("Null vehicleno");
        }
        this.vehicleno = vehicleno;
        this.det = det;
        this.pt = pt;
        this.cond1 = cond1;
        this.vehicleid = vehicleid;
        if (deviceid == null) {
            throw new NullPointerException("Null deviceid");
        }
        this.deviceid = deviceid;
    }

    @SerializedName("vehicleno")
    @Override
    public String vehicleno() {
        return vehicleno;
    }

    @SerializedName("det")
    @Override
    public long det() {
        return det;
    }

    @SerializedName("pt")
    @Override
    public long pt() {
        return pt;
    }

    @SerializedName("cond1")
    @Override
    public int cond1() {
        return cond1;
    }

    @SerializedName("vehicleid")
    @Override
    public int vehicleid() {
        return vehicleid;
    }

    @SerializedName("deviceid")
    @Override
    public String deviceid() {
        return deviceid;
    }

    @Override
    public String toString() {
        return "DataItem{"
                + "vehicleno=" + vehicleno + ", "
                + "det=" + det + ", "
                + "pt=" + pt + ", "
                + "cond1=" + cond1 + ", "
                + "vehicleid=" + vehicleid + ", "
                + "deviceid=" + deviceid
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DataItem) {
            DataItem that = (DataItem) o;
            // Compares through the other item's accessors, so any DataItem with the same values is
            // equal; the strings use equals, and the longs and ints use ==.
            return (this.vehicleno.equals(that.vehicleno()))
                    && (this.det == that.det())
                    && (this.pt == that.pt())
                    && (this.cond1 == that.cond1())
                    && (this.vehicleid == that.vehicleid())
                    && (this.deviceid.equals(that.deviceid()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.vehicleno.hashCode();
        h *= 1000003;
        // A long is folded by XORing its high 32 bits into its low bits, and the compound
        // assignment then keeps only the low 32 bits. For det = 0x100000002, det >>> 32 is 1, the
        // XOR with det gives 0x100000003, and 3 is what is XORed into h.
        h ^= (this.det >>> 32) ^ this.det;
        h *= 1000003;
        h ^= (this.pt >>> 32) ^ this.pt;
        h *= 1000003;
        // int fields are XORed in directly, since they already fit the hash width.
        h ^= this.cond1;
        h *= 1000003;
        h ^= this.vehicleid;
        h *= 1000003;
        h ^= this.deviceid.hashCode();
        return h;
    }

}
