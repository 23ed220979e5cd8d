/*
 * Immutable time and integer value pair; equals compares both primitives directly and hashCode
 * mixes them in the same order, so equal pairs hash alike.
 */
package com.mirelin.finder.models.alarmhistory;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_UserscoreItem extends UserscoreItem {

  private final long time;

  private final int value;

  $AutoValue_UserscoreItem(
      long time,
      int value) {
    this.time = time;
    this.value = value;
  }

  @SerializedName("time")
  @Override
  public long time() {
    return time;
  }

  @SerializedName("value")
  @Override
  public int value() {
    return value;
  }

  @Override
  public String toString() {
    return "UserscoreItem{"
        + "time=" + time + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserscoreItem) {
      UserscoreItem that = (UserscoreItem) o;
      return ((this.time == that.time())
           && (this.value == that.value()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The fold can collide: time 2^32+1 gives 1 ^ (2^32+1) = 2^32, whose low 32 bits are 0, the
    // same contribution as time 0; equals still tells the two apart.
    h ^= (time >>> 32) ^ time;
    h *= 1000003;
    h ^= value;
    return h;
  }

}
