// Stand-in for the class the data-binding compiler generates into an app (androidx.databinding.DataBinderMapperImpl), which DataBindingUtil loads by name: it registers the app's mapper, app.ui.ids.AppDataBinderMapper.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.ui.ids.AppDataBinderMapper());
    }
}
