/*
 * Row holder for the help list that finds the question and answer text views of each row. Its
 * bindData casts the data to an Integer.
 */
package com.vallator.dvr.help;

import android.view.View;
import android.widget.TextView;

import com.vallator.dvr.R;

import java.util.List;

public class HelpViewHolder extends BaseViewHolder {
    public TextView questionText;
    public TextView answerText;

    public HelpViewHolder(View itemView, List list) {
        super(itemView, list);
    }

    @Override
    public void findViews(View view) {
        // Called from the BaseViewHolder constructor, so these two fields are set before the
        // subclass constructor body runs.
        questionText = view.findViewById(R.id.help_tv_question);
        answerText = view.findViewById(R.id.help_tv_answer);
    }

    @Override
    public void bindData(int position, Object data) {
        // Passing anything other than an Integer or null throws ClassCastException here.
        Integer resId = (Integer) data;
    }

    @Override
    protected void setup() {

    }

    @Override
    public void onClick(View v) {

    }
}
