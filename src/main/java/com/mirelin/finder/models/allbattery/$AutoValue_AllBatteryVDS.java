/*
 * Field storage behind the AllBatteryVDS accessors. The constructor checks and keeps msg, data,
 * err and status, and the accessors return those values. equals, hashCode and toString are all
 * built over the same four values. err is the only field allowed to be null; equals and hashCode
 * both treat a null err explicitly, so equal objects keep equal hash codes.
 */
package com.mirelin.finder.models.allbattery;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_AllBatteryVDS extends AllBatteryVDS {

    private final String msg;
    private final List<DataItem> data;
    private final String err;
    private final String status;

    /**
     * Throws a NullPointerException naming the field when msg, data or status is null; err is
     * stored as given, null included.
     */
    $AutoValue_AllBatteryVDS(
            String msg,
            List<DataItem> data,
            @Nullable String err,
            String status) {
        if (msg == null) {
            throw new NullPointerException("Null msg");
        }
        this.msg = msg;
        if (data == null) {
            throw new NullPointerException("Null data");
        }
        this.data = data;
        this.err = err;
        if (status == null) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
    }

    @SerializedName("msg")
    @Override
    public String msg() {
        return msg;
    }

    @SerializedName("data")
    @Override
    public List<DataItem> data() {
        return data;
    }

    @SerializedName("err")
    @Nullable
    @Override
    public String err() {
        return err;
    }

    @SerializedName("status")
    @Override
    public String status() {
        return status;
    }

    @Override
    public String toString() {
        return "AllBatteryVDS{"
                + "msg=" + msg + ", "
                + "data=" + data + ", "
                + "err=" + err + ", "
                + "status=" + status
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AllBatteryVDS) {
            AllBatteryVDS that = (AllBatteryVDS) o;
            // Reads the other side through its accessors rather than its fields, so any
            // AllBatteryVDS holding the same four values compares equal whatever its concrete
            // class; err uses a null-aware test.
            return (this.msg.equals(that.msg()))
                    && (this.data.equals(that.data()))
                    && ((this.err == null) ? (that.err() == null) : this.err.equals(that.err()))
                    && (this.status.equals(that.status()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Each step multiplies by 1000003 and then XORs in one field's hash, in declaration order;
        // a null err contributes 0. For example, after the first multiply h is 1 * 1000003 =
        // 1000003, and then msg's hash is XORed in.
        h *= 1000003;
        h ^= this.msg.hashCode();
        h *= 1000003;
        h ^= this.data.hashCode();
        h *= 1000003;
        h ^= (err == null) ? 0 : this.err.hashCode();
        h *= 1000003;
        h ^= this.status.hashCode();
        return h;
    }

}
