/*
 * Builds a list request for the properties module from a PropertiesData filter; prepare adds all
 * seven fields as where properties, under the module and function names that PropertiesHandler
 * registers and dispatches.
 */
package net.elvivia.admin.runtime.standardModules.properties;

import net.elvivia.admin.runtime.AbstractCall;

public class PropertiesListCall extends AbstractCall {

   private PropertiesData whereData;

   public PropertiesListCall(PropertiesData whereData) {
      super("properties","list");
      this.whereData = whereData;
   }

   public void prepare() {
      addWhereProperty("module",whereData.getModule());
      addWhereProperty("name",whereData.getName());
      addWhereProperty("type",whereData.getType());
      addWhereProperty("read",whereData.getRead());
      addWhereProperty("query",whereData.getQuery());
      addWhereProperty("write",whereData.getWrite());
      addWhereProperty("value",whereData.getValue());
   }

}
