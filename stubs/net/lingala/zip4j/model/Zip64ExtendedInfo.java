// Stand-in for zip4j 1.3's Zip64ExtendedInfo (net.lingala.zip4j.model.Zip64ExtendedInfo): the 64-bit sizes of an entry.
package net.lingala.zip4j.model;

public class Zip64ExtendedInfo {
    public long compressedSize;
    public long unCompressedSize;

    public Zip64ExtendedInfo() {
    }
}
