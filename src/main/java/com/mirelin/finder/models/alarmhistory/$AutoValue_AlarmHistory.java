/*
 * Immutable value holder behind AlarmHistory: the constructor checks and stores four fields and
 * the accessors return them. equals, hashCode and toString are all computed from those same four
 * values, so two instances with equal fields behave the same as map keys.
 */
package com.mirelin.finder.models.alarmhistory;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_AlarmHistory extends AlarmHistory {

  private final String msg;

  private final Data data;

  private final String err;

  private final String status;

  $AutoValue_AlarmHistory(
      String msg,
      Data data,
      @Nullable String err,
      String status) {
    // msg, data and status are rejected when null, so a read that leaves any of them unset fails
    // here with a NullPointerException; only err may be null.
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
  public Data data() {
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
    return "AlarmHistory{"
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
    if (o instanceof AlarmHistory) {
      AlarmHistory that = (AlarmHistory) o;
      // err is compared null-safely; the other three were checked non-null in the constructor, so
      // calling equals on them directly cannot throw.
      return ((this.msg.equals(that.msg()))
           && (this.data.equals(that.data()))
           && ((this.err == null) ? (that.err() == null) : this.err.equals(that.err()))
           && (this.status.equals(that.status())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= msg.hashCode();
    h *= 1000003;
    h ^= data.hashCode();
    h *= 1000003;
    // A null err contributes 0, keeping hashCode consistent with equals treating two null errs as
    // equal.
    h ^= (err == null) ? 0 : err.hashCode();
    h *= 1000003;
    h ^= status.hashCode();
    return h;
  }

}
