// Stand-in for the cloud client's feedback screen: a plain page that names itself.
package com.avos.avoscloud.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows only a fixed title and label, with none of the real feedback screen's conversation view.
 */
public class ThreadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        TextView text = new TextView(this);
        text.setText("意见反馈 (feedback stand-in)");
        setContentView(text);
    }
}
