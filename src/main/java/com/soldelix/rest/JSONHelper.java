/*
 * Declares an empty class with no fields or methods.
 */
package com.soldelix.rest;

public class JSONHelper {

}
