/*
 * Renders Velocity templates found on the classpath into strings, and passes Velocity's log
 * messages on to commons-logging. The caller hands itself in as log system, so messages are logged
 * under the caller's class. The callers implement LogChute by delegating back to log here.
 */
package net.elvivia.admin.generator;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.log.LogChute;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

public class Utils {
	/**
	 * Builds and initialises a fresh engine on each call, so nothing is cached between calls. The
	 * template is read in the platform encoding from the file.encoding property and rendered into
	 * a string writer, whose text is returned.
	 */
	public static String mergeTemplate(String tmplName, Map tmplParams, Object logSystem) 
		throws Exception, ResourceNotFoundException, ParseErrorException,
					MethodInvocationException, IOException {
		
		Writer writer = new StringWriter();
		VelocityContext context = new VelocityContext(tmplParams);
		
		VelocityEngine  velocityEngine = new VelocityEngine();
		velocityEngine.setProperty("runtime.log.logsystem", logSystem);
		velocityEngine.setProperty("resource.loader", "classpath");
		velocityEngine.setProperty("classpath.resource.loader.class", 
			 ClasspathResourceLoader.class.getName());
		velocityEngine.init();
		velocityEngine.mergeTemplate(tmplName, System.getProperty("file.encoding"), context, writer);
		writer.close();
		return writer.toString();
	}
	
	/**
	 * Passes a message of Velocity's log on to commons-logging, under the class of the caller
	 * that was handed in as log system.
	 */
	public static void log(Object logSystem, int level, String message, Throwable t) {
		Log log = LogFactory.getLog(logSystem.getClass());
		// Messages at WARN_ID or ERROR_ID go to warn, and trace, debug and info messages go to
		// debug.
		if (level >= LogChute.WARN_ID) log.warn(message, t); else log.debug(message, t);
	}
}
