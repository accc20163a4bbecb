package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.files.SearchType;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件视图模型类（继承自ViewModel）
 * 作用：
 * 1. 提供LiveData响应式数据源
 * 2. 持有数据引用
 */
public final class EventViewModel extends ViewModel {
    /* 数据持有区*/
    // 带生命周期观察的数据容器（LiveData）
    public final MutableLiveData<List<SearchType>> itemsLiveData = new MutableLiveData<>();
    
    // 持有当前项目列表的引用
    public final List<SearchType> itemList = new ArrayList<>();
}
