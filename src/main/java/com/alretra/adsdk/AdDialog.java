package com.alretra.adsdk;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog assembled by Builder from the "ad_dialog" layout. Resources are found by name through
 * AdRutils.
 */
public class AdDialog extends Dialog {

	public AdDialog(Context context) {
		super(context);
	}

	public AdDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private String title;
		private String message;
		/**
		 * -1 means no button background resource was given, so the layout's own drawable stays.
		 */
		private int buttonId=-1;
		private String negativeButtonText;
		private String positiveButtonText;
		/**
		 * Integer.MAX_VALUE marks "not set", so the colour 0x7FFFFFFF itself can never be applied.
		 */
		private int titleTextColor=Integer.MAX_VALUE;
		private int buttonTextColor = Integer.MAX_VALUE;
		private int buttonbackgroundId =-1;
		private int left;
		private int top;
		private int right;
		private int bottom;
		private Context context;
		private View contentView;
		/**
		 * Overwritten on every create(); the click listener below disables the button it was
		 * clicked on, so each dialog keeps its own.
		 */
		Button positiveButton;
		String[] items=null;

		DialogInterface.OnClickListener positiveButtonClickListener,
		itemButtonListener,
		negativeButtonClickListener;
		private DialogInterface.OnClickListener neutralButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitleTextColor(int titleTextColor){
			this.titleTextColor=titleTextColor;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setButtonTextColor(int buttonTextColor){
			this.buttonTextColor=buttonTextColor;
			return this;
		}
		public Builder setMessage(int message) {
			// getText returns a CharSequence. The resource must be plain text, or this cast throws
			// ClassCastException.
			this.message = (String) context.getText(message);
			return this;
		}


		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}
		
		public Builder setButtonBackground(int buttonbackgroundId) {
			this.buttonbackgroundId = buttonbackgroundId;
			return this;
		}
		public Builder setButtonTheme(int buttonId) {
			this.buttonId = buttonId;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}



		public Builder setView(View v) {
			this.contentView = v;
			return this;
		}
		public Builder setView(View v,int left,int top,int right,int bottom) {
			this.contentView = v;
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
			return this;
		}

		public Builder setItem(String[] items,DialogInterface.OnClickListener listener) {
			this.items=items ;
			itemButtonListener=listener ;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}


		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}
		@SuppressLint("NewApi")
		public AdDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final AdDialog dialog = new AdDialog(context, AdRutils.getStyleId(context, "AD_DialogStyle"));
			View layout = inflater.inflate(AdRutils.getLayoutId(context, "ad_dialog"), null);

			positiveButton= ((Button) layout.findViewById(AdRutils.getId(context, "positiveButton")));

			if(titleTextColor!=Integer.MAX_VALUE){
				((TextView) layout.findViewById(AdRutils.getId(context, "title"))).setTextColor(titleTextColor);
			}
			if(buttonTextColor!=Integer.MAX_VALUE){
				positiveButton.setTextColor(buttonTextColor);
				((Button) layout.findViewById(AdRutils.getId(context, "negativeButton")))
				.setTextColor(buttonTextColor);
			}
			if(buttonId!=-1){
				positiveButton.setBackgroundResource(buttonId);
				layout.findViewById(AdRutils.getId(context, "negativeButton"))
				.setBackgroundResource(buttonId);
			}
			if(buttonbackgroundId!=-1){
				layout.findViewById(AdRutils.getId(context, "mydialogbuttonlayout"))
				.setBackgroundResource(buttonbackgroundId);
			}

			dialog.addContentView(layout, new ActionBar.LayoutParams(
					ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			if(title!=null)
				((TextView) layout.findViewById(AdRutils.getId(context, "title"))).setText(title);
			else
				layout.findViewById(AdRutils.getId(context, "title")).setVisibility(View.GONE);
			// set the confirm button
			if (positiveButtonText != null) {
				positiveButton.setText(positiveButtonText);
				// With text but no listener, the button is shown but clicking it does nothing, not
				// even dismiss.
				if (positiveButtonClickListener != null) {
					positiveButton.setOnClickListener(
							new View.OnClickListener() {
								public void onClick(View v) {
									// The listener runs before dismiss, so it still receives a
									// live dialog. BUTTON1 is the positive-button constant.
									positiveButtonClickListener.onClick(
											dialog,
											DialogInterface.BUTTON1);
									v.setClickable(false);
									dialog.dismiss();
								}
							});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(AdRutils.getId(context, "positiveButton")).setVisibility(
						View.GONE);
			}

			// set the cancel button
			if (negativeButtonText != null) {
				((Button) layout.findViewById(AdRutils.getId(context, "negativeButton")))
				.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					layout.findViewById(AdRutils.getId(context, "negativeButton"))
					.setOnClickListener(
							new View.OnClickListener() {
								public void onClick(View v) {
									negativeButtonClickListener.onClick(
											dialog,
											DialogInterface.BUTTON2);
									dialog.dismiss();
								}
							});
				}
			} else {
				layout.findViewById(AdRutils.getId(context, 
						"negativeButton")).setVisibility(View.GONE);
			}

			// With neither button text set, the whole button bar is hidden.
			if(negativeButtonText==null&&positiveButtonText==null){
				layout.findViewById(AdRutils.getId(context, "mydialogbuttonlayout"))
				.setVisibility(View.GONE);
			}


			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(AdRutils.getId(context, "message"))).setText(message);
			} else {
				layout.findViewById(AdRutils.getId(context, "message"))
				.setVisibility(View.GONE);
			}
			// A non-empty items array wins over contentView, which is then ignored. An empty array
			// falls through to contentView.
			if(items!=null&&items.length>0){
				final LinearLayout contentLayout=(LinearLayout) layout.findViewById(AdRutils.getId(context, "content"));
				contentLayout.removeAllViews();

				for(int i = 0;i<items.length;i++){
					// The index is copied into a final local so each row's listener reports its
					// own position as "which".
					final int pos=i;
					TextView text = new TextView(context);
					// Row height 80 and left padding 30 are raw pixels, not dp.
					text.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, 80));
					text.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					text.setTextSize(16.0f);
					text.setTextColor(Color.BLACK);
					text.setBackgroundColor(Color.WHITE);
					text.setPadding(30, 0, 0, 0);
					text.setText(items[i]);

					contentLayout.addView(text);

					// Dividers go only between rows: n items give n-1 lines.
					if(i!=items.length-1){
						ImageView textline= new ImageView(context);
						textline.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, 1));
						textline.setImageResource(AdRutils.getColorId(context, "ad_black_deep_light"));
						contentLayout.addView(textline);
					}
					if (itemButtonListener != null) {
						text.setOnClickListener(
								new View.OnClickListener() {
									public void onClick(View v) {
										itemButtonListener.onClick(
												dialog,
												pos);
										dialog.dismiss();
									}
								});
					}

				}
				
			}else if (contentView != null) {
				// no items set: add the contentView to the dialog body
				((LinearLayout) layout.findViewById(AdRutils.getId(context, "content"))).removeAllViews();
				layout.findViewById(AdRutils.getId(context, "content")).setPadding(left, top, right, bottom);
				((LinearLayout) layout.findViewById(AdRutils.getId(context, "content")))
				.addView(contentView, new ActionBar.LayoutParams(
						ActionBar.LayoutParams.FILL_PARENT,
						ActionBar.LayoutParams.WRAP_CONTENT));

			}
			dialog.setContentView(layout);
			// Back key and outside touches do not close it. Only a button or item with a listener,
			// or code, dismisses it.
			dialog.setCancelable(false);
			return dialog;
		}


	}
}
