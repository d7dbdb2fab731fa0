package com.vallator.dvr.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.vallator.dvr.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpViewHolderTest {

    @Test
    public void findsItsViewsAndKeepsContextAndItems() {
        Context context = RuntimeEnvironment.getApplication();
        View view = LayoutInflater.from(context).inflate(R.layout.item_help, null);
        List<Integer> items = Arrays.asList(R.string.misc_intro_1);
        HelpViewHolder holder = new HelpViewHolder(view, items);
        assertSame(view.findViewById(R.id.help_tv_question), holder.questionText);
        assertSame(view.findViewById(R.id.help_tv_answer), holder.answerText);
        assertSame(items, holder.items);
        assertSame(context, holder.context);
        holder.bindData(0, items.get(0));
        assertEquals("", holder.questionText.getText().toString());
    }
}
