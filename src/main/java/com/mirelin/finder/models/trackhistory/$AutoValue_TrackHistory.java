/*
 * Holds one decoded track-history response: a message, a list of `DataItem` points, an optional
 * error text and a status. The constructor enforces that only `err` may be null. `equals` and
 * `hashCode` depend on that, calling methods on the other three fields without null checks.
 */
package com.mirelin.finder.models.trackhistory;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $AutoValue_TrackHistory extends TrackHistory {

  private final String msg;
  private final List<DataItem> data;
  private final String err;
  private final String status;

  $AutoValue_TrackHistory(
      String msg,
      List<DataItem> data,
      @Nullable String err,
      String status) {
    // `msg`, `data` and `status` are rejected when null, and the exception text names the
    // offending field. `err` is the only field allowed to be null.
    if (msg == null) {
      throw new NullPointerException("Null msg");
    }
    this.msg = msg;
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    // The list reference is kept as passed, so later changes to that list show through `data()`
    // and alter equality and hash.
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
    return "TrackHistory{"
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
    if (o instanceof TrackHistory) {
      TrackHistory that = (TrackHistory) o;
      // `err` is compared null-safely: two null errors count as equal. The list comparison relies
      // on `List.equals`, which is element-by-element and order-sensitive.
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
    h *= 1000003;
    h ^= msg.hashCode();
    h *= 1000003;
    h ^= data.hashCode();
    h *= 1000003;
    // A null `err` contributes 0, matching the null-safe comparison in `equals`.
    h ^= (err == null) ? 0 : err.hashCode();
    h *= 1000003;
    h ^= status.hashCode();
    return h;
  }

}
