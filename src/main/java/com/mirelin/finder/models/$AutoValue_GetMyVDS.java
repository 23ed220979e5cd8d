/*
 * Holds one immutable response envelope of four nullable values: msg, a list of DataItemAllCar
 * records, err and status. Its toString, equals and hashCode cover all four fields in the same
 * order.
 */
package com.mirelin.finder.models;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_GetMyVDS extends GetMyVDS {

  private final String msg;
  private final List<DataItemAllCar> data;
  /**
   * err is typed as Object, so its printing, equality and hash depend entirely on whatever runtime
   * type is stored in it.
   */
  private final Object err;
  private final String status;

  $AutoValue_GetMyVDS(
      @Nullable String msg,
      @Nullable List<DataItemAllCar> data,
      @Nullable Object err,
      @Nullable String status) {
    this.msg = msg;
    this.data = data;
    this.err = err;
    this.status = status;
  }

  @SerializedName("msg")
  @Nullable
  @Override
  public String msg() {
    return msg;
  }

  @SerializedName("data")
  @Nullable
  @Override
  public List<DataItemAllCar> data() {
    return data;
  }

  @SerializedName("err")
  @Nullable
  @Override
  public Object err() {
    return err;
  }

  @SerializedName("status")
  @Nullable
  @Override
  public String status() {
    return status;
  }

  @Override
  public String toString() {
    return "GetMyVDS{"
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
    // Any GetMyVDS is accepted and read through its accessors, so subclasses with equal values
    // compare equal.
    if (o instanceof GetMyVDS) {
      GetMyVDS that = (GetMyVDS) o;
      // The data lists are compared element by element in order using each DataItemAllCar's own
      // equals, so two responses differing in one field of one item are unequal.
      return ((this.msg == null) ? (that.msg() == null) : this.msg.equals(that.msg()))
           && ((this.data == null) ? (that.data() == null) : this.data.equals(that.data()))
           && ((this.err == null) ? (that.err() == null) : this.err.equals(that.err()))
           && ((this.status == null) ? (that.status() == null) : this.status.equals(that.status()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR steps as the item records, with null fields
    // adding 0.
    int h = 1;
    h *= 1000003;
    h ^= (msg == null) ? 0 : this.msg.hashCode();
    h *= 1000003;
    h ^= (data == null) ? 0 : this.data.hashCode();
    h *= 1000003;
    h ^= (err == null) ? 0 : this.err.hashCode();
    h *= 1000003;
    h ^= (status == null) ? 0 : this.status.hashCode();
    return h;
  }

}
