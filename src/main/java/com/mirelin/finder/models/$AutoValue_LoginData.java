/*
 * Immutable login response holding msg, data, err and status, each bound by @SerializedName on its
 * accessor to the JSON key of the same name. The constructor rejects null for all four, so the
 * accessors, equals and hashCode can use them directly without checks.
 */
package com.mirelin.finder.models;

import com.google.gson.annotations.SerializedName;
import com.mirelin.finder.Data;

abstract class $AutoValue_LoginData extends LoginData {

  private final String msg;
  private final Data data;
  private final Object err;
  private final String status;

  /**
   * Throws NullPointerException naming the first null argument. The checks run in parameter order,
   * so if msg and status are both null the message is "Null msg".
   */
  $AutoValue_LoginData(
    String msg,
    Data data,
    Object err,
    String status) {
    if (msg == null) {
      throw new NullPointerException("Null msg");
    }
    this.msg = msg;
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
    if (err == null) {
      throw new NullPointerException("Null err");
    }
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
  @Override
  public Object err() {
    return err;
  }

  @SerializedName("status")
  @Override
  public String status() {
    return status;
  }

  @Override
  public String toString() {
    return "LoginData{"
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
    if (o instanceof LoginData) {
      LoginData that = (LoginData) o;
      // Compares through the other object's accessors, so any LoginData with equal values matches,
      // not only this class.
      return (this.msg.equals(that.msg()))
           && (this.data.equals(that.data()))
           && (this.err.equals(that.err()))
           && (this.status.equals(that.status()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Multiplying by 1000003 before each XOR makes the field order affect the hash; int overflow
    // simply wraps.
    h$ *= 1000003;
    h$ ^= msg.hashCode();
    h$ *= 1000003;
    h$ ^= data.hashCode();
    h$ *= 1000003;
    h$ ^= err.hashCode();
    h$ *= 1000003;
    h$ ^= status.hashCode();
    return h$;
  }

}
