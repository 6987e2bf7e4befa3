package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import co.dorrilia.utility.Display;

/**
 * Shows a clear-text icon while focused and, once the field has had focus, an error icon after it
 * loses focus while in the error state.
 */
public class ValidationEditText extends CustomFontEditText {

	private View.OnFocusChangeListener _onFocusChange = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Leaving focus shows the error icon or none; gaining focus marks the field visited
			// and shows the clear icon, flagged so that taps on it clear the text.
			if(!hasFocus) {
				// update the icon
				if(_isError) {
					setIcon(_errorResource);
				} else {
					clearIcon();
				}
			} else {
				// mark that we have had focus
				_hadFocus = true;
				
				// update the icon to clear textual data
				setIcon(_clearTextResource, true);
			}
			
			// pass the event to the listener if any
			if(_fl != null) {
				_fl.onFocusChange(v, hasFocus);
			}
		}
	};
	
	private View.OnTouchListener _onTouch = new View.OnTouchListener() {		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// clear the text if the clear text icon is currently being used and it's selected
			if(_isClearIcon && event.getAction() == MotionEvent.ACTION_UP) {
				int padding = Display.toPixels(2);
				// Taps at or right of the icon's left edge, widened by Display.toPixels(2), clear
				// the text. With width 300, right padding 10, icon 24 and margin 4, the boundary
				// is 262.
				int boundary = getWidth() - getPaddingRight() - _iconWidth - padding;
				
				if(event.getX() >= boundary) {
					setText("");
					// Consumed, so the outer touch listener never sees taps that clear the text.
					return true;
				}
			}
			
			if (_tl != null) {
				return _tl.onTouch(v, event);
			}
			
			return false;
		}

	};
		
	private View.OnFocusChangeListener _fl;
	private View.OnTouchListener _tl;
	private boolean _hadFocus;
	private boolean _isClearIcon;
	private boolean _isError;
	
	private int _clearTextResource;
	private int _errorResource;
	
	/**
	 * Constructs a new ValidationEditText which can be inflated by a layout
	 * @param context
	 */
	public ValidationEditText(Context context) {
		this(context, null);
	}

	/**
	 * Constructs a new ValidationEditText which can be inflated by a layout
	 * @param context
	 * @param attrs
	 */
	public ValidationEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}
	
	/**
	 * Constructs a new ValidationEditText which can be inflated by a layout
	 * @param context
	 * @param attrs
	 * @param defStyle - application style to use
	 */
	public ValidationEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// ignore initializing when editing
		if (isInEditMode()) {
			return;
		}
		
		_hadFocus = false;
		_isClearIcon = false;
		_isError = false;

		// Registered through super because this class's setters only store the outer listener.
		super.setOnTouchListener(_onTouch);
		super.setOnFocusChangeListener(_onFocusChange);	
	}
		
	/**
	 * Sets the clear text button resource
	 * @param resource
	 */
	public void setClearTextIcon(int resource) {
		_clearTextResource = resource;
	}
	
	/**
	 * Sets the error resource i.e. exclamation
	 * @param resource
	 */
	public void setErrorIcon(int resource) {
		_errorResource = resource;
	}
	
	/**
	 * Sets whether the auto display of the error should show
	 * @param isError
	 */
	public void setErrorState(boolean isError) {
		_isError = isError;		
		
		// display the error
		if(_isError && _hadFocus && !hasFocus()) {
			setIcon(_errorResource);
		}
	}
	
	@Override
	public void setIcon(int resource) {
		setIcon(resource, false);
	}
	
	/**
	 * Accepts the resource and determines if it should be clear upon state change
	 * @param resource
	 * @param isClear
	 */
	public void setIcon(int resource, boolean isClear) {
		_isClearIcon = isClear;
		super.setIcon(resource);
	}
	
	/**
	 * Adds a focus change listener to receive messages from this EditText
	 * @param l
	 */
	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
		_fl = l;
	}
	
	/**
	 * Adds a touch listener to receive messages from this EditText
	 * @param l
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		_tl = l;
	}

}
