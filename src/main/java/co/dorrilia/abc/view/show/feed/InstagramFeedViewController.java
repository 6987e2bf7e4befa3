/*
 * A two-pane feed row for an Instagram post: it wraps the post in an InstagramFeedModel, shows its
 * image and starts loading the full model. requestData delivers the model at once if it has
 * loaded, otherwise it parks the callback until the model's load callback fires.
 */
package co.dorrilia.abc.view.show.feed;

import android.view.ViewGroup;

import co.dorrilia.abc.model.InstagramFeedModel;
import co.dorrilia.abc.model.InstagramModel;

import com.go.freeform.models.api.FFInstagram;

public class InstagramFeedViewController extends TwoPaneViewController implements ModalDataSource
{
  private InstagramFeedModel _feedModel;
  private Callback _callback;

  /**
   * Delivers a parked callback once, then clears it so a later load cannot deliver to it again.
   */
  private InstagramFeedModel.InstagramModelCallback _instagramModelCallback = new InstagramFeedModel.InstagramModelCallback()
  {
    @Override
    public void loaded(InstagramModel model)
    {
      if (_callback != null)
      {
        _callback.setData(_feedModel);
        _callback = null;
      }
    }
  };

  @Deprecated
  public InstagramFeedViewController(ViewGroup parent, InstagramFeedModel feedItem, boolean imageOnLeft)
  {
    super(parent, imageOnLeft);
    setImage(feedItem.getImageUrl());
    setModel(feedItem);
  }

  public InstagramFeedViewController(ViewGroup parent, FFInstagram feedItem, boolean imageOnLeft)
  {
    super(parent, imageOnLeft);
    _feedModel = new InstagramFeedModel(feedItem);
    setImage(_feedModel.getImageUrl());
    setModel(_feedModel);
  }

  @Deprecated
  public void update(InstagramFeedModel feedItemInstagram, boolean imageOnLeft)
  {
    super.update(imageOnLeft);
    setImage(feedItemInstagram.getImageUrl());
    setModel(feedItemInstagram);
  }

  public void update(FFInstagram ffInstagram, boolean imageOnLeft)
  {
    super.update(imageOnLeft);
    // Each update builds a new model and starts a new load for it.
    InstagramFeedModel feedItemInstagram = new InstagramFeedModel(ffInstagram);
    setImage(feedItemInstagram.getImageUrl());
    setModel(feedItemInstagram);
  }

  private void setModel(InstagramFeedModel feedItemInstagram)
  {
    _feedModel = feedItemInstagram;
    // The model load begins here, so a requestData made before loading finishes waits for it.
    if (_feedModel != null)
      _feedModel.getModel(_instagramModelCallback);
  }

  @Override
  public void requestData(Callback callback)
  {
    // Only one callback can wait; a second request before loading finishes replaces the first.
    if (_feedModel.getModel() != null)
    {
      callback.setData(_feedModel);
    }
    else
    {
      _callback = callback;
    }
  }

  @Override
  public int getDataType()
  {
    return TYPE_INSTAGRAM;
  }
}
