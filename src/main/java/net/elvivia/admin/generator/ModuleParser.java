/*
 * Generates the sources for one module element. parse first adds the error codes of the module and
 * of each function to the shared map. It then collects the properties, marking those named in the
 * objectid pattern, and the functions. The module templates are rendered with one shared parameter
 * map, and then one Call class per function with a fresh map. All maps are LinkedHashMaps, so
 * generated code sees elements in document order.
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
import java.util.StringTokenizer;

import net.elvivia.admin.runtime.Function;

import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.jdom.Element;

public class ModuleParser extends AbstractParser
{
    private ErrorParser errorParser;

    public ModuleParser()
    {
        errorParser = new ErrorParser();
    }

    /**
     * Generates six module classes, plus one Call class per function. The module package is
     * packageName plus "." plus the module name, e.g. "net.elvivia.admin.modules" and "user"
     * give "net.elvivia.admin.modules.user".
     */
    public void parse(Element moduleElement, Module module, Map moduleErrorsMap, String outputDir, String packageName)
            throws Exception
    {
        // The name is read again from the element rather than from Module, and both come from the
        // same name attribute, so they agree.
        String moduleName = moduleElement.getAttributeValue("name");

        // Module errors go into the map the caller passed in, so the errorcodes parameter holds
        // all interface, module and function errors read so far, including those of earlier
        // modules.
        errorParser.parseErrorList(moduleElement, moduleErrorsMap);

        // Eigenschaften zusammenstellen
        Map propertiesMap = new LinkedHashMap();
        // Also sets the module's objectid pattern, which the templates read through the module
        // parameter.
        parsePropertiesList(moduleElement, module, propertiesMap);

        // Funktionen zusammenstellen
        Map functionsMap = new LinkedHashMap();
        parseFunctions(moduleElement, functionsMap, moduleErrorsMap);

        Map templateParams = new LinkedHashMap();
        templateParams.put("module", module);
        templateParams.put("classname", net.elvivia.admin.runtime.Utils.upperFirstLetter(moduleName));
        templateParams.put("properties", propertiesMap);
        templateParams.put("functions", functionsMap);
        templateParams.put("errorcodes", moduleErrorsMap);

        // This dotted name is also stored on every Function and turned into the output directory.
        String modulePackageName = packageName + "." + moduleName;
        templateParams.put("packagename", modulePackageName);

        // One timestamp is shared by all six module classes of this module.
        templateParams.put("serialversionuid", Long.toString(System.currentTimeMillis()));
        // Each call writes a class named after the capitalised module name plus the suffix, e.g.
        // module user and Backend give UserBackend.java.
        generateModuleClass(outputDir, moduleName, "modulebackend.vm", templateParams,
            "Backend", modulePackageName);
        generateModuleClass(outputDir, moduleName, "moduledao.vm", templateParams,
            "DAO", modulePackageName);
        generateModuleClass(outputDir, moduleName, "moduledata.vm", templateParams,
            "Data", modulePackageName);
        generateModuleClass(outputDir, moduleName, "modulehandler.vm", templateParams,
            "Handler", modulePackageName);
        generateModuleClass(outputDir, moduleName, "moduleexception.vm", templateParams,
            "Exception", modulePackageName);
        generateModuleClass(outputDir, moduleName, "modulewebgui.vm", templateParams,
            "WebGUI", modulePackageName);

        Iterator functionsIterator = functionsMap.values().iterator();
        Function funct = null;

        // Each function gets its module package before rendering, since generateFunctionClass asks
        // it for the output file name.
        while(functionsIterator.hasNext()){
            funct = (Function)functionsIterator.next();
            funct.setPackage(modulePackageName);

            // A new map is used, so function templates see only the function and the properties,
            // not the module-level entries.
            templateParams = new LinkedHashMap();
            templateParams.put("function", funct);
            templateParams.put("properties", propertiesMap);

            generateFunctionClass(outputDir, "function.vm", templateParams, modulePackageName, "Call");
        }
    }

    private void generateFunctionClass(String outputDir, String templateFile, Map templateParams, String modulePackageName,
            String classNameSuffix) throws Exception,
            ResourceNotFoundException, ParseErrorException, MethodInvocationException, IOException
    {
        String functionCode = mergeTemplate(templateFile, templateParams);
        File dir = new File(outputDir + "/" + net.elvivia.admin.runtime.Utils.makePackageDir(modulePackageName));
        // mkdirs creates any missing parent directories and simply returns false when they already
        // exist.
        dir.mkdirs();
        // The file path comes from Function.getFileName with the suffix, taken relative to
        // outputDir.
        File functionSource = new File(outputDir + "/" + ((Function)templateParams.get("function")).getFileName(classNameSuffix));

        BufferedWriter wr = new BufferedWriter(new FileWriter(functionSource));
        wr.write(functionCode);
        wr.close();
    }

    private void generateModuleClass(String outputDir, String moduleName, String templateFile,
            Map templateParams, String classNamePostfix, String modulePackageName) throws Exception,
            ResourceNotFoundException, ParseErrorException, MethodInvocationException, IOException
    {
        String moduleSourceCode = mergeTemplate(templateFile, templateParams);
        File dir = new File(outputDir + "/" + net.elvivia.admin.runtime.Utils.makePackageDir(modulePackageName));
        dir.mkdirs();
        File moduleSourceFile = new File(outputDir + "/" + net.elvivia.admin.runtime.Utils.makePackageDir(modulePackageName) + "/" +
            net.elvivia.admin.runtime.Utils.upperFirstLetter(moduleName) + classNamePostfix + ".java");

        // FileWriter replaces any existing file, so regenerating overwrites earlier output.
        BufferedWriter wr = new BufferedWriter(new FileWriter(moduleSourceFile));
        wr.write(moduleSourceCode);
        wr.close();
    }

    /**
     * Builds one Function per function element, keyed by its name, so a second function with the
     * same name replaces the first but keeps the first one's position.
     */
    private void parseFunctions(Element moduleElement, Map functionsMap, Map moduleErrorsMap)
    {
        String moduleName = moduleElement.getAttributeValue("name");
        List functionElementsList = moduleElement.getChildren("function");
        Iterator functionElementsIterator = functionElementsList.iterator();
        Element functionElement = null;
        String name = null;
        boolean hasReadList = false;
        boolean hasWhereList = false;
        boolean hasOrderList = false;
        boolean hasWriteList = false;
        boolean hasIdList = false;
        boolean hasResult = false;
        Function funct = null;

        while(functionElementsIterator.hasNext()){
            functionElement = (Element)functionElementsIterator.next();
            name = functionElement.getAttributeValue("name");

            // Function-level error codes land in the shared map too.
            errorParser.parseErrorList(functionElement, moduleErrorsMap);

            // Each flag is true only for the exact value yes; a missing attribute or any other
            // value means false.
            hasReadList = "yes".equals(functionElement.getAttributeValue("read"));
            hasWhereList = "yes".equals(functionElement.getAttributeValue("where"));
            hasOrderList = "yes".equals(functionElement.getAttributeValue("order"));
            hasWriteList = "yes".equals(functionElement.getAttributeValue("write"));
            hasIdList = "yes".equals(functionElement.getAttributeValue("objectid"));
            hasResult = "yes".equals(functionElement.getAttributeValue("result"));

            funct = new Function(moduleName, name, hasReadList,
                hasWhereList, hasOrderList, hasWriteList, hasIdList, hasResult);

            functionsMap.put(name, funct);
        }
    }

    /**
     * Expects a properties child element. Each child of it becomes one ModuleProperty whose type
     * is the element's tag name, e.g. an int element named count gives type int.
     */
    private void parsePropertiesList(Element moduleElement, Module module, Map propertiesMap)
    {
        Element propertiesListElement = moduleElement.getChild("properties");

        // Feld-/Property-Einträge bearbeiten (Properties)
        String objectIdPattern = propertiesListElement.getAttributeValue("objectid");
        module.setObjectIdPattern(objectIdPattern);

        List propertiesElementsList = propertiesListElement.getChildren();
        Iterator propertiesElementsIterator = propertiesElementsList.iterator();
        Element propertyElement = null;
        String type = null;
        String name = null;
        ModuleProperty property = null;

        while(propertiesElementsIterator.hasNext()){
            propertyElement = (Element)propertiesElementsIterator.next();
            type = propertyElement.getName();
            name = propertyElement.getAttributeValue("name");
            property = new ModuleProperty(name, type);
            // Every property starts as a non-id, and the objectid pass below raises the matching
            // ones.
            property.setFlagId(ModuleProperty.FLAG_ID_NO);
            // Missing attributes fall back to each setter's default.
            property.setFlagRead(propertyElement.getAttributeValue("read"));
            property.setFlagQuery(propertyElement.getAttributeValue("query"));
            property.setFlagValue(propertyElement.getAttributeValue("value"));
            property.setFlagWrite(propertyElement.getAttributeValue("write"));

            // Keyed by name, so the names from findObjectIdProperties can be looked up directly.
            propertiesMap.put(name, property);
        }

        // Überprüfen, ob die Felder im ObjectID-Pattern stehen
        Iterator oidsIterator = findObjectIdProperties(objectIdPattern).iterator();

        String oid = null;
        ModuleProperty prop = null;

        while(oidsIterator.hasNext()){
            oid = (String)oidsIterator.next();

            // Names in the pattern with no matching property are ignored.
            prop = (ModuleProperty)propertiesMap.get(oid);

            if(prop != null){
                prop.setFlagId(ModuleProperty.FLAG_ID_YES);
            }
        }
    }

    /**
     * Small state machine over the pattern, with the braces returned as tokens. State 1 is outside
     * braces, state 2 follows "{", and state 3 lasts after the name until "}". Example:
     * "{login}@{domain}" gives [login, domain], and text outside braces is skipped. A module
     * without an objectid pattern has no such properties.
     */
    private List findObjectIdProperties(String objectIdDelimiter)
    {
        List oidNames = new ArrayList();
        if (objectIdDelimiter == null) {
            return oidNames;
        }
        // Returning the delimiters as tokens lets the states tell braces apart from names.
        StringTokenizer tokenizer = new StringTokenizer(objectIdDelimiter, "{}", true);
        String token = null;
        int state = 1;
        int newstate = 1;

        while(tokenizer.hasMoreTokens()){
            token = tokenizer.nextToken();
            // newstate starts as the current state, so a token that matches no transition leaves
            // the state unchanged.
            newstate = state;

            if(state == 1){
                if(token.equals("{")){
                    newstate = 2;
                }
            }else if(state == 2){
                // Example "{a}{b}": the tokens {, a, }, {, b, } move the state to 2, 3, 1, 2, 3, 1
                // and collect a and b.
                oidNames.add(token);
                newstate = 3;
            }else if(state == 3){
                if(token.equals("}")){
                    newstate = 1;
                }
            }

            state = newstate;
        }

        return oidNames;
    }
}
