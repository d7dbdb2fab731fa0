/*
 * A dialog anchored to the bottom of the screen that lets the user pick one of 31 one-character
 * names. The constructor inflates the layout, binds mPopRecView with ButterKnife and sets it as
 * content. onCreate sizes the window to the display width and fills a 9-column grid, which gives
 * three full rows and a fourth row of 4. Tapping an item dismisses the dialog and posts a
 * ProvinceSelectedEvent with that name on the default EventBus.
 */
package com.vallator.dvr.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vallator.dvr.R;
import com.vallator.dvr.adapter.ProvinceAdapter;
import com.vallator.dvr.event.ProvinceSelectedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShowProvinceDialog extends Dialog {

    private List<String> provinceList;
    private Context context;

    @Bind(R.id.pop_province_rec)
    public RecyclerView mPopRecView;
    private static final String[] provinceNames = {"京","津","沪","渝","蒙","桂","宁","藏","新","浙","苏","冀","赣","皖",
            "闽","粤","贵","云", "鄂","湘","川","琼","鲁","晋","豫","陕","甘","青","辽","吉","黑"};

    public ShowProvinceDialog(Context context) {
        this(context, R.style.share_dialog);
        this.context = context;
    }

    public ShowProvinceDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Binding happens in the constructor, so mPopRecView is set before onCreate runs
        // initProvinces.
        final View view = getLayoutInflater().inflate(R.layout.popdialog_province, null);
        ButterKnife.bind(this, view);
        // Android requires requestWindowFeature before setContentView, and throws if the order is
        // reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    private void initProvinces() {
        // Each call builds a new list in the same order as provinceNames.
        provinceList = new ArrayList<>();
        for (int i=0; i<provinceNames.length; i++) {
            provinceList.add(provinceNames[i]);
        }
        ProvinceAdapter provinceAdapter = new ProvinceAdapter(mPopRecView, context, provinceList);
        mPopRecView.setLayoutManager(new GridLayoutManager(context, 9));
        mPopRecView.setAdapter(provinceAdapter);
        provinceAdapter.setOnItemClickListener(new ProvinceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dismiss();
                ProvinceSelectedEvent event = new ProvinceSelectedEvent();
                // The adapter list was filled from provinceNames in order, so a click position
                // indexes the same name.
                event.setProvince(provinceNames[position]);
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Setting the window width to the display width makes the dialog span the full screen
        // horizontally.
        lp.width = d.getWidth();
        getWindow().setAttributes(lp);
        // A Dialog runs onCreate on its first show, so the grid is built then.
        initProvinces();
    }
}
