/*
 * Shows text as a horizontal row of one-character TextViews, so each character takes a set width.
 * Exception characters instead wrap their content and use equal side margins. setText reuses the
 * child views, creating more when the text grows and hiding extras when it shrinks. It rewrites
 * only positions whose character changed.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.R;

import java.util.HashMap;

public class MonospaceTextView extends LinearLayout {

	HashMap<Character, Integer> _exceptions = new HashMap<Character, Integer>();

	TextParams _textParams;
	private int _characterWidth;

	private CharSequence _currentString;

	public MonospaceTextView(Context context) {
		this(context, null);
	}

	public MonospaceTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MonospaceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		setOrientation(LinearLayout.HORIZONTAL);
		// Stays -1 when characterWidth is not set; as a layout width, -1 is the value of
		// MATCH_PARENT.
		_characterWidth = -1;
		_currentString = "";
		
		TypedArray a = context
				.obtainStyledAttributes(attrs, R.styleable.workco);
		for (int i = 0; i < a.getIndexCount(); i++) {
			int index = a.getIndex(i);
			if (index == R.styleable.workco_characterWidth) {
				_characterWidth = (int) a.getDimension(index, -1);
			}
		}
		a.recycle();

		_textParams = new TextParams(getContext(), attrs);
	}

	public void setCharacterExceptions(char character, int horizontalMargin) {
		_exceptions.put(character, horizontalMargin);
	}
	
	public void setText(CharSequence text) {
		
		if(_currentString.equals(text)){
			return;
		}
		
		// This method only adds children, so the pool grows to the longest text shown.
		for(int i = getChildCount(); i < text.length(); i++){
			createCharacterView();
		}
		
		for(int i = 0; i < getChildCount(); i++){
			if(i >= text.length()){
				getChildAt(i).setVisibility(GONE);
				continue;
			}
			
			// Example: going from "12:30" to "12:45" leaves positions 0 to 2 untouched and
			// rewrites only 3 and 4; a position keeps its width and margins until its character
			// changes.
			if(i < _currentString.length() && _currentString.charAt(i) == text.charAt(i)){
				continue;
			}
			TextView child = (TextView) getChildAt(i);
			child.setVisibility(VISIBLE);
			LayoutParams params = (LayoutParams) child
					.getLayoutParams();
			char character = text.charAt(i);
			if (_exceptions.containsKey(character)) {
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.leftMargin = params.rightMargin = _exceptions
						.get(character);
				child.setLayoutParams(params);
			} else {
				params.width = _characterWidth;
				params.rightMargin = 0;
				params.leftMargin = 0;
				child.setLayoutParams(params);
			}
			child.setText(Character.toString(text.charAt(i)));
		}
		_currentString = text;
	}

	private void createCharacterView() {
		TextView view = new TextView(getContext());
		_textParams.initializeTextView(view);
		view.setGravity(Gravity.CENTER);
		view.setIncludeFontPadding(false);
		addView(view);
	}
}
