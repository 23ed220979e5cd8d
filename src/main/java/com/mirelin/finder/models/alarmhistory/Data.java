/*
 * Wraps a package-visible list of JsonMember9531 entries named userList.
 */
package com.mirelin.finder.models.alarmhistory;

import java.util.List;

public class Data {

    List<JsonMember9531> userList;
}
