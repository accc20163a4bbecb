// Stand-in for AndroidVideoCache (com.danikula.videocache.file.Md5FileNameGenerator), not served.
package com.danikula.videocache.file;

import android.webkit.MimeTypeMap;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Names a cache file by the MD5 of its URL, keeping the URL's file extension. */
public class Md5FileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return extension == null || extension.isEmpty() || extension.length() > 4 ? name : name + "." + extension;
    }
}
