/*
 * Describes a list request for the modules module. Its single where-filter is the module name
 * taken from the given ModulesData, which prepare copies into the call.
 */
package net.elvivia.admin.runtime.standardModules.modules;

import net.elvivia.admin.runtime.AbstractCall;

/**
 * This is a call to list modules.
 */
public class ModulesListCall extends AbstractCall {
    private ModulesData whereData;

    public ModulesListCall(ModulesData whereData) {
        super("modules", "list");
        this.whereData = whereData;
    }


    public void prepare() {
        addWhereProperty("name", whereData.getName());
    }

}
