package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串视图模型类（继承自ViewModel）
 * 作用：
 * 1. 管理字符串类型数据
 * 2. 提供LiveData响应式数据源
 */
public final class StringViewModel extends ViewModel {
    // 带生命周期观察的数据容器（LiveData）
    public final MutableLiveData<List<String>> linesLiveData = new MutableLiveData<>();

    // 当前行数据的存储列表
    public final List<String> lineList = new ArrayList<>();

    // ViewModel销毁时调用
    @Override
    public void onCleared() {

    }

}
