/*
 * Lists the export formats with their file extensions, each stored with its leading dot, for
 * example ".csv".
 */
package br.com.ixtarex.classes.beans.enuns;

public enum FileExportType {

    TXT(".txt"), CSV(".csv"), PDF(".pdf");
    private final String fileExtension;

    private FileExportType(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    /**
     * Only delegates to the getter; a null argument throws NullPointerException.
     */
    public static String getExtension(FileExportType fileType) {
        return fileType.getFileExtension();
    }
}
