/*
 * Immutable user record of userpath, type, userid and username, each accessor bound by
 * @SerializedName to the JSON key of the same name. The three strings must be non-null and userid
 * is a primitive, so equals and hashCode use every value directly.
 */
package com.mirelin.finder.models;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_Userinfo extends Userinfo {

  private final String userpath;
  private final String type;
  private final int userid;
  private final String username;

  $AutoValue_Userinfo(
    String userpath,
    String type,
    int userid,
    String username) {
    // Null checks cover only the three strings, in parameter order; userid is an int and cannot be
    // null.
    if (userpath == null) {
      throw new NullPointerException("Null userpath");
    }
    this.userpath = userpath;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    this.userid = userid;
    if (username == null) {
      throw new NullPointerException("Null username");
    }
    this.username = username;
  }

  @SerializedName("userpath")
  @Override
  public String userpath() {
    return userpath;
  }

  @SerializedName("type")
  @Override
  public String type() {
    return type;
  }

  @SerializedName("userid")
  @Override
  public int userid() {
    return userid;
  }

  @SerializedName("username")
  @Override
  public String username() {
    return username;
  }

  @Override
  public String toString() {
    return "Userinfo{"
        + "userpath=" + userpath + ", "
        + "type=" + type + ", "
        + "userid=" + userid + ", "
        + "username=" + username
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Userinfo) {
      Userinfo that = (Userinfo) o;
      // userid is compared with == and the strings with equals, through the other object's
      // accessors, so any Userinfo with the same values matches.
      return (this.userpath.equals(that.userpath()))
           && (this.type.equals(that.type()))
           && (this.userid == that.userid())
           && (this.username.equals(that.username()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= userpath.hashCode();
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    // The int userid is XORed in directly, between the two string hashes, each step preceded by
    // the 1000003 multiply.
    h$ ^= userid;
    h$ *= 1000003;
    h$ ^= username.hashCode();
    return h$;
  }

}
