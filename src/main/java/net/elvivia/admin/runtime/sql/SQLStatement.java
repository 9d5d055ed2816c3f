package net.elvivia.admin.runtime.sql;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Holds date and number formats shared by the statement builders; neither format is thread-safe,
 * so each use synchronizes on the format.
 */
public class SQLStatement {

	protected static DateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * At least one and at most four fraction digits, e.g. 2 becomes 2.0 and 1.23456 becomes
	 * 1.2346.
	 */
	protected static NumberFormat doubleFormat = new DecimalFormat("######0.0###", new DecimalFormatSymbols(Locale.ENGLISH));
	private DatabaseTable table;

	public SQLStatement(DatabaseTable table) {
		this.table = table;
	}
	
	public String getColumnName(String propertyName) {
		return table.getColumnName(propertyName);
	}
	
	public String getModuleName() {
		return table.getModuleName();
	}
	
	public String getTableName() {
		return table.getTableName();
	}
	
}
