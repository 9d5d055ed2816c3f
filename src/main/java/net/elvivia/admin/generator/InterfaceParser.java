/*
 * Drives generation from the root interface element. It gathers the top-level error codes into one
 * map and runs a ModuleParser for each module child. Each ModuleParser writes that module's
 * classes and adds its own error codes to the same map. Three interface-wide classes are then
 * rendered over the collected Module list, which stays in document order.
 */
package net.elvivia.admin.generator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.jdom.Element;

public class InterfaceParser extends AbstractParser
{
    private ErrorParser errorParser;

    public InterfaceParser()
    {
        errorParser = new ErrorParser();
    }

    public void parse(Element interfaceElement, String outputDir, String packageName) throws Exception
    {
        // LinkedHashMap keeps error codes in reading order: interface-level ones first, then those
        // of each module in turn.
        Map errorHash = new LinkedHashMap();
        errorParser.parseErrorList(interfaceElement, errorHash);

        List moduleElementList = interfaceElement.getChildren("module");
        Iterator moduleElementIterator = moduleElementList.iterator();
        Element moduleElement = null;
        Module module = null;
        List modulesList = new ArrayList();

        ModuleParser moduleParser = new ModuleParser();

        while(moduleElementIterator.hasNext()){
            moduleElement = (Element)moduleElementIterator.next();

            module = new Module(moduleElement.getAttributeValue("name"));
            // The Module is listed before parsing, and ModuleParser sets its objectid pattern on
            // this same object, so the interface-wide templates see it.
            modulesList.add(module);

            moduleParser.parse(moduleElement, module, errorHash, outputDir, packageName);
        }


        // Each template gets the same module list and is written as one class named by the last
        // argument, e.g. server.vm becomes Server.java in the package directory.
        generateServer(outputDir, packageName, modulesList, "server.vm", "Server");
        generateServer(outputDir, packageName, modulesList, "servlet.vm", "Servlet");
        generateServer(outputDir, packageName, modulesList, "webgui.vm", "WebGUI");
    }

    private void generateServer(String outputDir, String packageName, List modulesList, String templateName, String className)
            throws Exception, ResourceNotFoundException, ParseErrorException, MethodInvocationException, IOException
    {
        Map templateParams = new LinkedHashMap();
        templateParams.put("modules", modulesList);
        templateParams.put("package", packageName);
        // The current time in milliseconds becomes the serialversionuid value, so it differs on
        // every run.
        templateParams.put("serialversionuid", Long.toString(System.currentTimeMillis()));

        String moduleSourceCode = mergeTemplate(templateName, templateParams);

        File dir = new File(outputDir + "/" + net.elvivia.admin.runtime.Utils.makePackageDir(packageName));
        dir.mkdirs();
        File moduleSourceFile = new File(outputDir + "/" + net.elvivia.admin.runtime.Utils.makePackageDir(packageName) + "/" + className + ".java");

        BufferedWriter wr = new BufferedWriter(new FileWriter(moduleSourceFile));
        wr.write(moduleSourceCode);
        wr.close();
    }
}
