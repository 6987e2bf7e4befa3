/*
 * Button row that keeps one selected button and recolors buttons through a
 * SelectableButtonFactory. The selection is held as a view reference and its index is found with
 * indexOf on the button list. Clicks select the clicked button and then forward to the base row's
 * click handling. Any factory given must implement SelectableButtonFactory because
 * setButtonFactory casts it.
 */
package co.dorrilia.widgets.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import co.dorrilia.widgets.ButtonRow;

@SuppressWarnings({ "UnusedDeclaration" })
public class TabHeader extends ButtonRow implements View.OnClickListener
{
	SelectableButtonFactory _selectableFactory;
	int _selectedColor = Color.WHITE;
	int _unselectedColor = 0x88FFFFFF;
	View _selectedTab;
	
	public TabHeader(Context context)
	{
		this(context, null);
	}

	public TabHeader(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void setColors(int selected, int unselected)
	{
		_selectedColor = selected;
		_unselectedColor = unselected;
		
		// Before buttons or a selectable factory exist the colors are only stored; the factory
		// reads them later through the getters.
		if (_buttons == null || _selectableFactory == null) return;
		
		int selection = getCurrentSelection();
		for (int i=0;i<_buttons.size();i++)
		{
			if (i == selection)
			{
				_selectableFactory.select(_buttons.get(i));
			}
			else
			{
				_selectableFactory.unselect(_buttons.get(i));
			}
		}
	}
	
	public int getSelectedColor()
	{
		return _selectedColor;
	}
	
	public int getUnselectedColor()
	{
		return _unselectedColor;
	}
	
	public View selectTab(int tab)
	{
		// A negative index clears the selection; a non-negative one has no range check here,
		// unlike getTab, which returns null on any failure.
		if (tab < 0)
		{
			if (_selectedTab != null)
			{
				unselectTabInternal(_selectedTab);
			}
			_selectedTab = null;
		}
		else
		{
			selectTab(_buttons.get(tab));
		}
		
		return _selectedTab;
	}
	
	public int getCurrentSelection()
	{
		return _selectedTab == null ? -1 : _buttons.indexOf(_selectedTab);
	}
	
	@Override
	public void setButtonFactory(ButtonFactory factory)
	{
		super.setButtonFactory(factory);
		
		_selectableFactory = (SelectableButtonFactory) factory;
	}

	// The old tab is recolored before the new one, so passing the current tab unselects and
	// reselects it; null just clears the selection.
	public View selectTab(View v)
	{
		if (_selectedTab != null)
		{
			unselectTabInternal(_selectedTab);
		}
		_selectedTab = v;
		if (_selectedTab != null)
		{
			selectTabInternal(_selectedTab);
		}
		return _selectedTab;
	}
	
	public View getTab(int tab)
	{
		try
		{
			return _buttons.get(tab);
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	private void selectTabInternal(View v)
	{
		_selectableFactory.select(v);
	}
	
	private void unselectTabInternal(View v)
	{
		_selectableFactory.unselect(v);
	}
	
	@Override
	public void setButtons(Object[] buttons)
	{
		// Installs the default factory only if none is set, and afterwards selects button 0, so at
		// least one button is required.
		if (_factory == null)
		{
			setButtonFactory(new DefaultTabFactory(this));
		}
		super.setButtons(buttons);
		_selectedTab = _buttons.get(0);
		selectTabInternal(_selectedTab);
	}
	
	@Override
	public void onClick(View v)
	{
		// Clicking the current tab skips recoloring but still notifies the listener.
		if (_selectedTab != v)
		{
			selectTab(v);
		}
		// If someone has attached a click listener then notify
		super.onClick(v);
	}

	public static class DefaultTabFactory extends DefaultButtonFactory implements SelectableButtonFactory
	{
		protected TabHeader _header;
		
		public DefaultTabFactory(TabHeader header)
		{
			_header = header;

			//noinspection ConstantConditions
			if (true) throw new Error("This needs to be fixed since the ButtonRow refactors");
		}

		/**
		 * Buttons must be TextViews for these casts.
		 */
		@Override
		public void select(View v)
		{
			((TextView)v).setTextColor(_header.getSelectedColor());
		}

		@Override
		public void unselect(View v)
		{
			((TextView)v).setTextColor(_header.getUnselectedColor());
		}
		
		protected void initializeText(TextView v, Object data)
		{
			super.initializeText(_header, v);
			super.setButtonData(v, data);
			// New buttons start in the unselected color; setButtons then selects the first.
			unselect(v);
		}
	}
	
	public interface SelectableButtonFactory extends ButtonFactory
	{
		public void select(View v);
		public void unselect(View v);
	}
}
