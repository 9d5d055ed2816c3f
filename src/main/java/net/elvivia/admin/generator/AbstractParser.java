/*
 * Base class for the code generators. mergeTemplate renders a named template with a parameter map
 * through Utils.mergeTemplate and passes the parser itself along. Its LogChute methods forward
 * each message to Utils.log.
 */
package net.elvivia.admin.generator;

import java.io.IOException;
import java.util.Map;

import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogChute;

public abstract class AbstractParser implements LogChute
{
    public String mergeTemplate(String templateName, Map templateParams) 
            throws Exception, ResourceNotFoundException, ParseErrorException,
            MethodInvocationException, IOException
    {
        return Utils.mergeTemplate(templateName, templateParams, this);
    }

    public void init(RuntimeServices rs) {}
    /**
     * Every level counts as enabled, so no message is filtered here.
     */
    public boolean isLevelEnabled(int level) { return true; }
    public void log(int level, String message) { Utils.log(this, level, message, null); }
    public void log(int level, String message, Throwable t) { Utils.log(this, level, message, t); }
}
