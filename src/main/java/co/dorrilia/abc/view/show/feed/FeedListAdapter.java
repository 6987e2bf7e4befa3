/*
 * A ListView adapter that shows a mixed feed of API objects and (view type, title) pairs.
 * getItemViewType maps each item's class, or a Pair's first value, to a view type. getView
 * inflates header and button rows itself and hands all other rows to a FeedComponentFactory.
 * Gallery, Instagram and tweet rows alternate their image side through a list kept parallel to the
 * items. Storm-idea paging puts an FFStormIdea placeholder in the list: binding its loading row
 * asks the listener for the next page, and addStormIdeas swaps the placeholder for the loaded
 * ideas.
 */
package co.dorrilia.abc.view.show.feed;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.data.feed.items.FeedItemGallery;
import co.dorrilia.abc.data.feed.items.FeedItemTwitter;
import co.dorrilia.abc.model.InstagramFeedModel;
import co.dorrilia.abc.view.show.FeedComponentFactory;
import co.dorrilia.utility.Display;
import co.dorrilia.widgets.CustomFontButton;

import com.go.freeform.models.api.FFCollection;
import com.go.freeform.models.api.FFGallery;
import com.go.freeform.models.api.FFInstagram;
import com.go.freeform.models.api.FFPromo;
import com.go.freeform.models.api.FFShow;
import com.go.freeform.models.api.FFStormIdea;
import com.go.freeform.models.api.FFStormIdeasItem;
import com.go.freeform.models.api.FFTweet;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.ui.authentication.MvpdAuthUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedListAdapter extends BaseAdapter
{
  /**
   * Callback fired from getView each time a loading (FFStormIdea) row is bound, so the owner can
   * fetch the next page of storm ideas.
   */
  public interface StormIdeaInterface {
    public void requestStormIdeasNextPage();
  }

  public StormIdeaInterface _stormIdeaListener;

  /**
   * Feed kinds; addStormIdeas does nothing unless the feed type is LATEST or EXTRAS, and only
   * LATEST caps the count by summary_count.
   */
  public static final int FEED_TYPE_LATEST = 0;
  public static final int FEED_TYPE_VIDEOS = 1;
  public static final int FEED_TYPE_EXTRAS = 2;

  /**
   * View type ids returned by getItemViewType; each must be below VIEW_TYPES_COUNT, and Pair items
   * carry one of the public ids as their first value.
   */
  private static final int VIEW_TYPE_FEED_ITEM_GALLERY        = 0;
  private static final int VIEW_TYPE_FEED_ITEM_INSTAGRAM      = 1;
  private static final int VIEW_TYPE_FEED_ITEM_SOCIAL         = 2;
  private static final int VIEW_TYPE_FEED_ITEM_TWITTER        = 3;
  private static final int VIEW_TYPE_FEED_ITEM_FEATURED_VIDEO = 4;
  public static final int VIEW_TYPE_HEADER                   = 5;
  public static final int VIEW_TYPE_BUTTON                   = 6;
  public static final int VIEW_TYPE_SHORTFORM                = 7;
  public static final int VIEW_TYPE_STORM_IDEA               = 8;
  public static final int VIEW_TYPE_LOADING                  = 9;
  public static final int VIEW_TYPE_ABOUT                    = 10;
  public static final int VIEW_TYPE_FEED_ITEM_COLLECTION     = 11;
  public static final int VIEW_TYPE_SIGN_IN                  = 12;

  private static final int VIEW_TYPES_COUNT                  = 13;

  private List<Object> _list;
  private FeedComponentFactory _factory;
  private SelectFeedItemHandler _handler;

  private String _violator;

  private int _feedType;

  private boolean _nextImageOnLeft;
  /**
   * One entry per item added through init, in the same order as _list; true means the row's image
   * goes on the left.
   */
  private List<Boolean> _imageOnLeftStatuses;

  @Deprecated
  private View.OnClickListener _onClickBrowse;
  private View.OnClickListener _extrasClickBrowse;
  private View.OnClickListener _videosClickBrowse;

  private void alternateImagePosition()
  {
    _nextImageOnLeft = !_nextImageOnLeft;
  }

  public FeedListAdapter(List<Object> items, int feedType, StormIdeaInterface listener)
  {
    _stormIdeaListener = listener;
    _feedType = feedType;
    _list = new ArrayList<>();
    _imageOnLeftStatuses = new ArrayList<>();

    init(items);
  }

  /**
   * Appends items and their image-side flags; a null or empty feed does nothing, and no change
   * notification is sent. Only gallery, Instagram and tweet items use and flip the toggle; others
   * get false. Starting from false, [gallery, video, tweet, instagram] gives false, false, true,
   * false.
   */
  public void init(List<Object> feed)
  {
    if (feed == null || feed.size() == 0)
      return;

    for (Object o : feed)
    {
      if (o instanceof FFGallery || o instanceof FFInstagram || o instanceof FFTweet)
      {
        _imageOnLeftStatuses.add(_nextImageOnLeft);
        alternateImagePosition();
      }
      else
      {
        _imageOnLeftStatuses.add(false);
      }
    }

    _list.addAll(feed);
  }

  @Deprecated
  public FeedListAdapter(Object[] feed)
  {
    _list = new ArrayList<>();
    _imageOnLeftStatuses = new ArrayList<>();

    init(feed);
  }

  @Deprecated
  public void init(Object[] feed)
  {
    if (feed == null || feed.length == 0)
      return;

    for (Object o : feed)
    {
      if (o instanceof FeedItemGallery || o instanceof InstagramFeedModel || o instanceof FeedItemTwitter)
      {
        _imageOnLeftStatuses.add(_nextImageOnLeft);
        alternateImagePosition();
      }
      else
      {
        _imageOnLeftStatuses.add(false);
      }
    }

    _list.addAll(Arrays.asList(feed));
  }

  /**
   * Resets the toggle to false so the first image row of the new feed starts on the right again,
   * as on a fresh adapter.
   */
  @Deprecated
  public void reload(Object[] feed)
  {
    _list.clear();
    _imageOnLeftStatuses.clear();
    _nextImageOnLeft = false;
    init(feed);
    notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    return _list.size();
  }

  @Override
  public Object getItem(int position)
  {
    return _list.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // Ids are plain positions, so they are not stable across changes to the list.
    return position;
  }

  @Override
  public int getViewTypeCount()
  {
    return VIEW_TYPES_COUNT;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // Built lazily because the factory needs a parent view; it keeps the handler set at this
    // moment, so setHandler must come before the first getView.
    if (_factory == null)
    {
      _factory = new FeedComponentFactory(parent, _handler);
    }

    int viewType = getItemViewType(position);

    Object data = getItem(position);

    boolean imageOnLeft = false;

    // setFeed swaps in a list without rebuilding the flags, so a position may have no flag; such
    // rows default to the image on the right.
    if (position < _imageOnLeftStatuses.size())
    {
      imageOnLeft = _imageOnLeftStatuses.get(position);
    }

    // Header and button rows cache their views in holders stored as the tag; every other type is
    // built by the factory.
    if (convertView == null)
    {
      switch (viewType)
      {
        case VIEW_TYPE_HEADER:
        {
          convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_page_featured_header_item, null);
          HeaderViewHolder holder = new HeaderViewHolder();
          holder.headerTitle = (TextView) convertView.findViewById(R.id.schedule_item_cell_episode_section_title);
          // On tablets the header's underline view is hidden.
          if (Display.isTablet())
          {
            convertView.findViewById(R.id.schedule_item_cell_episode_section_underline_title).setVisibility(View.GONE);
          }
          
          convertView.setTag(holder);
          break;
        }
        case VIEW_TYPE_BUTTON:
        {
          convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_page_featured_button_item, null);
          ButtonViewHolder holder = new ButtonViewHolder();
          holder.button = (CustomFontButton) convertView.findViewById(R.id.show_page_button);
          convertView.setTag(holder);
          break;
        }
        default:
        {
          convertView = _factory.createFeedView(data, imageOnLeft);
        }
      }
    }
    else if (viewType != VIEW_TYPE_HEADER && viewType != VIEW_TYPE_BUTTON)
    {
      // Recycled factory rows are rebound with the new item; recycled header and button rows are
      // filled in by the branches below.
      _factory.updateFeedView(convertView, data, imageOnLeft);

    }

    // The factory's tag on this row is cast to FeaturedVideoViewController; the violator text
    // appears only on the row at position 0.
    if (viewType == VIEW_TYPE_FEED_ITEM_FEATURED_VIDEO)
    {
      FeaturedVideoViewController feedViewController = (FeaturedVideoViewController)convertView.getTag();
      feedViewController.setViolator(position == 0 ? _violator : null);
      feedViewController.setAirDate();

    }
    else if (viewType == VIEW_TYPE_HEADER)
    {
      HeaderViewHolder holder = (HeaderViewHolder)convertView.getTag();
      // For header and button rows the Pair's second value must be the display title String.
      String title = (String)((Pair<?, ?>)data).second;
      holder.headerTitle.setText(title);
    }
    else if (viewType == VIEW_TYPE_BUTTON)
    {
      ButtonViewHolder holder = (ButtonViewHolder)convertView.getTag();
      String title = (String)((Pair<?, ?>)data).second;
      holder.button.setText(title);
      // The button's text chooses the listener: text equal to browse_extras (case ignored) gets
      // the extras listener, any other text gets the videos listener.
      if (title.equalsIgnoreCase(ABCFamily.get().getApplicationContext().getString(R.string.browse_extras)))
        holder.button.setOnClickListener(_extrasClickBrowse);
      else
        holder.button.setOnClickListener(_videosClickBrowse);
    }
    else if (viewType == VIEW_TYPE_LOADING && _stormIdeaListener != null)
    {
      // Runs on every bind of the loading row, including re-binds after scrolling, so the listener
      // may get repeated requests.
      _stormIdeaListener.requestStormIdeasNextPage();
    }

    return convertView;
  }

  @Override
  public int getItemViewType(int position)
  {
    // The checks run in order. FFVideo is split into shortform and featured, a Pair returns its
    // first value unchecked, and an unmatched item falls back to 0, the gallery type.
    Object item = getItem(position);

    if (item instanceof FFVideo)
    {
      FFVideo video = (FFVideo)item;
      if (video.isShortform)
        return VIEW_TYPE_SHORTFORM;

      return VIEW_TYPE_FEED_ITEM_FEATURED_VIDEO;
    }
    else if (item instanceof Pair)
    {
      @SuppressWarnings("unchecked")
      Pair<Integer, Object> pair = (Pair<Integer, Object>)item;
      return pair.first;
    }
    else if (item instanceof FFGallery)
    {
      return VIEW_TYPE_FEED_ITEM_GALLERY;
    }
    else if (item instanceof FFInstagram)
    {
      return VIEW_TYPE_FEED_ITEM_INSTAGRAM;
    }
    else if (item instanceof FFTweet)
    {
      return VIEW_TYPE_FEED_ITEM_TWITTER;
    }
    else if (item instanceof FFPromo)
    {
      return VIEW_TYPE_FEED_ITEM_SOCIAL;
    }
    else if (item instanceof FFStormIdea)
    {
      return VIEW_TYPE_LOADING;
    }
    else if (item instanceof FFStormIdeasItem)
    {
      return VIEW_TYPE_STORM_IDEA;
    }
    else if (item instanceof FFCollection || item instanceof FFShow)
    {
      return VIEW_TYPE_FEED_ITEM_COLLECTION;
    }
    return 0;
  }

  public void setHandler(SelectFeedItemHandler handler)
  {
    _handler = handler;
  }

  @Deprecated
  public void setOnClickBrowseListener(View.OnClickListener listener)
  {
    _onClickBrowse = listener;
  }

  public void setVideoBrowseListener(View.OnClickListener listener)
  {
    _videosClickBrowse = listener;
  }

  public void setExtrasBrowseListener(View.OnClickListener listener)
  {
    _extrasClickBrowse = listener;
  }

  public void setViolator(String violator)
  {
    _violator = violator;
  }

  public void setFeed(List<Object> feed)
  {
    // Keeps the caller's list itself, not a copy, and leaves the image-side flags as they were;
    // later addStormIdeas calls without a list change this same object.
    _list = feed;
    notifyDataSetChanged();
  }

  public void setFeedType(int feedType)
  {
    _feedType = feedType;
  }

  /**
   * A null list means the adapter's own list. Null stormIdeas removes the first placeholder and
   * returns without notifying. Otherwise the ideas go where the placeholder was, or at the end.
   * Example: [a, b, P], five ideas, LATEST, summary_count 3: P is removed at index 2, giving [a,
   * b, i0, i1, i2], and P is appended if requestNext.
   */
  public void addStormIdeas(List<FFStormIdeasItem> stormIdeas, FFStormIdea placeholder, List<Object> list, boolean requestNext)
  {
    if (list == null)
      list = _list;

    if (_feedType == FEED_TYPE_LATEST || _feedType == FEED_TYPE_EXTRAS)
    {
      if (null == stormIdeas)
      {
        // Removing inside the for-each is followed at once by return, so iteration never continues
        // over the changed list.
        for(Object o : list)
        {
          if (o instanceof FFStormIdea)
          {
            list.remove(o);
            return;
          }
        }
      }
      else if(list != null && (list.size() > 0 || stormIdeas.size() > 0))
      {
        // remove placeholder to add storm ideas
        int startIndex = list.size();
        for(Object o : list)
        {
          if (o instanceof FFStormIdea)
          {
            startIndex = list.indexOf(o);
            list.remove(o);
            break;
          }
        }

        // placeholder must not be null here. The cap applies only when summary_count is at most
        // the number of ideas, so it never asks for more ideas than exist.
        int shouldAdd = stormIdeas.size();

        if (placeholder.settings != null && placeholder.settings.summary_count <= stormIdeas.size())
          if (_feedType == FEED_TYPE_LATEST)
            shouldAdd = placeholder.settings.summary_count;

        for(int i=0; i<shouldAdd; i++)
        {
          list.add(startIndex++, stormIdeas.get(i));
        }

        if (requestNext)
          list.add(new FFStormIdea());

        notifyDataSetChanged();
      }
    }
  }

  /**
   * Drops a leading sign-in row once the user is authenticated; the check ensures item 0 is a Pair
   * whose first value is the Integer VIEW_TYPE_SIGN_IN.
   */
  public void updateLockState()
  {
    // remove sign in solution if authenticated
    if (MvpdAuthUtility.isAuthenticated() && _list.size() > 0 && _list.get(0) instanceof Pair && ((Pair<?,?>)(_list.get(0))).first instanceof Integer && (Integer)((Pair<?,?>)(_list.get(0))).first == FeedListAdapter.VIEW_TYPE_SIGN_IN)
    {
      _list.remove(0);
      // Keeps the flags aligned with _list by dropping the first flag too.
      if (_imageOnLeftStatuses.size() > 0)
        _imageOnLeftStatuses.remove(0);
      super.notifyDataSetChanged();
    }
  }

  /**
   * Cached in the row's tag so recycled header rows skip findViewById.
   */
  private static class HeaderViewHolder
  {
    public TextView headerTitle;
  }

  private static class ButtonViewHolder
  {
    public CustomFontButton button;
  }
}
