/*
 * Contract for feed rows that supply data to a modal: getDataType returns one of the TYPE
 * constants, and requestData passes the row's data to a Callback.
 */
package co.dorrilia.abc.view.show.feed;

public interface ModalDataSource
{
  int TYPE_GALLERY = 2;
  int TYPE_INSTAGRAM = 1;
  int TYPE_PROMO = 3;

  void requestData(Callback callback);
  int getDataType();

  public interface Callback
  {
    public void setData(Object data);
  }

}
