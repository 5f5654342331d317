/*
 * Write-only pair of ints: there are setters but no getters, and both values stay 0 until set.
 */
package com.soldelix.Models;

/**
 * A dashboard position and its attempt status, collected by AdptDashboard.
 */
public class Model_Attepts_Sequence {
    private int index;
    private int status;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
