// Stand-in for zip4j 1.3's CentralDirectory (net.lingala.zip4j.model.CentralDirectory): the file headers of an archive.
package net.lingala.zip4j.model;

import java.util.ArrayList;

public class CentralDirectory {
    /** The file headers, in archive order. */
    public ArrayList<FileHeader> fileHeaders;

    public CentralDirectory() {
    }
}
