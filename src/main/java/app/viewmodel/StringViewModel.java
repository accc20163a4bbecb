package app.viewmodel;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.t_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串视图模型类（继承自ViewModel）
 * 作用：
 * 1. 管理字符串类型数据
 * 2. 提供LiveData响应式数据源
 */
public final class StringViewModel extends b0_2 {
    // 带生命周期观察的数据容器（LiveData）
    public final t_2<List<String>> linesLiveData = new t_2<>();

    // 当前行数据的存储列表
    public final List<String> lineList = new ArrayList<>();

    // ViewModel销毁时调用
    @Override
    public void b() {

    }

}
