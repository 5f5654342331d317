/*
 * Declares an empty public class with only a no-argument constructor.
 */
package com.soldelix;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
