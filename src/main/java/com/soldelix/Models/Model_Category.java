/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.soldelix.Models;

public class Model_Category {
}
