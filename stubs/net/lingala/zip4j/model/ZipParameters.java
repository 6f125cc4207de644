// Stand-in for zip4j 1.3's ZipParameters (net.lingala.zip4j.model.ZipParameters): how a file is added to an archive.
package net.lingala.zip4j.model;

public class ZipParameters {
    /** 8 deflate, 0 store. */
    public int compressionMethod = 8;
    /** Deflate level, 0-9. */
    public int compressionLevel = 5;

    public ZipParameters() {
    }
}
