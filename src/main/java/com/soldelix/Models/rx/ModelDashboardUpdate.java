/*
 * Pairs a Model_Dashboard with a Type telling whether that item is being added, updated or
 * removed, so one object carries both the change kind and its subject; both can be replaced after
 * construction.
 */
package com.soldelix.Models.rx;

import com.soldelix.Models.Model_Dashboard;

public class ModelDashboardUpdate {
    private Type type;
    private Model_Dashboard model_dashboard;

    public ModelDashboardUpdate(Type type, Model_Dashboard model_dashboard) {
        this.type = type;
        this.model_dashboard = model_dashboard;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Model_Dashboard getModel_dashboard() {
        return model_dashboard;
    }

    public void setModel_dashboard(Model_Dashboard model_dashboard) {
        this.model_dashboard = model_dashboard;
    }

    public enum Type {
        ADD, UPDATE, REMOVE
    }

}
