// Stand-in for the databinding build output (androidx.databinding.DataBinderMapperImpl, the app's merged mapper), not served.
package androidx.databinding;

/** The app's mappers, found by the class names the data binding build would write here. */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] APP_MAPPERS = {"aa.youhou.DataBinderMapperImpl"};

    DataBinderMapperImpl() {
        for (String name : APP_MAPPERS) {
            try {
                // Loads by reflection, where generated code constructs each mapper directly.
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("data binding mapper " + name, e);
            }
        }
    }
}
