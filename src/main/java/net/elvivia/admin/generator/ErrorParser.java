/*
 * Reads the error child elements of an element into a map supplied by the caller, keyed by error
 * code, so several calls can fill one shared map.
 */
package net.elvivia.admin.generator;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.elvivia.admin.runtime.ErrorCode;

import org.jdom.Element;

public class ErrorParser
{
    public void parseErrorList(Element parentElement, Map errorHash)
    {
        List errorElementList = parentElement.getChildren("error");
        Iterator errorElementIterator = errorElementList.iterator();
        Element errorElement = null;
        int code = 0;
        String name = null;
        String msg = null;

        while(errorElementIterator.hasNext()){
            errorElement = (Element)errorElementIterator.next();
            // The code attribute must hold a decimal integer, and a later entry with the same code
            // replaces the earlier one.
            code = Integer.parseInt(errorElement.getAttributeValue("code"));
            name = errorElement.getAttributeValue("name");
            msg = errorElement.getTextTrim();

            errorHash.put(new Integer(code), new ErrorCode(code, name, msg));
        }
    }
}
