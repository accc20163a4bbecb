/*
 * Packs and unpacks folder archives with java.util.zip. zip writes each child of sourceDir under
 * its path relative to that folder, recursing through add, which emits a "name/" entry for every
 * directory and streams file bytes through copy. unzip reverses this: it creates folders and
 * parents as entries arrive and rejects any entry whose canonical path leaves the destination.
 */
package app.util2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Zips a folder's contents (paths relative to it) and unpacks such an archive into a folder. */
public final class ZipUtils {
    private ZipUtils() {
    }

    public static void zip(File sourceDir, File zipFile) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)))) {
            // listFiles gives null for a missing or unreadable folder; the archive is then still
            // created, with no entries.
            File[] children = sourceDir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The archive may be written into the folder being zipped.
                    if (!child.equals(zipFile)) {
                        add(out, child, child.getName());
                    }
                }
            }
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // A trailing slash marks a directory entry, so empty folders survive the round trip
            // and unzip's isDirectory check recognises them.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            copy(in, out);
        }
        out.closeEntry();
    }

    /** Unpacks zipPath into destDir; entries that would land outside destDir are refused. */
    public static void unzip(String zipPath, File destDir) throws IOException {
        destDir.mkdirs();
        // The trailing separator keeps a sibling such as "out2" from passing the prefix test for
        // "out". Canonical paths resolve "..", so an entry like "../x" lands outside and is
        // refused.
        String destPath = destDir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    File parent = target.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                        // Reads from ZipInputStream stop at the end of the current entry, so copy
                        // stops there. The inner try closes only the file stream, not the archive.
                        copy(in, out);
                    }
                }
                in.closeEntry();
            }
        }
    }

    /**
     * Closes neither stream; the callers own both.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
