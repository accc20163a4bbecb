/*
 * OkHttp request body that sends a slice of a byte array: byteCount bytes starting at offset. It
 * reports byteCount as the content length, along with a fixed media type.
 */
package app.http.body;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
/* 字节数组请求体（处理byte[]类型的HTTP请求数据）*/
public final class ByteArrayRequestBody extends RequestBody {
    public final MediaType contentType;    // 固定的媒体类型
    public final int byteCount;            // 有效字节数
    public final byte[] bytes;             // 待发送的字节数组
    public final int offset;               // 字节数组起始偏移量

    // 构造函数
    public ByteArrayRequestBody(
            MediaType contentType,
            int byteCount,
            byte[] bytes,
            int offset) {
        super();
        this.contentType = contentType;
        this.byteCount = byteCount;
        this.bytes = bytes;
        this.offset = offset;
    }

    @Override
    public long contentLength() {
        return byteCount;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws java.io.IOException {
        // Writes exactly the declared slice, so the bytes sent match contentLength; offset plus
        // byteCount must fit inside bytes.
        sink.write(bytes, offset, byteCount);
    }
}
