package com.soldelix.Models;

/**
 * Declares no fields or methods.
 */
public class Model_DashboardArray {
}
