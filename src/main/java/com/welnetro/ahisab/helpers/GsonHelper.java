/*
 * Keeps one lazily built Gson with a Date adapter registered, and uses it to write JSON and to
 * read a JSON array into a list of strings.
 */
package com.welnetro.ahisab.helpers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import gsonadapters.DateTypeAdapter;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public abstract class GsonHelper {

  /**
   * Built by whichever method runs first. All three methods build it the same way, so the order of
   * calls does not matter.
   */
  private static Gson gson;

  public static String toJson(Object object) {
    if (gson == null) {
      gson = new GsonBuilder()
          .registerTypeAdapter(Date.class, new DateTypeAdapter())
          .create();
    }
    return gson.toJson(object);
  }

  public static Gson getGson() {
    if (gson == null) {
      gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
    }
    return gson;
  }

  public static List fromJsonToStringList(String value) {
    if (gson == null) {
      gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
    }
    Type listType = new TypeToken<List<String>>() {

    }.getType();
    // Gson returns null rather than an empty list when the input string is null or empty.
    return gson.fromJson(value, listType);
  }
}
