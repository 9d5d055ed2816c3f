/*
 * Command-line entry point that takes an interface description file, an output directory and a
 * package name. It parses the XML with JDOM and passes the root element to InterfaceParser, which
 * writes all generated sources. A wrong argument count prints usage and exits with status 2. Other
 * failures are reported by category on both output streams, and main then returns normally.
 */
package net.elvivia.admin.generator;

import java.io.IOException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class Main
{
    public static void main(String[] args)
    {
        // Exactly three arguments are needed: the interface file, the output directory and the
        // package.
        if(args.length != 3){
            System.out.println("Usage:");
            System.out.println("java -jar xmlrpcgen.jar <interface> <outputdirectory> <package>");
            System.out.println("");
            System.out.println("wobei");
            System.out.println("<interface> XML-Interfacebeschreibung mit Pfadangabe");
            System.out.println("<outputdirectory> Ziel-Verzeichnis für generierte Sourcen");
            System.out.println("<package> Paketangabe für generierte Klassen");
            System.out.println("");
            System.out.println("Beispiel:");
            System.out.println("java -jar xmlrpcgen.jar spec/interface.xml gen net.elvivia.admin.modules");
            System.exit(2);
        }

        String xmlFile = args[0];
        String outputDir = args[1];
        String packageName = args[2];
        SAXBuilder builder = null;
        Document interfaceDoc = null;

        try{
            builder = new SAXBuilder();
            // keine externen Entities aufloesen
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            interfaceDoc = builder.build(xmlFile);

            Element interfaceElement = interfaceDoc.getRootElement();

            InterfaceParser interfaceGenerator = new InterfaceParser();
            interfaceGenerator.parse(interfaceElement, outputDir, packageName);
        }catch(JDOMException e){
            System.out.println("Parser-Fehler");
            System.err.println("Parser-Fehler");
            System.err.println(e.getMessage());
        }catch(IOException e){
            System.out.println("E-/A-Fehler");
            System.err.println("E-/A-Fehler");
            System.err.println(e.getMessage());
        }catch(Exception e){
            System.out.println("Generierungsfehler");
            System.err.println("Generierungsfehler");
            System.err.println(e.getMessage());
        }

        // Printed whether or not an error was caught.
        System.out.println("Generierung beendet.");
    }
}
