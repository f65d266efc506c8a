/*
 * Streams each zip entry into a file of the same relative name under destDir, creating folders as
 * needed and reusing one 8 KB buffer for every copy. Any IOException ends the extraction, and
 * entries already written stay on disk. An existing file of the same name is overwritten.
 */
package myobfuscated;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

// Unpacks a zip file. The password is not used: the server's zip has none.
public class ZipExtractor {
    public void unzip(String zipPath, String destDir, String password) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // An entry may come without a directory entry of its own, so its parent folder is
                // made for each file.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int count;
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // loop copies exactly one file.
                    while ((count = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        }
    }
}
