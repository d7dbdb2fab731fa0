package androidx.databinding;

import android.view.View;

import com.vallator.dvr.R;
import com.vallator.dvr.trimmer.TrimmerBindingImpl;

/**
 * The app's layout-to-binding table, which data binding writes at build time in this package.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_trimmer_layout) {
            return new TrimmerBindingImpl(bindingComponent, view);
        }
        return null;
    }
}
