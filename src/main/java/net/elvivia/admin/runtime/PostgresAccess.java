/*
 * A process-wide object holds a PostgreSQL connection pool and the naming prefixes for tables,
 * columns and sequences. On first use it reads the connection settings from .pgsql.properties and
 * configures a Jdbc3PoolingDataSource from them. It looks for the file on the classpath, then in
 * the working directory, then in the home directory. After that it hands out pooled connections. A
 * missing driver or an unreadable settings file ends in a ServerException with the init error
 * code.
 */
package net.elvivia.admin.runtime;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.postgresql.jdbc3.Jdbc3PoolingDataSource;

public class PostgresAccess {
	
	final public static Log logger = LogFactory.getLog(PostgresAccess.class);
	
	public final static String PGSQL_PROPERTIES = ".pgsql.properties";

	private final static String SEQUENCE_POSTFIX = "_SEQ";
	private final static String COLUMN_PREFIX = "_";
	private final static String TABLE_PREFIX = "T_";
	
	private static PostgresAccess pgAccess = null;
	
	private Jdbc3PoolingDataSource dataSource = null;
	
	private String tablePrefix;
	private String columnPrefix;
	private String sequencePostfix;
		
	/**
	 * Synchronized, so concurrent first calls share one pool. If the constructor fails, pgAccess
	 * stays null and the next call tries again.
	 */
	static synchronized public PostgresAccess getInstance() throws XmlRpcTransactionException {
		if (pgAccess == null) 
			pgAccess = new PostgresAccess();
		return pgAccess;
	}
	
	private PostgresAccess() throws XmlRpcTransactionException {
		try {
			Properties postgresProperties = new Properties();
			InputStream in = PostgresAccess.class.getClassLoader().getResourceAsStream(PGSQL_PROPERTIES);
			if (in != null) {
				try {
					try { postgresProperties.load(in); } finally { in.close(); }
				}
				catch (IOException e) {
					throwIOException(e);
				}
			}
			else {
				// The working directory is searched only when the classpath has no such resource.
				// The home directory is searched only when the working-directory file is missing.
				// Any other read error stops the search.
				try {
					String workingDir = System.getProperty("user.dir");
					in = new FileInputStream(workingDir + "/" + PGSQL_PROPERTIES);
					try { postgresProperties.load(in); } finally { in.close(); }
				}
				catch (FileNotFoundException e) {
					String homeDir = System.getProperty("user.home");
					try {
						in = new FileInputStream(homeDir + "/" + PGSQL_PROPERTIES);
						try { postgresProperties.load(in); } finally { in.close(); }
					}
					catch (FileNotFoundException e2) {
						throwIOException(e2);
					}
					catch (IOException e2) {
						throwIOException(e2);
					}
				}
				catch (IOException e) {
					throwIOException(e);
				}
			}
			// When the file lacks the naming keys, the defaults are "T_", "_" and "_SEQ".
			this.tablePrefix = postgresProperties.getProperty("tableprefix", TABLE_PREFIX);
			this.columnPrefix = postgresProperties.getProperty("columnprefix", COLUMN_PREFIX);
			this.sequencePostfix = postgresProperties.getProperty("sequencepostfix", SEQUENCE_POSTFIX);
			
			// ClassNotFoundException is the only checked exception caught in this constructor.
			Class.forName("org.postgresql.Driver");
			dataSource = new Jdbc3PoolingDataSource();
			dataSource.setDatabaseName(postgresProperties.getProperty("dbname"));
			dataSource.setServerName(postgresProperties.getProperty("dbhost"));
			// A missing or non-numeric dbport makes Integer.parseInt throw a
			// NumberFormatException, which passes out of getInstance unchanged.
			dataSource.setPortNumber(Integer.parseInt(postgresProperties.getProperty("dbport")));
			dataSource.setUser(postgresProperties.getProperty("dbuser"));
			dataSource.setPassword(postgresProperties.getProperty("dbpassword"));
		}
		catch (ClassNotFoundException e) {
			logger.error("JDBC-Treiber nicht im Classpath.", e);
			throw new ServerException(ErrorCode.INIT_ERROR_CODE);
		}
	}

	public String getTablePrefix() {
		return tablePrefix;
	}
	
	public String getColumnPrefix() {
		return columnPrefix;
	}
	
	public String getSequencePostfix() {
		return sequencePostfix;
	}

	/**
	 * Each call draws a connection from the pool, and closing it returns the connection to the
	 * pool.
	 */
	public Connection getConnection() throws SQLException {
		return dataSource.getConnection();
	}
	
	/**
	 * Always throws, so callers use it as the last statement of a catch block.
	 */
	private void throwIOException(IOException e) throws XmlRpcTransactionException {
		logger.error("Fehler beim Zugriff auf Datei " + PGSQL_PROPERTIES, e);
		throw new ServerException(ErrorCode.INIT_ERROR_CODE, e);
	}
	
}
