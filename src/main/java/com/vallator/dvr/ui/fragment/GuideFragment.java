package com.vallator.dvr.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vallator.dvr.BaseFragment;
import com.vallator.dvr.R;
import com.vallator.dvr.bean.GuideBean;

/**
 * Shows one guide page: an image and three texts, all taken from the GuideBean given to the
 * constructor and kept in the arguments, so a fragment the system re-creates shows the same page.
 */
public class GuideFragment extends BaseFragment {
    private Context context;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    private GuideBean guideBean;

    public GuideFragment() {
    }

    public GuideFragment(Context cx, GuideBean guideBean) {
        this.context = cx;
        Bundle args = new Bundle();
        args.putSerializable("guideBean", guideBean);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_guide2, container, false);
        ButterKnife.bind(this, v);
        // The arguments must hold a guideBean. The views are filled once, when the view is created.
        guideBean = (GuideBean) getArguments().getSerializable("guideBean");
        iv.setImageResource(guideBean.getImageRes());
        tv.setText(guideBean.getTitle());
        tv2.setText(guideBean.getDescription());
        tv3.setText(guideBean.getHint());
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
