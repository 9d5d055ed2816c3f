package net.elvivia.admin.generator;

import java.io.IOException;
import java.util.Map;

import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * Base for template-driven generators. Every merge hands this parser to Utils.mergeTemplate
 * together with the parameters.
 */
public abstract class AbstractParser
{
    public String mergeTemplate(String templateName, Map templateParams) 
            throws Exception, ResourceNotFoundException, ParseErrorException,
            MethodInvocationException, IOException
    {
        return Utils.mergeTemplate(templateName, templateParams, this);
    }
}
