/*
 * Base class for data objects whose attributes are read and written by name through reflection on
 * their public getters and setters. Subclasses supply the attribute names. readFromResult copies
 * one row of a ResultVector into the object, and cloneData builds a new instance of the same class
 * and copies every non-null attribute into it. Reflection failures are logged and reported as a
 * ServerException with the reflection error code.
 */
package net.elvivia.admin.runtime;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

abstract public class GenericData {

	final public static Log logger = LogFactory.getLog(GenericData.class);

	abstract public String[] getAttributeNames();
	
	/**
	 * Looks up a public no-argument getter named by Utils.getterName and invokes it. A missing
	 * getter and an exception thrown inside the getter both end in a ServerException.
	 */
	public Object getAttributeValue(String property) throws XmlRpcTransactionException {
		Object value = null;
		Method meth = null;
		try {
			meth = getClass().getMethod(Utils.getterName(property));
			value = meth.invoke(this);
		}
		catch (Exception e) {
			logger.error("Fehler beim generischen Attributzugriff", e);
			throw new ServerException(ErrorCode.REFLECTION_ERROR_CODE);
		}
		return value;
	}
	
	/**
	 * First tries a public setter whose single parameter type matches the value's runtime class.
	 * If that fails, a String value is converted to the parameter type of a same-named declared
	 * setter. An empty String skips the conversion and returns without changing anything.
	 */
	public void setAttributeValue(String property, Object value) throws XmlRpcTransactionException {
		String methodName = Utils.setterName(property); 
		Method meth = null;
		Object[] params = new Object[1];
		try {
			Class[] classes = new Class[1];
			// Byte[] is the default; the later instanceof checks override it.
			classes[0] = Byte[].class;
			if (value instanceof String)
				classes[0] = String.class;
			if (value instanceof Boolean)
				classes[0] = Boolean.class;
			if (value instanceof Integer)
				classes[0] = Integer.class;
			if (value instanceof Double)
				classes[0] = Double.class;
			if (value instanceof Date)
				classes[0] = Date.class;
			if (value instanceof byte[])
				classes[0] = byte[].class;
			params[0] = value;
			meth = getClass().getMethod(methodName, classes);
			meth.invoke(this, params);
		}
		catch (Exception e) {
			// wir versuchen die Datenkonvertierung, wenn String übergeben wurde 
			if ((value instanceof String) && (((String)value).length() == 0))
				return;
			// getDeclaredMethods sees only methods declared in the concrete subclass, not
			// inherited ones. The first method with the setter name decides the outcome. If its
			// parameter type is Boolean, Integer, Double or Date, the value is converted, the
			// setter is invoked and the method returns. A conversion failure, such as
			// Integer.valueOf("abc"), or a non-String value reaching the casts ends in a
			// ServerException.
			Method[] meths = getClass().getDeclaredMethods();
			Class clazz = null;
			for (int i = 0; i < meths.length; i++) {
				if (methodName.equals(meths[i].getName())){
					meth = meths[i];
					clazz = (meth.getParameterTypes())[0];
					try {
						// Boolean
						if (clazz.equals(Boolean.class)) {
							// Boolean.valueOf yields true only for "true", ignoring case. Any
							// other string gives false without an error.
							params[0] = Boolean.valueOf((String)value);
							meth.invoke(this, params);
							return;
						}
						// Integer
						if (clazz.equals(Integer.class)){
							params[0] = Integer.valueOf((String)value);
							meth.invoke(this, params);
							return;
						}
						// Double
						if (clazz.equals(Double.class)){
							params[0] = Double.valueOf((String)value);
							meth.invoke(this, params);
							return;
						}
						// Date
						if (clazz.equals(Date.class)){
							// DateFormat.getInstance uses the SHORT date-time style of the default
							// locale, so the accepted input format depends on the JVM locale.
							DateFormat df = DateFormat.getInstance();
							params[0] = df.parse((String)value);
							meth.invoke(this, params);
							return;
						}
					}
					catch (Exception e1) {
						logger.error("Fehler beim generischen Attributzugriff", e1);
						throw new ServerException(ErrorCode.REFLECTION_ERROR_CODE);
					}
				}
			}
			// Reached when no declared method has the setter name, or when its parameter type is
			// none of the four converted types.
			logger.error("Fehler beim generischen Attributzugriff", e);
			throw new ServerException(ErrorCode.REFLECTION_ERROR_CODE);
		}
	}
	
	/**
	 * ResultVector.get returns null for an unknown column or a row past the end, and those
	 * attributes are skipped. Cells filled through ResultVector.setValue hold "" instead of null.
	 * setAttributeValue ignores "" when the setter does not take a String.
	 */
	public void readFromResult(ResultVector res, int row) throws XmlRpcTransactionException {
		String[] attribs = getAttributeNames();
		String attrib = null;
		Object value = null;
		for (int i = 0; i < attribs.length; i++) {
			attrib = attribs[i];
			value = res.get(row, attrib);
			if (value != null)
				setAttributeValue(attrib, value);
		}
	}
	
	/**
	 * newInstance needs an accessible no-argument constructor in the subclass. Values returned by
	 * the getters are passed to the new instance's setters without being cloned here.
	 */
	public GenericData cloneData() throws XmlRpcTransactionException {
		try {
			GenericData object = (GenericData) getClass().newInstance();
			String[] attribs = getAttributeNames();
			String name = null;
			Object value = null;
			for (int i = 0; i < attribs.length; i++) {
				name = attribs[i];
				value = getAttributeValue(name);
				if (value != null)
					object.setAttributeValue(name, value);
			}
			return object;
		}
		catch (Exception e) {
			logger.error("Fehler beim Klonen eines Objekts", e);
			throw new ServerException(ErrorCode.REFLECTION_ERROR_CODE);
		}
	}
	
}
