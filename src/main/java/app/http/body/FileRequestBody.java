/*
 * OkHttp request body that streams a whole file, reporting its size as the content length.
 */
package app.http.body;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import okhttp3.internal.Util;
import java.io.File;

/**
 * 文件请求体（处理文件上传请求）
 */
public final class FileRequestBody extends RequestBody {
    // 媒体类型
    public final MediaType contentType;
    // 要上传的文件
    public final File file;

    // 构造函数
    public FileRequestBody(
            MediaType contentType,
            File file) {
        super();
        this.contentType = contentType;
        this.file = file;
    }

    @Override
    public long contentLength() {
        // The size is read at call time, so it can differ from what writeTo sends if the file
        // changes in between.
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return this.contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws java.io.IOException {
        Source source = null;
        try {
            source = Okio.source(this.file);
            sink.writeAll(source);
        } finally {
            // source is still null if opening failed; closing here also runs when writing throws.
            Util.closeQuietly(source);
        }
    }
}
