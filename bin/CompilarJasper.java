/*
 * Build step (pom.xml, exec-maven-plugin, compile phase): compiles every .jrxml under the folder
 * given as argument into a .jasper beside it, with JasperReports' own compiler. A report is
 * compiled only when its .jasper is missing or older than the .jrxml. Run as a single-file
 * program: java -cp <project classpath> bin/CompilarJasper.java jasper
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.sf.jasperreports.engine.JasperCompileManager;

public class CompilarJasper {

    public static void main(String[] args) throws Exception {
        Path pasta = Path.of(args[0]);
        if (!Files.isDirectory(pasta)) {
            return;
        }
        List<Path> fontes;
        try (Stream<Path> arquivos = Files.walk(pasta)) {
            fontes = arquivos.filter(p -> p.toString().endsWith(".jrxml")).collect(Collectors.toList());
        }
        for (Path jrxml : fontes) {
            Path jasper = jrxml.resolveSibling(jrxml.getFileName().toString().replaceFirst("\\.jrxml$", ".jasper"));
            if (Files.exists(jasper) && Files.getLastModifiedTime(jasper).compareTo(Files.getLastModifiedTime(jrxml)) >= 0) {
                continue;
            }
            // Written beside the target and then moved over it, so a build running at the same
            // time never reads a half-written .jasper.
            Path temporario = Files.createTempFile(jasper.getParent(), "." + jasper.getFileName(), ".jasper");
            try {
                JasperCompileManager.compileReportToFile(jrxml.toString(), temporario.toString());
                Files.move(temporario, jasper, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
                System.out.println("Relatório compilado: " + jasper);
            } finally {
                Files.deleteIfExists(temporario);
            }
        }
    }
}
