package com.xq.qyad.ui.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.rsl.jsdr.R;
import com.xq.qyad.ui.BaseActivity;

/** The withdrawal records: the host API serves none, so the page says there are none yet. */
public class TxRecordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tx_record);
        // The page is one centred TextView built in code, with no layout file.
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText(R.string.tx_record_empty);
        setContentView(empty);
    }
}
