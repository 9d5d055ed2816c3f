/*
 * Client-side request for the functions module's list function, carrying a FunctionsData filter
 * that prepare turns into where properties.
 */
package net.elvivia.admin.runtime.standardModules.functions;

import net.elvivia.admin.runtime.AbstractCall;

public class FunctionsListCall extends AbstractCall {

	private FunctionsData whereData;

	public FunctionsListCall( FunctionsData whereData ) {
		super("functions", "list");
		this.whereData = whereData;
	}

	/**
	 * Adds all nine properties in table order from the constructor's whereData, whatever their
	 * values. A null whereData throws NullPointerException here, not in the constructor.
	 */
	public void prepare() {
		addWhereProperty("module",whereData.getModule());
		addWhereProperty("name",whereData.getName());
		addWhereProperty("description",whereData.getDescription());
		addWhereProperty("read",whereData.getRead());
		addWhereProperty("where",whereData.getWhere());
		addWhereProperty("order",whereData.getOrder());
		addWhereProperty("write",whereData.getWrite());
		addWhereProperty("objectid",whereData.getObjectid());
		addWhereProperty("result",whereData.getResult());
	}
}
