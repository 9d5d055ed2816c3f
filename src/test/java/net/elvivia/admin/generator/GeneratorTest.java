/*
 * Runs the generator's Main the way a user would, then checks its console output, the files it
 * writes and whether they compile. runMain captures standard output while Main runs inside this
 * JVM, and the first words of that output tell success from failure. The compile test generates
 * the example interface under target, then compiles the generated sources together with the
 * hand-written example directory against the test class path. The usage test starts Main in a
 * child JVM so that its exit status can be observed.
 */
package net.elvivia.admin.generator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import junit.framework.TestCase;

/**
 * generator.Main as a user runs it: the example interface generated and compiled, and its errors.
 */
public class GeneratorTest extends TestCase {

    private File tempDir(String name) {
        File dir = new File("target/" + name);
        // mkdirs also creates missing parents and does nothing for an existing directory, so files
        // from earlier runs stay in place.
        dir.mkdirs();
        return dir;
    }

    private String runMain(String[] args) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // System.out is replaced for the whole JVM, so anything other threads print during the run
        // is captured as well.
        System.setOut(new PrintStream(buffer));
        try {
            Main.main(args);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    private void collectSources(File dir, List sources) {
        // The directory must exist: listFiles returns null otherwise, and reading its length then
        // fails.
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) collectSources(files[i], sources);
            else if (files[i].getName().endsWith(".java")) sources.add(files[i].getPath());
        }
    }

    public void testGeneratedSourcesCompile() throws Exception {
        File gen = tempDir("generator-test/gen");
        // The arguments are the interface spec, the output directory and the package of the
        // generated code.
        assertTrue(runMain(new String[] { "spec/interface.xml", gen.getPath(), "net.elvivia.admin.modules" })
            .startsWith("Generierung beendet."));
        // The paths are relative to the package directory: the Kunde module gets its own
        // subpackage, while Server, Servlet and WebGUI sit at the package root.
        String[] expected = { "Server", "Servlet", "WebGUI", "kunde/KundeBackend", "kunde/KundeDAO", "kunde/KundeData",
            "kunde/KundeHandler", "kunde/KundeException", "kunde/KundeWebGUI", "kunde/KundeListCall",
            "kunde/KundeAddCall", "kunde/KundeUpdateCall", "kunde/KundeDeleteCall" };
        for (int i = 0; i < expected.length; i++) {
            assertTrue(expected[i], new File(gen, "net/elvivia/admin/modules/" + expected[i] + ".java").isFile());
        }

        // Copied into an ArrayList because the list returned by Arrays.asList has a fixed size and
        // collectSources appends to it. The -d option sends class files under target, and the
        // test's own class path supplies the runtime library.
        List args = new ArrayList(Arrays.asList(new String[] { "-nowarn", "-encoding", "UTF-8", "-d",
            tempDir("generator-test/classes").getPath(), "-cp", System.getProperty("java.class.path") }));
        collectSources(gen, args);
        // The example directory holds classes such as KundeBackendImpl that implement the
        // generated interfaces, so both sets must compile together.
        collectSources(new File("example"), args);
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // run returns 0 only when compilation succeeds; the null streams send the compiler's
        // messages to the console.
        assertEquals(0, javac.run(null, null, null, (String[])args.toArray(new String[0])));
    }

    public void testWrongArgumentCountShowsUsage() throws Exception {
        // No arguments are passed, and the child process is expected to end with status 2. Its
        // error output is merged into standard output so the usage text is caught on either
        // stream.
        Process main = new ProcessBuilder(new String[] { System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), Main.class.getName() }).redirectErrorStream(true).start();
        // Reads until the child closes its output, before waiting for its exit status.
        String output = new String(main.getInputStream().readAllBytes());
        assertEquals(2, main.waitFor());
        assertTrue(output, output.startsWith("Usage:"));
    }

    public void testMalformedInterfaceGivesParserError() throws Exception {
        File broken = new File(tempDir("generator-test"), "broken.xml");
        FileWriter writer = new FileWriter(broken);
        // The module element is never closed, so the XML is not well-formed.
        writer.write("<interface><module name=\"kaputt\"></interface>");
        writer.close();
        String output = runMain(new String[] { broken.getPath(), tempDir("generator-test/broken").getPath(), "x.y" });
        assertTrue(output, output.startsWith("Parser-Fehler"));
    }

    public void testModuleWithoutObjectIdIsGenerated() throws Exception {
        File spec = new File(tempDir("generator-test"), "noid.xml");
        FileWriter writer = new FileWriter(spec);
        // The function gives no objectid attribute, and generation must still report success.
        writer.write("<interface><module name=\"notiz\"><properties><string name=\"text\" read=\"implicit\""
            + " query=\"yes\" write=\"yes\" value=\"optional\"/></properties><function name=\"list\" read=\"yes\""
            + " result=\"yes\"/></module></interface>");
        writer.close();
        String output = runMain(new String[] { spec.getPath(), tempDir("generator-test/noid").getPath(), "x.y" });
        assertTrue(output, output.startsWith("Generierung beendet."));
    }
}
