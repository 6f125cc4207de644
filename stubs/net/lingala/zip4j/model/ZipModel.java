// Stand-in for zip4j 1.3's ZipModel (net.lingala.zip4j.model.ZipModel): what was read of an archive.
package net.lingala.zip4j.model;

public class ZipModel {
    /** Path of the archive file. */
    public final String zipFile;
    public CentralDirectory centralDirectory;

    public ZipModel(String zipFile) {
        this.zipFile = zipFile;
    }
}
