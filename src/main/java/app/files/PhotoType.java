package app.files;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

/* PhotoType 类用于管理图片的类型信息 */

// 定义一个名为 PhotoType 的公共类  
public final class PhotoType {  
    // 公共的 type 成员，用于存储图片类型的标识符  
    public int type;  
    
    // 成员 url 用于存储图片的地址  
    public String url;  
    
    // 成员 bitmap 用于存储图片的位图数据  
    public Bitmap bitmap;  
    
    // 构造函数，用于创建 PhotoType 实例并初始化类型、URL 和位图数据  
    // mask 中置位 2 时 url 取 null，置位 4 时 bitmap 取 null
    public PhotoType(int type, String url, Bitmap bitmap, int mask) {  
        this.type = type;  
        // The mask overrides the arguments. Mask 6 nulls both url and bitmap, mask 0 keeps both,
        // and bits other than 2 and 4 have no effect.
        this.url = (mask & 2) != 0 ? null : url;  
        this.bitmap = (mask & 4) != 0 ? null : bitmap;  
    }  

    // 重写 equals 方法以比较两个 PhotoType 对象是否相等
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PhotoType)) return false;
        PhotoType that = (PhotoType) other;
        if (type != that.type) return false;
        // 分别比较 url 和 bitmap 是否相等
        if (!Intrinsics.areEqual(url, that.url)) return false;
        if (!Intrinsics.areEqual(bitmap, that.bitmap)) return false;
        return true;
    }

    // 重写 hashCode 方法以生成对象的哈希码
    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects hash alike. Type 1 with null url and
        // bitmap gives 1*31*31 = 961.
        int result = type;
        result = result * 31 + (url == null ? 0 : url.hashCode());
        result = result * 31 + (bitmap == null ? 0 : bitmap.hashCode());
        return result;
    }

    // 重写 toString 方法，返回对象的字符串表示
    @Override
    public String toString() {
        return "PhotoType(type=" + type + ", url=" + url + ", bitmap=" + bitmap + ")";
    }
}
