/*
 * Lets the user edit text passed in as the "stringtext" extra and returns the result to the
 * caller. Done returns RESULT_OK with the edited text and its longest line under "rectstring".
 * Cancel returns RESULT_CANCELED with no data, and clear only empties the field.
 */
package com.SoltaLix.videopenamelikhe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SoltaLix.videopenamelikhe.util.FileUtils;

public class TEditTextActivity extends Activity {
	private ImageView btnclear,btncancel;
	private RelativeLayout rl_done;
	EditText edText;
	Typeface typefaceTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_edittext);
		
		// Opens the keyboard when the screen appears and resizes the layout so the field stays
		// visible above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		typefaceTitle = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), FileUtils.appFontTitle);
		String stringtext=getIntent().getStringExtra("stringtext");
		edText=(EditText)findViewById(R.id.ed_text_new);
		edText.setText(stringtext);
		
		// With horizontal scrolling lines do not wrap, so lines are separated only by newline
		// characters, which is how getLines splits them.
		edText.setHorizontallyScrolling(true);
		edText.setHorizontalScrollBarEnabled(true);
		// Places the cursor after the last character; when the text is empty the position is 0.
		edText.setSelection(edText.getText().length());
		edText.setTypeface(typefaceTitle);
		btncancel=(ImageView) findViewById(R.id.ib_cancel);
		btncancel.setOnClickListener(onclickCancel);
		
		rl_done=(RelativeLayout) findViewById(R.id.rl_done);
		rl_done.setOnClickListener(onclickDone);
		
		btnclear=(ImageView) findViewById(R.id.ib_clear);
		btnclear.setOnClickListener(onclickClear);
	
	}
	// Returns the longest line of the edited text
	public String getLines(TextView view) {
		
		String StringLine[]=edText.getText().toString().split("\n");
		
		String maxstring="";
		int length=0;
		for (String linestring : StringLine) {
			// The strict greater-than keeps the first of several equally long lines, so "ab\ncd"
			// yields "ab"; empty text yields "".
			if(linestring.length()>length)
			{
				maxstring=linestring;
				length=linestring.length();
			}
			
		}
		return  maxstring;
	}

	OnClickListener onclickCancel = new CancelClickListener();

	class CancelClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	OnClickListener onclickClear = new ClearClickListener();

	class ClearClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			edText.setText("");
		}
	}

	OnClickListener onclickDone = new DoneClickListener();

	class DoneClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			
			TextView tview=new TextView(TEditTextActivity.this);
			tview.setText(edText.getText());
			
			String rectstring=getLines(tview);
			Intent intent=new Intent();
			// The caller receives both the full text and its longest line in the same result
			// intent.
			intent.putExtra("stringtext", edText.getText().toString());
			intent.putExtra("rectstring", rectstring);
			
			setResult(RESULT_OK,intent);
			finish();
		}
	}

}
