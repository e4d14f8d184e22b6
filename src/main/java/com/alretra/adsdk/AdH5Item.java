package com.alretra.adsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Must be inflated from XML: there is only the (Context, AttributeSet) constructor, and children
 * are found in onFinishInflate.
 */
public class AdH5Item extends LinearLayout{
	
	private Button mComeOnBtn;
    private ImageView mH5Logo;
    private TextView mH5Name;
    private TextView mH5Desc;
    private TextView mH5ClickNum;
    private AdH5Info mH5Info;
    private int mPosition;
	public AdH5Item(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views can only be looked up once inflation has finished.
		initView();
	}

	private void initView() {
		mComeOnBtn = (Button)findViewById(AdRutils.getId(getContext(), "ad_come_on"));
		mComeOnBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The local count is written back as-is: loaded 7, one click saves 8.
				mH5Info.setH5_click_num(mH5Info.getH5_click_num()+1);//点击一次，执行+1操作
				// Refers to the existing row by objectId without fetching it, so only h5_click_num
				// is sent.
				AVObject h5Row = AVObject.createWithoutData("AD_Html5", mH5Info.getId());
				h5Row.put("h5_click_num", mH5Info.getH5_click_num());
				h5Row.saveInBackground();
				getContext().startActivity(AdBrowser.createIntent(getContext(), mH5Info.getH5_URL(),true));
				// Refreshes the shown count without waiting for the save to finish.
				mH5ClickNum.setText(mH5Info.getH5_click_num()+"");
			}
			
		});
		mH5Logo = (ImageView)findViewById(AdRutils.getId(getContext(), "h5_logo"));
		mH5Name = (TextView)findViewById(AdRutils.getId(getContext(), "h5_title"));
		mH5Desc = (TextView)findViewById(AdRutils.getId(getContext(), "h5_desc"));
		mH5ClickNum = (TextView)findViewById(AdRutils.getId(getContext(), "ad_click_num"));
	}
	
	public void bind(AdH5Info h5Info, int position) {
        mH5Info = h5Info;
        mPosition = position;
        displayData();
    }

    private void displayData() {
        // Square-cornered options with ad_h5_bg as the placeholder.
        ImageLoader.getInstance().displayImage(mH5Info.getH5ImageURL(), mH5Logo,  AdConfig.getDisplayImageOptionsRoundedCache1(getContext()));
        mH5Name.setText(mH5Info.getH5_name());
        mH5Desc.setText(mH5Info.getH5_desc());
        mH5ClickNum.setText(mH5Info.getH5_click_num()+"");
    }

    public  void unbind() {
    }
}
